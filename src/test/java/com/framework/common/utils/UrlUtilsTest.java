/*
 * Advances Robolectric's system clock in set steps and checks UrlUtils.isFastClickFor for two view
 * ids, each tracked with its own last-click time.
 */
package com.framework.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.caltetia.yaya.Start;

/**
 * The click guard of the screens' onClick (isFastClickFor(v.getId())): a second click on the same
 * view within 500 ms is dropped; another view, or a click after the interval, goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    private static void wait(int millis) {
        // Moves only the shadow clock; no real time passes, so the intervals below are exact.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void aSecondClickOnTheSameViewWithinTheIntervalIsFast() {
        // Two distinct ids; their values matter only in that they differ.
        int share = 0x7f0a0001, report = 0x7f0a0002;
        assertFalse(UrlUtils.isFastClickFor(share));
        wait(200);
        // 200 ms after the first share click, within the interval, so it counts as fast.
        assertTrue(UrlUtils.isFastClickFor(share));
        wait(100);
        // Report has no earlier click, so it goes through even 300 ms into the sequence.
        assertFalse(UrlUtils.isFastClickFor(report));
        wait(200);
        assertTrue(UrlUtils.isFastClickFor(report));
        wait(600);
        // At least 600 ms after each id's last call, past the 500 ms interval, so both go through
        // again.
        assertFalse(UrlUtils.isFastClickFor(share));
        assertFalse(UrlUtils.isFastClickFor(report));
    }
}
