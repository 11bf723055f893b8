/*
 * Binds a LoginFragment to its layout: the password field is stored on the fragment and the
 * sign-in button is wired to call authenticate. unbind later clears both and may run only once.
 */
package ru.ixvivex.flugersale.base.activity.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class LoginFragment_ViewBinding implements Unbinder {
	private LoginFragment target;

	private View viewSignIn;

	public LoginFragment_ViewBinding(final LoginFragment target, View source) {
		this.target = target;

		View view;
		target.mPasswordField = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordField'", AppCompatEditText.class);
		// Throws IllegalStateException if bt_sign_in is absent; the button is kept only in
		// viewSignIn, for use by unbind.
		view = Utils.findRequiredView(source, R.id.bt_sign_in, "method 'authenticate'");
		viewSignIn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.authenticate();
			}
		});
	}

	@Override
	public void unbind() {
		LoginFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPasswordField = null;

		viewSignIn.setOnClickListener(null);
		viewSignIn = null;
	}
}
