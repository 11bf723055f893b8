package ru.ixvivex.flugersale.base.activity.settings.developertoken;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.DFragmentDeveloperTokenBinding;
import ru.ixvivex.framework.base.BaseDialogFragment;

/**
 * Ввод токена приложения: хранится в настройке "application_token", которую отправляет каждый
 * запрос к серверу.
 */
public final class DeveloperTokenDialogFragment extends BaseDialogFragment {

  public DFragmentDeveloperTokenBinding binding;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DFragmentDeveloperTokenBinding.inflate(getLayoutInflater());
    // Shows an empty field when no token is stored.
    binding.tokenInput.setText(App.getPreferences().getString("application_token", ""));
    binding.secondButton.setOnClickListener(view -> {
      App.getPreferences().edit()
          .putString("application_token", binding.tokenInput.getText().toString().trim())
          .apply();
      dismiss();
    });
    // Closes without saving.
    binding.firstButton.setOnClickListener(view -> dismiss());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void loadDialogData() {
  }
}
