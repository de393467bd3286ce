/*
 * Runs one full launch outside the unit tests and prints and saves what the first screen shows.
 * start serves NamesServer on a port the system picks and points AppConfig.serverUrl at it before
 * any activity exists. It builds the splash and feeds the intent the splash starts into a new
 * MainActivity, then waits for the first tab's list to fill. boysList finds that list by walking
 * from the activity's fragments into HomeFragment's child fragments, and gives null until a
 * MaleNameFragment exists. The server is stopped in finally even when a step throws.
 */
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;
import com.belvirio.babynames.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import app.babyname.core.util.AppConfig;
import app.babyname.ui.HomeFragment;
import app.babyname.ui.MaleNameFragment;
import namesserver.NamesServer;

import static app.AppTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, in Robolectric: the stub names server on this machine, the
 * launcher activity, the splash's two seconds, then the main screen it opens, whose text is
 * printed and drawn to target/start-screenshot.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose, so serverUrl must be taken from url() after start, which
        // carries the real port.
        NamesServer server = NamesServer.start(0);
        AppConfig.serverUrl = server.url();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The splash's shadow only records the intent, so MainActivity is built from it by
            // hand.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // boysList is null until the home pages are attached, so the null check must come
            // before getChildCount.
            waitFor(() -> boysList(main) != null && boysList(main).getChildCount() > 0);

            System.out.println("Title: " + MainActivity.toolbar.getTitle());
            TabLayout tabs = main.findViewById(R.id.search_toolbar);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
            }
            RecyclerView list = boysList(main);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.txt_baby_name);
                System.out.println("Row: " + name.getText());
            }

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw, and the class's NATIVE graphics mode makes draw render real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws
            // FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screenshot.png");
        } finally {
            server.stop();
        }
    }

    /** The list of the home screen's first tab, the boys' names. */
    static RecyclerView boysList(MainActivity main) {
        // Only fragments already attached are seen; the first MaleNameFragment under a
        // HomeFragment wins.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment page : home.getChildFragmentManager().getFragments()) {
                    if (page instanceof MaleNameFragment) {
                        return ((MaleNameFragment) page).recyclerView;
                    }
                }
            }
        }
        return null;
    }
}
