/*
 * Exercises the search screen through its real input path: each keyword is typed into the field
 * and sent with the keyboard's search action, and results are read from the screen's texts. Search
 * history is read straight from the database DAO for each search type, so the checks cover what
 * was stored and not what the screen shows. The tests cover hot words per type, history order and
 * de-duplication, refusal of blank and overlong keywords, and opening a video from its result.
 */
package com.caltetia.yaya.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import app.AppManager;
import app.dao.SearchHistoryDao;

import com.caltetia.yaya.common.bean.SearchHistory;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * U05: the news search shows its hot words and finds news by a keyword; a keyword is kept once per search
 * type, latest first; an empty or too long keyword is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void newsSearchShowsHotWordsResultsAndKeepsEachKeywordOnceLatestFirst() throws Exception {
        // TYPE_INFO opens the news search, whose hot words and history are kept apart from
        // TYPE_VIDEO's.
        SearchActivity search = open(SearchActivity.TYPE_INFO);
        // The news hot words show, not the video ones.
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("综艺")));
        assertTrue(Start.texts(search).contains("林晓"));
        // A video hot word; finding it here would mean that the other type's words were loaded.
        assertFalse(Start.texts(search).contains("新剧"));

        // A typed keyword, sent with the keyboard's search key, finds the news that name it.
        enter(search, "周然");
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("周然新剧开机")));
        assertFalse(Start.texts(search).contains("林晓新专辑首发"));
        // History is newest first, so after one search the keyword is at index 0.
        assertEquals("周然", keywords(SearchActivity.TYPE_INFO).get(0));
        enter(search, "林晓");
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("林晓新专辑首发")));
        enter(search, "综艺");
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("年度综艺盘点")));
        enter(search, "林晓");
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("林晓新专辑首发")));

        List<String> info = keywords(SearchActivity.TYPE_INFO);
        // Searched in the order 周然, 林晓, 综艺, 林晓, the history starts 林晓, 综艺: repeating a keyword
        // moves it to the front.
        assertEquals("林晓", info.get(0));
        assertEquals("综艺", info.get(1));
        // Equal first and last index means the repeated keyword is stored once, not twice.
        assertEquals(info.indexOf("林晓"), info.lastIndexOf("林晓"));
        // The video search keeps its own history.
        assertTrue(!keywords(SearchActivity.TYPE_VIDEO).contains("综艺"));
    }

    @Test
    public void emptyOrTooLongKeywordIsRefused() throws Exception {
        SearchActivity search = open(SearchActivity.TYPE_VIDEO);
        // Clears the last toast, so the checks below see only the toasts of these entries.
        com.caltetia.yaya.common.view.CustomToast.sToast = null;
        // A snapshot, because the tests in this class share the database and may already have
        // stored video keywords.
        List<String> before = keywords(SearchActivity.TYPE_VIDEO);

        // A keyword of spaces only is refused as empty.
        enter(search, "   ");
        assertEquals("请输入内容", Views.toast());
        // A keyword of 26 characters is refused as too long.
        enter(search, "一二三四五六七八九十一二三四五六七八九十一二三四五六");
        assertEquals("内容太长", Views.toast());

        // Neither refused keyword reaches the stored history.
        assertEquals(before, keywords(SearchActivity.TYPE_VIDEO));
    }

    @Test
    public void tappedVideoResultOpensItsOwnVideo() throws Exception {
        SearchActivity search = open(SearchActivity.TYPE_VIDEO);
        enter(search, "周然");
        assertTrue(Start.waitFor(() -> Start.texts(search).contains("周然新剧花絮")));
        ListView list = (ListView) search.findViewById(android.R.id.list);
        // The click goes through the list's item listener at position 0, as a tap on the first row
        // would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The intent that started the player carries the chosen video as a serializable extra.
        Video video = (Video) Start.started(VideoPlayActivity.class).getSerializableExtra("video");
        // Checking the id, not just the activity, shows that the tapped result's own video was
        // passed on.
        assertEquals(32, video.id);
    }

    private static SearchActivity open(int type) throws Exception {
        // Start.open supplies the host activity, so the type reaches the screen through the app's
        // own start method.
        return Start.open(SearchActivity.class, host -> SearchActivity.start(host, type));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void enter(SearchActivity search, String keyword) {
        search.searchInput.setText(keyword);
        // Setting the text alone does not search; this editor action is what sends the keyword.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> keywords(int type) {
        SearchHistoryDao dao = AppManager.getInstance().getDbManager().getDaoSession().getSearchHistoryDao();
        List<String> keywords = new ArrayList<>();
        // Keeps the order in which getSearches returns the stored entries for this type, which the
        // tests read as newest first.
        for (SearchHistory history : dao.getSearches(type)) {
            keywords.add(history.keyword);
        }
        return keywords;
    }
}
