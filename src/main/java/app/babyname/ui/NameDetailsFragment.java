package app.babyname.ui;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import app.babyname.core.util.AppConfig;
import app.common.net.requests.AppUtils;
import app.babyname.core.db.FavouritesDatabase;
import app.model.BabyName;
import app.network.ResponseHandler;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.FontUtils;

/**
 * Shows one name's details. The user can add or remove it as a favourite, report it, or supply a
 * missing meaning.
 */
public class NameDetailsFragment extends Fragment {

    public TextView nameText;
    public TextView genderText;
    public TextView meaningSiText;
    public TextView singlishText;
    public TextView meaningEnText;

    public LinearLayout englishTellUsLayout;
    public LinearLayout sinhalaTellUsLayout;
    public Button tellUsEnglishButton;
    public Button tellUsSinhalaButton;

    public Button reportButton;

    public ProgressDialog progressDialog;

    public BabyName babyName;

    public Analytics tracker;
    public FavouritesDatabase favoritesStore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        LayoutInflater inf = LayoutInflater.from(getActivity());
        View rootView = inf.inflate(R.layout.fragment_name_details, container, false);

        tracker = new Analytics(getActivity());
        tracker.trackScreen(NameDetailsFragment.class);

        favoritesStore = new FavouritesDatabase(getActivity());

        MainActivity.toolbar.setTitle(R.string.name_details);

        nameText = (TextView) rootView.findViewById(R.id.txt_baby_name);
        genderText = (TextView) rootView.findViewById(R.id.txt_gender);
        meaningSiText = (TextView) rootView.findViewById(R.id.txt_meaning_si);
        singlishText = (TextView) rootView.findViewById(R.id.txt_singlish);
        meaningEnText = (TextView) rootView.findViewById(R.id.txt_meaning_en);

        TextView genderHintText = (TextView) rootView.findViewById(R.id.txt_gender_hint);
        TextView meaningSiHintText = (TextView) rootView.findViewById(R.id.txt_meaning_si_hint);
        TextView singlishHintText = (TextView) rootView.findViewById(R.id.txt_singlish_hint);
        TextView meaningEnHintText = (TextView) rootView.findViewById(R.id.txt_meaning_en_hint);

        LinearLayout nameLayout = (LinearLayout) rootView.findViewById(R.id.layout_baby_name);
        englishTellUsLayout = (LinearLayout) rootView.findViewById(R.id.layout_tell_us_en);
        sinhalaTellUsLayout = (LinearLayout) rootView.findViewById(R.id.layout_tell_us_si);

        CardView englishMeaningCard = (CardView) rootView.findViewById(R.id.card_view_english);

        reportButton = (Button) rootView.findViewById(R.id.btn_report);
        tellUsEnglishButton = (Button) rootView.findViewById(R.id.btn_tell_us_en);
        tellUsSinhalaButton = (Button) rootView.findViewById(R.id.btn_tell_us_si);

        // These views show Sinhala text, so they get the bundled font.
        FontUtils.setFont(nameText, "fonts/sinhala.ttf");
        FontUtils.setFont(meaningSiText, "fonts/sinhala.ttf");
        FontUtils.setFont(genderText, "fonts/sinhala.ttf");

        FontUtils.setFont(genderHintText, "fonts/sinhala.ttf");
        FontUtils.setFont(meaningSiHintText, "fonts/sinhala.ttf");
        FontUtils.setFont(singlishHintText, "fonts/sinhala.ttf");
        FontUtils.setFont(meaningEnHintText, "fonts/sinhala.ttf");

        Typeface font = FontUtils.getFont("fonts/sinhala.ttf");
        reportButton.setTypeface(font);

        reportButton.setOnClickListener(new ReportClickListener(this));
        tellUsSinhalaButton.setOnClickListener(new SinhalaDialogClickListener(this));
        tellUsEnglishButton.setOnClickListener(new EnglishDialogClickListener(this));

        // Get the selected name from the fragment arguments
        this.babyName = (BabyName) getArguments().getSerializable("BabyName");
        String name = getArguments().getString("name");

        MainActivity.toolbar.setTitle(name);

