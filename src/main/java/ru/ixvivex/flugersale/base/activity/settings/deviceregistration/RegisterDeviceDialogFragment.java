/*
 * Shows a dialog with a message field; Register starts a RegisterDeviceTask on a fresh
 * single-thread executor and hands it the activity, this fragment as listener and the typed text.
 * The task reports back by calling setErrorMessage or by dismissing the dialog. The last error
 * text is kept in errorMessage so that onResume can show it again after the view is rebuilt.
 * StateSaver saves and restores the fragment's state across recreation.
 */
package ru.ixvivex.flugersale.base.activity.settings.deviceregistration;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evernote.android.state.StateSaver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.ixvivex.flugersale.databinding.DFragmentDeviceRegisterBinding;
import ru.ixvivex.framework.base.BaseDialogFragment;

//Диалог отправки запроса регистрации устройства
public final class RegisterDeviceDialogFragment extends BaseDialogFragment
    implements IRegisterDeviceRequestListener {
  /**
   * Static, so all instances share it, and each accepted click replaces it.
   */
  public static ExecutorService executor;
  public RegisterDeviceTask task;

  public String errorMessage;
  public DFragmentDeviceRegisterBinding binding;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    StateSaver.restoreInstanceState(this, savedInstanceState);
    binding = DFragmentDeviceRegisterBinding.inflate(getLayoutInflater());
    StateSaver.restoreInstanceState(this, savedInstanceState);
    if (getDialog().getWindow() != null)
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    binding.btRegister.setOnClickListener(view -> {
      // A new task starts only when none exists or the previous one has finished, so taps made
      // while a request is running send nothing.
      if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
        executor = Executors.newSingleThreadExecutor();
        FragmentActivity activity = getActivity();
        String message = binding.etRegistrationMessage.getText().toString();
        task = new RegisterDeviceTask();
        task.context = activity;
        task.listener = this;
        task.message = message;
        task.executeOnExecutor(executor);
      }
    });
    binding.btCancel.setOnClickListener(view -> dismiss());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // With a retained instance, clearing the dismiss message keeps the dialog from being dismissed
    // when its view is destroyed on recreation.
    if (getDialog() != null && getRetainInstance())
      getDialog().setDismissMessage(null);
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Empty or null text hides the error line instead of showing a blank one.
    if (!TextUtils.isEmpty(errorMessage)) {
      binding.tvErrorMessage.setText(errorMessage);
      binding.tvErrorMessage.setVisibility(View.VISIBLE);
    } else
      binding.tvErrorMessage.setVisibility(View.GONE);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    StateSaver.saveInstanceState(this, outState);
  }

  @Override
  public void loadDialogData() {
  }

  /**
   * RegisterDeviceTask calls this after a failed request; the text is stored so onResume can
   * restore it, and the view is updated right away.
   */
  public void setErrorMessage(String message) {
    errorMessage = message;
    if (!TextUtils.isEmpty(errorMessage)) {
      binding.tvErrorMessage.setText(errorMessage);
      binding.tvErrorMessage.setVisibility(View.VISIBLE);
    } else
      binding.tvErrorMessage.setVisibility(View.GONE);
  }
}
