/*
 * Binds a DeveloperTokenDialogFragment to its layout: the key input is stored on the fragment and
 * also watched for text changes, while the cancel and save buttons call onCancel and onSave. The
 * watcher instance is kept so unbind can remove exactly that listener before clearing references;
 * unbind may run only once.
 */
package ru.ixvivex.flugersale.base.activity.settings.developertoken;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class DeveloperTokenDialogFragment_ViewBinding implements Unbinder {
	private DeveloperTokenDialogFragment target;

	private View viewDeveloperKey;
	/**
	 * Held because removeTextChangedListener needs the same instance that was added.
	 */
	private TextWatcher viewDeveloperKeyTextWatcher;
	private View viewCancel;
	private View viewSave;

	public DeveloperTokenDialogFragment_ViewBinding(final DeveloperTokenDialogFragment target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the field and the watcher; castView then checks that the view is
		// a MaterialEditText.
		view = Utils.findRequiredView(source, R.id.et_developer_key, "field 'etDeveloperKey' and method 'onDeveloperKeyTextChanged'");
		target.etDeveloperKey = Utils.castView(view, R.id.et_developer_key, "field 'etDeveloperKey'", MaterialEditText.class);
		viewDeveloperKey = view;
		viewDeveloperKeyTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only onTextChanged forwards; castParam fails with an exception if the changed
				// text is not an Editable.
				target.onDeveloperKeyTextChanged(
					Utils.castParam(s, "onTextChanged", 0, "onDeveloperKeyTextChanged", 0, Editable.class));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		((TextView) view).addTextChangedListener(viewDeveloperKeyTextWatcher);
		view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancel'");
		viewCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCancel();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_save, "method 'onSave'");
		viewSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSave();
			}
		});
	}

	@Override
	public void unbind() {
		DeveloperTokenDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etDeveloperKey = null;

		((TextView) viewDeveloperKey).removeTextChangedListener(viewDeveloperKeyTextWatcher);
		viewDeveloperKeyTextWatcher = null;
		viewDeveloperKey = null;

		viewCancel.setOnClickListener(null);
		viewCancel = null;
		viewSave.setOnClickListener(null);
		viewSave = null;
	}
}
