/*
 * Inflates the login layout without a parent and finds its sign-in button and password field,
 * returning a holder or throwing a NullPointerException that names the missing id.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * The root may be any View type.
 */
public final class FragmentLoginBinding {
  private final View rootView;

  public final AppCompatEditText inputField;

  public final AppCompatButton loginButton;

  /**
   * The button comes before the text field in the arguments, the opposite of the field order.
   */
  public FragmentLoginBinding(View rootView, AppCompatButton loginButton,
      AppCompatEditText inputField) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.inputField = inputField;
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.fragment_login, null, false);
    int id = R.id.bt_sign_in;
    AppCompatButton loginButton = ViewBindings.findChildViewById(view, id);
    if (loginButton != null) {
      id = R.id.et_password;
      AppCompatEditText inputField = ViewBindings.findChildViewById(view, id);
      if (inputField != null) {
        return new FragmentLoginBinding(view, loginButton, inputField);
      }
    }
    // id holds bt_sign_in if the button is absent and et_password otherwise, so the message names
    // the view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
