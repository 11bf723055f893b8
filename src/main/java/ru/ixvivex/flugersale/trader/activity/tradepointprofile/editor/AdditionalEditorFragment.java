/*
 * Builds an editing form at runtime for one group of additional trade point properties, then
 * checks and stores what the user enters. onCreateView takes the group's items from the shared map
 * TradePointProfile.additionalProperties, keyed by mGroupId, or loads them through
 * TradePointPropertiesAgent. It adds a text field, a spinner or a multi-choice button for each
 * item shown on mobile, stores the new view id in the item, and attaches listeners that write
 * input back into the item's value. On the back event those ids are used to find empty required
 * fields; when none are empty, the items go into the shared map and the activity finishes.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.evernote.android.state.StateSaver;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileAdditionalGroupBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.CustomPropertyItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * The type argument makes the inherited profileItem an AdditionalPropertyItem; mGroupId and
 * mTradePointId are inherited fields too, and they select which group and which trade point are
 * edited.
 */
public final class AdditionalEditorFragment extends BaseTradePointProfileEditorFragment<AdditionalPropertyItem> {
    /**
     * Static, so every instance of this fragment draws ids from one sequence; it is read and
     * advanced only through generateViewId.
     */
    public static final AtomicInteger nextViewId = new AtomicInteger(1);
    /**
     * Kept so onCreateView can add each property's row to binding.llBox.
     */
    public FragmentTradePointProfileAdditionalGroupBinding binding;
    /**
     * Root of the inflated binding; every lookup of a property's view by its stored id goes
     * through this view.
     */
    public LinearLayout container;

