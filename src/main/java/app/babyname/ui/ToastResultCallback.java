/*
 * Ends a report request for NameDetailsFragment: success and failure alike hide its progress view
 * and show the given message as a short toast.
 */
package app.babyname.ui;

import android.widget.Toast;

import app.callbacks.ErrorCallback;

public class ToastResultCallback implements ErrorCallback {

    public final NameDetailsFragment fragment;

    public ToastResultCallback(NameDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String message) {
        fragment.setProgressVisible(false);
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        fragment.setProgressVisible(false);
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
