/*
 * Shows a dialog in which the user ticks which details of a name to correct and types
 * replacements. Each checkbox has a listener class that shows or hides its field, and every field
 * starts hidden. On Submit, the fields are copied into a new BabyName and passed to the
 * ReportListener if any text field is non-blank or a gender is chosen; otherwise a Toast asks for
 * suggestions. message, showCancel and listener are set only by the three-argument constructor.
 */
package app.babyname.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.model.BabyName;

import com.belvirio.babynames.R;

@SuppressLint("ValidFragment")
public class ReportDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public EditText nameEdit, singlishEdit, meaningSiEdit, meaningEnEdit;
    public CheckBox nameCheck, genderCheck, singlishCheck, meaningSiCheck, meaningEnCheck;
    public RadioGroup genderGroup;
    public String message;
    public ReportListener listener;
    public boolean showCancel;

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_report_dialog, null);
        builder.setView(dialogView);
        // Not cancelable by default, so Back and outside taps do nothing. showCancel later
        // reverses this.
        setCancelable(false);

        nameCheck = (CheckBox) dialogView.findViewById(R.id.cb_report_name);
        genderCheck = (CheckBox) dialogView.findViewById(R.id.cb_report_gender);
        singlishCheck = (CheckBox) dialogView.findViewById(R.id.cb_report_singlish);
        meaningSiCheck = (CheckBox) dialogView.findViewById(R.id.cb_report_meaning_si);
        meaningEnCheck = (CheckBox) dialogView.findViewById(R.id.cb_report_meaning_en);

        nameEdit = (EditText) dialogView.findViewById(R.id.edt_report_name);
        singlishEdit = (EditText) dialogView.findViewById(R.id.edt_report_singlish);
        meaningSiEdit = (EditText) dialogView.findViewById(R.id.edt_report_meaning_si);
        meaningEnEdit = (EditText) dialogView.findViewById(R.id.edt_report_meaning_en);

        genderGroup = (RadioGroup) dialogView.findViewById(R.id.radio_group);

        // Each field becomes visible only while its checkbox is checked. Unchecking hides a field
        // but keeps its text.
        nameEdit.setVisibility(View.GONE);
        singlishEdit.setVisibility(View.GONE);
        meaningSiEdit.setVisibility(View.GONE);
        meaningEnEdit.setVisibility(View.GONE);
        genderGroup.setVisibility(View.GONE);

        //event listeners
        nameCheck.setOnCheckedChangeListener(new NameVisibilityListener(this));
        genderCheck.setOnCheckedChangeListener(new GenderVisibilityListener(this));
        singlishCheck.setOnCheckedChangeListener(new SinglishVisibilityListener(this));
        meaningSiCheck.setOnCheckedChangeListener(new MeaningSiVisibilityListener(this));
        meaningEnCheck.setOnCheckedChangeListener(new MeaningEnVisibilityListener(this));

        builder.setMessage(message);
        // Submit click dismisses the dialog
        builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
            // Checkbox states are not consulted here, so text in a field that is now hidden still
            // counts toward validity and is still reported.
            public void onClick(DialogInterface dialog, int id) {
                // validation checking
                boolean chkValid = nameEdit.getText().toString().trim().length() > 0 ||
                        singlishEdit.getText().toString().trim().length() > 0 ||
                        meaningSiEdit.getText().toString().trim().length() > 0 ||
                        meaningEnEdit.getText().toString().trim().length() > 0 ||
                        nameEdit.getText().toString().trim().length() > 0 ||
                        genderGroup.getCheckedRadioButtonId() != -1;

                if (chkValid) {
                    // getCheckedRadioButtonId returns -1 when no button is checked. Only in the
                    // other case is the button looked up in dialogView.
                    int checkedRadioButtonId = genderGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = null;
                    if (checkedRadioButtonId != -1) {
                        radioButton = dialogView.findViewById(checkedRadioButtonId);
                    }
                    BabyName babyName = new BabyName();
                    // Values are copied as typed, without the trim used in validation, so a blank
                    // field is passed on as blank text.
                    babyName.name = nameEdit.getText().toString();
                    if (checkedRadioButtonId != -1) {
                        if (radioButton.getText() != null) {
                            // A checked button whose text equals "Male" gives gender "0", and any
                            // other checked button gives "1". With none checked, gender is not
                            // assigned here.
                            babyName.gender = radioButton.getText().equals("Male") ? "0" : "1";
                        }
                    }
                    babyName.singlish = singlishEdit.getText().toString();
                    babyName.meaningSi = meaningSiEdit.getText().toString();
                    babyName.meaningEn = meaningEnEdit.getText().toString();
                    // The callback from the three-argument constructor receives the dialog itself
                    // along with the BabyName.
                    listener.onReport(ReportDialogFragment.this, babyName);
                } else {
                    Toast.makeText(ReportDialogFragment.this.getActivity(), R.string.please_add_suggestions, Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (showCancel) {
            // Only with showCancel does the dialog become cancelable and gain a Cancel button. Its
            // null listener means the button just closes the dialog.
            setCancelable(true);
            // cancel click dismisses the dialog
            builder.setNegativeButton(android.R.string.cancel, null);
        }


        // Create the AlertDialog object and return it
        dialog = builder.create();
        return dialog;
    }

    /**
     * The system uses this constructor when recreating the fragment. It leaves message, listener
     * and showCancel as null, null and false.
     */
    public ReportDialogFragment() {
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
     * onReport is called on callback when the input is valid, so callback should not be null.
     */
    public ReportDialogFragment(String message, boolean showCancel, ReportListener callback) {
        super();
        this.listener = callback;
        this.message = message;
        this.showCancel = showCancel;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Receives the dialog and a BabyName built from the fields, with gender set to "0" or "1" only
     * when a button was checked.
     */
    public interface ReportListener {
        void onReport(ReportDialogFragment dialog, BabyName babyName);
    }
}
