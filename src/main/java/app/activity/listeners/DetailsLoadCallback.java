/*
 * Fills the details screen with a loaded BabyName, then swaps the progress view for the details
 * view. On a load error it only shows a generic message. The name is stored in activity.nameData
 * first, and FavoriteAddCallback and FavoriteRemoveCallback later read it from there.
 */
package app.activity.listeners;

import android.view.View;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.NotificationDetailsActivity;

import app.callbacks.DetailsCallback;
import app.model.BabyName;

public class DetailsLoadCallback implements DetailsCallback {
    public final NotificationDetailsActivity activity;

    public DetailsLoadCallback(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDetails(BabyName name) {
        activity.nameData = name;
        activity.nameText.setText(name.name);
        // Gender "0" shows the male label; any other value, such as "1", shows female.
        activity.genderText.setText((name.gender.equals("0")) ? activity.getResources().getString(R.string.male) : activity.getResources().getString(R.string.female));
        // An empty string and the literal text "null" both count as no value, so the
        // details_unknown label is shown instead.
        if (name.meaningSi.length() > 0 && !name.meaningSi.equals("null") && !name.meaningSi.equals(""))
            activity.meaningSinhalaText.setText(name.meaningSi);
        else
            activity.meaningSinhalaText.setText(activity.getResources().getString(R.string.details_unknown));
        if (name.singlish.length() > 0 && !name.singlish.equals("null") && !name.singlish.equals(""))
            activity.singlishText.setText(name.singlish);
        else
            activity.singlishText.setText(activity.getResources().getString(R.string.details_unknown));
        // With no English meaning, the whole English card is hidden rather than filled with the
        // unknown label.
        if (name.meaningEn.length() > 0 && !name.meaningEn.equals("null") && !name.meaningEn.equals("")) {
            activity.meaningEnglishText.setText(name.meaningEn);
            activity.englishCard.setVisibility(View.VISIBLE);
        } else {
            activity.englishCard.setVisibility(View.GONE);
        }

        // isFavorite is only ever set to true here, when an id matches. The options menu is
        // rebuilt only when the favourites list is non-empty.
        if (activity.dataStore.getFavorites().size() > 0) {
            for (BabyName bname : activity.dataStore.getFavorites()
            ) {

                if (bname.id.equals(name.id))
                    activity.nameData.isFavorite = true;

            }
            activity.invalidateOptionsMenu();
        }

        activity.progressLayout.setVisibility(View.GONE);
        activity.detailsLayout.setVisibility(View.VISIBLE);
        activity.noInternetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        // The message passed in is not shown; the user sees the fixed something_went_wrong string
        // instead.
        activity.helper.showMessage(activity.getResources().getString(R.string.something_went_wrong));
    }
}
