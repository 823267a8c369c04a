/*
 * Drives the ring-bounty screen against the backend started once for the class. It logs in as a
 * seeded ring master, builds the activity directly, and waits for the star name and the bounty
 * balance. It then opens the grand-total row and checks that the seeded record is grouped under
 * its month and its day. Last, it logs in as a plain fan and checks that the personal centre hides
 * the bounty entry, so the two logins must run in this order.
 */
package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U36: a ring master sees the star of the circle and the bounty balance. */
@RunWith(RobolectricTestRunner.class)
public class RingBountyTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before every test here; each login and screen reads its data from this
        // backend.
        Start.startBackend();
    }

    @Test
    public void ringMasterSeesBounty() throws Exception {
        Start.login("13800000002", "654321");
        // Checks the premise first, so that a wrong seeded role fails here and not at the balance
        // checks.
        assertTrue(app.AppManager.getInstance().getCacheManager().getLoginUser().isRingMaster());
        // As the personal centre opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingBountyActivity.class);
        Activity screen = Robolectric.buildActivity(RingBountyActivity.class, intent).setup().get();
        // The failure message carries the screen's texts, so a failed render shows what was drawn
        // instead.
        assertTrue(String.valueOf(Start.texts(screen)), Start.waitFor(() -> Start.texts(screen).contains("林晓")));
        // The balance of the seeded reward (5) for this ring master.
        assertTrue(String.valueOf(Start.texts(screen)), Start.waitFor(() -> Start.texts(screen).contains("赏金余额 5")));
        // The grand total lists the bounty records by their day: the seeded one of 1 December.
        java.util.function.Supplier<java.util.List<String>> rows = () -> com.caltetia.yaya.Views.rows(screen.getWindow().getDecorView());
        // The tap is retried inside waitFor because the row may not exist until the data loads,
        // and clickRow returns false while it is absent.
        assertTrue(Start.waitFor(() -> com.caltetia.yaya.Views.clickRow(screen.getWindow().getDecorView(), "累计赏金")));
        // Month and day are separate row texts, so both must be present.
        assertTrue(String.valueOf(rows.get()), Start.waitFor(() -> rows.get().contains("2026年12月") && rows.get().contains("01日")));

        // A fan who follows stars but heads no ring has no bounty in the personal centre.
        Start.login("13800000001", "123456");
        Activity centre = Start.open(PersonalCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
        // isShown is false if this view or any ancestor is not visible.
        org.junit.Assert.assertFalse(centre.findViewById(com.symeren.app.R.id.ring_bounty_layout).isShown());
    }
}
