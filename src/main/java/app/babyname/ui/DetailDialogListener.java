package app.babyname.ui;

/**
 * Keeps the details fragment and the dialog variant together for the tell-us dialog callback.
 */
public class DetailDialogListener implements TellUsDialogFragment.DialogCallback {

    public final NameDetailsFragment detailFragment;
    public final TellUsDialogFragment.DialogType dialogType;

    public DetailDialogListener(NameDetailsFragment detailFragment, TellUsDialogFragment.DialogType dialogType) {
        this.detailFragment = detailFragment;
        this.dialogType = dialogType;
    }
}
