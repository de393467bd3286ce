package app.babyname.ui;

import android.util.Log;

import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.babyname.core.util.AppConfig;
import app.network.ResponseHandler;
import app.babyname.core.util.Analytics;

/**
 * Confirm handler for the remove-favourite dialog. It sends a remove_fav request for the name
 * shown in the details fragment.
 */
public class RemoveFavoriteConfirm implements NoticeDialogFragment.NoticeDialogCallback {

    public final NameDetailsFragment details;

    public RemoveFavoriteConfirm(NameDetailsFragment details) {
        this.details = details;
    }

    @Override
    public void onConfirm(NoticeDialogFragment dialog) {
        details.tracker.trackEvent("Remove_favorite");

        // The progress dialog stays up until FavoriteCallback gets success or error.
        details.setProgressVisible(true);
        String nameId = details.babyName.id;
        String uuid = details.tracker.getUuid();
        Analytics tracker = details.tracker;
        FavoriteCallback callback = new FavoriteCallback(details);

        try {
            JsonObject reqMap = new JsonObject();
            reqMap.addProperty("method_name", "remove_fav");
            reqMap.addProperty("nid", nameId);
            reqMap.addProperty("uuid", uuid);
            RequestParams params = new RequestParams();
            params.put("data", tracker.encodeData(reqMap));
            Log.e("RequestParams >> ", params.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(AppConfig.serverUrl, params, new ResponseHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the request could be built, so the dialog always closes.
        dialog.dismiss();
    }
}
