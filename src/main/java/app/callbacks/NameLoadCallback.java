package app.callbacks;

import java.util.ArrayList;

import app.model.BabyName;

/**
 * A page of names; empty when the page holds none or the request failed.
 */
public interface NameLoadCallback {
    void onNamesLoaded(ArrayList<BabyName> names);
}
