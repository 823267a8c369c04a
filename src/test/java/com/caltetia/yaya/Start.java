/*
 * Drives the app under Robolectric as a device and a user would, both for its own start test and
 * as shared helpers for the other test classes. A static Backend is started once, and the app's
 * settings are pointed at it and at the chat server before any activity runs. launch() follows the
 * chain of started activities from the launcher intent, gets past the guide pages by tapping, and
 * returns the last activity. All helpers share Robolectric's main looper and the application's
 * queue of started intents: waitFor() advances real time and the looper together, started() and
 * next() drain the queue, and open() records controllers that closeAll() later destroys.
 */
package com.caltetia.yaya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.caltetia.yaya.module.common.GuidePageActivity;
import com.prinodor.chat.sdk.ChatServer;
import com.symeren.app.R;

import java.util.concurrent.TimeUnit;


/**
 * The start command (README): does the host's part under Robolectric. It starts the backend
 * replacement and the chat server's update check and points the app's settings at them; Robolectric
 * then creates the real YaYaApliction from the manifest; this starts the launcher activity as a
 * launcher would, runs the main looper through the splash delay, follows each activity that is
 * started, and prints what the last one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** One backend for the whole run: SettingManager reads its address once. */
    public static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The null check keeps a backend that is already in the static field, for example one
        // started earlier or a replacement another class set, instead of starting a second one.
        if (backend == null) {
            startBackend(new Backend());
        }
    }

    /** Starts the backend (one made from changed data()) and the chat server, and points the app's settings at them. */
    public static void startBackend(Backend replacement) throws Exception {
        backend = replacement;
        // The steps run in order: the backend is started, then the app's settings are pointed at
        // it, then at the chat server.
        backend.start();
        backend.useInApp();
        ChatServer.useInApp();
    }

    /** The backend's data file, for a test that starts a backend of its own from changed data. */
    public static org.json.JSONObject data() throws Exception {
        // The file is read relative to the working directory as UTF-8. Each call returns a fresh
        // JSONObject, so a test may change it without touching the file or other tests.
        return new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/data.json")), "UTF-8"));
    }

    @Test
    public void start() throws Exception {
        Activity shown = launch();
        System.out.println("== " + shown.getClass().getName());
        // Prints the shown texts of the whole window as a tree, two more spaces of indent per
        // level.
        print(shown.getWindow().getDecorView(), "");
    }

    /** Starts the launcher activity and follows the started activities; returns the one left showing. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, starting an activity that the manifest does not declare fails.
        shadowOf(app).checkActivities(true);
        // The launcher intent names the manifest's launcher activity. The loop ends at the first
        // activity that starts no other.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // Each started intent must name its component explicitly. The class is loaded by that
            // name, and setup() takes the activity through create, start and resume.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Runs up to 20 rounds of 100 ms sleep plus 500 ms of looper time. An activity that
            // starts nothing in that span leaves intent null, which ends the loop unless it is the
            // guide.
            for (int i = 0; i < 20 && intent == null; i++) {
                // Requests run on their own threads: give their answers real time to arrive.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                // getNextStartedActivity also removes the intent from the queue, so each started
                // activity is followed only once.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // The guide waits for a tap instead of starting the next screen itself, so without
            // this step the loop would stop at it.
            if (intent == null && activity instanceof GuidePageActivity) {
                // A first start shows the guide pages: go to the last one and tap it, as a user does.
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
                // With three pages the count is 3 and item 2 is selected. Passing false jumps
                // there with no scroll animation left to run.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                ShadowLooper.idleMainLooper();
                pager.getChildAt(0).performClick();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // Null only when the package has no launch intent, since the loop then never runs.
        return activity;
    }

    /** Runs the main looper, with real time for the requests' threads, until the condition holds (10 s at most). */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // 100 rounds of 100 ms sleep plus 100 ms of looper time. The condition is checked once
        // more after the last round, so a result that arrives in the final round still counts.
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return condition.call();
    }

    /** Logs in through the app's own login call, as LoginActivity sends it (to a guest), and waits for the stored user. */
    public static void login(String mobile, String password) throws Exception {
        // Logging out first makes the wait meaningful; otherwise an earlier login's isLogin would
        // already be true.
        logout();
        // With a null listener, the result is observed only through the stored user that the cache
        // manager returns.
        app.AppManager.getInstance().getConfigManager().getUserService().login(mobile, password, null);
        org.junit.Assert.assertTrue("no login of " + mobile, waitFor(() -> app.AppManager.getInstance().getCacheManager().getLoginUser().isLogin));
    }

    /** Logs the logged-in user out, so that the app goes on as a guest. */
    public static void logout() {
        // Only a logged-in user is logged out, so calling this as a guest does nothing.
        if (app.AppManager.getInstance().getCacheManager().getLoginUser().isLogin) {
            app.AppManager.getInstance().logout();
        }
    }

    /** Sends a request through the app's own call, which the listener is handed to, and waits for its result. */
    public static void send(java.util.function.Consumer<com.caltetia.yaya.common.listener.ServiceListener> request) throws Exception {
        // A one-element array lets the anonymous listener set a flag that the lambda below reads,
        // since captured locals must be effectively final.
        boolean[] answered = new boolean[1];
        request.accept(new com.caltetia.yaya.module.common.DefaultServiceListener() {
            @Override
            public void onActionResult(ActionTypes type, Object param, Object result) {
                // Any result, success or failure, counts as answered. Callers check the outcome
                // themselves.
                answered[0] = true;
            }
        });
        org.junit.Assert.assertTrue("no result", waitFor(() -> answered[0]));
    }

    /** An app on this phone, of the intent's package, that takes the intent. */
    public static void installed(Intent intent) {
        // The entry activity is named as the package plus .EntryActivity. Registering it makes the
        // package manager resolve the intent to this package.
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = intent.getPackage();
        app.activityInfo.name = intent.getPackage() + ".EntryActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** The texts that a user sees in the activity's window, in view order. */
    public static java.util.List<String> texts(Activity activity) {
        return Views.texts(activity.getWindow().getDecorView());
    }

    /** Launches the app and taps the home tab with the id, as a user does; waits until it shows the text (if one). */
    public static Activity tab(int id, String shown) throws Exception {
        // launch() runs the whole start chain again, so each call builds a fresh main activity.
        Activity main = launch();
        main.findViewById(id).performClick();
        if (shown != null) {
            // The wait's result is not asserted, so the activity is returned whether or not the
            // text appeared.
            waitFor(() -> texts(main).contains(shown));
        }
        return main;
    }

    /**
     * Controllers built by open(Class, Intent), kept so that closeAll() can take each through
     * pause, stop and destroy. Being static, the list is shared by every test in the run.
     */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Starts the activity that the app asked for, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the screen as the app does: its own start method, called from a running screen, makes the Intent. */
    public static <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) throws Exception {
        // A bare Activity serves as the caller, so the screen's start method gets a real Context
        // to start from. The intent it starts then lands in the queue that next() reads.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return next(type);
    }

    /** Starts the activity that the app started last, which must be of the type. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        return open(type, started(type));
    }

    /** Destroys the opened screens, so their listeners leave the app's session manager. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // The order follows the lifecycle: pause before stop before destroy.
            controller.pause().stop().destroy();
        }
        // Cleared so that a later call does not destroy the same controllers twice.
        opened.clear();
    }

    /** The last activity that the app started (earlier ones dropped), once one is; fails unless it is of the type. */
    public static Intent started(Class<? extends Activity> type) throws Exception {
        // The wait's result is not checked here. If nothing is started within the wait, the
        // assertNotNull below fails with "nothing started".
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next;
        Intent last = null;
        // Drains the whole queue and keeps the last intent: with A then B queued, B is returned
        // and A is dropped, so a later call sees neither.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        org.junit.Assert.assertNotNull("nothing started", last);
        // Compared by class name, so an activity of a subclass of the type fails.
        org.junit.Assert.assertEquals(type.getName(), last.getComponent().getClassName());
        return last;
    }

    private static void print(View view, String indent) {
        // A view that is not shown takes its whole subtree with it, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, but a TextView that is also a ViewGroup still has its children
        // walked below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
