package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Backend;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** U36: a ring master sees the star of the circle and the bounty balance. */
@RunWith(RobolectricTestRunner.class)
public class RingBountyTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Ten more bounty records of the ring master, of 11 to 20 November and paid out (the balance
        // stays 5), so that the grand total has a second page of one.
        JSONObject data = Start.data();
        for (int day = 11; day <= 20; day++) {
            data.getJSONArray("rewards").put(new JSONObject().put("id", 120 + day).put("startIndex", 120 + day)
                    .put("userId", 2).put("starId", 101).put("day", "2026-11-" + day)
                    .put("rewardMoney", 1.0).put("payMoney", 1.0).put("addOrDecr", 1));
        }
        Start.startBackend(new Backend(data));
    }

    @Test
    public void ringMasterSeesBounty() throws Exception {
        Start.login("13800000002", "654321");
        assertTrue(app.AppManager.getInstance().getCacheManager().getLoginUser().isRingMaster());
        // As the personal centre opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingBountyActivity.class);
        Activity screen = Robolectric.buildActivity(RingBountyActivity.class, intent).setup().get();
        assertTrue(String.valueOf(Start.texts(screen)), Start.waitFor(() -> Start.texts(screen).contains("林晓")));
        // The balance of the seeded reward (5) for this ring master.
        assertTrue(String.valueOf(Start.texts(screen)), Start.waitFor(() -> Start.texts(screen).contains("赏金余额 5")));
        // The grand total lists the bounty records by their day: the seeded one of 1 December.
        java.util.function.Supplier<java.util.List<String>> rows = () -> com.caltetia.yaya.Views.rows(screen.getWindow().getDecorView());
        assertTrue(Start.waitFor(() -> com.caltetia.yaya.Views.clickRow(screen.getWindow().getDecorView(), "累计赏金")));
        assertTrue(String.valueOf(rows.get()), Start.waitFor(() -> rows.get().contains("2026年12月") && rows.get().contains("01日")));

        // A fan who follows stars but heads no ring has no bounty in the personal centre.
        Start.login("13800000001", "123456");
        Activity centre = Start.open(PersonalCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
        org.junit.Assert.assertFalse(centre.findViewById(com.symeren.app.R.id.ring_bounty_layout).isShown());
    }

    @Test
    public void loadingMoreReportsTheNextPageAsInsertedRows() throws Exception {
        Start.login("13800000002", "654321");
        RingBountyActivity screen = Robolectric.buildActivity(RingBountyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RingBountyActivity.class)).setup().get();
        View decor = screen.getWindow().getDecorView();
        assertTrue(Start.waitFor(() -> Views.clickRow(decor, "累计赏金")));
        assertTrue(Start.waitFor(() -> Views.rows(decor).contains("12日")));
        RecyclerView.Adapter<?> adapter = ((PullToRefreshRecyclerView) screen.findViewById(
                com.symeren.app.R.id.pull_to_refresh_recyclerview)).getRefreshableView().getAdapter();
        int shown = adapter.getItemCount();
        List<String> reports = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                reports.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                reports.add("inserted " + start + "+" + count);
            }
        });
        // Pulling up loads the older page: the row of 11 November comes after the rows shown.
        screen.onPullUpToRefresh(null);
        assertTrue(String.valueOf(Views.rows(decor)), Start.waitFor(() -> Views.rows(decor).contains("11日")));
        assertEquals("[inserted " + shown + "+1]", reports.toString());
    }
}
