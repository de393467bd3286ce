/*
 * Passes window insets to each child of a ViewPager separately, so that one page using up the
 * insets does not hide them from the other pages. The pager's own default handling runs first
 * through ViewCompat. The listener then returns, for each side, the smallest inset that any child
 * left.
 */
package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Reused on every call and overwritten at its start, so it holds the running per-side minimums
     * of only the call in progress.
     */
    public final Rect tempRect = new Rect();
    public final ViewPager viewPager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // When the insets are consumed, applied is returned as is and no child is visited.
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = this.tempRect;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = this.viewPager.getChildCount();
        // Dispatch to every child and keep the smallest inset on each side.
        for (int i = 0; i < childCount; i++) {
            // Each child gets the insets the pager passed on, not what an earlier sibling
            // returned. Example: top starts at 63; child A returns top 0 and child B returns top
            // 63, so the result has top 0.
            WindowInsetsCompat childInsets = WindowInsetsCompat.toWindowInsetsCompat(
                    this.viewPager.getChildAt(i).dispatchApplyWindowInsets(applied.toWindowInsets()));
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        // A side can only shrink from the pager's own value. With no children, the insets come
        // back with the same values.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
