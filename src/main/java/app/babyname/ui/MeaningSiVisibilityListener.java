/*
 * Shows the Sinhala meaning field of the report dialog while its checkbox is checked and removes
 * it from the layout when unchecked.
 */
package app.babyname.ui;

import android.view.View;
import android.widget.CompoundButton;

public class MeaningSiVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportDialogFragment dialog;

    public MeaningSiVisibilityListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.meaningSiEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
