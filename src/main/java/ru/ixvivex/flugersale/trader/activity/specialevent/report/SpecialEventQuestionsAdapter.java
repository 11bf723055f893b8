/*
 * Builds one editable row per special event question from the loader's cursor, choosing a spinner,
 * checkbox, decimal field or text field by the question's type. Answers the user changes are kept
 * in the static SpecialEventReportFragment.answerItems list. Each row listener edits that list by
 * removing the item and re-adding it when it should count as an edit. getView checks that list
 * before the cursor, so a row rebuilt after scrolling shows the edited value rather than the
 * stored one. getItemErrorText formats a limits message for a row straight from the cursor.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.CursorAdapter;

import com.evernote.android.state.State;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventAnswerItem;
import ru.ixvivex.framework.adapter.DefaultSpinnerArrayAdapter;
import ru.ixvivex.framework.filter.NumberFilter;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Adapter for the question rows of one visit and special event; enabled decides whether every
 * row's controls accept input.
 */
public final class SpecialEventQuestionsAdapter extends CursorAdapter {

    private AppCompatActivity mActivity;
    public final LayoutInflater inflater;
    public final boolean enabled;
    /**
     * Visit and special event ids, marked with the State annotation for the state-saving library.
     */
    @State
    int mVisitId;
    @State
    int mSpecialEventId;

    public SpecialEventQuestionsAdapter(AppCompatActivity activity, int visitId, int specialEventId, boolean enabled) {
        // Starts with no cursor and no auto-requery; the host has to swap in the loader's cursor
        // before any row can be built.
        super(activity, null, false);
        this.mActivity = activity;
        this.enabled = enabled;
        inflater = LayoutInflater.from(activity);
        mVisitId = visitId;
        mSpecialEventId = specialEventId;
    }

