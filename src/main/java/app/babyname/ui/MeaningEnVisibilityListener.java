/*
 * Shows the English meaning field of the report dialog while its checkbox is checked and removes
 * it from the layout when unchecked.
 */
package app.babyname.ui;

import android.view.View;
import android.widget.CompoundButton;

public class MeaningEnVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportDialogFragment dialog;

    public MeaningEnVisibilityListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.meaningEnEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
