/*
 * Handles the contribute form's submit button. Offline, it shows a connection message and sends
 * nothing. Otherwise it checks that the name and singlish fields are not blank, then reads the
 * form, hides the submit button and posts a contribute request. ContributeResponseListener
 * restores the button and shows the result.
 */
package app.babyname.ui;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.belvirio.babynames.R;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import app.babyname.core.util.AppConfig;
import app.network.ResponseHandler;

public class ContributeClickListener implements View.OnClickListener {

    public final ContributeFragment fragment;
    public final View rootView;

    public ContributeClickListener(ContributeFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        if (fragment.apiHelper.isConnected()) {
            // Name is checked before singlish, and the else-if means at most one field gets an
            // error per click; a blank singlish field is only flagged once the name is filled.
            boolean cancel = false;
            View focusView = null;

            // Check for a valid name
            if (fragment.isEmpty(fragment.nameInput)) {
                focusView = fragment.nameInput;
                fragment.nameInput.setError(fragment.getResources().getString(R.string.please_enter_name));
                cancel = true;
            }
            // Check for a valid singlish name
            else if (fragment.isEmpty(fragment.singlishInput)) {
                focusView = fragment.singlishInput;
                fragment.singlishInput.setError(fragment.getResources().getString(R.string.enter_singlish_name));
                cancel = true;
            }

            if (cancel) {
                // There was an error; don't attempt and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                // Looks up the checked radio button in the root view; this relies on the group
                // having a checked button.
                RadioButton rdBtnSelectedGender = rootView.findViewById(fragment.genderGroup.getCheckedRadioButtonId());
                String name = fragment.nameInput.getText().toString();
                String singlishName = fragment.singlishInput.getText().toString();
                String meaningSinhala = fragment.meaningSinhalaInput.getText().toString();
                // The two meaning fields are not validated and may be sent empty.
                String meaningEnglish = fragment.meaningEnglishInput.getText().toString();
                // Sends "0" only when the button text equals "Male"; any other text, including a
                // translated label, sends "1".
                String gender = rdBtnSelectedGender.getText().equals("Male") ? "0" : "1";
                // Swaps the button for the progress bar before posting; both response callbacks
                // switch it back.
                fragment.setSubmitting(true);
                fragment.apiHelper.trackEvent("Submit_Contribute");
                ContributeResponseListener listener = new ContributeResponseListener(fragment);
                try {
                    JsonObject data = new JsonObject();
                    data.addProperty("method_name", "contribute");
                    // The device uuid from Analytics goes with the name fields.
                    data.addProperty("uuid", fragment.apiHelper.getUuid());
                    data.addProperty("name", name);
                    data.addProperty("gender", gender);
                    data.addProperty("singlish", singlishName);
                    data.addProperty("meaning_si", meaningSinhala);
                    data.addProperty("meaning_en", meaningEnglish);
                    RequestParams params = new RequestParams();
                    params.put("data", fragment.apiHelper.encodeData(data));
                    Log.e("RequestParams >> ", params.toString());
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.post(AppConfig.serverUrl, params, new ResponseHandler(listener));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else
            fragment.apiHelper.showMessage(fragment.getResources().getString(R.string.internet_connection));
    }
}
