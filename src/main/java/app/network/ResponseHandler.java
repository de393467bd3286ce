/*
 * Turns each HTTP reply into a call on the given ErrorCallback. A delivered body goes through JSON
 * parsing, and its msg goes to onSuccess or onFailure. Any parse problem and any transport failure
 * also go to onFailure, carrying the exception's message instead of a server message.
 */
package app.network;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ErrorCallback;

/**
 * Reads a status reply: "success" "1" calls onSuccess with the server's message, anything else
 * onFailure.
 */
public final class ResponseHandler extends AsyncHttpResponseHandler {

    public final ErrorCallback callback;

    public ResponseHandler(ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // The body is decoded with the platform default charset. A body that is not JSON,
            // lacks BABYNAME_APP or holds an empty array throws JSONException and ends in
            // onFailure.
            JSONArray jsonArray = new JSONObject(new String(response)).getJSONArray("BABYNAME_APP");
            JSONObject status = jsonArray.getJSONObject(0);
            // Only the exact string "1" counts as success. A missing success or msg key throws and
            // is reported as a failure.
            if (status.getString("success").equals("1")) {
                callback.onSuccess(status.getString("msg"));
            } else {
                callback.onFailure(status.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // e.getMessage() can be null, in which case onFailure receives null.
        System.out.println(e.getMessage());
        callback.onFailure(e.getMessage());
    }
}
