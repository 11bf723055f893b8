package ru.ixvivex.flugersale.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The root may be any View type; it is accepted and not stored.
 */
public final class FragmentLoginBinding {
  public final AppCompatEditText inputField;

  public final AppCompatButton loginButton;

  public FragmentLoginBinding(View rootView, AppCompatButton loginButton,
      AppCompatEditText inputField) {
    this.loginButton = loginButton;
    this.inputField = inputField;
  }
}
