/*
 * Wires the contact editor dialog's data field, type spinner, and exit and save buttons; button
 * clicks are forwarded to dismissDialog and save on the fragment. Every view here is required.
 * Unbind detaches the click listeners before dropping the references.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContactEditorDialogFragment_ViewBinding implements Unbinder {
  private ContactEditorDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener from this exact view.
   */
  private View exitButton;

  private View saveButton;

  public ContactEditorDialogFragment_ViewBinding(final ContactEditorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mData = Utils.findRequiredViewAsType(source, R.id.et_contact_data, "field 'mData'", MaterialEditText.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.sp_contact_type, "field 'mType'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'dismissDialog'");
    exitButton = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'save'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ContactEditorDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mData = null;
    target.mType = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
