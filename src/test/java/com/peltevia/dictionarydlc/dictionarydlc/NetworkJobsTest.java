/*
 * Runs the app's jobs that reach the server (language table at splash, dict_db update at start and
 * from settings, appendix images) against a StandInServer started through startServer. Each test
 * then checks what the app stored and which paths the server saw. The server logs every requested
 * path in order, and server.answer swaps in a scripted reply for a single path, which is how the
 * failure cases are produced.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peltevia.dictionarydlc.db.DBManager;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import standin.StandInServer;

/** The jobs that talk to the server, against the stand-in server in stubs/. */
public class NetworkJobsTest extends AppTestSupport {
    /**
     * Counts dict_db archive fetches in the request log. For example, the log getLastUpdateTime,
     * getSQLiteData, dict_db.zip gives 1.
     */
    private int downloads() {
        return (int) server.requests().stream().filter("/upload/dict_db.zip"::equals).count();
    }

    @Test
    public void splashDownloadsTheLanguageTableAndStoresCopyFlag() throws IOException {
        // Serves a copy of the bundled table with lb0002 changed, so reading the changed label
        // proves the downloaded table replaced the bundled one.
        JSONObject table = JSON.parseObject(new String(Files.readAllBytes(LAN), UTF_8));
        table.getJSONObject("lb0002").put("cn", "搜索（下载）");
        Path lan = Files.createTempFile("lan", ".json");
        Files.write(lan, table.toJSONString().getBytes(UTF_8));
        startServer(DATA, lan);
        server.setCopyFlag("1");
        // The privacy policy is accepted beforehand, so the splash screen shows no dialogs and
        // goes straight to its network work.
        SharePreHelper.setPrivacyPolicy(app(), true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals("搜索（下载）", app().getLanWord("lb0002"));
        assertEquals("1", SharePreHelper.getCopyFlag(app()));
        startNext(MainActivity.class);
        waitForDialog(UPDATE_COMPLETE);
    }

    @Test
    public void brokenLanguageArchiveFallsBackToTheBundledTable() throws IOException {
        // That path cannot be read, so StandInServer answers /upload/lan.zip with a code-1 JSON
        // body instead of an archive. The app must then keep the bundled label 搜索.
        startServer(DATA, Paths.get("missing-lan.json"));
        SharePreHelper.setPrivacyPolicy(app(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertTrue(server.requests().contains("/upload/lan.zip"));
        assertEquals("搜索", app().getLanWord("lb0002"));
    }

    @Test
    public void updateAtStartInstallsDictDbAndStoresTheDate() throws IOException {
        startMainWithData();
        // A successful update installs dict_db, stores the server's last date and fetches the
        // archive exactly once.
        assertEquals("学", DBManager.getInstance(app()).queryDicInfoBykeyWord("学", 0, 3).get(0).getCnWords());
        assertEquals(server.lastDate(), SharePreHelper.getLastDate(app()));
        assertEquals(1, downloads());
    }

    @Test
    public void startWithTheSameDateDownloadsNothing() throws IOException {
        startServer(DATA, LAN);
        // The stored date already equals the server's, so the startup check is requested but
        // nothing is downloaded.
        SharePreHelper.setLastDate(app(), server.lastDate());
        startMain();
        assertTrue(server.requests().contains("/api/words-list!getLastUpdateTime"));
        assertEquals(0, downloads());
    }

    @Test
    public void manualUpdateDownloadsEvenWithTheSameDate() throws IOException {
        startServer(DATA, LAN);
        SharePreHelper.setLastDate(app(), server.lastDate());
        MainActivity main = startMain();
        showTab(main, 2);
        // The settings update button downloads even though the stored date matches the server's.
        main.findViewById(R.id.fs_update_btn).performClick();
        waitForDialog(UPDATE_COMPLETE);
        assertEquals(1, downloads());
    }

    @Test
    public void nonZeroCodeAtTheUpdateCheckShowsTheFailure() throws IOException {
        // An empty directory has no data.json, so lastDate throws; the server catches this and
        // answers code 1, and the app shows the failure without downloading.
        startServer(Files.createTempDirectory("empty"), LAN);
        useBundledLanguageTable();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForDialog(FAILED);
        assertEquals(0, downloads());
    }

    @Test
    public void failedUpdateShowsTheFailureAndKeepsTheStoredDate() throws IOException {
        // One million zero bytes zipped as dict_db give a valid archive whose first 100 bytes are
        // a truncated copy.
        byte[] archive = StandInServer.zip("dict_db", new byte[1000000]);
        startServer(DATA, LAN);
        // Each fault replaces the answer for its path. The fourth overrides getSQLiteData, which
        // is requested before the archive, so the third fault left on dict_db.zip is never
        // reached.
        Object[][] faults = {
                {"/upload/dict_db.zip", null, 0}, // no answer at all
                {"/upload/dict_db.zip", new byte[100], 200}, // the download breaks off
                {"/upload/dict_db.zip", Arrays.copyOf(archive, 100), 100}, // the archive ends early
                {"/api/words-list!getSQLiteData", "<html></html>".getBytes(UTF_8), 13}}; // not JSON
        for (Object[] fault : faults) {
            server.answer((String) fault[0], (byte[]) fault[1], (int) fault[2]);
            useBundledLanguageTable();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitForDialog(FAILED);
            // Every fault must leave the stored date empty, so a failed update is retried next
            // time.
            assertEquals("", SharePreHelper.getLastDate(app()));
        }
    }

    @Test
    public void galleryLoadsItsImagesFromTheServer() throws IOException {
        startServer(DATA, LAN);
        useBundledLanguageTable();
        Intent intent = new Intent(app(), AnnexGalleryActivity.class)
                .putExtra("imageUrlsJson", "[&quot;/upload/annex/alphabet1.png&quot;,&quot;/upload/annex/alphabet2.png&quot;]");
        AnnexGalleryActivity gallery = Robolectric.buildActivity(AnnexGalleryActivity.class, intent).setup().get();
        ru.truba.touchgallery.GalleryWidget.GalleryViewPager pager = gallery.findViewById(R.id.viewer);
        assertEquals(2, pager.getAdapter().getCount());
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertTrue(server.requests().contains("/upload/annex/alphabet1.png"));
    }

    @Test
    public void singleImageScreenLoadsItsImageFromTheServer() throws IOException {
        startServer(DATA, LAN);
        // This screen takes a plain path, not a JSON array, in the same extra. Its image must be
        // the first path the server sees.
        Intent intent = new Intent(app(), AnnexImageActivity.class).putExtra("imageUrlsJson", "/upload/annex/months.png");
        AnnexImageActivity screen = Robolectric.buildActivity(AnnexImageActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.ai_iv);
        waitFor(() -> image.getDrawable() != null);
        assertFalse(server.requests().isEmpty());
        assertEquals("/upload/annex/months.png", server.requests().get(0));
    }
}
