/*
 * Caches Typeface objects by asset path so each font file is read from the assets only once.
 * getFont loads through MyApplication.appContext on the first request for a path, and setFont and
 * applyFont build on it.
 */
package app.babyname.core.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belvirio.babynames.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets, each loaded once.
 */
public final class FontUtils {

    public static final Map<String, Typeface> fonts = new HashMap<>();

    /**
     * Synchronized so two threads asking for the same path at the same moment cannot both load it.
     */
    public static synchronized Typeface getFont(String assetPath) {
        Typeface font = fonts.get(assetPath);
        if (font == null) {
            font = Typeface.createFromAsset(MyApplication.appContext.getAssets(), assetPath);
            fonts.put(assetPath, font);
        }
        return font;
    }

    public static void setFont(TextView textView, String assetPath) {
        textView.setTypeface(getFont(assetPath));
    }

    /**
     * Sets the Sinhala font on the toolbar's title.
     */
    public static void applyFont(Toolbar toolbar, Context context) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                // Only direct children of the toolbar are checked, and every TextView among them,
                // not just the title, gets this font.
                setFont((TextView) child, "fonts/sinhala.ttf");
            }
        }
    }
}
