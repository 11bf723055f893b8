package ru.ixvivex.framework.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ixvivex.framework.adapter.DefaultSpinnerArrayAdapter;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

// App (the manifest's application) is not in the build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIHelperTest {

    /** A form spinner: "not selected" first, the stored id selected, rows enabled in an editable form. */
    @Test
    public void defaultSpinnerSelectsStoredItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Spinner spinner = new Spinner(activity);
        List<DefaultSpinnerItem> storages = new ArrayList<>(Arrays.asList(
                new DefaultSpinnerItem(5, "Основной склад"), new DefaultSpinnerItem(7, "Машина")));

        // The placeholder, the stored id 7 and true for an editable form.
        UIHelper.setDefaultSpinner(activity, spinner, storages, new DefaultSpinnerItem(0, "Не выбрано"), 7, true);

        DefaultSpinnerArrayAdapter adapter = (DefaultSpinnerArrayAdapter) spinner.getAdapter();
        // The two storages plus the placeholder.
        assertEquals(3, adapter.getCount());
        assertEquals("Не выбрано", adapter.getItem(0).title);
        // Id 7 is at list index 1, shifted to 2 by the placeholder.
        assertEquals(2, spinner.getSelectedItemPosition());
        TextView row = adapter.getView(2, null, spinner).findViewById(android.R.id.text1);
        assertEquals("Машина", row.getText().toString());
        assertTrue(row.isEnabled());

        // An id that is not in the list keeps the selection.
        UIHelper.selectSpinnerItem(spinner, 99);
        assertEquals(2, spinner.getSelectedItemPosition());

        // Bold marks the selected row in the drop-down only.
        adapter.selectedPosition = 2;
        TextView dropDownRow = adapter.getDropDownView(2, null, spinner).findViewById(android.R.id.text1);
        assertTrue(isBold(dropDownRow));
        assertFalse(isBold(adapter.getDropDownView(1, null, spinner).findViewById(android.R.id.text1)));
        assertFalse(isBold(adapter.getView(2, null, spinner).findViewById(android.R.id.text1)));
    }

    static boolean isBold(TextView view) {
        // A null typeface counts as not bold; the bit test also accepts bold italic.
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }
}
