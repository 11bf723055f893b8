package ru.ixvivex.flugersale.base.synctask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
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

        login(TRADER);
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
        assertEquals("6.1.257pm", new JSONObject(StubServer.kept("/mobile/check_version").get(0).toString()).getString("version"));
    }
}
