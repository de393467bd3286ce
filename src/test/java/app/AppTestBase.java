package app;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import app.babyname.core.util.AnalyticsHelper;
import app.babyname.core.util.AppConfig;
import namesserver.NamesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub names server on 127.0.0.1, with the app's server address
 * pointed at it and the app's static state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected NamesServer server;
    private static NetworkInfo startNetwork;

    @Before
    public void startServer() throws Exception {
        server = NamesServer.start(0);
        startNetwork = connectivity().getActiveNetworkInfo();
        AppConfig.serverUrl = server.url();
        AnalyticsHelper.instance = null;
        AppConfig.startupEvent = null;
        AppConfig.releaseVersion = null;
        AppConfig.showUpdate = false;
        AppConfig.forceUpdate = false;
        AppConfig.bannerAdEnabled = false;
        AppConfig.bannerAdId = null;
        AppConfig.isPushNotification = false;
        AppConfig.pushNid = "0";
        AppConfig.pushBabyName = null;
        AppConfig.startScreen = "0";
        MainActivity.toolbar = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, as Android's would, until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses a drawer item of the main screen and returns the screen it opens. */
    public static <T extends Fragment> T openFromDrawer(MainActivity main, int itemId, Class<T> screen) {
        main.navigationView.getMenu().performIdentifierAction(itemId, 0);
        waitFor(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main)));
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_main));
    }

    /** How many dialogs show now. */
    public static long showingDialogs() {
        return ShadowDialog.getShownDialogs().stream().distinct().filter(Dialog::isShowing).count();
    }

    /** Takes the device off the network. */
    public static void goOffline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** Puts the device back on the network that it starts with. */
    public static void goOnline() {
        shadowOf(connectivity()).setActiveNetworkInfo(startNetwork);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Scrolls from the top to the end of a paged list while offline: that only warns, and the page
     * and the loading flag stay as they were, so the next page comes once the device is back online.
     */
    public static void scrollToEndOffline(RecyclerView list, IntSupplier page, BooleanSupplier loading) {
        list.scrollToPosition(0);
        waitFor(() -> !loading.getAsBoolean());
        int before = page.getAsInt();
        goOffline();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(before, page.getAsInt());
        assertFalse(loading.getAsBoolean());
        goOnline();
    }
}
