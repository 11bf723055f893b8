package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.equipmentlist.EquipmentListFragment;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragment;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragmentTest;

/**
 * The equipment installed at a trade point. When the device holds fewer pieces than the trade
 * point has installed, the screen offers to download the equipment sales from the server.
 */
public class EquipmentListTest extends AppTestBase {

    @Test
    public void installedEquipmentIsDownloaded() throws Exception {
        TradePointList list = (TradePointList) loginAndSync(TRADER);
        // the device holds no sale of the piece installed at 201 (the stand-in reports one installed)
        AppDBHelper.getInstance().getWritableDatabase().delete("equipment_sales_equipment", null, null);
        RouteSheetFragment route = RouteSheetFragmentTest.route(list);
        route.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_installed_equipment)
                .performClick();
        EquipmentList screen = (EquipmentList) next(list);
        idle(300);
        EquipmentListFragment equipment = (EquipmentListFragment) screen.getSupportFragmentManager().findFragmentByTag("equipment");
        assertEquals("ООО «Ромашка»", equipment.binding.subtitleView.getText().toString());
        assertEquals("Установлено: 1", equipment.binding.titleView.getText().toString());
        assertEquals(0, equipment.adapter.getItemCount());

        // "download?" - yes: the equipment sales come from the stand-in and the list reloads
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> equipment.adapter.getItemCount() > 0, 30000);
        idle(300);
        assertEquals(1, equipment.adapter.getItemCount());
        TextView name = equipment.binding.recyclerViewBinding.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.text2);
        assertEquals("Холодильник однодверный 300 л", name.getText().toString());
        TextView count = equipment.binding.recyclerViewBinding.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.text1);
        assertEquals("Количество: 1 шт.", count.getText().toString());
    }
}
