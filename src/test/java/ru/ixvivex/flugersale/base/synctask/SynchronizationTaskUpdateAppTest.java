package ru.ixvivex.flugersale.base.synctask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.settings.server.EditServerDialogFragment;
import ru.ixvivex.flugersale.base.activity.settings.server.ServerList;
import ru.ixvivex.flugersale.base.activity.settings.server.ServerListFragment;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/**
 * The version check: when the server's data names a newer version than the app's, the
 * synchronization downloads the file that the server links and hands it to the package installer.
 */
public class SynchronizationTaskUpdateAppTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "PK\3\4 a newer build".getBytes(StandardCharsets.ISO_8859_1);
        serveNewerVersion(apk);

        login(TRADER);
        assertInstalled(apk);
        assertEquals("6.1.257pm", new JSONObject(StubServer.kept("/mobile/check_version").get(0).toString()).getString("version"));
    }

    /**
     * The first server of the list answers with an error (an old address: 404); the sign-in, the
     * synchronization and the download go on to the next server.
     */
    @Test
    public void serverAnsweringAnErrorGivesWayToTheNext() throws Exception {
        byte[] apk = "PK\3\4 a newer build".getBytes(StandardCharsets.ISO_8859_1);
        serveNewerVersion(apk);
        Activity login = startApp();
        ServerList servers = open(ServerList.class, null);
        ListView list = ((ServerListFragment) servers.getSupportFragmentManager().findFragmentByTag("server_list")).binding.listBinding.listView;
        waitFor(() -> list.getCount() == 1, 5000);
        list.performItemClick(null, 0, 0);
        editServer(servers, "127.0.0.1:8080/old");
        shadowOf(servers).clickMenuItem(R.id.action_add_server);
        editServer(servers, "127.0.0.1:8080");
        waitFor(() -> list.getCount() == 2, 5000);
        assertEquals("http://127.0.0.1:8080/old", AppDBHelper.getInstance().queryString("SELECT url FROM servers WHERE priority = 1"));

        signIn(login, TRADER);
        assertInstalled(apk);
    }

    /** In the server dialog that opens: types the address and saves; the dialog closes. */
    private static void editServer(ServerList servers, String address) throws Exception {
        FragmentManager fm = servers.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag("d_frag_edit") != null, 5000);
        EditServerDialogFragment edit = (EditServerDialogFragment) fm.findFragmentByTag("d_frag_edit");
        edit.binding.etServerAddress.setText(address);
        edit.binding.btSave.performClick();
        waitFor(() -> fm.findFragmentByTag("d_frag_edit") == null, 5000);
    }

    /** The stub server's data names a newer version and links this file. */
    private void serveNewerVersion(byte[] apk) throws Exception {
        Path data = folder.getRoot().toPath();
        Path seed = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        try (Stream<Path> files = Files.walk(seed)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!p.equals(seed)) Files.copy(p, data.resolve(seed.relativize(p).toString()));
            }
        }
        Path company = data.resolve("company.json");
        Files.writeString(company, Files.readString(company).replace("\"6.1.257pm\"", "\"6.1.258pm\""));
        Files.createDirectories(data.resolve("updates"));
        Files.write(data.resolve("updates/app.apk"), apk);
        StubServer.stop();
        String given = System.getProperty("stubserver.data");
        System.setProperty("stubserver.data", data.toString());
        try {
            StubServer.start(8080);
        } finally {
            if (given == null) System.clearProperty("stubserver.data");
            else System.setProperty("stubserver.data", given);
        }
    }

    /** The synchronization that the sign-in started hands this file to the package installer. */
    private static void assertInstalled(byte[] apk) throws Exception {
        Intent[] installer = {null};
        waitFor(() -> {
            Intent started;
            while ((started = shadowOf(App.instance).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) installer[0] = started;
            }
            return installer[0] != null;
        }, 60000);
        assertNotNull("installer started", installer[0]);
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals("ru.ixvivex.flugersale.provider", installer[0].getData().getAuthority());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppPathsHelper.getAppStorageDir("Updates"), "app.apk").toPath()));
    }
}
