package app.babyname.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvirio.babynames.R;

/**
 * Notice dialog with an Exit button. Its arguments come only through the constructor; the
 * system's no-argument one gives none, so a recreated dialog closes.
 */
@SuppressLint("ValidFragment")
public class ExitDialogFragment extends DialogFragment {
    public boolean cancelable, showNegative;
    public String title, message;
    public NoticeListener listener;

    public TextView titleView, messageView;

    public ExitDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost what its constructor was given, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public ExitDialogFragment(String title, String message, boolean cancelable, boolean showNegative, NoticeListener callback) {
        super();
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.showNegative = showNegative;
        listener = callback;
    }

    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_notice_dialog, null);
        builder.setView(dialogView);

        titleView = (TextView) dialogView.findViewById(R.id.txt_notice_title);
        messageView = (TextView) dialogView.findViewById(R.id.txt_notice_message);
        titleView.setText(title);
        messageView.setText(message);

        // With a listener set, Exit is handed to it; without one, the dialog is simply dismissed.
        builder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.onExit(ExitDialogFragment.this);
                } else {
                    dialog.dismiss();
                }
            }
        });

        // Back key closes the dialog only when it is cancelable
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // level holds the key code. No key action is checked, so this runs on both press and
            // release of back.
            public boolean onKey(DialogInterface dialogInterface, int level, KeyEvent event) {
                if (level == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        dialogInterface.dismiss();
                    } else if (listener != null) {
                        listener.onBack(ExitDialogFragment.this);
                    }
                    // Back is consumed in both branches, so default cancel handling never runs.
                    // When not cancelable and there is no listener, back does nothing.
                    return true;
                }
                return false;
            }
        });

        // The No button only dismisses, and the listener is not told.
        if (showNegative)
            builder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        // Also governs outside touches; back is already handled by the key listener above.
        setCancelable(cancelable);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public interface NoticeListener {
        void onExit(ExitDialogFragment dialog);

        void onBack(ExitDialogFragment dialog);
    }
}
