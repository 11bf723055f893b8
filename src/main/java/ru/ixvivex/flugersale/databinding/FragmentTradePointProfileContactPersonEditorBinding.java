package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * View binding of fragment_trade_point_profile_contact_person_editor.xml (written by hand, like the generated ones).
 */
public final class FragmentTradePointProfileContactPersonEditorBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialEditText etContactPersonName;

  @NonNull
  public final TextView tvContactPersonNameRequired;

  @NonNull
  public final MaterialEditText etContactPersonPosition;

  @NonNull
  public final TextView tvContactPersonPositionRequired;

  @NonNull
  public final MaterialEditText etContactPersonBirthday;

  @NonNull
  public final TextView tvContactPersonBirthdayRequired;

  @NonNull
  public final ListView lvContacts;

  @NonNull
  public final FloatingActionButton fabNewContact;

  private FragmentTradePointProfileContactPersonEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialEditText etContactPersonName,
      @NonNull TextView tvContactPersonNameRequired,
      @NonNull MaterialEditText etContactPersonPosition,
      @NonNull TextView tvContactPersonPositionRequired,
      @NonNull MaterialEditText etContactPersonBirthday,
      @NonNull TextView tvContactPersonBirthdayRequired,
      @NonNull ListView lvContacts,
      @NonNull FloatingActionButton fabNewContact) {
    this.rootView = rootView;
    this.etContactPersonName = etContactPersonName;
    this.tvContactPersonNameRequired = tvContactPersonNameRequired;
    this.etContactPersonPosition = etContactPersonPosition;
    this.tvContactPersonPositionRequired = tvContactPersonPositionRequired;
    this.etContactPersonBirthday = etContactPersonBirthday;
    this.tvContactPersonBirthdayRequired = tvContactPersonBirthdayRequired;
    this.lvContacts = lvContacts;
    this.fabNewContact = fabNewContact;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradePointProfileContactPersonEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false means the root's XML layout params have
    // no parent to resolve against, and the caller must add getRoot() to a container itself.
    return bind(inflater.inflate(R.layout.fragment_trade_point_profile_contact_person_editor, null, false));
  }

  /**
   * Looks up every required view below rootView in layout order and stops at the first one that is
   * absent. rootView must be the RelativeLayout root of this layout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentTradePointProfileContactPersonEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the view that was not found, so the code
    // after the block can name it in the exception message.
    missingId: {
      id = R.id.et_contact_person_name;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // so these views need not be direct children.
      MaterialEditText etContactPersonName = ViewBindings.findChildViewById(rootView, id);
      if (etContactPersonName == null) {
        break missingId;
      }
      id = R.id.tv_contact_person_name_required;
      TextView tvContactPersonNameRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPersonNameRequired == null) {
        break missingId;
      }
      id = R.id.et_contact_person_position;
      MaterialEditText etContactPersonPosition = ViewBindings.findChildViewById(rootView, id);
      if (etContactPersonPosition == null) {
        break missingId;
      }
      id = R.id.tv_contact_person_position_required;
      TextView tvContactPersonPositionRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPersonPositionRequired == null) {
        break missingId;
      }
      id = R.id.et_contact_person_birthday;
      MaterialEditText etContactPersonBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etContactPersonBirthday == null) {
        break missingId;
      }
      id = R.id.tv_contact_person_birthday_required;
      TextView tvContactPersonBirthdayRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPersonBirthdayRequired == null) {
        break missingId;
      }
      id = R.id.lv_contacts;
      ListView lvContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvContacts == null) {
        break missingId;
      }
      id = R.id.fab_new_contact;
      FloatingActionButton fabNewContact = ViewBindings.findChildViewById(rootView, id);
      if (fabNewContact == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded, so every field of the binding is non-null.
      return new FragmentTradePointProfileContactPersonEditorBinding((RelativeLayout) rootView, etContactPersonName, tvContactPersonNameRequired, etContactPersonPosition, tvContactPersonPositionRequired, etContactPersonBirthday, tvContactPersonBirthdayRequired, lvContacts, fabNewContact);
    }
    // getResourceName turns the numeric id into its "package:type/name" form so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
