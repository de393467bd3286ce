package app.update;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.callbacks.AppInfoCallback;
import app.model.StartupEvent;
import app.babyname.core.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the remote app-config response, copies update and ad settings into the static AppConfig
 * fields, and passes each settings entry's app details to the listener.
 */
public final class ConfigResponseHandler extends AsyncHttpResponseHandler {

    public final AppInfoCallback listener;

    public ConfigResponseHandler(AppInfoCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // Any malformed JSON, a missing key in a settings entry or a click count that is not a
            // number goes to the catch below.
            // AppConfig fields assigned before the failing key keep their new values.
            JSONObject jsonObject = new JSONObject(new String(response));
            if (jsonObject.has("BABYNAME_APP")) {
                JSONArray jsonArray = jsonObject.getJSONArray("BABYNAME_APP");
                // Each settings entry overwrites AppConfig and calls onStartup, so with several
                // entries the last one wins and the listener fires once per entry. If the key is
                // absent or every entry is a status row, neither callback fires.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Entries carrying a "success" flag are status rows, not app settings
                    if (!obj.has("success")) {
                        String appName = obj.getString("app_name");
                        String appLogo = obj.getString("app_logo");
                        String appDescription = obj.getString("app_description");
                        String appVersion = obj.getString("app_version");
                        String appAuthor = obj.getString("app_author");
                        String appContact = obj.getString("app_contact");
                        String appEmail = obj.getString("app_email");
                        String appWebsite = obj.getString("app_website");
                        String appPrivacyPolicy = obj.getString("app_privacy_policy");
                        String appDevelopedBy = obj.getString("app_developed_by");
                        AppConfig.releaseVersion = obj.getString("release_version");
                        // Boolean.parseBoolean returns true only for "true", ignoring case. Any
                        // other value, such as "1" or "yes", gives false.
                        AppConfig.showUpdate = Boolean.parseBoolean(obj.getString("show_update"));
                        AppConfig.forceUpdate = Boolean.parseBoolean(obj.getString("force_update"));
                        AppConfig.bannerAdId = obj.getString("banner_ad_id");
                        AppConfig.interstitialAdId = obj.getString("interstital_ad_id");
                        AppConfig.bannerAdEnabled = Boolean.parseBoolean(obj.getString("banner_ad"));
                        AppConfig.interstitialAdEnabled = Boolean.parseBoolean(obj.getString("interstital_ad"));
                        AppConfig.publisherId = obj.getString("publisher_id");
                        AppConfig.interstitialAdClicks = Integer.parseInt(obj.getString("interstital_ad_click"));
                        AppConfig.startupEvent = new StartupEvent(appName, appLogo, appDescription, appVersion, appAuthor,
                                appContact, appEmail, appWebsite, appPrivacyPolicy, appDevelopedBy);
                        listener.onStartup(AppConfig.startupEvent);
                    }
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            listener.onConnectFailed();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        System.out.println(e.getMessage());
        listener.onConnectFailed();
    }
}
