/*
 * Displays the privacy policy in a WebView under its own toolbar, with an ad loaded into a
 * container below it. The policy body comes from AppConfig.startupEvent.htmlContent; when
 * startupEvent is null, nothing is loaded and the WebView stays blank.
 */
package com.belvirio.babynames.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvirio.babynames.R;
import com.belvirio.babynames.util.LollipopFixedWebView;

import app.babyname.core.util.AppConfig;
import app.babyname.core.util.Analytics;

public class PrivacyPolicy extends AppCompatActivity {

    public Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Analytics helper = new Analytics(this);
        helper.setupWindow(getWindow());
        helper.trackScreen(PrivacyPolicy.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar_privacy_policy);
        WebView privacyWebView = (LollipopFixedWebView) findViewById(R.id.webView_privacy_policy);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.linearLayout_privacy_policy);

        toolbar.setTitle(getResources().getString(R.string.privacy_policy));
        // The toolbar becomes the action bar here, so the up-arrow settings below apply to it.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        helper.loadAd(adContainer);

        // Transparent background and no focus let the page blend into the layout without taking
        // focus.
        if (AppConfig.startupEvent != null) {
            privacyWebView.setBackgroundColor(Color.TRANSPARENT);
            privacyWebView.setFocusableInTouchMode(false);
            privacyWebView.setFocusable(false);
            privacyWebView.getSettings().setDefaultTextEncodingName("UTF-8");

            // The server HTML is wrapped in a page that declares montserrat_regular.ttf from the
            // app's assets as MyFont and sets grey body text with a line height of 1.6.
            String htmlText = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/montserrat_regular.ttf\")}" +
                    "body{font-family: MyFont;color: #8b8b8b;line-height:1.6}" +
                    "</style></head>" +
                    "<body>" +
                    AppConfig.startupEvent.htmlContent +
                    "</body></html>";

            privacyWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back and simply leaves this screen.
        onBackPressed();
        return true;
    }

}