        // When no BabyName was passed, every text and layout below keeps its layout default.
        BabyName detail = this.babyName;
        if (detail != null) {

            tracker.trackEvent("Display_name_details");

            nameText.setText(detail.name);

            // "0" shows male. Any other value, including unexpected ones, shows female.
            genderText.setText(detail.gender.equals("0") ? getResources().getString(R.string.male) : getResources().getString(R.string.female));

            // The text "null" and empty text both fall back to the unknown label.
            if ((detail.singlish.length() > 0) && !detail.singlish.equals("null") && !detail.singlish.equals("")) {
                singlishText.setText(detail.singlish);
            } else {
                singlishText.setText(getResources().getString(R.string.details_unknown));
            }

            // A missing Sinhala meaning also shows the tell-us prompt so the user can supply one.
            if ((detail.meaningSi.length() > 0) && !detail.meaningSi.equals("null") && !detail.meaningSi.equals("")) {
                meaningSiText.setText(detail.meaningSi);
                sinhalaTellUsLayout.setVisibility(View.GONE);
            } else {
                meaningSiText.setText(getResources().getString(R.string.details_unknown));
                sinhalaTellUsLayout.setVisibility(View.VISIBLE);
            }

            // Same rule as the Sinhala meaning, with the English tell-us prompt.
            if ((detail.meaningEn.length() > 0) && !detail.meaningEn.equals("null") && !detail.meaningEn.equals("")) {
                meaningEnText.setText(detail.meaningEn);
                englishTellUsLayout.setVisibility(View.GONE);
            } else {
                englishTellUsLayout.setVisibility(View.VISIBLE);
                meaningEnText.setText(getResources().getString(R.string.details_unknown));
            }

            // isFavorite is only ever set to true here. If the id is absent, the flag keeps
            // whatever the passed object carried.
            if (favoritesStore.getFavorites().size() > 0) {

                ArrayList<BabyName> names = favoritesStore.getFavorites();

                for (BabyName favourite : names) {
                    if (favourite.id.equals(detail.id)) {
                        this.babyName.isFavorite = true;
                    }
                }

                // Rebuilds the menu so the favourite icon reflects the flag.
                getActivity().invalidateOptionsMenu();
            }


            // The view count is sent only when online. A failure reaches ViewCountCallback.
            if (tracker.isConnected()) {

                String nameId = babyName.id;
                tracker.trackEvent("Count_view_" + nameId);
                AppUtils.fetchDetails(tracker, nameId, new ViewCountCallback(this));
            }
        }

        return rootView;
    }

    /**
     * Opens the report dialog in the given mode. The listener receives the same type.
     */
    public static void showTellUsDialog(NameDetailsFragment fragment, NameReportDialog.ReportType type) {
        NameReportDialog reportDialog = new NameReportDialog(type, new DetailDialogListener(fragment, type));
        reportDialog.show(fragment.getActivity().getFragmentManager(), "TellUsFragment");
    }

    /**
     * Favourite toggle. A name that is not yet a favourite is added at once. An existing favourite
     * asks for confirmation before removal. Returns true only for the favourite item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_favorite:

                // Offline, neither path runs and only an error is shown.
                if (tracker.isConnected()) {


                    // Adding needs no confirmation. The reply goes to DetailResponseListener
                    // through ResponseHandler.
                    if (!babyName.isFavorite) {

                        setProgressVisible(true);

                        String nameId = babyName.id;
                        String uuid = tracker.getUuid();
                        DetailResponseListener listener = new DetailResponseListener(this);

                        // The body is one "data" parameter holding the encoded method_name, nid
                        // and uuid map. remove_fav uses the same shape.
                        try {
                            JsonObject reqMap = new JsonObject();
                            reqMap.addProperty("method_name", "add_fav");
                            reqMap.addProperty("nid", nameId);
                            reqMap.addProperty("uuid", uuid);
                            RequestParams params = new RequestParams();
                            params.put("data", tracker.encodeData(reqMap));
                            Log.e("RequestParams >> ", params.toString());
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.post(AppConfig.serverUrl, params, new ResponseHandler(listener));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        String title = getResources().getString(R.string.confirm);
                        String message = getResources().getString(R.string.remove_confirmation_msg);
                        // Cancelable with a No button, so the user can back out. Only OK runs
                        // RemoveFavoriteConfirm.
                        NoticeDialogFragment dialog = new NoticeDialogFragment(title, message, true, true, new RemoveFavoriteConfirm(this));
                        dialog.show(getActivity().getFragmentManager(), "NoticeDialogFragment");
                    }
                } else {
                    String message = getResources().getString(R.string.internet_connection);
                    tracker.showMessage(message);
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.action_favorite);
        // Filled star for a favourite, outline otherwise.
        menuItem.setIcon(babyName.isFavorite ? R.drawable.ic_star_fill : R.drawable.ic_star_border);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Cleared first so only the details_main items are shown.
        menu.clear();
        inflater.inflate(R.menu.details_main, menu);
    }

    /**
     * The dialog is created once and then reused. show and dismiss are guarded, so repeated calls
     * with the same value do nothing.
     */
    public final void setProgressVisible(boolean visible) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
        }

        if (visible) {

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
