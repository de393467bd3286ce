package app.babyname.ui;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.babyname.main.network.RemoveFavoriteHandler;
import app.babyname.main.util.Analytics;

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
            d.b.c.d_2 reqMap = new d.b.c.d_2();
            reqMap.e("method_name", "remove_fav");
            reqMap.e("nid", nameId);
            reqMap.e("uuid", uuid);
            RequestParams params = new RequestParams();
            params.put("data", tracker.encode(reqMap));
            Log.e("RequestParams >> ", params.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://service.example/babyname/api.php", params, new RemoveFavoriteHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the request could be built, so the dialog always closes.
        dialog.dismiss();
    }
}
