package app.babyname.ui;

import com.belvirio.babynames.R;

import app.callbacks.DetailsCallback;
import app.model.BabyName;

/**
 * A successful view count needs no UI change. A failure shows a generic error.
 */
public class ViewCountCallback implements DetailsCallback {

    public final NameDetailsFragment details;

    public ViewCountCallback(NameDetailsFragment details) {
        this.details = details;
    }

    @Override
    public void showDetails(BabyName babyName) {

    }

    @Override
    public void onError(String response) {
        String message = details.getResources().getString(R.string.something_went_wrong);
        details.tracker.showMessage(message);
    }
}
