/*
 * Hosts four chart screens and switches between them from a spinner in the toolbar. onCreate fills
 * the spinner with four titles whose order matches the cases in onItemSelected, so picking
 * position n stores n in mMode and shows the matching fragment. The drop-down adapter reads mMode
 * back to color the current entry. The @State annotation keeps mMode across recreation.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.charts.debt.DebtChartFragment;
import ru.ixvivex.flugersale.trader.activity.registry.charts.encashment.EncashmentChartFragment;
import ru.ixvivex.flugersale.trader.activity.registry.charts.equipment.EquipmentChartFragment;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.ProductChartFragment;

@SuppressWarnings("unchecked")
public class Charts extends BaseDrawerActivity {
    /**
     * Index of the chart on screen, 0 to 3. It is written on each spinner selection and read
     * whenever drop-down rows are drawn.
     */
    @State
    int mMode;

    /**
     * Static flags shared by the whole process, not held per activity; showOrders starts true and
     * the other two start false.
     */
    public static boolean showOrders = true;
    public static boolean showRefundments;
    public static boolean showSales;

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so they are already set while the base class
        // runs its own onCreate.
        layoutId = R.layout.activity_base_no_drawer_custom_toolbar;
        mHasDrawer = false;
        super.onCreate(savedInstanceState);
        Spinner spinnerViewToolbar = findViewById(R.id.sp_toolbar_spinner);

        // The position of each title is the case number that opens its chart below, so reordering
        // this list means reordering the switch cases to match.
        List<String> listTitleForSpinner = new ArrayList<>();
        listTitleForSpinner.add("Продажи товаров");
        listTitleForSpinner.add("Продажи оборудования");
        listTitleForSpinner.add("Долги");
        listTitleForSpinner.add("Инкассации");

        ArrayAdapter<?> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_trade_point, listTitleForSpinner) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView textView = (TextView) view;
                // Rows are recycled, so both branches are needed: a row that once showed the
                // selected entry must be set back to black.
                if (position == getMode()) {
                    textView.setTextColor(App.context.getColor(R.color.primary));
                } else {
                    textView.setTextColor(App.context.getColor(R.color.black));
                }
                return view;
            }
        };

        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_trade_point_list);
        spinnerViewToolbar.setAdapter(arrayAdapter);
        spinnerViewToolbar
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        setMode(pos);
                        // A position outside 0 to 3 matches no case and shows nothing new. All
                        // four cases pass the same tag and no arguments.
                        switch (pos) {
                            case 0:
                                showFragment(ProductChartFragment.class, "Charts", null);
                                break;
                            case 1:
                                showFragment(EquipmentChartFragment.class, "Charts", null);
                                break;
                            case 2:
                                showFragment(DebtChartFragment.class, "Charts", null);
                                break;
                            case 3:
                                showFragment(EncashmentChartFragment.class, "Charts", null);
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // Selecting position 0 makes the product chart the first one shown, through the listener
        // above.
        spinnerViewToolbar.setSelection(0);
    }

    private int getMode() {
        return mMode;
    }

    private void setMode(int mode) {
        this.mMode = mode;
    }
}
