/*
 * Base class for Robolectric tests of the app. Each test starts with the HTTP client pointed at a
 * closed local port, may switch it to a StandInServer serving the files under stubs/server, and
 * ends with the property cleared and any server stopped. The helpers drive the main looper by
 * hand, since background work only reaches the UI once the looper is idled, and they read
 * SweetAlert dialogs and MainActivity's tabs and lists through their view ids. startMain and
 * startMainWithData set the language table before building MainActivity.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peltevia.dictionarydlc.common.CommonMethod;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;
import com.peltevia.dictionarydlc.net.OkHttpClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared steps of the app's tests: the server setting, the main looper, dialogs and intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /** A local port where nothing listens: every request fails at once. */
    protected static final String NO_SERVER = "http://127.0.0.1:1";
    /**
     * The folder the server serves and the language table it returns, both relative to the
     * directory the tests run in.
     */
    protected static final Path DATA = Paths.get("stubs/server");
    protected static final Path LAN = Paths.get("src/main/res/raw/lan.json");
    /**
     * Dialog texts the tests wait for; waitForDialog matches the whole text exactly.
     */
    protected static final String UPDATE_COMPLETE = "更新完成";
    protected static final String FAILED = "失败，请检查网络或更新数据";
    /**
     * Set only by startServer; while null, clearServer has nothing to stop.
     */
    protected StandInServer server;

    @Before
    public void pointAtNoServer() {
        // Runs before each test, so no request leaves the machine unless the test starts a server.
        System.setProperty(OkHttpClientManager.SERVER_PROPERTY, NO_SERVER);
    }

    @After
    public void clearServer() {
        // Cleared so the address does not carry into the next test, since the client's interceptor
        // reads the property on every request.
        System.clearProperty(OkHttpClientManager.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    protected void startServer(Path dir, Path lan) throws IOException {
        server = new StandInServer(0, dir, lan);
        // Replaces the closed-port address for the rest of this test.
        System.setProperty(OkHttpClientManager.SERVER_PROPERTY, server.url());
    }

    protected static DictionaryApplication app() {
        return (DictionaryApplication) RuntimeEnvironment.getApplication();
    }

    /** What SplashActivity does when no table can be downloaded. */
    protected static void useBundledLanguageTable() {
        // Parses the raw lan resource and hands it to the application in place of a downloaded
        // table.
        app().setLanJSONObject(JSON.parseObject(CommonMethod.getString(app(), R.raw.lan)));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Checks the condition after each idle pass, so work queued by background threads runs
        // before each check; it sleeps 20 ms between passes and gives up after 10000 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here.
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped in an unchecked exception because this helper declares no checked
                // exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForDialog(String text) {
        // Waits until the latest dialog is showing and its content text equals text exactly; an
        // earlier matching dialog does not count if a later one has appeared.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).equals(text));
    }

    protected static Dialog latestDialog() {
        // Robolectric records dialogs as they are shown; this returns the last one, which may
        // already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(Dialog dialog) {
        // Reads the content view of a SweetAlert dialog; a dialog without that view makes getText
        // throw a NullPointerException.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    protected static void clickConfirm(Dialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    protected static void clickCancel(Dialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    protected static Intent nextStartedActivity() {
        // Takes the next queued start off the queue, so each started activity is returned only
        // once.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds the activity that the app last started, as Android would. */
    protected static <T extends Activity> T startNext(Class<T> clazz) {
        Intent intent = nextStartedActivity();
        // A null intent fails here too, since fail throws before intent.getComponent is reached.
        if (intent == null || !intent.getComponent().getClassName().equals(clazz.getName())) {
            fail("expected a start of " + clazz.getSimpleName() + ", got " + intent);
        }
        // Built with the same intent, so its extras reach the activity.
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** MainActivity with the bundled table, once its loading dialog has closed. */
    protected static MainActivity startMain() {
        // Set before the activity is built, so the table is in place from onCreate on.
        useBundledLanguageTable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expects the activity to have shown a dialog; with none, latestDialog is null and the
        // check throws.
        waitFor(() -> !latestDialog().isShowing());
        return main;
    }

    /** MainActivity once its update at start has installed the stand-in server's dict_db. */
    protected MainActivity startMainWithData() throws IOException {
        // The server starts before the activity, so the update at start reaches it rather than the
        // closed port.
        startServer(DATA, LAN);
        useBundledLanguageTable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the update dialog reports completion; a failure message keeps it
        // waiting until the 10 s limit fails the test.
        waitForDialog(UPDATE_COMPLETE);
        return main;
    }

    /** The labels of MainActivity's tabs, in order. */
    protected static List<String> tabLabels(MainActivity main) {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab indicator holds a mainfoot_tv view, and the label is read from it, not from
            // the TabSpec.
            labels.add(((TextView) tabs.getChildAt(i).findViewById(R.id.mainfoot_tv)).getText().toString());
        }
        return labels;
    }

    /** The items of a list's adapter, in order. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(ListView list) {
        List<T> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Unchecked cast: the caller's T must match what the adapter returns, or a
            // ClassCastException comes when an item is used.
            items.add((T) list.getAdapter().getItem(i));
        }
        return items;
    }

    /** Shows a tab of MainActivity and runs its fragment transaction. */
    protected static void showTab(MainActivity main, int index) {
        main.<android.widget.TabHost>findViewById(R.id.main_tabhost).setCurrentTab(index);
        // Idling runs the transaction that MyFragmentTabHost committed, so the tab's fragment is
        // attached when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
