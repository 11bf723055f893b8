/*
 * Collects a contact person's name, phone, email and company on a sign-up page and sends them as
 * query parameters of one HTTPS GET request. The click handler checks the four fields in order. It
 * starts a background thread only when all are filled and the email and phone match Android's
 * patterns; otherwise it shows a declined toast. The thread parses the reply into the two request
 * fields, then posts either a dialog or a network-error toast back to the UI thread. A successful
 * sign-up leads on to the trade point list.
 */
package ru.ixvivex.flugersale.trader.activity.landing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.StateSaver;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.ixvivex.flugersale.databinding.FragmentLandingPageBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public class LandingPageFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it can only be used while the view
     * exists.
     */
    public FragmentLandingPageBinding binding;
    /**
     * Written by the request thread and read by the UI-thread callback that thread posts. It
     * starts true, is set from the HTTP status, and is forced to false by a reply that starts with
     * the error prefix.
     */
    public boolean request_is_success = true;
    /**
     * Assigned only when the reply starts with the error prefix, so a failed reply without that
     * prefix shows whatever message was stored before.
     */
    public String request_error_message = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        binding = FragmentLandingPageBinding.inflate(getLayoutInflater());
        // Restores fields saved by the StateSaver library into this fragment, after the binding
        // has been inflated.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.startForFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four inputs are read once, before validation, into effectively final locals
                // so the anonymous request thread can capture them.
                String inputName = binding.etContactPersonName.getText().toString();
                String inputPhone = binding.etContactPersonPhone.getText().toString();
                String inputEmail = binding.etContactPersonEmail.getText().toString();
                String inputCompany = binding.etContactCompany.getText().toString();

                // Only the first empty field, in the order name, phone, email, company, gets an
                // error, the focus and its required label. None of these branches returns, so the
                // declined toast at the end is shown as well.
                if (TextUtils.isEmpty(binding.etContactPersonName.getText().toString())) {
                    binding.etContactPersonName.setError(getString(R.string.required_field));
                    binding.etContactPersonName.requestFocus();
                    binding.tvContactPersonNameRequired.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(binding.etContactPersonPhone.getText().toString())) {
                    binding.etContactPersonPhone.setError(getString(R.string.required_field));
                    binding.etContactPersonPhone.requestFocus();
                    binding.tvContactPersonPhoneRequired.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(binding.etContactPersonEmail.getText().toString())){
                    binding.etContactPersonEmail.setError(getString(R.string.required_field));
                    binding.etContactPersonEmail.requestFocus();
                    binding.tvContactPersonEmailRequired.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(binding.etContactCompany.getText().toString())){
                    binding.etContactCompany.setError(getString(R.string.required_field));
                    binding.etContactCompany.requestFocus();
                    binding.tvContactCompanyRequired.setVisibility(View.VISIBLE);
                } else if (Patterns.EMAIL_ADDRESS.matcher(inputEmail).matches() && Patterns.PHONE.matcher(inputPhone).matches()) {

                        // Reached only when all four fields are filled and both format checks
                        // pass. The request runs off the main thread because OkHttp's execute
                        // blocks and Android forbids network calls on the main thread.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                OkHttpClient client = new OkHttpClient();
                                // HttpUrl.Builder percent-encodes each query value, so spaces or
                                // plus signs typed into the inputs reach the server unchanged.
                                HttpUrl url = new HttpUrl.Builder()
                                        .scheme("https")
                                        .host("signup.example")
                                        .addPathSegment("email.php")
                                        .addQueryParameter("name", inputName)
                                        .addQueryParameter("organization_name", inputCompany)
                                        .addQueryParameter("tel", inputPhone)
                                        .addQueryParameter("email", inputEmail)
                                        .build();

                                Request request = new Request.Builder()
                                        .url(url)
                                        .get()
                                        .build();

                                try {
                                    Response response = client.newCall(request).execute();
                                    // Reads the whole body as one string; it is parsed below and
                                    // also logged after the result has been posted.
                                    final String responseData = response.body().string();
                                    request_is_success = response.code() == 200;
                                    // Collects characters up to the first space. With the body
                                    // "has_errors: bad phone" the first word is "has_errors:". A
                                    // body with no space becomes the first word whole.
                                    StringBuilder firstWord = new StringBuilder(); // предназначен для создания изменяемой последовательности строк
                                    StringBuilder response_str = new StringBuilder(responseData);
                                    for (char ch : response_str.toString().toCharArray()) {
                                        if (ch != ' ') {
                                            firstWord.append(ch);
                                        } else {
                                            break;
                                        }
                                    }

                                    int firstWordLength = firstWord.toString().length();

                                    // The error prefix overrides the status check, so a 200 reply
                                    // that starts with it still counts as failed.
                                    if (firstWord.toString().equals("has_errors:")){
                                        request_is_success = false;
                                        // With firstWordLength = 11, this removes characters 0..11, which
                                        // is the prefix plus the single space. For the example
                                        // above, "bad phone" remains.
                                        response_str.delete(0, firstWordLength+1);       // удаляем из строки "has_errors:" вместе с пробелом
                                        request_error_message = response_str.toString();
                                    }

                                    // Dialogs must be shown on the UI thread; the runnable reads
                                    // the two fields written just above on the request thread.
                                    requireActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (request_is_success) {
                                                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                                AlertDialog.Builder alert = alertDialogFragment.createBuilder(requireActivity());
                                                alert.setTitle(getString(R.string.lib_warning));
                                                alert.setIcon(R.drawable.ic_dialog_information_sangin);
                                                alert.setMessage(getString(R.string.new_client_request_accepted));
                                                alert.setPositiveButton(getString(R.string.lib_close), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Leaves the page for the trade point list once the
                                                        // user closes the acceptance dialog.
                                                        ActivityHelper.startActivity(requireActivity(), TradePointList.class, null, true);
                                                    }
                                                });
                                                alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                                            } else {
                                                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                                AlertDialog.Builder alert = alertDialogFragment.createBuilder(requireActivity());
                                                alert.setTitle(getString(R.string.lib_warning));
                                                alert.setIcon(R.drawable.ic_dialog_warning);
                                                // Shows the text after the error prefix, for example
                                                // "bad phone".
                                                alert.setMessage(request_error_message);
                                                alert.setPositiveButton(getString(R.string.lib_close), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                                            }
                                        }

                                    });
                                    Log.d("RESPONSE", responseData);
                                } catch (IOException e) {

                                    // A network failure is reported to the user with a toast on
                                    // the UI thread.
                                    Log.e("RESPONSE", "Request failed", e);
                                    requireActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(requireContext(), R.string.error_network_error, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        });
                        t.start();
                        // The return skips the declined toast, which is reached for every other
                        // outcome of the checks.
                        return;
                }
                Toast.makeText(requireContext(), R.string.new_client_request_declined,Toast.LENGTH_LONG).show();
            }
        });
        // An asterisk is appended to each hint to mark the field as required. This runs on each
        // view creation, on the hint supplied by the freshly inflated layout.
        binding.etContactPersonName.setHint(binding.etContactPersonName.getHint() + "*");
        binding.etContactPersonPhone.setHint(binding.etContactPersonPhone.getHint() + "*");
        binding.etContactPersonEmail.setHint(binding.etContactPersonEmail.getHint() + "*");
        binding.etContactCompany.setHint(binding.etContactCompany.getHint() + "*");

        return binding.getRoot();
    }

    /**
     * Left empty: this page loads no data.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding on to the destroyed view tree.
        binding = null;
    }
}
