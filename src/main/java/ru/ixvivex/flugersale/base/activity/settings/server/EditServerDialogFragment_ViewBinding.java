/*
 * Binds an EditServerDialogFragment to its layout: a secure-connection checkbox and the server
 * address and comment fields are stored on the fragment, and the cancel and save buttons call
 * onCancelEdit and onConfirmEdit. The constructor throws IllegalStateException if any of the five
 * ids is missing or a field's view has another type.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class EditServerDialogFragment_ViewBinding implements Unbinder {
	private EditServerDialogFragment target;

	private View viewCancel;
	private View viewSave;

	public EditServerDialogFragment_ViewBinding(final EditServerDialogFragment target, View source) {
		this.target = target;

		View view;
		target.mSecureConnection = Utils.findRequiredViewAsType(source, R.id.chk_protocol_secure, "field 'mSecureConnection'", AppCompatCheckBox.class);
		target.mServerAddress = Utils.findRequiredViewAsType(source, R.id.et_server_address, "field 'mServerAddress'", AppCompatEditText.class);
		target.mServerComment = Utils.findRequiredViewAsType(source, R.id.et_server_comment, "field 'mServerComment'", AppCompatEditText.class);
		// bt_cancel and bt_save are looked up only within this source view, so the same ids used
		// in other layouts do not clash.
		view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelEdit'");
		viewCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCancelEdit();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_save, "method 'onConfirmEdit'");
		viewSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onConfirmEdit();
			}
		});
	}

	@Override
	public void unbind() {
		EditServerDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSecureConnection = null;
		target.mServerAddress = null;
		target.mServerComment = null;

		// The listeners capture target, so they are detached before the view references are
		// dropped.
		viewCancel.setOnClickListener(null);
		viewCancel = null;
		viewSave.setOnClickListener(null);
		viewSave = null;
	}
}
