/*
 * Shows the report dialog's Singlish field while its checkbox is checked and removes it from the
 * layout when it is unchecked.
 */
package app.babyname.ui;

import android.view.View;
import android.widget.CompoundButton;

public class SinglishVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportDialogFragment dialog;

    public SinglishVisibilityListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.singlishEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
