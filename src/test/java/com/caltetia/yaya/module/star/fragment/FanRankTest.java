package com.caltetia.yaya.module.star.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.StarPlanetTest;
import com.caltetia.yaya.module.star.StarFragment;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.star.activity.MyIronsIndexActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** U13: the star's fan ranking tab lists this month's fans by iron-fan index, with my own row and its index page. */
// A tall screen, so that the whole ranking is laid out.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class FanRankTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void rankTabListsFansAndOpensMyIronIndex() throws Exception {
        Start.login("13800000001", "123456");
        // A fan post earns the poster iron-fan points for the star today.
        StarPlanetTest.postFanDynamics(101, "林晓", "打卡", 1);

        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        View list = Views.fragment(Views.fragment(main, StarFragment.class).getChildFragmentManager(),
                StarFanRankFragment.class).getView();
        Start.waitFor(() -> Views.texts(list).contains("小牙"));
        List<String> texts = Views.texts(list);
        assertTrue(texts.toString(), texts.contains("小牙"));
        String myRank = null;
        for (String text : texts) {
            if (text.startsWith("我的排名 第")) {
                myRank = text;
            }
        }
        assertTrue(texts.toString(), myRank != null);

        // My own row, with my index this month, opens my iron-fan index page for this star.
        String myIndex = texts.get(texts.indexOf(myRank) + 1);
        assertTrue(myIndex, myIndex.matches("铁粉指数 [1-9][0-9]*"));
        View mine = Views.rowOf(Views.withText(list, myRank));
        mine.performClick();
        MyIronsIndexActivity index = Start.next(MyIronsIndexActivity.class);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Start.waitFor(() -> Start.texts(index).contains(today));
        texts = Start.texts(index);
        // This month's index, and today's points for posting (5 a post).
        assertTrue(texts.toString(), texts.contains("本月" + myIndex) && texts.contains(today)
                && texts.indexOf("发布动态") > texts.indexOf(today)
                && texts.get(texts.indexOf("发布动态") + 1).matches("\\+[1-9][0-9]*"));
    }

    @Test
    public void topFansPageMarksTheFanJustRewarded() throws Exception {
        Start.login("13800000001", "123456");
        StarPlanetTest.postFanDynamics(101, "林晓", "打卡", 1);

        StarFanTopFragment top = new StarFanTopFragment();
        Bundle args = new Bundle();
        args.putSerializable(StarFanTopFragment.KEY_STAR, new Star(101, "林晓"));
        top.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, top).commitNow();
        assertTrue(Start.waitFor(() -> top.adapter.getGroupCount() > 0 && top.adapter.getChildCount(0) > 0));

        // The reward page reports the fan just rewarded; the top-fans page marks that fan's row.
        FanPraiseInfo first = (FanPraiseInfo) top.adapter.getChild(0, 0);
        app.AppManager.getInstance().getSessionManager().notifyEvent("ACTION_REWARD_BUTTON_CHANGED", first.userPraiseId, null);
        assertTrue(Start.waitFor(() -> first.isAward == 1));
    }
}
