/*
 * Butter Knife binding for EquipmentCatalogTreeItemHolder. It fills the holder's view fields from
 * the item's root view and wires the add and remove buttons to the holder's add() and remove()
 * methods. The two button views are kept in fields so that unbind can detach their click listeners
 * after clearing the holder fields. Only mVat is looked up as optional; every other lookup throws
 * if its id is missing.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public class EquipmentCatalogTreeItemHolder_ViewBinding implements Unbinder {
  private EquipmentCatalogTreeItemHolder target;

  /**
   * Kept only so that unbind can remove the click listener; the holder's btAdd field is nulled
   * separately.
   */
  private View addButtonView;

  private View removeButtonView;

  public EquipmentCatalogTreeItemHolder_ViewBinding(final EquipmentCatalogTreeItemHolder target, View source) {
    this.target = target;

    View view;
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mArrow'", MaterialIconView.class);
    target.mDir = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mDir'", MaterialIconView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fields_container, "field 'mFieldsContainer'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", AppCompatTextView.class);
    target.mRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRest'", AppCompatTextView.class);
    target.mAddRequestContainer = Utils.findRequiredViewAsType(source, R.id.vg_add_request, "field 'mAddRequestContainer'", LinearLayout.class);
    // The plain View is found first so that one instance can both be cast into btAdd and receive
    // the listener. The description string names both the field and the method for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'add'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", ImageButton.class);
    addButtonView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling add() on the holder,
    // which is captured through the final constructor parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'remove'");
    target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", ImageButton.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remove();
      }
    });
    target.btMakeRequest = Utils.findRequiredViewAsType(source, R.id.bt_make_request, "field 'btMakeRequest'", AppCompatTextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", AppCompatTextView.class);
    target.mVat = Utils.findOptionalViewAsType(source, R.id.tv_vat, "field 'mVat'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipmentCatalogTreeItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mDir = null;
    target.mName = null;
    target.mFieldsContainer = null;
    target.mPrice = null;
    target.mRest = null;
    target.mAddRequestContainer = null;
    target.btAdd = null;
    target.btRemove = null;
    target.btMakeRequest = null;
    target.mCount = null;
    target.mVat = null;

    // After the listeners are detached, taps on these buttons no longer reach add() or remove() on
    // the unbound holder.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}
