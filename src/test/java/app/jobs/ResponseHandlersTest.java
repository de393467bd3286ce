/*
 * Sends requests through AppUtils to the test server and records each callback as one line in
 * results, so the order and number of callbacks can be asserted. ResponseHandler must turn both a
 * refusal from the server and an HTTP error into onFailure with the reason text. requestAppInfo
 * must call onConnectFailed, not onStartup, when the settings lack app_email or hold an empty
 * interstital_ad_click. In both cases AppConfig.startupEvent stays null.
 */
package app.jobs;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppTestBase;
import app.babyname.core.util.Analytics;
import app.babyname.core.util.AppConfig;
import app.callbacks.AppInfoCallback;
import app.callbacks.ErrorCallback;
import app.common.net.requests.AppUtils;
import app.model.StartupEvent;
import app.network.ResponseHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResponseHandlersTest extends AppTestBase {

    /**
     * Supplies the device uuid that the add_fav request carries.
     */
    private final Analytics helper = new Analytics(RuntimeEnvironment.getApplication());
    private final List<String> results = new ArrayList<>();

    private final ErrorCallback status = new ErrorCallback() {
        public void onSuccess(String message) {
            results.add("success: " + message);
        }

        public void onFailure(String message) {
            results.add("failure: " + message);
        }
    };

    @Test
    public void refusalAndFailedRequestGiveOnFailureWithReason() {
        JsonObject data = AppUtils.request("add_fav");
        // nid 999 is not among the server's names, so the server refuses and its message reaches
        // onFailure.
        data.addProperty("nid", "999");
        data.addProperty("uuid", helper.getUuid());
        AppUtils.post(helper, data, new ResponseHandler(status));
        waitFor(() -> results.size() == 1);
        assertEquals("failure: Unknown name: 999", results.get(0));

        // Pointing serverUrl at a missing path on the same local port makes the server answer Not
        // Found, whose status text becomes the failure message.
        AppConfig.serverUrl = "http://127.0.0.1:" + server.port() + "/missing";
        AppUtils.post(helper, data, new ResponseHandler(status));
        waitFor(() -> results.size() == 2);
        assertEquals("failure: Not Found", results.get(1));
    }

    @Test
    public void malformedSettingsRowIsConnectFailure() {
        AppInfoCallback callback = new AppInfoCallback() {
            public void onStartup(StartupEvent event) {
                results.add("startup");
            }

            public void onConnectFailed() {
                results.add("connect failed");
            }
        };
        server.settings.remove("app_email");
        AppUtils.requestAppInfo(helper, callback);
        waitFor(() -> !results.isEmpty());
        // Restores app_email so that the second request fails only because of the empty
        // interstital_ad_click value.
        server.settings.put("app_email", "names@example.org");
        server.settings.put("interstital_ad_click", "");
        AppUtils.requestAppInfo(helper, callback);
        waitFor(() -> results.size() == 2);
        assertEquals(List.of("connect failed", "connect failed"), results);
        // Neither failed startup may leave a startup event behind.
        assertNull(AppConfig.startupEvent);
    }
}
