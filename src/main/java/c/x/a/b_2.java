package c.x.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.i.m.k;
import c.i.m.o;
import c.i.m.x;

public class b_2 implements k {
    public final Rect a = new Rect();
    public final ViewPager b;

    public b_2(ViewPager viewPager) {
        this.b = viewPager;
    }

    @Override
    public x a(View view, x insets) {
        x applied = o.P(view, insets);
        // When h() is true, applied is returned as is and no child is visited.
        if (applied.h()) {
            return applied;
        }
        // The minimum starts from the parent's values, so no side can end above them.
        Rect rect = this.a;
        rect.left = applied.c();
        rect.top = applied.e();
        rect.right = applied.d();
        rect.bottom = applied.b();
        int childCount = this.b.getChildCount();
        // Dispatch to every child and keep the smallest inset on each side.
        for (int i = 0; i < childCount; i++) {
            // Every child gets the same applied value, not the previous child's result.
            x childInsets = o.f(this.b.getChildAt(i), applied);
            rect.left = Math.min(childInsets.c(), rect.left);
            rect.top = Math.min(childInsets.e(), rect.top);
            rect.right = Math.min(childInsets.d(), rect.right);
            rect.bottom = Math.min(childInsets.b(), rect.bottom);
        }
        Rect rect2 = this.a;
        return applied.i(rect2.left, rect2.top, rect2.right, rect2.bottom);
    }
}
