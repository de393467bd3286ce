/*
 * Shows a notice with a title, a message and an Update button that opens the app's store page and
 * finishes the host activity. onCreateDialog reads the fields set by the five-argument
 * constructor. The listener, when present, must be an UpdateDialogCallback, whose activity starts
 * the store page and is finished. cancelable decides whether Back only closes the dialog or
 * finishes that activity, and showNegativeButton adds a No button that just closes it.
 */
package app.babyname.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvirio.babynames.R;

import app.activity.listeners.UpdateDialogCallback;

/**
 * Title, message, flags and listener are held only in fields. The system's no-argument
 * constructor gives none of them, so a recreated dialog closes.
 */
@SuppressLint("ValidFragment")
public class NoticeDialog extends DialogFragment {

    public NoticeListener listener;
    public String message;
    public String title;
    public TextView titleView;
    public TextView messageView;
    /**
     * cancelable also goes to setCancelable; showNegativeButton adds the No button.
     */
    public boolean cancelable, showNegativeButton;

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.custom_notice_dialog, null);
        builder.setView(dialogView);

        titleView = dialogView.findViewById(R.id.txt_notice_title);
        messageView = dialogView.findViewById(R.id.txt_notice_message);
        titleView.setText(title);
        messageView.setText(message);

        builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    // Any other NoticeListener throws ClassCastException here.
                    UpdateDialogCallback updateCallback = (UpdateDialogCallback) listener;
                    Context context = updateCallback.activity;
                    // open the app's page in the store, then close the activity
                    try {
                        // Opens the store's details page for this package; if no app handles the
                        // URI, the exception is printed.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finishes the activity whether or not the store page opened.
                    updateCallback.activity.finish();
                } else {
                    dialog.dismiss();
                }
            }
        });

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed in every case: a cancelable notice closes, otherwise the
                    // activity finishes, and with no listener nothing happens.
                    if (cancelable) {
                        dialog.dismiss();
                    } else {
                        if (listener != null) {
                            ((UpdateDialogCallback) listener).activity.finish();
                        }
                    }

                    return true;
                }

                return false;
            }
        };

        builder.setOnKeyListener(keyListener);

        // Without this flag the dialog has only the Update button.
        if (showNegativeButton) {

            builder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }

        // DialogFragment applies this to its dialog, so a non-cancelable notice also ignores
        // touches outside.
        setCancelable(cancelable);
        return builder.create();
    }

    public NoticeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost what its constructor was given, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * The only way to fill the fields; the no-argument constructor leaves title and message null
     * and both flags false.
     */
    public NoticeDialog(String mTitle, String mMessage, boolean mCancelable, boolean mShowNegativeButton, NoticeListener listener) {
        title = mTitle;
        message = mMessage;
        cancelable = mCancelable;
        showNegativeButton = mShowNegativeButton;
        this.listener = listener;
    }

    /**
     * Marker type with no methods; the Update button and key listener expect an
     * UpdateDialogCallback.
     */
    public interface NoticeListener {
    }

}
