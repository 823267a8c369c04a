/*
 * Checks how InteractDateLabel.parse sorts a label into a kind by its name, and what getShowDate()
 * then returns. The label JSON is built here rather than fetched from the backend.
 */
package com.caltetia.yaya.common.bean;

import static org.junit.Assert.assertEquals;

import com.caltetia.yaya.Start;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date labels of the interaction list (U20): their kind and the dates that the header shows. */
@RunWith(RobolectricTestRunner.class)
public class InteractDateLabelTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The app's settings read the backend's address once, whichever test class comes first.
        Start.startBackend();
    }

    /**
     * Sets only the three fields that parse reads from a server label.
     */
    private static InteractDateLabel label(String name, String start, String end) throws Exception {
        InteractDateLabel label = new InteractDateLabel();
        label.parse(new JSONObject().put("labelName", name).put("startDate", start).put("endDate", end));
        return label;
    }

    @Test
    public void kindAndShownDates() throws Exception {
        // A one-day label shows its single day in month.day form.
        InteractDateLabel today = label("今天", "2026-12-14", "2026-12-14");
        assertEquals(InteractDateLabel.TYPE_TODAY, today.type);
        assertEquals("12.14", today.getShowDate());

        // A week label shows its start and end days joined by a hyphen, each in month.day form.
        InteractDateLabel week = label("本周", "2026-12-14", "2026-12-20");
        assertEquals(InteractDateLabel.TYPE_THISWEEK, week.type);
        assertEquals("12.14-12.20", week.getShowDate());

        InteractDateLabel next = label("下周", "2026-12-21", "2026-12-27");
        assertEquals(InteractDateLabel.TYPE_NEXTWEEK, next.type);
        assertEquals("12.21-12.27", next.getShowDate());

        // Any other label is a later period and shows no dates.
        InteractDateLabel later = label("12月28日", "2026-12-28", "2026-12-28");
        // Start and end dates are given, yet the shown date is empty.
        assertEquals(InteractDateLabel.TYPE_NEXTWEEK_AFTER, later.type);
        assertEquals("", later.getShowDate());
    }
}
