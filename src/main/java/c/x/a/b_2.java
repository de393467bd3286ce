package c.x.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class b_2 implements OnApplyWindowInsetsListener {
    public final Rect a = new Rect();
    public final ViewPager b;

    public b_2(ViewPager viewPager) {
        this.b = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // When the insets are consumed, applied is returned as is and no child is visited.
        if (applied.isConsumed()) {
            return applied;
        }
        // The minimum starts from the parent's values, so no side can end above them.
        Rect rect = this.a;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = this.b.getChildCount();
        // Dispatch to every child and keep the smallest inset on each side.
        for (int i = 0; i < childCount; i++) {
            // Every child gets the same applied value, not the previous child's result.
            WindowInsetsCompat childInsets = WindowInsetsCompat.toWindowInsetsCompat(
                    this.b.getChildAt(i).dispatchApplyWindowInsets(applied.toWindowInsets()));
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        Rect rect2 = this.a;
        return applied.replaceSystemWindowInsets(rect2.left, rect2.top, rect2.right, rect2.bottom);
    }
}
