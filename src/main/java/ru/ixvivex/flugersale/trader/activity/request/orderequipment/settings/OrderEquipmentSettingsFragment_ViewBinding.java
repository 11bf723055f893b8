/*
 * Binds the equipment-order settings fragment to its layout: the desired date-time text, the date
 * and time icons, the delivery-type spinner and the comment field. Taps on the two icons open the
 * date and time pickers, a spinner selection is forwarded with its parent, view, position and id,
 * and each comment edit passes the current text to onTextChanged. The four views with listeners
 * and the comment watcher are stored privately so unbind can detach them. Unbind clears the five
 * fragment fields first and throws if called a second time.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderEquipmentSettingsFragment_ViewBinding implements Unbinder {
  private OrderEquipmentSettingsFragment target;

  private View wishDateView;

  private View wishTimeView;

  private View deliveryTypeView;

  private View commentView;

  private TextWatcher commentTextWatcher;

  public OrderEquipmentSettingsFragment_ViewBinding(
      final OrderEquipmentSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Only a display field; it gets no listener and no private view reference.
    target.mWishDateTimeTextView =
        Utils.findRequiredViewAsType(
            source, R.id.tv_desired_date_time, "field 'mWishDateTimeTextView'", TextView.class);
    // The icon is both stored on the fragment and given a click handler, so one lookup serves both
    // and the description names the field and the method.
    view =
        Utils.findRequiredView(source, R.id.iv_date, "field 'mWishDate' and method 'showDatePickerDialog'");
    target.mWishDate = Utils.castView(view, R.id.iv_date, "field 'mWishDate'", ImageView.class);
    wishDateView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.showDatePickerDialog();
          }
        });
    view =
        Utils.findRequiredView(source, R.id.iv_time, "field 'mWishTime' and method 'showTimePickerDialog'");
    target.mWishTime = Utils.castView(view, R.id.iv_time, "field 'mWishTime'", ImageView.class);
    wishTimeView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.showTimePickerDialog();
          }
        });
    view =
        Utils.findRequiredView(source, R.id.sp_delivery_type, "field 'mDeliveryType' and method 'onDeliveryTypeSelected'");
    target.mDeliveryType = Utils.castView(view, R.id.sp_delivery_type, "field 'mDeliveryType'", Spinner.class);
    deliveryTypeView = view;
    ((AdapterView<?>) view)
        .setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(
                  AdapterView<?> parent, View itemView, int position, long id) {
                target.onDeliveryTypeSelected(parent, itemView, position, id);
              }

              // An empty selection is not forwarded to the fragment.
              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
            });
    view =
        Utils.findRequiredView(source, R.id.et_comment, "field 'mComment' and method 'onTextChanged'");
    target.mComment = Utils.castView(view, R.id.et_comment, "field 'mComment'", EditText.class);
    commentView = view;
    // Unlike the edit-request binding, this watcher forwards from onTextChanged, so the fragment
    // sees the CharSequence during each change rather than the Editable after it; the start,
    // before and count arguments are dropped.
    commentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(commentTextWatcher);
  }

  @Override
  public void unbind() {
    OrderEquipmentSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWishDateTimeTextView = null;
    target.mWishDate = null;
    target.mWishTime = null;
    target.mDeliveryType = null;
    target.mComment = null;

    wishDateView.setOnClickListener(null);
    wishDateView = null;
    wishTimeView.setOnClickListener(null);
    wishTimeView = null;
    ((AdapterView<?>) deliveryTypeView).setOnItemSelectedListener(null);
    deliveryTypeView = null;
    ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
    commentTextWatcher = null;
    commentView = null;
  }
}
