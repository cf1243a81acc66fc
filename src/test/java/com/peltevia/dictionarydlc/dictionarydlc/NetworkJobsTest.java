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
import com.peltevia.dictionarydlc.net.OkHttpClientManager;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.StandInServer;

/** The jobs that talk to the server, against the stand-in server in stubs/. */
public class NetworkJobsTest extends AppTestSupport {
    private static final Path DATA = Paths.get("stubs/server");
    private static final Path LAN = Paths.get("src/main/res/raw/lan.json");
    private static final String UPDATE_COMPLETE = "更新完成";
    private StandInServer server;

    private void startServer(Path dir, Path lan) throws IOException {
        server = new StandInServer(0, dir, lan);
        System.setProperty(OkHttpClientManager.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private int downloads() {
        return (int) server.requests().stream().filter("/upload/dict_db.zip"::equals).count();
    }

    private static void waitForDialog(String text) {
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).equals(text));
    }

    @Test
    public void splashDownloadsTheLanguageTableAndStoresCopyFlag() throws IOException {
        JSONObject table = JSON.parseObject(new String(Files.readAllBytes(LAN), UTF_8));
        table.getJSONObject("lb0002").put("cn", "搜索（下载）");
        Path lan = Files.createTempFile("lan", ".json");
        Files.write(lan, table.toJSONString().getBytes(UTF_8));
        startServer(DATA, lan);
        server.setCopyFlag("1");
        SharePreHelper.setPrivacyPolicy(app(), true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals("搜索（下载）", app().getLanWord("lb0002"));
        assertEquals("1", SharePreHelper.getCopyFlag(app()));
        startNext(MainActivity.class);
    }

    @Test
    public void updateAtStartInstallsDictDbAndStoresTheDate() throws IOException {
        startServer(DATA, LAN);
        useBundledLanguageTable();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForDialog(UPDATE_COMPLETE);
        assertEquals("学", DBManager.getInstance(app()).queryDicInfoBykeyWord("学", 0, 3).get(0).getCnWords());
        assertEquals(server.lastDate(), SharePreHelper.getLastDate(app()));
        assertEquals(1, downloads());
    }

    @Test
    public void startWithTheSameDateDownloadsNothing() throws IOException {
        startServer(DATA, LAN);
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
        main.<android.widget.TabHost>findViewById(R.id.main_tabhost).setCurrentTab(2);
        waitFor(() -> main.findViewById(R.id.fs_update_btn) != null);
        main.findViewById(R.id.fs_update_btn).performClick();
        waitForDialog(UPDATE_COMPLETE);
        assertEquals(1, downloads());
    }

    @Test
    public void nonZeroCodeAtTheUpdateCheckShowsTheFailure() throws IOException {
        startServer(Files.createTempDirectory("empty"), LAN);
        useBundledLanguageTable();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForDialog("失败，请检查网络或更新数据");
        assertEquals(0, downloads());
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
        Intent intent = new Intent(app(), AnnexImageActivity.class).putExtra("imageUrlsJson", "/upload/annex/months.png");
        AnnexImageActivity screen = Robolectric.buildActivity(AnnexImageActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.ai_iv);
        waitFor(() -> image.getDrawable() != null);
        assertFalse(server.requests().isEmpty());
        assertEquals("/upload/annex/months.png", server.requests().get(0));
    }
}
