package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A filled circle in one colour with a letter centred on it in white. It has no intrinsic size,
 * so it fills the bounds its ImageView gives it.
 */
public class LetterDrawableFactory extends Drawable {
    private static final LetterDrawableProvider PROVIDER = new LetterDrawableProvider() {
        @Override
        public LetterDrawableFactory getDrawable(String letter, int color) {
            return new LetterDrawableFactory(letter, color);
        }
    };

    private final String letter;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Makes badges for a letter and a colour. */
    public interface LetterDrawableProvider {
        LetterDrawableFactory getDrawable(String letter, int color);
    }

    public LetterDrawableFactory(String letter, int color) {
        this.letter = letter == null ? "" : letter;
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Returns the shared provider; callers cast it to LetterDrawableProvider. */
    public static LetterDrawableProvider getInstance() {
        return PROVIDER;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, size / 2f, circlePaint);
        textPaint.setTextSize(size / 2f);
        // Moves the baseline so the glyphs sit centred on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, cx, baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }
}
