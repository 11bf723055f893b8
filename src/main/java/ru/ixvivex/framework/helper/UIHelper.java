package ru.ixvivex.framework.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.framework.adapter.DefaultSpinnerArrayAdapter;
import ru.ixvivex.framework.adapter.ExtendedSpinnerArrayAdapter;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Класс, собрание вспомогательных статических методов
 */
public final class UIHelper {
    /**
     * Устанавливает Default Spinner в заданное положение.
     */
    public static void setDefaultSpinner(FragmentActivity activity, final Spinner spinner,
                                         List itemList, final DefaultSpinnerItem defaultSpinnerItem,
                                         long itemId, boolean enabled) {
        // The default item is inserted into the caller's list itself, so that list grows by one on
        // every call.
        if (defaultSpinnerItem != null) itemList.add(0, defaultSpinnerItem);
        DefaultSpinnerArrayAdapter spinnerAdapter = new DefaultSpinnerArrayAdapter(
                activity, android.R.layout.simple_spinner_item, itemList);
        // The adapter needs its inflater set before it is attached, because the spinner may ask
        // for views as soon as the adapter is set.
        spinnerAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        spinnerAdapter.enabled = enabled;
        spinnerAdapter.setNotifyOnChange(true);
        // The adapter must be attached before selection, since selectSpinnerItem searches the
        // spinner's current adapter.
        spinner.setAdapter(spinnerAdapter);
        // If no item has this id, the spinner keeps its current position.
        selectSpinnerItem(spinner, itemId);
    }

    /**
     * Устанавливает Extended Spinner в заданное положение.
     */
    public static void setExtendedSpinner(FragmentActivity activity,
                                          final Spinner spinner, ArrayList itemArrayList,
                                          long itemId, boolean enabled) {
        // The list is used as given, with no default item prepended.
        ExtendedSpinnerArrayAdapter spinnerAdapter = new ExtendedSpinnerArrayAdapter(
                activity, android.R.layout.simple_spinner_item, itemArrayList);
        spinnerAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        spinnerAdapter.enabled = enabled;
        spinnerAdapter.setNotifyOnChange(true);
        spinner.setAdapter(spinnerAdapter);
        selectSpinnerItem(spinner, itemId);
    }

    /**
     * Всегда скрывает клавиатуру в окне активности
     */
    public static void setAdjustResizeMode(FragmentActivity activity) {
        // Despite the method name, this only sets the keyboard to stay hidden; it does not change
        // the resize mode.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Задает заданную позицию Spinner
     */
    public static void selectSpinnerItem(Spinner spinner, long itemId) {
        // This does nothing when there is no spinner or no adapter yet.
        if (spinner == null || spinner.getAdapter() == null) return;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Every adapter item must be a DefaultSpinnerItem or a subclass, or the cast throws.
            // The first matching id wins.
            if (((DefaultSpinnerItem) spinner.getAdapter().getItem(i)).itemId == itemId) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Выбирает в Spinner первый элемент с заголовком title
     */
    public static void setSpinnerItemValue(Spinner spinner, String title) {
        if (spinner == null || spinner.getAdapter() == null) return;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((DefaultSpinnerItem) spinner.getAdapter().getItem(i)).title.equals(title)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Определяет все нужные параметры управляемого клавиатурой поля ввода текста
     *
     * @param editText Объект
     * @param value    Значение для свойства {@link EditText#isEnabled() isEnabled}.
     */
    public static void setEditTextEnabled(EditText editText, boolean value) {
        editText.setEnabled(value);
        // Focusability follows the enabled state, so a disabled field cannot be focused by touch
        // or keyboard.
        editText.setFocusable(value);
        editText.setFocusableInTouchMode(value);
    }

    /**
     * Задает доступность текстового поля, которое никогда не получает фокус
     *
     * @param textView Объект
     * @param value    Значение для свойства {@link TextView#isEnabled() isEnabled}.
     */
    public static void setTextViewEnabled(TextView textView, boolean value) {
        textView.setEnabled(value);
        // Focus is always turned off, whatever the enabled value is.
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
    }

    /**
     * Задает высоту списка по суммарной высоте его элементов
     */
    public static void setListViewHeightToContent(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();

            // Получить общую высоту всех элементов.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // Passing 0 for both specs means unspecified, so each row is measured at its
                // natural size without a width limit.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Получить общую высоту разделителей между элементами
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Задать высоту списка на основе как элементов, так и разделителей.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 40 px with a 2 px divider give 120 + 4 = 124.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }
}
