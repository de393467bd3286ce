/*
 * Asks the user for a name's meaning or translation and sends it to the server as a report.
 * onCreateDialog builds an AlertDialog whose texts follow the type field. The submit button starts
 * disabled, and ReportTextWatcher enables it only for non-blank input. On submit the text goes
 * into a JSON report carrying the id of the BabyName held by the DetailDialogListener's
 * NameDetailsFragment. The report is posted with AsyncHttpClient, and a ToastResultCallback hides
 * that fragment's progress view.
 */
package app.babyname.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirio.babynames.R;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.babyname.core.util.AppConfig;
import app.babyname.core.util.Analytics;
import app.network.ResponseHandler;

/**
 * The type and listener are held only in fields. The system's no-argument constructor gives
 * neither, so a recreated dialog closes.
 */
@SuppressLint("ValidFragment")
public class NameReportDialog extends DialogFragment {

    /**
     * Selects the dialog's title and message: DIALOG_SI shows the Sinhala texts, any other value
     * the English ones.
     */
    public enum ReportType {
        DIALOG_EN,
        DIALOG_SI;
    }

    public ReportListener listener;
    /**
     * Set in onCreateDialog and read by ReportTextWatcher to reach the submit button.
     */
    public AlertDialog dialog;
    public EditText inputField;
    public TextView titleView;
    public TextView messageView;
    public ReportType type;
    public ReportTextWatcher textWatcher = new ReportTextWatcher();

    public NameReportDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost what its constructor was given, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public NameReportDialog(ReportType type, ReportListener listener) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.custom_tell_us_dialog, null);
        builder.setView(dialogView);

        titleView = dialogView.findViewById(R.id.txt_title);
        messageView = dialogView.findViewById(R.id.txt_message);
        inputField = dialogView.findViewById(R.id.edt_value);
        // type must come from the two-argument constructor; a null type throws
        // NullPointerException here.
        if (type.equals(ReportType.DIALOG_SI)) {
            titleView.setText(getString(R.string.tell_us_meaning_si));
            messageView.setText(getString(R.string.tell_us_meaning_si_msg));
        } else {
            titleView.setText(getString(R.string.tell_us_translation_en));
            messageView.setText(getString(R.string.tell_us_translation_en_msg));
        }
        builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String value = inputField.getText().toString();
                // The listener must be a DetailDialogListener; any other ReportListener throws
                // ClassCastException here.
                DetailDialogListener nameReportListener = (DetailDialogListener) listener;
                // Only the id of detailFragment's babyName identifies the name; the report's name,
                // gender and singlish stay null.
                String nid = nameReportListener.detailFragment.babyName.id;
                // the entered text goes to the Sinhala or the English meaning
                String meaningEn;
                // The field is chosen by the listener's dialogType, not by this dialog's type: in
                // the English case, typing brave sends meaning_si null and meaning_en brave.
                if (nameReportListener.dialogType == ReportType.DIALOG_SI) {
                    meaningEn = null;
                } else {
                    meaningEn = value;
                    value = null;
                }
                // Either branch ends with the dialog closed, since AlertDialog buttons dismiss it
                // after onClick.
                if (nameReportListener.detailFragment.tracker.isConnected()) {
                    NameDetailsFragment fragment = nameReportListener.detailFragment;
                    fragment.setProgressVisible(true);
                    fragment.tracker.trackEvent("Submit_report");
                    Analytics apiClient = fragment.tracker;
                    ToastResultCallback resultCallback = new ToastResultCallback(fragment);
                    try {
                        JsonObject requestData = new JsonObject();
                        requestData.addProperty("method_name", "report");
                        requestData.addProperty("uuid", apiClient.getUuid());
                        requestData.addProperty("nid", nid);
                        // The String cast picks Gson's string overload of addProperty, which
                        // stores JSON null; a bare null would be ambiguous across the overloads.
                        requestData.addProperty("name", (String) null);
                        requestData.addProperty("gender", (String) null);
                        requestData.addProperty("singlish", (String) null);
                        requestData.addProperty("meaning_si", value);
                        requestData.addProperty("meaning_en", meaningEn);
                        RequestParams params = new RequestParams();
                        // The whole JSON object travels as the single form field data, after
                        // apiClient.encodeData.
                        params.put("data", apiClient.encodeData(requestData));
                        Log.e("RequestParams >> ", params.toString());
                        AsyncHttpClient client = new AsyncHttpClient();
                        // The progress view shown above is hidden by resultCallback's onSuccess or
                        // onFailure, handed to ResponseHandler here.
                        client.post(AppConfig.serverUrl, params, new ResponseHandler(resultCallback));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NameDetailsFragment fragment = nameReportListener.detailFragment;
                    fragment.tracker.showMessage(fragment.getResources().getString(R.string.internet_connection));
                }
            }
        });

        // Back and a touch outside may close the dialog.
        setCancelable(true);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog and is consumed; other keys fall through to normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }

                return false;
            }
        });


        // Create the AlertDialog object and return it
        dialog = builder.create();

        // Submit starts disabled each time the dialog shows, until ReportTextWatcher sees text.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((AlertDialog) dialogInterface)
                        .getButton(AlertDialog.BUTTON_POSITIVE)
                        .setEnabled(false);
            }
        });
        // Attached after dialog is assigned, since the watcher reaches the button through that
        // field.
        inputField.addTextChangedListener(textWatcher);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart the dialog is showing, so getButton finds the submit button; this
        // runs on every start and disables it as onShow does.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);
        }
    }

    /**
     * Listener handed in by the host; the submit button expects a {@link DetailDialogListener}.
     */
    public interface ReportListener {
    }

    /**
     * Keeps submit enabled only while the trimmed input is non-empty.
     */
    public class ReportTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Disables submit before each edit; onTextChanged decides whether it comes back.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank input disables: two spaces trim to length 0, while " a" trims to "a", length
            // 1, and enables.
            boolean disable = inputField.getText().toString().trim().length() <= 0;
            if (disable) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
