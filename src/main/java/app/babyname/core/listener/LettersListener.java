package app.babyname.core.listener;

import java.util.ArrayList;

/**
 * The first letters of the names, or the reason they could not be had.
 */
public interface LettersListener {
    void onLettersLoaded(ArrayList<String> letters);

    void onLettersError(String message);
}
