/*
 * Shows the report dialog's name field while its checkbox is checked and removes it from the
 * layout otherwise.
 */
package app.babyname.ui;

import android.view.View;
import android.widget.CompoundButton;

public class NameVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportDialogFragment dialog;

    public NameVisibilityListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.nameEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
