/*
 * Renders each promo row from the loader's cursor as either a decimal input or a checkbox, and
 * copies user edits into the static promoValues list shared with RivalPromoReportFragment. getView
 * does all of this work itself, without newView or bindView, and inflates a new row on every call.
 * Before building a row it swaps the cursor item for the matching edited item from promoValues, so
 * entered values survive scrolling and reloads.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import static ru.ixvivex.flugersale.trader.activity.rivalpromo.report.RivalPromoReportFragment.promoValues;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.cursoradapter.widget.CursorAdapter;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo.RivalPromoValueItem;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;

public final class RivalPromosAdapter extends CursorAdapter {
    public Activity activity;
    /**
     * Set by the fragment; when false, the row container and the inputs are disabled.
     */
    public boolean enabled;
    /**
     * Set by the fragment after construction; getView inflates every row with it.
     */
    public LayoutInflater inflater;

    /**
     * The adapter starts without a cursor; the fragment supplies one through changeCursor when the
     * loader finishes.
     */
    public RivalPromosAdapter(final Context context, final boolean autoRequery) {
        super(context, null, autoRequery);
    }

    /**
     * This method does nothing in this implementation.
     */
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Moves the adapter's cursor to this row before an item is read from it.
        mCursor.moveToPosition(position);
        RivalPromoValueItem rowResult = new RivalPromoValueItem(mCursor);

        if (promoValues != null && !promoValues.isEmpty()) {
            // indexOf relies on RivalPromoValueItem.equals, so an edited item matching this row
            // replaces the one just read and brings the user's value with it.
            int currentItemPosition = promoValues.indexOf(rowResult);
            if (currentItemPosition >= 0) {
                rowResult = (RivalPromoValueItem) promoValues.get(currentItemPosition);
            }
        }
        final RivalPromoValueItem rowItem = rowResult;
        View layout;

        switch (rowItem.getType()) {
            case RivalPromoValueItem.TYPE_NUMBER:
                layout = inflater.inflate(R.layout.list_item_custom_decimal_item, parent, false);
                break;
            case RivalPromoValueItem.TYPE_CHECK_BOX:
                layout = inflater.inflate(R.layout.list_item_custom_checkbox_item, parent, false);
                break;
            default:
                layout = null;
                break;
        }
        final CheckBox checkBox = layout.findViewById(R.id.chk_value);
        final MaterialEditText editText = layout.findViewById(R.id.et_value);
        LinearLayout linearLayoutSelector = layout.findViewById(R.id.ll_container);
        if (linearLayoutSelector != null) {
            linearLayoutSelector.setEnabled(enabled);
            // Tapping anywhere in the row container toggles the checkbox; in number rows checkBox
            // is null, so the tap does nothing.
            linearLayoutSelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            });
        }

        switch (rowItem.getType()) {
            case RivalPromoValueItem.TYPE_NUMBER: {
                if (editText != null) {
                    editText.setHint(rowItem.getName());
                    editText.setFloatingLabelText(rowItem.getName());
                    UIHelper.setEditTextEnabled(editText, enabled);
                    editText.setFilters(new InputFilter[]{
                            new NumberFilter(
                                    8,
                                    1
                            )
                    });
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The item is always removed first so the list never holds it twice,
                            // and it is re-added only for non-empty text; clearing the field sets
                            // the value to zero and leaves the item out of the list.
                            promoValues.remove(rowItem);
                            if (!TextUtils.isEmpty(s.toString())) {
                                rowItem.setValue(NumberHelper.parseDecimal(s.toString()));
                                promoValues.add(rowItem);
                            } else {
                                rowItem.setValue(BigDecimal.ZERO);
                            }
                        }
                    });
                    editText.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            switch (keyCode)
                            {
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                case KeyEvent.KEYCODE_ENTER:
                                    editText.setNextFocusDownId(editText.getId());
                                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    // The text watcher is already attached, so setting a stored value here re-adds
                    // the item to promoValues with that value parsed back from the text.
                    if (rowItem.getValue() != null) {
                        editText.setText(
                                Formatter.formatDecimal(rowItem.getValue(), 1, false)
                        );
                    }
                }
                break;
            }
            case RivalPromoValueItem.TYPE_CHECK_BOX: {
                if (checkBox != null) {
                    checkBox.setText(rowItem.getName());
                    UIHelper.setTextViewEnabled(checkBox, enabled);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Checked stores 1 and unchecked stores 0; either way the item
                            // replaces its entry in the list.
                            BigDecimal value = isChecked ? BigDecimal.ONE : BigDecimal.ZERO;
                            rowItem.setValue(value);
                            promoValues.remove(rowItem);
                            promoValues.add(rowItem);
                        }
                    });
                    if (rowItem.getValue() != null) {
                        // compareTo ignores scale, so a stored 1.0 shows as checked. setChecked
                        // notifies the listener only when the state changes, so a checked value
                        // re-adds the item, while a zero leaves the list as it is.
                        checkBox.setChecked(rowItem.getValue().compareTo(BigDecimal.ONE) == 0);
                    }
                }
                break;
            }
        }

        return layout;
    }

    /**
     * This method does nothing in this implementation.
     */
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
    }
}
