package com.caltetia.yaya.module.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.star.activity.FanAreaActivity;
import com.caltetia.yaya.module.star.adapter.BaseStarAdapter;
import com.caltetia.yaya.module.star.adapter.StarFanAdapter;
import com.caltetia.yaya.module.star.fragment.StarFanGroupFragment;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** U10 my-star home, U12 a star's dynamics and fan circle, U14 gifts and follow from the star header. */
// A tall screen, so that the header, the rank bar and the tabs' lists are laid out together.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class StarHomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void myStarHomeShowsFollowedStarAndSwitchesStar() throws Exception {
        Start.login("13800000001", "123456");
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");

        List<String> texts = Start.texts(main);
        // Header of the first followed star, its charm rank bar (周然 has more charm this month) and notice.
        assertTrue(texts.toString(), texts.contains("林晓") && texts.contains("新专辑上线")
                && texts.contains("已关注") && texts.contains("排名 第2名") && texts.contains("林晓新专辑应援开启"));

        // Switch: the title bar's stars open the popup of followed stars; pick the second.
        main.findViewById(R.id.stars_l).performClick();
        Start.waitFor(() -> popup() != null && popup().isShowing());
        RecyclerView stars = (RecyclerView) popup().getContentView().findViewById(R.id.recyclerview);
        stars.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        stars.layout(0, 0, 1000, stars.getMeasuredHeight());
        // The followed stars (林晓, 周然 first) and the "+" tile.
        assertTrue(stars.getAdapter().getItemCount() >= 3);
        stars.getChildAt(1).performClick();

        Start.waitFor(() -> Start.texts(main).contains("周然生日会报名"));
        texts = Start.texts(main);
        assertTrue(texts.toString(), texts.contains("周然") && texts.contains("新剧开拍") && texts.contains("排名 第1名"));
    }

    @Test
    public void starTabsShowTheStarsDynamicsAndItsFanCircle() throws Exception {
        Start.login("13800000001", "123456");
        List<Dynamic> circle = fanCircle(101);

        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        // Tab 动态: the star's own pinned dynamic.
        Start.waitFor(() -> Start.texts(main).contains("谢谢大家支持新专辑！"));
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("谢谢大家支持新专辑！"));

        // Tab 话题: every fan post of the page, of this star only.
        BaseStarAdapter rows = Views.fragment(Views.fragment(main, StarFragment.class).getChildFragmentManager(),
                StarFanGroupFragment.class).getAdapter();
        Start.waitFor(() -> posts(rows).size() >= circle.size());
        List<String> shown = posts(rows);
        List<String> expected = new ArrayList<>();
        for (Dynamic post : circle) {
            expected.add(post.content);
        }
        assertEquals(expected, shown);
        assertFalse(shown.contains("等新剧"));
    }

    @Test
    public void aFanAreaWithNoPostsShowsItsTip() throws Exception {
        // 陈默 has no fan posts: once the posts and the show map have loaded, the list ends with its tip.
        FanAreaActivity area = Start.open(FanAreaActivity.class, host -> FanAreaActivity.start(host, 103, "陈默", 0));
        StarFanAdapter rows = (StarFanAdapter) ((PullToRefreshRecyclerView) area.findViewById(R.id.refresh_view))
                .getRefreshableView().getAdapter();
        assertTrue(Start.waitFor(() -> rows.getItemCount() > 0 && rows.getItem(rows.getItemCount() - 1) instanceof PagedResult));
        Start.closeAll();
    }

    /** The first page of the star's fan circle as the backend holds it now. */
    public static List<Dynamic> fanCircle(long starId) throws Exception {
        AtomicReference<List<Dynamic>> circle = new AtomicReference<>();
        app.AppManager.getInstance().getConfigManager().getStarHomeService().queryFanDynamics(starId, 0, 10, 1, null,
                new DefaultServiceListener() {
                    @Override
                    public void onActionResult(ActionTypes type, Object param, Object result) {
                        circle.set(((DynamicListResponse) result).fanDynamicList);
                    }
                });
        assertTrue("no fan circle", Start.waitFor(() -> circle.get() != null));
        return circle.get();
    }

    /** The fan posts that the list holds, in order. */
    static List<String> posts(BaseStarAdapter rows) {
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItem(i) instanceof Dynamic) {
                posts.add(((Dynamic) rows.getItem(i)).content);
            }
        }
        return posts;
    }

    @Test
    public void giftFromTheHeaderIsSentAndFollowingNeedsLogin() throws Exception {
        Start.login("13800000002", "654321");
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");

        // Gift: the header's gift area opens the gift dialog; pick 鲜花 and give it.
        Views.clearToast();
        main.findViewById(R.id.gift_area).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts != null && gifts.isShowing());
        gifts.findViewById(R.id.gift_it_1).performClick();
        gifts.findViewById(R.id.give_now_btn).performClick();
        Start.waitFor(() -> "赠送成功".equals(Views.toast()));
        assertEquals("赠送成功", Views.toast());

        // A guest who taps 关注 on a header is sent to log in, and nothing is sent.
        app.AppManager.getInstance().logout();
        main.findViewById(R.id.focus_area).performClick();
        Start.started(LoginActivity.class);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aNewUserSeesRecommendedStarsTheirPageAndThePinnedDynamicOnce() throws Exception {
        Start.logout();
        // Following no star, the tab shows the recommended ones, first 林晓 with its notice.
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("林晓新专辑应援开启"));
        Start.waitFor(() -> Start.texts(main).contains("谢谢大家支持新专辑！"));
        assertEquals(Start.texts(main).toString(), 1, java.util.Collections.frequency(Start.texts(main), "谢谢大家支持新专辑！"));

        // The star's portrait in the header opens the star's page.
        View header = main.findViewById(R.id.focus_area);
        while (header.findViewById(R.id.header_cimg) == null) {
            header = (View) header.getParent();
        }
        header.findViewById(R.id.header_cimg).performClick();
        assertEquals("http://127.0.0.1/star/intro.html?starId=101",
                Start.started(com.caltetia.yaya.module.common.webview.WebViewActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void aFanUnfollowsFromTheHeader() throws Exception {
        Start.login("13800000001", "123456");
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        Views.clearToast();
        // A day on, so that the taps here are no quick repeats for the screens of later tests.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1));
        main.findViewById(R.id.focus_area).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        confirm.findViewById(R.id.report_txt).performClick();
        assertTrue(Start.waitFor(() -> "已取消关注".equals(Views.toast())));

        // Follows 林晓 again, as the data had it.
        Start.send(listener -> app.AppManager.getInstance().getConfigManager().getStarHomeService()
                .focusStar(new com.caltetia.yaya.common.bean.Star(101, "林晓"), 1, listener));
    }
}
