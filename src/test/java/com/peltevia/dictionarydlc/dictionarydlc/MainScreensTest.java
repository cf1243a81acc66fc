/*
 * Checks the MainActivity tab bar, the settings language switch, the appendix list, the about page
 * and the back key under Robolectric. Tabs are chosen by index through showTab: 2 is settings, 3
 * appendix and 4 about, matching the order of the English labels asserted after the switch. The
 * chosen language is kept by SharePreHelper and applies only once MainActivity is started again.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.peltevia.dictionarydlc.bean.DictionaryAppendixBean;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings, appendix and about tabs of MainActivity, and its back key. */
public class MainScreensTest extends AppTestSupport {

    /**
     * Returns the resource id that Robolectric recorded when the ImageView's drawable was created,
     * so tests can compare it with R.mipmap or R.color ids.
     */
    private static int imageRes(MainActivity main, int id) {
        return shadowOf(main.<ImageView>findViewById(id).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void onlyTheCurrentTabIsHighlighted() {
        MainActivity main = startMain();
        showTab(main, 2);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.mainfoot_tv);
            // Only the current tab's label has the highlight colour #112984; every other label has
            // #575759.
            assertEquals(Color.parseColor(i == 2 ? "#112984" : "#575759"), label.getCurrentTextColor());
        }
        assertEquals(R.mipmap.setting_choosed, shadowOf(((ImageView) tabs.getChildAt(2).findViewById(R.id.mainfoot_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchingLanguageAsksInItAndRestartsMainWithItsLabels() {
        MainActivity main = startMain();
        showTab(main, 2);
        // Chinese is the default: its row shows the chose_lan tick, while the English row's image
        // is made from colorWhite.
        assertEquals(R.mipmap.chose_lan, imageRes(main, R.id.fs_cn_choose_iv));
        assertEquals(R.color.colorWhite, imageRes(main, R.id.fs_en_choose_iv));
        main.findViewById(R.id.fs_en_layout).performClick();
        // The confirmation is worded in the language being switched to, so choosing English asks
        // in English.
        assertEquals("Confirm switch?", dialogText(latestDialog()));
        clickConfirm(latestDialog());
        // Language type 1 is English, as the restarted screen's English tab labels show.
        assertEquals(1, SharePreHelper.getLanType(app()));

        MainActivity restarted = startNext(MainActivity.class);
        assertEquals(Arrays.asList("Search", "History", "Settings", "Appendix", "About us"), tabLabels(restarted));
    }

    @Test
    public void appendixListsByNumericOrderAndOpensTheGallery() throws IOException {
        MainActivity main = startMainWithData();
        showTab(main, 3);
        ListView list = main.findViewById(R.id.fr_lv);
        List<String> names = new ArrayList<>();
        // Entries are read from the list adapter's items, so the order checked is the order the
        // adapter holds.
        for (DictionaryAppendixBean entry : AppTestSupport.<DictionaryAppendixBean>items(list)) {
            names.add(entry.getEnname());
        }
        assertEquals(Arrays.asList("Numerals", "Months", "Tibetan alphabet"), names);
        list.performItemClick(null, 0, 0);
        Intent gallery = nextStartedActivity();
        assertEquals(AnnexGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The extra carries a JSON array whose quotes are written as &quot; entities; the Numerals
        // entry has one image path.
        assertEquals("[&quot;/upload/annex/numerals.png&quot;]", gallery.getStringExtra("imageUrlsJson"));
    }

    @Test
    public void appendixWithoutDataShowsTheFailure() {
        MainActivity main = startMain();
        showTab(main, 3);
        // Without installed data, the appendix query fails: a failure dialog is shown and the list
        // is never given an adapter.
        assertEquals(FAILED, dialogText(latestDialog()));
        assertNull(main.<ListView>findViewById(R.id.fr_lv).getAdapter());
    }

    @Test
    public void aboutShowsItsTitleAndLoadsTheAboutPage() {
        MainActivity main = startMain();
        showTab(main, 4);
        assertEquals("关于我们", main.<TextView>findViewById(R.id.fa_main_title).getText().toString());
        assertEquals("http://dict.example/html/about_us_android.html",
                shadowOf(main.<WebView>findViewById(R.id.fa_wv)).getLastLoadedUrl());
    }

    @Test
    public void firstBackPressShowsTheHintAndKeepsTheScreen() {
        MainActivity main = startMain();
        // The first back press only shows the toast 再按一次退出, and the activity must not be finishing
        // afterwards.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
