/*
 * Builds and sends requests to the names server and parses the name rows it returns. Each request
 * method starts a JSON object with request, adds its fields, and hands it to post. post
 * Base64-encodes the object into the single data parameter and posts it asynchronously through one
 * shared client. Replies come back through response handlers: namesHandler and fetchDetails turn
 * them into BabyName lists via parseNames, while the settings, report and logging requests use
 * handler classes of their own.
 */
package app.common.net.requests;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import app.babyname.core.util.Analytics;
import app.babyname.core.util.AppConfig;
import app.callbacks.AppInfoCallback;
import app.callbacks.DetailsCallback;
import app.callbacks.ErrorCallback;
import app.callbacks.NameLoadCallback;
import app.model.BabyName;
import app.model.SearchFilter;
import app.network.ResponseHandler;
import app.update.ConfigResponseHandler;
import app.update.LoggingResponseHandler;

/**
 * The names server's client: every request is posted to AppConfig.serverUrl as one encoded "data"
 * field.
 */
public final class AppUtils {

    /**
     * One client instance serves every request made through this class.
     */
    public static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(Analytics helper, JsonObject data, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Example: {"method_name":"get_latest","page":2} is sent as the Base64 of that text;
        // Base64.DEFAULT also inserts line breaks every 76 characters.
        params.put("data", helper.encodeData(data));
        // The encoded parameters are written to the error log on every request.
        Log.e("RequestParams >> ", params.toString());
        // Returns at once; the handler is called later with the reply.
        client.post(AppConfig.serverUrl, params, handler);
    }

    public static JsonObject request(String methodName) {
        JsonObject data = new JsonObject();
        // Every request carries method_name, which tells the server which operation to run.
        data.addProperty("method_name", methodName);
        return data;
    }

    public static void requestAppInfo(Analytics helper, AppInfoCallback callback) {
        post(helper, request("get_app_details"), new ConfigResponseHandler(callback));
    }

    public static void markFirstOpen(Analytics helper) {
        JsonObject data = request("first_open");
        // getUuid creates and stores the install id on its first call, so later requests send the
        // same id.
        data.addProperty("uuid", helper.getUuid());
        post(helper, data, new LoggingResponseHandler());
    }

    public static void updateDaily(Analytics helper) {
        JsonObject data = request("update_daily");
        data.addProperty("uuid", helper.getUuid());
        post(helper, data, new LoggingResponseHandler());
    }

    /**
     * Loads one name; the server counts the view.
     */
    public static void fetchDetails(Analytics helper, String nid, final DetailsCallback callback) {
        JsonObject data = request("get_name_details");
        data.addProperty("nid", nid);
        post(helper, data, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                ArrayList<BabyName> names = parseNames(response);
                // An empty parse, from an unknown id or an unparsable reply, sends the whole raw
                // reply text as the error message.
                if (names.isEmpty()) {
                    callback.onError(new String(response));
                } else {
                    // Only the first row is used if several come back.
                    callback.showDetails(names.get(0));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onError(e.getMessage());
            }
        });
    }

    public static void loadNames(Context context, Analytics helper, String gender, int page, NameLoadCallback callback) {
        JsonObject data = request("get_names");
        data.addProperty("gender", gender);
        // Example: the first male page posts {"method_name":"get_names","gender":"male","page":1}.
        data.addProperty("page", page);
        post(helper, data, namesHandler(callback));
    }

    public static void loadLatestNames(Analytics helper, int page, NameLoadCallback callback) {
        JsonObject data = request("get_latest");
        data.addProperty("page", page);
        post(helper, data, namesHandler(callback));
    }

    public static void searchNames(Analytics helper, SearchFilter filter, int page, NameLoadCallback callback) {
        JsonObject data = request("search");
        // Every filter field is sent as is; a null field becomes a JSON null.
        data.addProperty("query", filter.query);
        data.addProperty("gender", filter.gender);
        data.addProperty("language", filter.language);
        data.addProperty("page", page);
        post(helper, data, namesHandler(callback));
    }

    public static void reportName(Analytics helper, BabyName name, ErrorCallback callback) {
        JsonObject data = request("report");
        // The install id goes with the report, together with every field of the name.
        data.addProperty("uuid", helper.getUuid());
        data.addProperty("nid", name.id);
        data.addProperty("name", name.name);
        data.addProperty("gender", name.gender);
        data.addProperty("singlish", name.singlish);
        data.addProperty("meaning_si", name.meaningSi);
        data.addProperty("meaning_en", name.meaningEn);
        post(helper, data, new ResponseHandler(callback));
    }

    /**
     * The language chosen in the menu, else the device's.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package info cannot be found.
            return "";
        }
    }

    /**
     * A failed request gives an empty page.
     */
    public static AsyncHttpResponseHandler namesHandler(final NameLoadCallback callback) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                callback.onNamesLoaded(parseNames(response));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                System.out.println(e.getMessage());
                // A fresh empty list is passed, so paging callers see the same result as a page
                // with no names.
                callback.onNamesLoaded(new ArrayList<BabyName>());
            }
        };
    }

    /**
     * The name rows of a reply; status rows are skipped.
     */
    public static ArrayList<BabyName> parseNames(byte[] response) {
        ArrayList<BabyName> names = new ArrayList<>();
        try {
            // The reply must be an object holding a BABYNAME_APP array; otherwise nothing is
            // parsed and the list stays empty.
            JSONArray jsonArray = new JSONObject(new String(response)).getJSONArray("BABYNAME_APP");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("nid")) {
                    BabyName name = new BabyName();
                    name.id = obj.getString("nid");
                    name.name = obj.getString("name");
                    name.gender = obj.getString("gender");
                    name.singlish = obj.getString("singlish");
                    name.meaningSi = obj.getString("meaning_si");
                    // getString throws when any of these fields is missing; the catch then returns
                    // the rows read before this one and drops the rest.
                    name.meaningEn = obj.getString("meaning_en");
                    // optInt gives 0 when new_tag is absent or not a number.
                    name.newTag = obj.optInt("new_tag");
                    names.add(name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }
}
