package app.callbacks;

import app.model.BabyName;

/**
 * Result of a name details request.
 */
public interface DetailsCallback {
    void showDetails(BabyName name);

    void onError(String message);
}
