/*
 * Binds a RegisterDeviceDialogFragment to its layout: an editable registration message field and
 * an error message text view are stored on the fragment, and the cancel and register buttons call
 * onCancelRegistration and onConfirmRegistration. unbind clears the fields, detaches both
 * listeners and throws IllegalStateException if called a second time.
 */
package ru.ixvivex.flugersale.base.activity.settings.deviceregistration;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class RegisterDeviceDialogFragment_ViewBinding implements Unbinder {
	private RegisterDeviceDialogFragment target;

	private View viewCancel;
	private View viewRegister;

	public RegisterDeviceDialogFragment_ViewBinding(final RegisterDeviceDialogFragment target, View source) {
		this.target = target;

		View view;
		target.mRegistrationMessage = Utils.findRequiredViewAsType(source, R.id.et_registration_message, "field 'mRegistrationMessage'", AppCompatEditText.class);
		target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mErrorMessage'", AppCompatTextView.class);
		// The buttons are kept only in this binding's fields, so unbind can detach their
		// listeners; each listener drops clicks that arrive before the previous one has been
		// handled.
		view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelRegistration'");
		viewCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCancelRegistration();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_register, "method 'onConfirmRegistration'");
		viewRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onConfirmRegistration();
			}
		});
	}

	@Override
	public void unbind() {
		RegisterDeviceDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target before the cleanup is what makes a repeated call fail at the check above.
		this.target = null;

		target.mRegistrationMessage = null;
		target.mErrorMessage = null;

		viewCancel.setOnClickListener(null);
		viewCancel = null;
		viewRegister.setOnClickListener(null);
		viewRegister = null;
	}
}
