/*
 * Runs DetailActivity and the history tab of MainActivity under Robolectric. It checks what a
 * word's detail shows, how the copy flag held by SharePreHelper controls text selection, and how
 * history rows are listed, ticked and deleted. The record table behind DBManager is the state the
 * two screens share: the detail screen is opened by word id, and the history tab reads the rows.
 * addRecord writes rows straight into that table, so the history list can be set up without
 * opening any detail screen.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevia.dictionarydlc.adapter.SearchRecordAdapter;
import com.peltevia.dictionarydlc.bean.RecordWordBean;
import com.peltevia.dictionarydlc.db.DBManager;
import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

/** The word detail (DetailActivity) and the history tab (RecordFragment). */
public class DetailAndHistoryTest extends AppTestSupport {

    /**
     * Passes the word id as the long extra sqlId and runs the activity through Robolectric's setup
     * (create, start, resume), so its views are filled when it is returned.
     */
    private static DetailActivity openDetail(long sqlId) {
        Intent intent = new Intent(app(), DetailActivity.class).putExtra("sqlId", sqlId);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a synthetic ACTION_UP at (1, 1) to the touch listener registered on the view and
     * reports whether the listener consumed it. A view with no listener counts as not swallowing
     * the release.
     */
    private static boolean swallowsRelease(View view) {
        long now = SystemClock.uptimeMillis();
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        return listener != null && listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The same Tibetan text fills two constructor slots of the bean, and zeros or null fill the
     * others, so only id, Chinese, English and Tibetan matter to these tests.
     */
    private static void addRecord(long id, String cn, String en, String tib) {
        DBManager.getInstance(app()).insertRecordData(new RecordWordBean(id, cn, 0, en, tib, tib, 0, null, 0));
    }

    @Test
    public void detailShowsTheWordAndKeepsOneHistoryRowPerWord() throws IOException {
        startMainWithData();
        DetailActivity detail = openDetail(1);
        assertEquals("学生", text(detail, R.id.ad_cn_tv));
        assertEquals("student", text(detail, R.id.ad_en_tv));
        assertEquals("སློབ་མ།", text(detail, R.id.ad_tib_tv));
        // The description reaches the WebView through loadDataWithBaseURL, so the test reads the
        // last data passed there rather than any rendered text.
        assertEquals("<p><b>སློབ་མ།</b> 学生 student</p>",
                shadowOf((WebView) detail.findViewById(R.id.ad_descrip)).getLastLoadDataWithBaseURL().data);
        // The same word is opened a second time, and the count must still be 1, so a repeat visit
        // adds no second history row.
        openDetail(1);
        assertEquals(1, DBManager.getInstance(app()).queryRecordData().size());
    }

    @Test
    public void copyFlagOtherThanOneBlocksSelection() throws IOException {
        startMainWithData();
        // No copy flag has been stored yet, so this first detail screen must refuse long clicks
        // and consume touch releases on the English text.
        View blocked = openDetail(2).findViewById(R.id.ad_en_tv);
        assertFalse(blocked.isLongClickable());
        assertTrue(swallowsRelease(blocked));
        // With the flag set to "1", a newly opened detail screen makes the text selectable and
        // lets the release through to the view.
        SharePreHelper.setCopyFlag(app(), "1");
        TextView free = openDetail(2).findViewById(R.id.ad_en_tv);
        assertTrue(free.isLongClickable());
        assertTrue(free.isTextSelectable());
        assertFalse(swallowsRelease(free));
    }

    @Test
    public void wordMissingFromTheDataShowsTheFailure() {
        // Only the bundled language table is loaded and no dictionary data is installed, so word 1
        // cannot be found and the failure dialog has to appear.
        useBundledLanguageTable();
        openDetail(1);
        waitForDialog(FAILED);
    }

    @Test
    public void historyShowsTheNoticeWhenEmptyAndReloadsWhenShownAgain() {
        MainActivity main = startMain();
        showTab(main, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fr_notice).getVisibility());
        assertEquals("暂无浏览记录", text(main, R.id.fr_notice));
        // Leaving the tab and coming back is what makes the list reload, because the record is
        // added while the history tab is hidden.
        showTab(main, 0);
        addRecord(3, "大学", "university", "གཙུག་ལག་སློབ་གྲྭ།");
        showTab(main, 1);
        assertEquals(View.GONE, main.findViewById(R.id.fr_notice).getVisibility());
        assertEquals(1, main.<ListView>findViewById(R.id.fr_lv).getAdapter().getCount());
    }

    @Test
    public void editSelectAndDeleteRemovesTheTickedRows() {
        addRecord(1, "学生", "student", "སློབ་མ།");
        addRecord(2, "学校", "school", "སློབ་གྲྭ།");
        addRecord(5, "书", "book", "དཔེ་ཆ།");
        MainActivity main = startMain();
        showTab(main, 1);
        ListView list = main.findViewById(R.id.fr_lv);
        View delete = main.findViewById(R.id.fr_chosebar_delete_tv);

        // Outside edit mode, a tap on a row opens that word's detail instead of ticking it.
        list.performItemClick(null, 0, 0);
        assertEquals(DetailActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // The edit button switches the list into edit mode: its label becomes 完成, each row shows a
        // checkbox, and delete stays disabled until a row is ticked.
        main.findViewById(R.id.fr_delete_btn).performClick();
        assertEquals("完成", text(main, R.id.fr_delete_btn));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.irs_cb).getVisibility());
        assertFalse(delete.isEnabled());
        list.performItemClick(null, 1, 1);
        assertTrue(delete.isEnabled());
        // The select-all icon acts as a toggle: the first press ticks every row, and the second
        // press unticks them all and disables delete again.
        main.findViewById(R.id.fr_chosebar_iv).performClick();
        for (RecordWordBean record : AppTestSupport.<RecordWordBean>items(list)) {
            assertEquals(1, record.getIsChoose());
        }
        main.findViewById(R.id.fr_chosebar_iv).performClick();
        assertFalse(delete.isEnabled());
        // The rows list in insertion order (student, school, book). Ticking position 1 and
        // deleting removes school, which leaves student and book at positions 0 and 1.
        list.performItemClick(null, 1, 1);
        delete.performClick();

        assertEquals(2, DBManager.getInstance(app()).queryRecordData().size());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("book", ((RecordWordBean) list.getAdapter().getItem(1)).getEnWords());
        // After a delete, edit mode ends: checkboxes are hidden and the button shows 编辑 again.
        assertFalse(((SearchRecordAdapter) list.getAdapter()).isShowDelete());
        assertEquals("编辑", text(main, R.id.fr_delete_btn));
    }
}
