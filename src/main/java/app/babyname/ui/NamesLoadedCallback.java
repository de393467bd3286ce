/*
 * Handles the first page of male names: it replaces the fragment's names with the new ones and
 * refreshes the adapter, hiding the loading layout unless showLoading is set.
 */
package app.babyname.ui;

import android.view.View;

import java.util.ArrayList;

import app.callbacks.NameLoadCallback;
import app.model.BabyName;

public class NamesLoadedCallback implements NameLoadCallback {

    public final MaleNameFragment fragment;
    public final boolean showLoading;

    public NamesLoadedCallback(MaleNameFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onNamesLoaded(ArrayList<BabyName> newNames) {
        if (!showLoading) {
            fragment.setLoading(false);
        }

        if (newNames.size() == 0) {
            if (fragment.adapter != null) {
                // An empty first page sets isLoading, so the scroll listener never asks for page
                // 2.
                fragment.isLoading = true;
            }
        }
        fragment.names.clear();
        fragment.names.addAll(newNames);
        fragment.noPostLayout.setVisibility(fragment.names.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
    }
}
