/*
 * Shows the report dialog's gender radio group while its checkbox is checked and removes it from
 * the layout when unchecked; the dialog's genderGroup must already be bound.
 */
package app.babyname.ui;

import android.view.View;
import android.widget.CompoundButton;

public class GenderVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportDialogFragment dialog;

    public GenderVisibilityListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.genderGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
