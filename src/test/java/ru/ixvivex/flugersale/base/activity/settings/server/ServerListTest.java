package ru.ixvivex.flugersale.base.activity.settings.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemServerBinding;
import ru.ixvivex.flugersale.playmarket.R;

/** The server list adds a server (a repeated address refused), moves it up, deletes the other; connection type. */
public class ServerListTest extends AppTestBase {

    @Test
    public void addMoveAndDeleteServers() throws Exception {
        startApp();
        AppDBHelper db = AppDBHelper.getInstance();
        ServerList screen = open(ServerList.class, null);
        ServerListFragment fragment = (ServerListFragment) screen.getSupportFragmentManager().findFragmentByTag("server_list");
        ListView list = fragment.binding.listBinding.listView;
        waitFor(() -> list.getCount() == 1, 5000);
        assertEquals("http://127.0.0.1:8080", row(list, 0).tvUrl.getText().toString());
        list.performItemClick(null, 0, 0); // an edit before any add: the list shows the saved comment
        idle(100);
        EditServerDialogFragment first = (EditServerDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("d_frag_edit");
        first.binding.etServerComment.setText("Основной");
        first.binding.btSave.performClick();
        waitFor(() -> row(list, 0).tvDescription.getVisibility() == View.VISIBLE, 5000);
        assertEquals("Основной", row(list, 0).tvDescription.getText().toString());

        EditServerDialogFragment edit = addServer(screen, "127.0.0.1:8080");
        assertEquals(screen.getString(R.string.server_address_not_unique), String.valueOf(edit.binding.etServerAddress.getError()));
        edit.binding.etServerAddress.setText("sync.example.com");
        edit.binding.chkProtocolSecure.setChecked(true);
        edit.binding.etServerComment.setText("Резерв");
        edit.binding.btSave.performClick();
        waitFor(() -> list.getChildCount() == 2, 5000);
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_url).getWidth() > 0); // the first row, with no up arrow, is readable
        assertEquals("https://sync.example.com", db.queryString("SELECT url FROM servers WHERE priority = 2"));
        assertEquals("Резерв", row(list, 1).tvDescription.getText().toString());

        row(list, 1).ivPushUp.performClick();
        waitFor(() -> "https://sync.example.com".equals(row(list, 0).tvUrl.getText().toString()), 5000);
        assertEquals("https://sync.example.com", db.queryString("SELECT url FROM servers WHERE priority = 1"));
        assertEquals("http://127.0.0.1:8080", db.queryString("SELECT url FROM servers WHERE priority = 2"));

        fragment.onItemLongClickListener.onItemLongClick(list, null, 0, 0);
        idle(100);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getCount() == 1, 5000);
        assertEquals("http://127.0.0.1:8080", db.queryString("SELECT url FROM servers WHERE priority = 1"));
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM servers"));

        fragment.binding.optionThree.performClick();
        assertEquals(Integer.valueOf(1), AppSettings.getConnectionType());
    }

    /** Opens the add dialog from the menu, types the address and taps save; the dialog (open if refused). */
    private EditServerDialogFragment addServer(ServerList screen, String address) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.action_add_server);
        idle(100);
        EditServerDialogFragment edit = (EditServerDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("d_frag_edit");
        assertNotNull(edit);
        edit.binding.etServerAddress.setText(address);
        edit.binding.btSave.performClick();
        idle(100);
        return edit;
    }

    private static ListItemServerBinding row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ListItemServerBinding.bind(view);
    }
}
