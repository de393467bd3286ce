/*
 * Shows one baby name opened from a notification. onCreate reads the "nid" and "babyname" extras,
 * styles the views, and toggles three panels (progress, details, no-internet) around a request
 * made through AppUtils.fetchDetails with a DetailsLoadCallback holding this activity. The
 * favourite star in the action bar follows nameData.isFavorite: when false a tap posts an add_fav
 * request at once, and when true it first asks for confirmation through NoticeDialogFragment. The
 * static helpers take the activity as a parameter, so the separate listener and callback objects
 * built from it can call back in. Both favourite requests share one lazily created ProgressDialog
 * through showProgress.
 */
package com.belvirio.babynames.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.belvirio.babynames.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.babyname.core.util.AppConfig;
import app.babyname.core.db.FavouritesDatabase;
import app.activity.listeners.ConfirmDismissListener;
import app.activity.listeners.DetailsClickListener;
import app.activity.listeners.DetailsLoadCallback;
import app.activity.listeners.FavoriteAddCallback;
import app.activity.listeners.FavoriteRemoveCallback;
import app.activity.listeners.NameSelectCallback;
import app.model.BabyName;
import app.network.ResponseHandler;
import app.babyname.ui.NoticeDialogFragment;
import app.babyname.ui.ReportDialogFragment;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.FontUtils;
import com.google.gson.JsonObject;
import app.common.net.requests.AppUtils;

public class NotificationDetailsActivity extends AppCompatActivity {