    /**
     * getView is overridden and builds each row itself without calling newView or bindView, so
     * these two are never reached from it.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }

    /**
     * A new view is inflated on every call and convertView is ignored, so each row's listeners are
     * attached to a fresh view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        mCursor.moveToPosition(position);
        SpecialEventAnswerItem answerItem = new SpecialEventAnswerItem(mCursor);
        // Taken from the cursor before any edit replaces the item, so it tells whether the
        // database already holds an answer; the text row uses it when its field is cleared.
        final boolean hasStoredValue = !TextUtils.isEmpty(answerItem.getValue());
        if (SpecialEventReportFragment.answerItems != null && !SpecialEventReportFragment.answerItems.isEmpty()) {
            // Matching goes through SpecialEventAnswerItem's equals, so an edited copy of the same
            // question takes the place of the cursor's item.
            int index = SpecialEventReportFragment.answerItems.indexOf(answerItem);
            if (index >= 0) {
                // уже измененный ответ берется вместо ответа из курсора
                answerItem = SpecialEventReportFragment.answerItems.get(index);
            }
        }
        final SpecialEventAnswerItem item = answerItem;

        // Only these four type strings inflate a view; the loader's query leaves out 'photo' and
        // empty types.
        switch (item.getType()) {

            case "select": {
                view = inflater.inflate(R.layout.list_item_custom_spinner_item, parent, false);
                break;
            }
            case "checkbox": {
                view = inflater.inflate(R.layout.list_item_custom_checkbox_item, parent, false);
                break;
            }
            case "number": {
                view = inflater.inflate(R.layout.list_item_custom_decimal_item, parent, false);
                break;
            }
            case "text": {
                view = inflater.inflate(R.layout.list_item_custom_text_field_item, parent, false);
                break;
            }
        }

        // Each layout has only some of these ids, so the views a layout lacks come back null,
        // hence the null checks below.
        final CheckBox box = view.findViewById(R.id.chk_value);
        final MaterialEditText editText = view.findViewById(R.id.et_value);
        final TextView titleView = view.findViewById(R.id.tv_header);
        final Spinner spinner = view.findViewById(R.id.sp_value);
        final LinearLayout linearLayout = view.findViewById(R.id.ll_container);

        if (linearLayout != null) {
            linearLayout.setEnabled(enabled);
            // Tapping the row's container toggles the checkbox, which fires its change listener
            // and records the edit the same way a direct tap would.
            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (box != null) {
                        box.setChecked(!box.isChecked());
                    }
                }

            });
        }

        switch (item.getType()) {

            case "select": {
                //region TYPE_SELECT
                if (spinner != null) {
                    String notSettled = mActivity.getString(R.string.not_settled);
                    ArrayList<DefaultSpinnerItem> answersVariants = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        // Variant names for this question become spinner items, all with id 0, in
                        // the order the query returns them.
                        cursor = AppDBHelper.getInstance().rawQuery("SELECT name AS title FROM special_event_questions_variants WHERE question_id = ?",
                                item.getSpecialEventQuestionId());
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                answersVariants.add(new DefaultSpinnerItem(0, DBHelper.readString("title", cursor)));
                                cursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        // On a query failure the spinner still gets the placeholder item alone.
                        Log.e("Logger", e.getMessage(), e);
                    } finally {
                        DBHelper.closeCursor(cursor);
                    }
                    // The placeholder at index 0 has id -1, which the selection listener uses to
                    // tell "not settled" apart from a real variant.
                    answersVariants.add(0, new DefaultSpinnerItem(-1, notSettled));
                    DefaultSpinnerArrayAdapter answersVariantsAdapter = new DefaultSpinnerArrayAdapter(mActivity,
                            android.R.layout.simple_spinner_item, answersVariants);
                    answersVariantsAdapter.inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    answersVariantsAdapter.enabled = enabled;
                    answersVariantsAdapter.setNotifyOnChange(true);
                    spinner.setAdapter(answersVariantsAdapter);
                    spinner.setEnabled(enabled);


                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                            // The chosen title becomes the answer value. The item is always taken
                            // out of the edit list and put back only for a real variant, so
                            // picking the placeholder drops the edit. This listener and those
                            // below assume answerItems is not null.
                            DefaultSpinnerItem spinnerItem = (DefaultSpinnerItem) adapterView.getItemAtPosition(pos);
                            String value = String.valueOf(spinnerItem.title);
                            item.setValue(value);
                            SpecialEventReportFragment.answerItems.remove(item);
                            if (spinnerItem.itemId >= 0) {
                                SpecialEventReportFragment.answerItems.add(item);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    if (titleView != null) {
                        titleView.setText(item.getQuestion());
                    }
                    // The stored or edited answer is matched back to a spinner item by its value.
                    if (!TextUtils.isEmpty(item.getValue()))
                        UIHelper.setSpinnerItemValue(spinner, item.getValue());
                }
                break;
                //endregion
            }
            case "checkbox": {
                //region TYPE_CHECKBOX
                if (box != null) {
                    box.setText(item.getQuestion());
                    UIHelper.setTextViewEnabled(box, enabled);

                    // Each change replaces the answer in the list, so both checked ("1") and
                    // unchecked ("0") answers are kept as edits.
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            String val = isChecked ? "1" : "0";
                            item.setValue(val);
                            SpecialEventReportFragment.answerItems.remove(item);
                            SpecialEventReportFragment.answerItems.add(item);
                        }
                    });
                    // A value that is empty or not an integer parses as nothing and leaves val at
                    // 0, so only "1" shows as checked.
                    int val = 0;
                    try {
                        val = Integer.parseInt(item.getValue());
                    } catch (NumberFormatException ignored) {
                    }
                    boolean checked = val == 1;
                    // The listener is already attached, so checking the box here fires it and
                    // records a stored "1" in the edit list whenever the row is built.
                    box.setChecked(checked);
                }
                break;
                //endregion
            }
            case "number": {
                //region TYPE_NUMBER
                if (editText != null) {
                    editText.setSingleLine(false);
                    editText.setMaxLines(3);
                    editText.setHint(item.getQuestion());
                    editText.setFloatingLabelText(item.getQuestion());
                    UIHelper.setEditTextEnabled(editText, enabled);
                    InputFilter[] filters = {
                            new NumberFilter(8, 3)
                    };
                    editText.setFilters(filters);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        // Non-empty text becomes the answer and is recorded as an edit. Empty text
                        // sets the value to "0" but leaves the item out of the edit list.
                        @Override
                        public void afterTextChanged(Editable editable) {
                            SpecialEventReportFragment.answerItems.remove(item);
                            if (!TextUtils.isEmpty(editable.toString())) {
                                item.setValue(editable.toString());
                                SpecialEventReportFragment.answerItems.add(item);
                            } else {
                                item.setValue(BigDecimal.ZERO.toPlainString());
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(item.getValue())) {
                        // The stored value must parse as a BigDecimal, or this line throws.
                        // Because the watcher is attached first, this setText also records the
                        // shown text as an edit.
                        editText.setText(Formatter.formatDecimal(new BigDecimal(item.getValue()), 2, false));
                    }
                }
                break;
                //endregion
            }
            case "text": {
                //region TYPE_TEXT
                if (editText != null) {
                    editText.setSingleLine(false);
                    editText.setMaxLines(3);
                    editText.setHint(item.getQuestion());
                    editText.setFloatingLabelText(item.getQuestion());
                    UIHelper.setEditTextEnabled(editText, enabled);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            SpecialEventReportFragment.answerItems.remove(item);
                            if (!TextUtils.isEmpty(editable.toString())) {
                                item.setValue(editable.toString());
                                SpecialEventReportFragment.answerItems.add(item);
                            } else {
                                // Clearing the text resets its value to an empty string; a question
                                // with a stored answer keeps it as an edit, so the save replaces it.
                                item.setValue("");
                                if (hasStoredValue)
                                    SpecialEventReportFragment.answerItems.add(item);
                            }
                        }
                    });
                    // As with numbers, the watcher is already attached, so restoring a non-empty
                    // value here records it in the edit list.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        editText.setText(item.getValue());
                    }
                }
                break;
                //endregion
            }
        }
        return view;
    }

    /**
     * Текст ошибки для вопроса в позиции списка: вопрос и допустимые пределы ответа.
     */
    public String getItemErrorText(int position) {
        Cursor cursor = getCursor();
        // Returns an empty string when there is no cursor or the position is outside it.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return "";
        }
        SpecialEventAnswerItem item = new SpecialEventAnswerItem(cursor);
        // The question and limits come from the cursor, not from any edited copy. Each limit is
        // formatted by Formatter.formatDecimal with 1 passed as its second argument.
        return mContext.getString(R.string.field_limits_invalid, DBHelper.readString("question", cursor),
                Formatter.formatDecimal(item.getLimitFrom(), 1, false),
                Formatter.formatDecimal(item.getLimitTo(), 1, false));
    }
}
