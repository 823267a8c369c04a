package com.caltetia.yaya.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import app.AppManager;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U05: the news search shows its hot words, finds news by a keyword and keeps the keyword in its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void newsSearchShowsHotWordsResultsAndHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started from a screen of the app, as the app does.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(caller, SearchActivity.TYPE_INFO);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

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
