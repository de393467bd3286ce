/*
 * Hosts the contribute form and exposes its fields for ContributeClickListener, which reads them
 * directly. setSubmitting swaps the submit button for a progress bar while a request is out.
 */
package app.babyname.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.belvirio.babynames.R;
import com.belvirio.babynames.activity.MainActivity;

import app.babyname.core.util.Analytics;

public class ContributeFragment extends Fragment {

    public EditText nameInput;
    public EditText meaningSinhalaInput;
    public EditText meaningEnglishInput;
    public EditText singlishInput;
    public Button submitButton;
    public ProgressBar progressBar;
    public RadioGroup genderGroup;
    /**
     * Created in onCreateView; the click listener uses it for connectivity checks, the uuid,
     * request encoding and messages.
     */
    public Analytics apiHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contribute, container, false);
        if (MainActivity.toolbar != null) MainActivity.toolbar.setTitle(R.string.contribute);
        apiHelper = new Analytics(getActivity());
        apiHelper.trackScreen(ContributeFragment.class);
        nameInput = rootView.findViewById(R.id.edt_name);
        meaningEnglishInput = rootView.findViewById(R.id.edt_meaning_en);
        meaningSinhalaInput = rootView.findViewById(R.id.edt_meaning_si);
        singlishInput = rootView.findViewById(R.id.edt_singlish);
        submitButton = rootView.findViewById(R.id.btn_submit);
        progressBar = rootView.findViewById(R.id.contribute_progress_bar);
        genderGroup = rootView.findViewById(R.id.radio_group);
        // The root view is passed so the listener can find the checked gender radio button by id.
        submitButton.setOnClickListener(new ContributeClickListener(this, rootView));
        return rootView;
    }

    public final boolean isEmpty(EditText editText) {
        // Trims before measuring, so whitespace-only input counts as empty; for example, "  "
        // trims to "" of length 0.
        return editText.getText().toString().trim().length() <= 0;
    }

    /**
     * The progress bar and submit button are never visible together.
     */
    public final void setSubmitting(boolean submitting) {
        progressBar.setVisibility(submitting ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(submitting ? View.GONE : View.VISIBLE);
    }
}
