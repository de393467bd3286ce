package app.callbacks;

/**
 * A click on a list row, with its position and a label.
 */
public interface NameClickListener {
    void onItemClick(int position, String label);
}
