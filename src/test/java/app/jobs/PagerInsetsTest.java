/*
 * Checks PagerInsetsListener on a ViewPager whose children each consume part of the system window
 * insets. The listener must give every child the pager's full insets and return, for each side,
 * the smallest remainder any child left.
 */
package app.jobs;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.AppTestBase;
import app.viewpager.PagerInsetsListener;

import static org.junit.Assert.assertEquals;

public class PagerInsetsTest extends AppTestBase {

    /** A child that consumes the given amounts of the insets it receives. */
    private static void addChild(ViewPager pager, int left, int top, int right, int bottom) {
        View child = new View(RuntimeEnvironment.getApplication());
        ViewCompat.setOnApplyWindowInsetsListener(child, (v, in) -> {
            Insets i = in.getSystemWindowInsets();
            return in.replaceSystemWindowInsets(i.left - left, i.top - top, i.right - right, i.bottom - bottom);
        });
        pager.addView(child);
    }

    @Test
    public void everyChildGetsThePagersInsetsAndTheSmallestOfEachSideIsKept() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        ViewCompat.setOnApplyWindowInsetsListener(pager, new PagerInsetsListener(pager));
        addChild(pager, 5, 0, 0, 10);
        addChild(pager, 0, 0, 15, 40);

        WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(pager.dispatchApplyWindowInsets(
                new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build()
                        .toWindowInsets()));

        // From 10, 20, 30, 40 the first child leaves 5, 20, 30, 30 and the second leaves 10, 20,
        // 15, 0. The per-side minimum is 5, 20, 15, 0, and the second child's values also show it
        // received the full insets.
        assertEquals(Insets.of(5, 20, 15, 0), result.getSystemWindowInsets());
    }
}
