/*
 * Binds the contact person editor: three text fields whose edits are forwarded to the fragment,
 * their required markers, a contacts list with click and long-click handling, and a button for
 * adding a contact. The base editor binding is constructed first. Unbind clears this class's
 * fields and listeners and then delegates to the base. Each listener is stored alongside its view
 * so that unbind removes exactly the instance it added.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.BaseTradePointProfileEditorFragment_ViewBinding;

public final class ContactPersonEditorFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
  /**
   * A typed reference to the same fragment that is passed to the base constructor. Unbind nulls it
   * to mark these bindings as released.
   */
  private ContactPersonEditorFragment target;

  private View nameView;

  /**
   * Held so unbind can pass the same watcher to removeTextChangedListener. A new instance would
   * not match, and the old one would stay attached.
   */
  private TextWatcher nameWatcher;

  private View positionView;

  private TextWatcher positionWatcher;

  private View birthdayView;

  private TextWatcher birthdayWatcher;

  private View contactsView;

  private View newContactButton;

  public ContactPersonEditorFragment_ViewBinding(final ContactPersonEditorFragment target,
      View source) {
    // Java requires the base constructor to run first; it receives the same target and source
    // view.
    super(target, source);

    this.target = target;

    View view;
    TextWatcher watcher;
    view = Utils.findRequiredView(source, R.id.et_contact_person_name, "field 'mName' and method 'nameValueChanged'");
    // castView checks the found view against MaterialEditText and throws with the field name if
    // the layout holds another type. The same view is cast to TextView below to attach the
    // watcher.
    target.mName = Utils.castView(view, R.id.et_contact_person_name, "field 'mName'", MaterialEditText.class);
    nameView = view;
    // Only afterTextChanged forwards to the fragment, passing the edited text; the other two
    // callbacks do nothing. It fires on every change, so setting the field's text from code also
    // triggers nameValueChanged.
    watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.nameValueChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    nameWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    target.mNameRequired = Utils.findRequiredViewAsType(source, R.id.tv_contact_person_name_required, "field 'mNameRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_contact_person_position, "field 'mPosition' and method 'positionValueChanged'");
    target.mPosition = Utils.castView(view, R.id.et_contact_person_position, "field 'mPosition'", MaterialEditText.class);
    positionView = view;
    watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.positionValueChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    positionWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    target.mPositionRequired = Utils.findRequiredViewAsType(source, R.id.tv_contact_person_position_required, "field 'mPositionRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_contact_person_birthday, "field 'mBirthDay' and method 'birthdayChanged'");
    target.mBirthDay = Utils.castView(view, R.id.et_contact_person_birthday, "field 'mBirthDay'", MaterialEditText.class);
    birthdayView = view;
    watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        target.birthdayChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    birthdayWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    target.mBirthDayRequired = Utils.findRequiredViewAsType(source, R.id.tv_contact_person_birthday_required, "field 'mBirthDayRequired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_contacts, "field 'mContacts', method 'onItemClick', and method 'onItemLongClick'");
    target.mContacts = Utils.castView(view, R.id.lv_contacts, "field 'mContacts'", ListView.class);
    contactsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The fragment's boolean is returned unchanged; true tells the list that the long press
        // was consumed.
        return target.onItemLongClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_new_contact, "method 'onNewContact'");
    newContactButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewContact();
      }
    });
  }

  @Override
  public void unbind() {
    ContactPersonEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are detached. The detach steps below use this binding's
    // own saved view references, not the fragment's fields, so this order still works.
    target.mName = null;
    target.mNameRequired = null;
    target.mPosition = null;
    target.mPositionRequired = null;
    target.mBirthDay = null;
    target.mBirthDayRequired = null;
    target.mContacts = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    // The watcher was removed just above using the saved reference, and only then are both
    // references dropped.
    nameWatcher = null;
    nameView = null;
    ((TextView) positionView).removeTextChangedListener(positionWatcher);
    positionWatcher = null;
    positionView = null;
    ((TextView) birthdayView).removeTextChangedListener(birthdayWatcher);
    birthdayWatcher = null;
    birthdayView = null;
    ((AdapterView<?>) contactsView).setOnItemClickListener(null);
    ((AdapterView<?>) contactsView).setOnItemLongClickListener(null);
    contactsView = null;

    newContactButton.setOnClickListener(null);
    newContactButton = null;

    // The base bindings are released last, after this class has dropped its own fields and
    // listeners. A repeated unbind has already thrown above, before reaching the base.
    super.unbind();
  }
}
