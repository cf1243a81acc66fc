/*
 * Types into the search box on MainActivity's first tab after startMainWithData installs dict_db,
 * then reads the results through the list adapter. The four mode tabs rerun the current query with
 * different matching. Other tests check that a row tap passes the word's sqlId to DetailActivity,
 * and that an empty query hides the list.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.peltevia.dictionarydlc.bean.DictionaryWordBean;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Search in MainActivity's first tab, over the dict_db that the update at start installs. */
public class SearchFragmentTest extends AppTestSupport {

    /**
     * Maps each DictionaryWordBean held by the search list's adapter to one string picked by form,
     * keeping the adapter's order.
     */
    private static List<String> results(MainActivity main, Function<DictionaryWordBean, String> form) {
        List<String> words = new ArrayList<>();
        for (DictionaryWordBean word : AppTestSupport.<DictionaryWordBean>items(main.findViewById(R.id.search_lv))) {
            words.add(form.apply(word));
        }
        return words;
    }

    /**
     * setQuery without submit drives the text-change path, so the search runs as typing does,
     * without pressing search.
     */
    private static void type(MainActivity main, String text) {
        main.<SearchView>findViewById(R.id.search_sv).setQuery(text, false);
    }

    @Test
    public void eachModeTabRerunsTheQueryWithItsOwnMatch() throws IOException {
        MainActivity main = startMainWithData();
        type(main, "学");
        // The four expected lists fit prefix, anywhere, suffix and whole-word matching in turn.
        // For example, 大学 appears only in the second and third tabs.
        assertEquals(Arrays.asList("学校", "学生", "学"), results(main, DictionaryWordBean::getCnWords));
        main.findViewById(R.id.search_tab2).performClick();
        assertEquals(Arrays.asList("大学", "学校", "学生", "学"), results(main, DictionaryWordBean::getCnWords));
        main.findViewById(R.id.search_tab3).performClick();
        assertEquals(Arrays.asList("大学", "学"), results(main, DictionaryWordBean::getCnWords));
        main.findViewById(R.id.search_tab4).performClick();
        assertEquals(Arrays.asList("学"), results(main, DictionaryWordBean::getCnWords));
    }

    @Test
    public void englishAndTibetanWordsListInTheirOwnOrder() throws IOException {
        MainActivity main = startMainWithData();
        type(main, "school");
        assertEquals(Arrays.asList("school", "schoolbag"), results(main, DictionaryWordBean::getEnWords));
        type(main, "སློབ");
        // A Tibetan query lists its matches in an order set by the data, not in the order of the
        // Chinese results.
        assertEquals(Arrays.asList("སློབ་སྦྱོང་།", "སློབ་གྲྭ།", "སློབ་མ།"), results(main, DictionaryWordBean::getTibWords));
    }

    @Test
    public void tappingARowOpensItsDetailAndClearingHidesTheList() throws IOException {
        MainActivity main = startMainWithData();
        type(main, "书包");
        ListView list = main.findViewById(R.id.search_lv);
        list.performItemClick(null, 0, 0);
        Intent detail = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The 书包 row carries sqlId 6, passed as a long extra; -1 would mean the extra was missing.
        assertEquals(6L, detail.getLongExtra("sqlId", -1));
        // Clearing the text hides the list instead of showing an empty one.
        type(main, "");
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void noDataYetGivesAnEmptyList() {
        MainActivity main = startMain();
        type(main, "学");
        // With no dict_db installed, a query still shows the list, just with no rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_lv).getVisibility());
        assertEquals(0, results(main, DictionaryWordBean::getCnWords).size());
    }
}
