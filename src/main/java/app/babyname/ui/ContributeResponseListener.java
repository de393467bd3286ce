/*
 * Receives the outcome of a contribute request for a ContributeFragment. Both callbacks first call
 * setSubmitting(false) so the button reappears, then show the message in a NoticeDialogFragment
 * that only dismisses itself on confirm.
 */
package app.babyname.ui;

import com.belvirio.babynames.R;

import app.callbacks.ErrorCallback;

public class ContributeResponseListener implements ErrorCallback {

    public final ContributeFragment contributeFragment;

    public ContributeResponseListener(ContributeFragment contributeFragment) {
        this.contributeFragment = contributeFragment;
    }

    @Override
    public void onFailure(String message) {
        contributeFragment.setSubmitting(false);
        // Titled with the error string; the two trailing flags are true, true here and true, false
        // on success.
        final NoticeDialogFragment mSubmittedDialog = new NoticeDialogFragment(contributeFragment.getResources().getString(R.string.error), message, true, true, new NoticeDialogFragment.NoticeDialogCallback() {
            @Override
            public void onConfirm(NoticeDialogFragment fragment) {
                fragment.dismiss();
            }
        });
        // Shown through the activity's platform fragment manager, not the support one.
        mSubmittedDialog.show(contributeFragment.getActivity().getFragmentManager(), "NoticeDialogFragment");
    }

    @Override
    public void onSuccess(String message) {
        contributeFragment.setSubmitting(false);

        final NoticeDialogFragment mSubmittedDialog = new NoticeDialogFragment(contributeFragment.getResources().getString(R.string.thank_you), message, true, false, new NoticeDialogFragment.NoticeDialogCallback() {
            @Override
            public void onConfirm(NoticeDialogFragment fragment) {
                fragment.dismiss();
            }
        });
        mSubmittedDialog.show(contributeFragment.getActivity().getFragmentManager(), "NoticeDialogFragment");
    }
}
