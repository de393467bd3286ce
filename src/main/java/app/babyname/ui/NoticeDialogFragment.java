package app.babyname.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvirio.babynames.R;

/**
 * Title and message dialog with OK and an optional No button. OK hands control to the callback.
 */
@SuppressLint("ValidFragment")
public class NoticeDialogFragment extends DialogFragment {

    public TextView titleView;
    public TextView messageView;

    public String title;
    public String message;

    public boolean cancelable;
    public boolean showCancelButton;

    public NoticeDialogCallback callback;

    public NoticeDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost what its constructor was given, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public NoticeDialogFragment(String title, String message, boolean cancelable, boolean showCancelButton, NoticeDialogCallback callback) {
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.showCancelButton = showCancelButton;
        this.callback = callback;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_notice_dialog, null);
        builder.setView(dialogView);

        titleView = (TextView) dialogView.findViewById(R.id.txt_notice_title);
        messageView = (TextView) dialogView.findViewById(R.id.txt_notice_message);

        titleView.setText(title);
        messageView.setText(message);

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // With a callback, the callback must close the dialog itself, as
                // RemoveFavoriteConfirm does. Without one, OK just closes it.
                if (callback != null) {
                    callback.onConfirm(NoticeDialogFragment.this);
                } else {
                    dialog.dismiss();
                }
            }
        });

        DialogInterface.OnKeyListener keyDialogListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back always closes the dialog and consumes the key, whatever the cancelable flag
                // says.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        };

        builder.setOnKeyListener(keyDialogListener);

        // Without this button, the user can leave only through OK or Back.
        if (showCancelButton) {
            builder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // Governs outside-touch cancel. Back is already handled by the key listener.
        this.setCancelable(cancelable);

        return builder.create();
    }

    public interface NoticeDialogCallback {
        void onConfirm(NoticeDialogFragment dialog);
    }
}
