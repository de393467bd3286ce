package app.util;

import java.util.Random;

/**
 * A small fixed set of mid-tone colours for letter badges. White text stays readable on each.
 */
public class ColorPalette {
    public static final ColorPalette DEFAULT = new ColorPalette(new int[]{
            0xFFE57373, // red
            0xFFF06292, // pink
            0xFFBA68C8, // purple
            0xFF7986CB, // indigo
            0xFF4FC3F7, // light blue
            0xFF4DB6AC, // teal
            0xFF81C784, // green
            0xFFFF8A65  // deep orange
    });

    private final int[] colors;
    private final Random random = new Random();

    private ColorPalette(int[] colors) {
        this.colors = colors;
    }

    /** Returns an ARGB colour from the palette, picked at random on each call. */
    public int getColor() {
        return colors[random.nextInt(colors.length)];
    }
}
