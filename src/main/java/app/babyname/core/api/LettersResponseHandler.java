/*
 * Turns the get_letters reply into a list of letter strings for a LettersListener. The reply's
 * BABYNAME_APP array is walked in order and each row's letter is kept. A malformed reply or a
 * failed request reaches onLettersError instead.
 */
package app.babyname.core.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.babyname.core.listener.LettersListener;

/**
 * Reads the letter rows of the get_letters reply.
 */
public final class LettersResponseHandler extends AsyncHttpResponseHandler {

    public final LettersListener listener;

    public LettersResponseHandler(LettersListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            JSONArray jsonArray = new JSONObject(new String(response)).getJSONArray("BABYNAME_APP");
            ArrayList<String> letters = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Rows without a letter field are skipped rather than failing the parse.
                if (obj.has("letter")) {
                    letters.add(obj.getString("letter"));
                }
            }
            listener.onLettersLoaded(letters);
        } catch (JSONException e) {
            e.printStackTrace();
            // No partial list is delivered: a bad row drops the letters read before it as well.
            listener.onLettersError(e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // e.getMessage() may be null, and neither the status code nor the body is passed on.
        listener.onLettersError(e.getMessage());
    }
}
