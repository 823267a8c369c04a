package com.caltetia.yaya.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import app.AppManager;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** U05: the news search shows its hot words, finds news by a keyword and keeps the keyword in its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void newsSearchShowsHotWordsResultsAndHistory() throws Exception {
        // Started from a screen of the app, as the app does.
        SearchActivity search = Start.open(SearchActivity.class, host -> SearchActivity.start(host, SearchActivity.TYPE_INFO));

        // The news hot words show, not the video ones.
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("综艺")));
        assertTrue(Start.texts(search).contains("林晓"));
        assertFalse(Start.texts(search).contains("新剧"));

        // A typed keyword, sent with the keyboard's search key, finds the news that name it.
        search.searchInput.setText("周然");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("周然新剧开机")));
        assertFalse(Start.texts(search).contains("林晓新专辑首发"));
        assertEquals("周然", AppManager.getInstance().getDbManager().getDaoSession().getSearchHistoryDao()
                .getSearches(SearchActivity.TYPE_INFO).get(0).keyword);
    }
}
