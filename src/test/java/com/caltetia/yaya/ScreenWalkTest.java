/*
 * Walks the app from its main screen through each bottom tab to the screens and dialogs one touch
 * away, and checks each screen it reaches. Each step is touch(), which sends a down and an up
 * event at the view's middle through its root view and then calls settle(). Each arrival is
 * checked by shows() or showsNewDialog(), which walk the window with check() for controls that
 * have no size, lie off the window or are covered at their middle, using reached() to find the
 * view a touch would land on. The walk is one ordered test: later steps rely on the main activity
 * from Start.launch(), the login made midway, and lastDialog, the static record of the dialog
 * already checked.
 */
package com.caltetia.yaya;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.discover.activity.InteractListActivity;
import com.caltetia.yaya.module.my.MyFragment;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.my.activity.PersonalCenterActivity;
import com.caltetia.yaya.module.my.activity.RegisterActivity;
import com.caltetia.yaya.module.search.SearchActivity;
import com.caltetia.yaya.module.star.activity.CharmStarListActivity;
import com.caltetia.yaya.module.star.activity.FansGameActivity;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The ways in from the first screen on a phone of 360 x 740 dp, with real text measuring: each screen's
 * controls and texts have a size and lie on the screen, and each step is a touch at the middle of the
 * control, which reaches it only where nothing covers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class; the screens the walk reaches load from this backend, and
        // settle() waits for its answers.
        Start.startBackend();
    }

    @Test
    public void eachWayInFromTheStartShowsItsControlsAndTakesTouches() throws Exception {
        // Every later tab step touches main's own views, so the walk comes back to it without
        // closing the activities it has followed.
        Activity main = Start.launch();
        shows(main);
        // Found by its exact text through Views.withText, which takes the first shown match in
        // view order.
        touch(main, "更多");
        shows(follow(CharmStarListActivity.class));
        // scrollTo first brings the description wholly into the window, because touch() aims at
        // the view's middle and refuses hidden views.
        touch(scrollTo(main, R.id.description_txt));
        Activity dynamic = follow(DynamicDetailActivity.class);
        shows(dynamic);
        touch(dynamic.findViewById(R.id.share_area));
        // The share area opens a dialog rather than an activity, so the check is on the latest
        // dialog.
        showsNewDialog();

        // Switching tab checks main's whole window again, which now shows that tab's page.
        touch(main.findViewById(R.id.recreation_tab));
        shows(main);
        touch(main.findViewById(R.id.first_search));
        shows(follow(SearchActivity.class));

        touch(main.findViewById(R.id.star_tab));
        shows(main);
        touch(main.findViewById(R.id.want_funs_img));
        shows(follow(FansGameActivity.class));

        touch(main.findViewById(R.id.discover_tab));
        shows(main);
        touch(main.findViewById(R.id.active_more_btn));
        shows(follow(InteractListActivity.class));

        touch(main.findViewById(R.id.my_tab));
        shows(main);
        touch(Views.fragment(main, MyFragment.class).getView().findViewById(R.id.header_layout));
        Activity login = follow(LoginActivity.class);
        shows(login);
        touch(login.findViewById(R.id.right_txt));
        shows(follow(RegisterActivity.class));

        // After this login the same header leads to the profile screen instead of the login
        // screen.
        Start.login("13800000001", "123456");
        touch(Views.fragment(main, MyFragment.class).getView().findViewById(R.id.header_layout));
        Activity profile = follow(PersonalCenterActivity.class);
        shows(profile);
        touch(profile.findViewById(R.id.logout_txt));
        showsNewDialog();
        // After Start.closeAll the walk goes on through main's star tab, whose gift area opens one
        // more dialog.
        Start.closeAll();
        touch(main.findViewById(R.id.star_tab));
        touch(main.findViewById(R.id.gift_area));
        showsNewDialog();
    }

    /** Starts the activity that the last touch started, as the system does, and lets it load. */
    static Activity follow(Class<? extends Activity> type) throws Exception {
        // Without the settle that follows, shows() would check the layout before the backend's
        // data fills it.
        Activity next = Start.next(type);
        settle();
        return next;
    }

    /**
     * The dialog checked last. ShadowDialog.getLatestDialog keeps returning it until another
     * opens, so comparing against it tells a new dialog from the old one. It is static, so it
     * holds across the whole walk.
     */
    private static Dialog lastDialog;

    /** Checks the dialog that the last touch opened; fails when it opened none. */
    static void showsNewDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Example: if the logout touch opened nothing, the latest dialog would still be the share
        // dialog, which equals lastDialog, so the assertion fails.
        assertTrue("the touch opened no dialog", dialog != null && dialog != lastDialog && dialog.isShowing());
        lastDialog = dialog;
        checkShown(dialog.getWindow().getDecorView(), "the dialog");
    }

    static void shows(Activity activity) {
        // Checks the activity's whole window from its decor view and names the screen by its class
        // in the failure message.
        checkShown(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    /** Scrolls the activity's first shown list until a view with the id lies whole in the window; returns it. */
    static View scrollTo(Activity activity, int id) throws Exception {
        // Uses the first shown list under the window, found depth first. The loop gives up after
        // 20 steps of 300 px, 6000 px in all.
        RecyclerView list = (RecyclerView) Views.findList(activity.getWindow().getDecorView());
        for (int i = 0; i < 20; i++) {
            View found = list.findViewById(id);
            Rect seen = new Rect();
            // Whole means the visible part is as tall as the view; a row cut by the list's edge
            // has a smaller visible height, so the list scrolls on.
            if (found != null && found.getGlobalVisibleRect(seen) && seen.height() == found.getHeight()) {
                return found;
            }
            list.scrollBy(0, 300);
            // Idling the main looper lets the list lay out the rows the scroll brought in before
            // findViewById looks again.
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no list row shows " + activity.getResources().getResourceEntryName(id));
    }

    /** Touches the shown view with exactly the text. */
    static void touch(Activity activity, String text) throws Exception {
        View view = Views.withText(activity.getWindow().getDecorView(), text);
        // withText matches only the whole text; the failure message names the text that no shown
        // view carries.
        assertTrue("no " + text, view != null);
        touch(view);
    }

    /** Lets the requests' threads answer (1 s) and the main looper draw what they bring. */
    static void settle() throws Exception {
        // Runs ten rounds of a 100 ms sleep, during which background threads can answer, each
        // followed by running the main-looper tasks due within 100 ms. That is about 1 s of real
        // time and 1 s of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Fails on each shown control or text of the window that has no size, lies off it or is covered. */
    static void checkShown(View root, String screen) {
        // Gathers every fault into one message, so a failing screen lists all its problems at
        // once.
        StringBuilder faults = new StringBuilder();
        check(root, root, false, faults);
        assertTrue(screen + ":\n" + faults, faults.length() == 0);
    }

    private static void check(View root, View view, boolean scrolled, StringBuilder faults) {
        // The window's size bounds every control that lies outside a scrolling container.
        int width = root.getWidth();
        int height = root.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A LinearLayout child with a weight can have 0 in its params yet get its size from the
        // weight, so it is still checked.
        boolean weighted = params instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) params).weight > 0;
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden branch is
        // skipped whole, children included.
        if (!view.isShown() || params != null && (params.width == 0 || params.height == 0) && !weighted) {
            // Not shown, or folded away to no size on purpose (a list's hidden section title).
            return;
        }
        // A control: a text, or a view that takes touches and is no empty box.
        boolean control = view instanceof TextView ? ((TextView) view).getText().length() > 0 || view.hasOnClickListeners()
                : view.hasOnClickListeners() && !(view instanceof ViewGroup && !hasShownChild((ViewGroup) view));
        // Only controls are judged here, but every view, control or not, still has its children
        // walked below.
        if (control) {
            int[] place = new int[2];
            view.getLocationInWindow(place);
            // A zero size is a fault even inside a scrolled list, where the off-screen test does
            // not apply.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.append(name(view)).append(" has no size\n");
            } else if (!scrolled && (place[0] < 0 || place[1] < 0 || place[0] + view.getWidth() > width || place[1] + view.getHeight() > height)) {
                faults.append(name(view)).append(" lies off the screen at ").append(place[0]).append(',').append(place[1]).append('\n');
            } else if (view.hasOnClickListeners() && view.isClickable()) {
                int x = place[0] + view.getWidth() / 2;
                int y = place[1] + view.getHeight() / 2;
                // A middle that a list or the window clips away is reached after scrolling.
                Rect seen = new Rect();
                // When the middle is clipped, reached is the view itself, so the loop below stops
                // at once and no fault is recorded.
                View reached = view.getGlobalVisibleRect(seen) && seen.contains(x, y) ? reached(root, x, y) : view;
                // Climbs from the view the touch reaches towards the root. Reaching the checked
                // view is fine, e.g. from an icon inside a clickable row. Running out of parents
                // leaves null, meaning something else took the touch; a null from reached(), with
                // no clickable view at the point, also counts as covered and is named "nothing".
                while (reached != null && reached != view) {
                    reached = reached.getParent() instanceof View ? (View) reached.getParent() : null;
                }
                if (reached == null) {
                    faults.append(name(view)).append(" is covered by ").append(name(reached(root, x, y))).append('\n');
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Inside a list, pager or scroll view, what lies past the edge is reached by scrolling (a
            // pull-to-refresh header waits above its list till pulled).
            boolean scrolls = scrolled || view instanceof AdapterView || view instanceof ScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView
                    || view instanceof ViewPager || view instanceof PullToRefreshBase;
            // The scrolled flag passes down, so once inside any scrolling container all deeper
            // views skip the off-screen test.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scrolls, faults);
            }
        }
    }

    private static boolean hasShownChild(ViewGroup group) {
        // Only direct children count; a group whose children are all INVISIBLE or GONE is an empty
        // box.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at the window's point reaches: the topmost clickable one, as touch dispatch finds it. */
    private static View reached(View view, int x, int y) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        // Bounds are taken as touch dispatch takes them: the left and top edges are inside, the
        // right and bottom edges outside. A point at x = place[0] + width misses.
        if (!view.isShown() || x < place[0] || y < place[1] || x >= place[0] + view.getWidth() || y >= place[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first, since later children draw on top and get the
        // touch first. The first child whose subtree holds a clickable view at the point wins.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = reached(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        // When no child takes the touch, the view takes it only if it is clickable; otherwise null
        // lets the parent's loop try earlier siblings.
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        // Names a view for fault messages by its resource entry name, or by its class when it has
        // no id, and adds a TextView's text in quotes.
        if (view == null) {
            return "nothing";
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        // getId() > 0 excludes NO_ID (-1), which has no resource name.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + text : view.getClass().getSimpleName() + text;
    }

    /** Touches the middle of the view through its window, as a finger does, and lets the app answer. */
    static void touch(View view) throws Exception {
        // A moment after the last touch, which the app's double-tap guard would drop.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Fails before dispatch when the view cannot take a finger, since a hidden or zero-size
        // view has no middle to touch.
        assertTrue(name(view) + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] place = new int[2];
        view.getLocationInWindow(place);
        // Float middle: a view 101 px wide at x 20 is touched at 70.5.
        float x = place[0] + view.getWidth() / 2f;
        float y = place[1] + view.getHeight() / 2f;
        // Dispatching through the root view, not the view itself, lets the hierarchy route the
        // touch, so a view covering the middle takes it instead.
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at one point make a tap; the last argument is the meta
        // state.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the app time to answer the tap before the next step looks at the screen.
        settle();
    }
}