    /**
     * These fields are public, so any object holding this activity, such as the listeners and
     * callbacks created with it, can read or change the views and state directly.
     */
    public LinearLayout progressLayout, detailsLayout;
    public RelativeLayout noInternetLayout;
    public TextView nameText, genderText, meaningSinhalaText, singlishText, meaningEnglishText;
    public CardView englishCard;
    public Button reportButton;
    public BabyName nameData;
    public FavouritesDatabase dataStore;
    public Analytics helper;
    /**
     * Created on the first showProgress call and reused for every later show or hide.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        helper = new Analytics(this);
        helper.setupWindow(getWindow());
        helper.trackScreen(NotificationDetailsActivity.class);

        dataStore = new FavouritesDatabase(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The placeholder starts with isFavorite false, so the star is drawn outlined and a first
        // tap adds a favourite until nameData is replaced; its id is what both favourite requests
        // send.
        nameData = new BabyName();
        nameData.isFavorite = false;

        // nid keys the details request and must be final because the retry listener below captures
        // it. babyname only sets the title, which falls back to the notification string when the
        // extra is absent.
        final String nid = getIntent().getStringExtra("nid");
        String name = getIntent().getStringExtra("babyname");

        setTitle(name == null ? getResources().getString(R.string.notification) : name);

        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.linearLayout_nd);
        progressLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
        detailsLayout = (LinearLayout) findViewById(R.id.layout_details);
        noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet_layout);
        nameText = (TextView) findViewById(R.id.txt_baby_name);
        genderText = (TextView) findViewById(R.id.txt_gender);
        meaningSinhalaText = (TextView) findViewById(R.id.txt_meaning_si);
        singlishText = (TextView) findViewById(R.id.txt_singlish);
        meaningEnglishText = (TextView) findViewById(R.id.txt_meaning_en);
        TextView genderHint = (TextView) findViewById(R.id.txt_gender_hint);
        TextView meaningSiHint = (TextView) findViewById(R.id.txt_meaning_si_hint);
        TextView singlishHint = (TextView) findViewById(R.id.txt_singlish_hint);
        TextView meaningEnHint = (TextView) findViewById(R.id.txt_meaning_en_hint);
        LinearLayout babyNameLayout = (LinearLayout) findViewById(R.id.layout_baby_name);
        englishCard = (CardView) findViewById(R.id.card_view_english);

        reportButton = (Button) findViewById(R.id.btn_report);

        FontUtils.setFont(nameText, "fonts/sinhala.ttf");
        FontUtils.setFont(meaningSinhalaText, "fonts/sinhala.ttf");
        FontUtils.setFont(genderText, "fonts/sinhala.ttf");
        FontUtils.setFont(genderHint, "fonts/sinhala.ttf");
        FontUtils.setFont(meaningSiHint, "fonts/sinhala.ttf");
        FontUtils.setFont(singlishHint, "fonts/sinhala.ttf");
        FontUtils.setFont(meaningEnHint, "fonts/sinhala.ttf");

        reportButton.setTypeface(FontUtils.getFont("fonts/sinhala.ttf"));


        // The English meaning card starts hidden, and no code in this class shows it again.
        englishCard.setVisibility(View.GONE);

        reportButton.setOnClickListener(new DetailsClickListener(this));

        // Start in the loading state. When helper.isConnected() is false, switch straight to the
        // no-internet panel and send no request, leaving the retry button as the only way to load.
        progressLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        if (helper.isConnected()) {
            AppUtils.fetchDetails(helper, nid, new DetailsLoadCallback(this));
        } else {
            progressLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        ((Button)findViewById(R.id.btn_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the same connection check and the same request with the captured
                // nid, building a fresh DetailsLoadCallback on each tap.
                if (helper.isConnected()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.GONE);
                    AppUtils.fetchDetails(helper, nid, new DetailsLoadCallback(NotificationDetailsActivity.this));
                } else {
                    progressLayout.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // helper.loadAd is given the container and returns an AdView, which is then loaded with
        // the listener below. The container is made visible only in onAdLoaded, so a failed ad
        // changes nothing on screen here.
        AdView adView = helper.loadAd(adContainer);
        adView.loadAd(adView
                .buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                })
                .build());


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The star only ever adds directly. Removal always goes through a confirmation dialog
        // whose result goes to a ConfirmDismissListener holding this activity.
        if (id == R.id.action_favorite) {
            if (!nameData.isFavorite) addFavorite();
            else {
                NoticeDialogFragment confirm = new NoticeDialogFragment(getResources().getString(R.string.confirm), getResources().getString(R.string.remove_confirmation_msg), true, true, new ConfirmDismissListener(this));
                confirm.show(getFragmentManager(), "NoticeDialogFragment");
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * adds favorite
     */
    private void addFavorite() {
        // Shows the progress dialog first. It then posts one form field, "data", holding
        // helper.encodeData of the JSON object {method_name: add_fav, nid, uuid} to
        // AppConfig.serverUrl, and the reply is routed to a ResponseHandler wrapping a
        // FavoriteAddCallback.
        showProgress(true);
        String nid = nameData.id;
        String uuid = helper.getUuid();
        FavoriteAddCallback callback = new FavoriteAddCallback(this);

        // An exception while building or sending the request is only printed, and nothing in this
        // method hides the progress dialog in that case.
        try {
            JsonObject data = new JsonObject();
            data.addProperty("method_name", "add_fav");
            data.addProperty("nid", nid);
            data.addProperty("uuid", uuid);
            RequestParams params = new RequestParams();
            params.put("data", helper.encodeData(data));
            Log.e("RequestParams >> ", params.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(AppConfig.serverUrl, params, new ResponseHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removes the name from the favourites
     */
    public static void removeFavorite(NotificationDetailsActivity activity) {
        // Builds the same request shape as addFavorite with method_name remove_fav. It reads
        // nameData.id when called, so it uses whatever record is loaded at that moment, and its
        // reply goes to a FavoriteRemoveCallback.
        activity.showProgress(true);
        String nid = activity.nameData.id;
        String uuid = activity.helper.getUuid();
        Analytics requestHelper = activity.helper;
        FavoriteRemoveCallback callback = new FavoriteRemoveCallback(activity);

        try {
            JsonObject data = new JsonObject();
            data.addProperty("method_name", "remove_fav");
            data.addProperty("nid", nid);
            data.addProperty("uuid", uuid);
            RequestParams params = new RequestParams();
            params.put("data", requestHelper.encodeData(data));
            Log.e("RequestParams >> ", params.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(AppConfig.serverUrl, params, new ResponseHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Android calls this again after invalidateOptionsMenu, so the icon tracks
        // nameData.isFavorite: filled star when true, outlined when false.
        MenuItem favItem = menu.findItem(R.id.action_favorite);
        favItem.setIcon(nameData.isFavorite ? R.drawable.ic_star_fill : R.drawable.ic_star_border);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps a repeated call from adding the items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.details_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It starts MainActivity, finishes every
        // activity sharing this task's affinity, then calls Analytics.exitApp.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
        Analytics.exitApp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same path as back.
        onBackPressed();
        return true;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    /**
     * displays report dialog
     */
    public static void showReportDialog(NotificationDetailsActivity activity) {
        // The report dialog hands its result to a NameSelectCallback that holds the activity.
        ReportDialogFragment feedback = new ReportDialogFragment(activity.getString(R.string.report_instruction), true, new NameSelectCallback(activity));
        feedback.show(activity.getFragmentManager(), "ReportDialogFragment");
    }

    /**
     * displays or removes the loading dialog
     *
     * @param isLoading should show loading dialog
     */
    public static void setLoading(NotificationDetailsActivity activity, boolean isLoading) {
        // Thin static wrapper, so a caller holding only the activity can toggle the shared dialog.
        activity.showProgress(isLoading);
    }

    /**
     * shows or hides progress dialog
     */
    public final void showProgress(boolean show) {
        // The dialog is created once with the please-wait message. The isShowing checks turn a
        // repeated show or hide into a no-op instead of showing it again or dismissing it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
        }

        if (show) {
            if (!progressDialog.isShowing()) progressDialog.show();
        } else {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }


}