    // Hands out ids for views built at runtime, wrapping back to 1 above 0x00FFFFFF.
    public static int generateViewId() {
        // Retries whenever another thread moved the counter between get and compareAndSet, and
        // returns the value from before the increment: with the counter at 0x00FFFFFF, the call
        // returns 0x00FFFFFF and resets the counter to 1.
        for (; ; ) {
            final int result = nextViewId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Subscribe
    public void onBackPressedEvent(@NonNull final ActionEvent event) {
        // Only action 1 is handled; other actions fall through with no effect.
        switch (event.action) {
            case 1:
                // With no changes, action 2 is posted back on the event bus and nothing is
                // validated or stored.
                if (!profileItem.isChanged()) {
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                } else {
                    // check turns false on any failure, and incorrect keeps the last failing view
                    // in list order, so focus goes to the last flagged field rather than the
                    // first.
                    boolean check = true;
                    View incorrect = null;
                    if (profileItem.items != null && !profileItem.items.isEmpty()) {
                        for (AdditionalPropertyListItem item : profileItem.items) {
                            if (item.isDisplayOnMobile()) {
                                switch (item.getType()) {
                                    case CustomPropertyItem.ADDITIONAL_TYPE_SPINNER:
                                    case CustomPropertyItem.ADDITIONAL_TYPE_RADIO:
                                        // Position 0 or below counts as no choice, which matches
                                        // the placeholder with id 0 that onCreateView passes to
                                        // UIHelper.setDefaultSpinner. The error is set on the
                                        // spinner's first child, which the cast expects to be a
                                        // TextView.
                                        if (((AppCompatSpinner) container.findViewById(item.getView())).getSelectedItemPosition() <= 0 && item.isRequired()) {
                                            ((TextView) ((AppCompatSpinner) container.findViewById(item.getView())).getChildAt(0)).setError(getString(R.string.required_field));
                                            incorrect = container.findViewById(item.getView());
                                            check = false;
                                        }
                                        break;
                                    case CustomPropertyItem.ADDITIONAL_TYPE_CHECKBOXES:
                                        if (profileItem.items == null) {
                                            check = false;
                                            incorrect = container.findViewById(item.getView());
                                        }
                                        // The stored entry is found with lastIndexOf, which
                                        // matches by equals, and its value is what gets checked;
                                        // the button is made visible before the error is shown on
                                        // it.
                                        if (profileItem.items != null && !profileItem.items.isEmpty() && profileItem.items.lastIndexOf(item) != -1 && (profileItem.items.get(profileItem.items.lastIndexOf(item)).isRequired()) && (TextUtils.isEmpty(profileItem.items.get(profileItem.items.lastIndexOf(item)).getValue()))) {
                                            container.findViewById(item.getView()).setVisibility(View.VISIBLE);
                                            ((Button) container.findViewById(item.getView())).setError(getString(R.string.required_field));
                                            incorrect = container.findViewById(item.getView());
                                            check = false;
                                        }
                                        break;
                                    case CustomPropertyItem.ADDITIONAL_TYPE_TEXT_FIELD:
                                    case CustomPropertyItem.ADDITIONAL_TYPE_TEXT_AREA:
                                    case CustomPropertyItem.ADDITIONAL_TYPE_INTEGER_FIELD:
                                        // Checks the field's current text, not the item's value,
                                        // so a required field that the user never touched still
                                        // fails here when it is empty.
                                        if (TextUtils.isEmpty(((AppCompatEditText) container.findViewById(item.getView())).getText().toString()) && item.isRequired()) {
                                            ((AppCompatEditText) container.findViewById(item.getView())).setError(getString(R.string.required_field));
                                            incorrect = container.findViewById(item.getView());
                                            check = false;
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    if (check) {
                        // Storing the list under the group id makes a later onCreateView for this
                        // group rebuild from these edited items instead of loading them again.
                        TradePointProfile.additionalProperties.put(mGroupId, profileItem.items);
                        MessageHelper.showLongToast(requireActivity(), getString(R.string.data_saved));
                        requireActivity().finish();
                    } else {
                        // Moves focus to the field chosen above so that its error is shown.
                        if (incorrect != null) {
                            incorrect.requestFocus();
                        }
                    }
                }
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Only inflates the menu; whether the reset item is visible is decided each time in
        // onPrepareOptionsMenu.
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_trade_point_profile_additional_properties, menu);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup group, @Nullable final Bundle savedInstanceState) {
        // The base view returned by super is discarded; this fragment shows the binding root
        // instead.
        super.onCreateView(inflater, group, savedInstanceState);
        binding = FragmentTradePointProfileAdditionalGroupBinding.inflate(getLayoutInflater());
        this.container = binding.getRoot();
        // Runs before the map lookup that reads mGroupId and mTradePointId, so any fields it
        // restores are already set when they are read.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // On first open the items are loaded and their initial hash is recorded per group. On
        // reopening, the stored items and the hash recorded at first load are reused, so change
        // detection stays relative to the first load.
        if (TradePointProfile.additionalProperties.get(mGroupId) == null) {
            profileItem = TradePointPropertiesAgent.loadAdditionalProperties(mGroupId, mTradePointId);
            TradePointProfile.groupInitHashCodes.put(mGroupId, profileItem.getInitHashCode());
        } else {
            profileItem = new AdditionalPropertyItem();
            profileItem.items = TradePointProfile.additionalProperties.get(mGroupId);
            profileItem.setInitHashCode(TradePointProfile.groupInitHashCodes.get(mGroupId));
        }
        // Only items marked for mobile get a view; item types not listed in the switch get no view
        // and no view id.
        if (profileItem.items != null && !profileItem.items.isEmpty()) {
            for (final AdditionalPropertyListItem item : profileItem.items) {
                if (item.isDisplayOnMobile()) {
                    switch (item.getType()) {
                        case CustomPropertyItem.ADDITIONAL_TYPE_TEXT_FIELD:
                            // createMaterialEditText adds the row to llBox itself, so the item
                            // order sets the on-screen order. The three text kinds differ here
                            // only in input type, and the text area uses the same TYPE_CLASS_TEXT
                            // as the text field.
                            MaterialEditText currentEditText = createMaterialEditText(item);
                            currentEditText.setFloatingLabelText(item.getName());
                            // The TextWatcher is already attached, so this setText fires
                            // afterTextChanged, writes the trimmed saved text into the item and
                            // refreshes the menu straight away.
                            currentEditText.setText(getSavedValue(item));
                            currentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            item.setView(currentEditText.getId());
                            item.setViewType("type_view_edit_text");
                            break;
                        case CustomPropertyItem.ADDITIONAL_TYPE_INTEGER_FIELD:
                            MaterialEditText currentNumberEditText = createMaterialEditText(item);
                            currentNumberEditText.setText(getSavedValue(item));
                            currentNumberEditText.setFloatingLabelText(item.getName());
                            currentNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            item.setView(currentNumberEditText.getId());
                            item.setViewType("type_view_edit_text");
                            break;
                        case CustomPropertyItem.ADDITIONAL_TYPE_TEXT_AREA:
                            MaterialEditText currentTextAreaEditText = createMaterialEditText(item);
                            currentTextAreaEditText.setText(getSavedValue(item));
                            currentTextAreaEditText.setFloatingLabelText(item.getName());
                            currentTextAreaEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            item.setView(currentTextAreaEditText.getId());
                            item.setViewType("type_view_edit_text");
                            break;
                        case CustomPropertyItem.ADDITIONAL_TYPE_SPINNER:
                        case CustomPropertyItem.ADDITIONAL_TYPE_RADIO:
                            // The layout is read by position: child 0 is the label row (required
                            // marker at 0, label text at 1) and child 1 is the spinner box (an
                            // extra view at 0, the spinner at 1).
                            final LinearLayout spinnerLayout = (LinearLayout) LayoutInflater.from(requireActivity()).inflate(R.layout.view_trade_point_profile_spinner, null, false);
                            LinearLayout labelLayout = (LinearLayout) spinnerLayout.getChildAt(0);
                            AppCompatTextView labelText = (AppCompatTextView) labelLayout.getChildAt(1);
                            labelText.setId(generateViewId());
                            labelText.setText(item.getName());

                            LinearLayout spinnerBox = (LinearLayout) spinnerLayout.getChildAt(1);
                            if (item.isRequired()) {
                                // Only the required marker in the label row depends on isRequired;
                                // the spinner box's first child is hidden in both branches.
                                labelLayout.getChildAt(0).setVisibility(View.VISIBLE);
                                spinnerBox.getChildAt(0).setVisibility(View.GONE);
                            } else {
                                labelLayout.getChildAt(0).setVisibility(View.GONE);
                                spinnerBox.getChildAt(0).setVisibility(View.GONE);
                            }

                            AppCompatSpinner currentOptionSpinner = (AppCompatSpinner) spinnerBox.getChildAt(1);
                            // The same layout is inflated once per item, so its built-in ids
                            // repeat; a fresh id lets container.findViewById(item.getView()) reach
                            // this spinner alone.
                            currentOptionSpinner.setId(generateViewId());
                            currentOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                                    DefaultSpinnerItem categoryItem = ((DefaultSpinnerItem) parent.getItemAtPosition(position));
                                    // A real option id is stored as text, for example id 17
                                    // becomes "17", while the placeholder with id 0 clears the
                                    // value to an empty string.
                                    if (categoryItem.itemId > 0)
                                        item.setValue(String.valueOf(categoryItem.itemId));
                                    else
                                        item.setValue("");
                                    requireActivity().invalidateOptionsMenu();
                                }

                                @Override
                                public void onNothingSelected(final AdapterView<?> parent) {
                                }
                            });
                            @SuppressLint("Recycle") Cursor spinnerCursor = null;
                            final int propertyId = item.getId();
                            final List<DefaultSpinnerItem> optionList = new ArrayList<>();

                            try {
                                // Reads each option's id and its value, aliased as options, for
                                // this property. There is no ORDER BY, so the spinner lists rows
                                // in the order the query returns them. An exception is logged and
                                // leaves the list with whatever rows were read before it, and the
                                // cursor is closed in finally either way.
                                spinnerCursor = AppDBHelper.getInstance().rawQuery("SELECT \tid,    value options FROM trade_point_properties_options WHERE property_id = ?", propertyId);
                                if (spinnerCursor != null && spinnerCursor.getCount() > 0) {
                                    spinnerCursor.moveToFirst();
                                    while (!spinnerCursor.isAfterLast()) {
                                        optionList.add(new DefaultSpinnerItem(
                                                DBHelper.readInt("id", spinnerCursor).intValue(),
                                                DBHelper.readString("options", spinnerCursor)));
                                        spinnerCursor.moveToNext();

                                    }
                                }

                            } catch (Exception e) {
                                Log.e("Logger", e.getMessage(), e);
                            } finally {
                                DBHelper.closeCursor(spinnerCursor);
                            }

                            // Passes a placeholder with id 0 and the item's current value, parsed
                            // as an int, for preselection. Android also delivers onItemSelected
                            // for the initial selection, so the listener above can write the value
                            // back once the spinner is laid out.
                            UIHelper.setDefaultSpinner(requireActivity(), currentOptionSpinner, optionList, new DefaultSpinnerItem(0, getString(R.string.not_select)), NumberHelper.parseInt(item.getValue()), true);
                            binding.llBox.addView(spinnerLayout);
                            // The stored spinner id is what the back-event validation uses to find
                            // this spinner.
                            item.setView(currentOptionSpinner.getId());
                            item.setViewType("type_view_spinner");
                            break;
                        case CustomPropertyItem.ADDITIONAL_TYPE_CHECKBOXES:
                            // Child 0 of the chooser layout is hidden in both branches and the
                            // button is child 1; a required property only gets an asterisk after
                            // its name.
                            LinearLayout chooserLayout = (LinearLayout) LayoutInflater.from(requireActivity()).inflate(R.layout.view_trade_point_profile_chooser, null, false);
                            Button button = (Button) chooserLayout.getChildAt(1);
                            button.setId(generateViewId());
                            button.setText(item.getName());
                            if (item.isRequired()) {
                                button.setText(item.getName() + "*");
                                chooserLayout.getChildAt(0).setVisibility(View.GONE);
                            } else {
                                button.setText(item.getName());
                                chooserLayout.getChildAt(0).setVisibility(View.GONE);
                            }
                            binding.llBox.addView(chooserLayout);
                            item.setView(button.getId());
                            item.setViewType("type_view_single_multiple_choice");
                            // The label is built from the item's own value. For a value of "3,5"
                            // whose options read A and B, the name and "A, B" are passed to
                            // value_pair_enumeration.
                            String displayValues = getDisplayValues(item);
                            if (!TextUtils.isEmpty(displayValues)) {
                                button.setText(getString(R.string.value_pair_enumeration, item.getName(), displayValues));
                            }
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    @SuppressLint("Recycle") Cursor selectionCursor = null;
                                    List<CharSequence> charSequenceList = new ArrayList<>();
                                    int propertyId = item.getId();
                                    try {
                                        // Options are queried again on every click and ordered by
                                        // priority. Only their texts are kept, and a text's index
                                        // in this list is its position in the dialog.
                                        selectionCursor = AppDBHelper.getInstance().rawQuery("SELECT    priority,    value options FROM trade_point_properties_options WHERE property_id = ? \tORDER BY priority ", propertyId);
                                        if (selectionCursor != null && selectionCursor.getCount() > 0) {
                                            selectionCursor.moveToFirst();
                                            while (!selectionCursor.isAfterLast()) {
                                                charSequenceList.add(DBHelper.readString("options", selectionCursor));
                                                selectionCursor.moveToNext();
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("Logger", e.getMessage(), e);
                                    } finally {
                                        DBHelper.closeCursor(selectionCursor);
                                    }
                                    CharSequence[] selectedItems = charSequenceList.toArray(new CharSequence[charSequenceList.size()]);
                                    boolean[] checkedItems = new boolean[selectedItems.length];

                                    AdditionalPropertyListItem savedAdditionalPropertyItem = item;
                                    // Pre-check the options already stored as a comma-separated id list.
                                    if (!TextUtils.isEmpty(getSavedValue(savedAdditionalPropertyItem))) {
                                        // split with -1 keeps empty parts. Each id is turned into
                                        // its option text through findOptionValue and then located
                                        // in the list by that text; a text not in the list gives
                                        // -1 and leaves nothing checked.
                                        String parts[] = getSavedValue(savedAdditionalPropertyItem).split(",", -1);
                                        for (int i = 0; i != parts.length; i++) {
                                            int index = charSequenceList.indexOf(TradePointPropertiesAgent.findOptionValue(
                                                    NumberHelper.parseInt(parts[i]),
                                                    savedAdditionalPropertyItem.getId()));
                                            if (index != -1) {
                                                checkedItems[index] = true;
                                            }
                                        }
                                    }
                                    // The dialog goes through AlertDialogFragment and is shown
                                    // with the parent fragment manager under the tag alert_dialog.
                                    final AlertDialogFragment frag = new AlertDialogFragment();
                                    AlertDialog.Builder builder = frag.createBuilder(requireActivity());
                                    builder.setTitle(item.getName());

                                    builder.setPositiveButton("Выбрать", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            // The ListView holds the positions the user checked.
                                            // Each checked position's text is turned back into an
                                            // option id through findOptionId, and the ids are
                                            // joined with commas: checked options with ids 4 and 9
                                            // give "4,9". The value is cleared first, so clearing
                                            // every box leaves an empty string.
                                            SparseBooleanArray isCheckedItemList = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                                            item.setValue("");
                                            for (int i = 0; i != isCheckedItemList.size(); i++) {
                                                if (isCheckedItemList.get(isCheckedItemList.keyAt(i))) {
                                                    if (item.getValue().equals("")) {
                                                        item.setValue(item.getValue() + TradePointPropertiesAgent.findOptionId(item.getId(), selectedItems[isCheckedItemList.keyAt(i)].toString()));
                                                    } else {
                                                        item.setValue(item.getValue() + "," + TradePointPropertiesAgent.findOptionId(item.getId(), selectedItems[isCheckedItemList.keyAt(i)].toString()));
                                                    }
                                                }
                                            }
                                            // remove and add move this same object to the end of
                                            // the list. Lookups by lastIndexOf still find it, and
                                            // a later rebuild from the shared map lists this item
                                            // last.
                                            profileItem.items.remove(item);
                                            profileItem.items.add(item);
                                            // The button label is rebuilt from the new value,
                                            // falling back to the bare name when no option is
                                            // chosen, and any required-field error is cleared.
                                            if (!TextUtils.isEmpty(getDisplayValues(item))) {
                                                ((Button) container.findViewById(item.getView())).setText(getString(R.string.value_pair_enumeration, item.getName(), getDisplayValues(item)));
                                            } else {
                                                ((Button) container.findViewById(item.getView())).setText(item.getName());
                                            }
                                            ((Button) container.findViewById(item.getView())).setError(null);
                                            requireActivity().invalidateOptionsMenu();
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.cancel), null);
                                    // No listener is given because the dialog's ListView tracks
                                    // the checks itself, and the positive button reads them back.
                                    builder.setMultiChoiceItems(selectedItems, checkedItems, null);

                                    frag.show(getParentFragmentManager(), "alert_dialog");
                                }
                            });
                            break;
                    }
                }
            }
        }
        return this.container;

    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Reset asks for confirmation first; only the positive button discards anything.
        if (item.getItemId() == R.id.action_reset) {
            final AlertDialogFragment frag = new AlertDialogFragment();
            AlertDialog.Builder builder = frag.createBuilder(requireActivity());
            builder.setTitle(getString(R.string.lib_warning));
            builder.setMessage(getString(R.string.trade_point_profile_group_delete_confirmation));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
            builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Reloads the group's saved items and stores them in the shared map, replacing
                    // the edits; the recorded initial hash is left as it is.
                    profileItem = TradePointPropertiesAgent.loadAdditionalProperties(mGroupId, mTradePointId);
                    TradePointProfile.additionalProperties.put(mGroupId, profileItem.items);
                    MessageHelper.showLongToast(requireActivity(), getString(R.string.data_deleted));
                    requireActivity().finish();
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), null);
            frag.show(getParentFragmentManager(), "alert_dialog");
        }
        // Returns false even after handling reset, so the event is still passed on to other
        // handlers.
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(@NonNull final Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.action_reset);
        // The reset item is shown only while profileItem exists and reports changes; the null
        // check covers a menu prepared before onCreateView has set profileItem.
        if (profileItem != null && profileItem.isChanged()) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        // Storing the current items in the shared map makes a recreated fragment take the reopen
        // branch in onCreateView and keep the unsaved edits.
        TradePointProfile.additionalProperties.put(mGroupId, profileItem.items);
        StateSaver.saveInstanceState(this, outState);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final MaterialEditText createMaterialEditText(AdditionalPropertyListItem item) {
        // Inflated without a parent and appended to llBox at the end of this method, so rows
        // appear in the order this method is called.
        @SuppressLint("InflateParams") LinearLayout materialEditTextLayout = (LinearLayout) LayoutInflater.from(requireActivity())
                .inflate(R.layout.view_trade_point_profile_material_edit_text, null, false);
        MaterialEditText currentEditText = (MaterialEditText) materialEditTextLayout.getChildAt(1);
        // A fresh id is needed for the same reason as for spinners: repeated inflation of one
        // layout would otherwise give every field the same id.
        currentEditText.setId(generateViewId());
        if (item.isRequired()) {
            // The layout's first child is hidden either way; being required adds helper text that
            // is always shown and an asterisk in the hint.
            materialEditTextLayout.getChildAt(0).setVisibility(View.GONE);
            currentEditText.setHelperText(getString(R.string.et_required_field));
            currentEditText.setHelperTextAlwaysShown(true);
            currentEditText.setHint(item.getName() + "*");
        } else {
            materialEditTextLayout.getChildAt(0).setVisibility(View.GONE);
            currentEditText.setHint(item.getName());
        }
        currentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                /* nothing */
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                /* nothing */
            }

            @Override
            public void afterTextChanged(@NonNull final Editable s) {
                // The trimmed text becomes the item's value, so "  abc " is stored as "abc" and a
                // field of only spaces stores an empty string.
                final String value = s.toString().trim();
                item.setValue(value);
                requireActivity().invalidateOptionsMenu();
            }
        });
        // setCompoundDrawablePadding takes pixels, so this is 16 px between the text and the clear
        // icon added next.
        currentEditText.setCompoundDrawablePadding(16);
        ResourcesHelper.addClearIcon(currentEditText);
        // A tap on the drawable at the right end clears the field.
        currentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, @NonNull final MotionEvent motionEvent) {
                // Returning false lets the normal touch
                // handling go on, so focus and the cursor still work.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Index 2 of getCompoundDrawables is the right-hand drawable. A release at or
                // right of the computed edge minus the total right padding counts as a tap on the
                // icon, and setText fires the watcher, which sets the value to an empty string.
                if (motionEvent.getX() >= FragmentNavigator.remainingWidth(currentEditText.getCompoundDrawables()[2], currentEditText.getRight()) - currentEditText.getTotalPaddingRight()) {
                    currentEditText.setText("");
                    requireActivity().invalidateOptionsMenu();
                }
                return false;
            }
        });
        binding.llBox.addView(materialEditTextLayout);
        return currentEditText;
    }

    /**
     * Looks for the value first on the entry equal to the given item in profileItem.items, using
     * lastIndexOf. Only when that lookup fails does it query the values table for this property
     * and mTradePointId; a query error is logged and the result stays an empty string.
     */
    @Nullable
    public final String getSavedValue(@NonNull AdditionalPropertyListItem currentMobileProperties) {
        String value = "";
        if (profileItem.items != null && !profileItem.items.isEmpty() && profileItem.items.lastIndexOf(currentMobileProperties) != -1) {
            value = profileItem.items.get(profileItem.items.lastIndexOf(currentMobileProperties)).getValue();
        } else {
            int propertyId = currentMobileProperties.getId();
            int tradePointId = mTradePointId;
            try {
                value = AppDBHelper.getInstance().queryString("SELECT    value AS value FROM trade_point_properties_values WHERE property_id = ?    AND trade_point_id = ? ", propertyId, tradePointId);
            } catch (Exception e) {
                Log.e("Logger", e.getMessage(), e);
            }
        }
        return value;

    }

    /**
     * Turns a comma-separated id list into option texts joined by ", ". For "3,5" with texts A and
     * B, Arrays.toString gives "[A, B]", and dropping the first and last characters leaves "A, B".
     * An empty value gives an empty string.
     */
    @NonNull
    public static String getDisplayValues(@NonNull AdditionalPropertyListItem item) {
        String displayValuesString = "";
        StringBuilder displayValues = new StringBuilder();
        if (!TextUtils.isEmpty(item.getValue())) {
            String[] loadedOptionIds = item.getValue().split(",", -1);
            String[] existingOptionIds = new String[loadedOptionIds.length];

            // Only the first part is tested, so a value such as ",5", which splits into an empty
            // string and "5", yields an empty string.
            if ((loadedOptionIds.length > 0 && !TextUtils.isEmpty(loadedOptionIds[0]))) {
                for (int i = 0; i != loadedOptionIds.length; i++) {
                    existingOptionIds[i] = TradePointPropertiesAgent.findOptionValue(
                            NumberHelper.parseInt(loadedOptionIds[i]), item.getId()
                    );
                }
                displayValues = new StringBuilder(Arrays.toString(existingOptionIds));
                displayValuesString = displayValues.substring(1, displayValues.length() - 1);
            }
        }
        return displayValuesString;
    }
}
