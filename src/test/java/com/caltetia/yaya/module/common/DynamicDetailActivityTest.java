package com.caltetia.yaya.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.framework.common.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.AppManager;

/** U09: a fan-circle dynamic opened from its card is praised and reported. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void praiseAndReportAFanDynamic() throws Exception {
        Start.login("13800000002", "654321");
        Activity detail = openFanDynamic(45, "等新剧", 1);

        // Praise: the count goes up and the praise is remembered.
        detail.findViewById(R.id.praise_area).performClick();
        assertTrue(Start.waitFor(() -> AppManager.getInstance().getCacheManager().getPreferences().isDynamicPraised(10, 45)));
        assertTrue(Start.texts(detail).toString(), Start.texts(detail).contains("2"));

        // Report from the three-dot menu: the server's answer is shown.
        View threeDot = detail.findViewById(R.id.three_dot_img);
        assertEquals(View.VISIBLE, threeDot.getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a moment between taps
        threeDot.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ReportDialog);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a moment between taps
        menu.findViewById(R.id.report_txt).performClick();
        assertTrue(Start.waitFor(() -> "举报成功".equals(Views.toast())));
    }

    /** Opens a fan dynamic of the backend's data, as the fan-circle card hands it on. */
    private static Activity openFanDynamic(long id, String content, int praiseNum) throws Exception {
        Dynamic dynamic = new Dynamic();
        dynamic.id = id;
        dynamic.moudleId = 10;
        dynamic.content = content;
        dynamic.praiseNum = praiseNum;
        return open(dynamic);
    }

    /** The dynamic's detail page, once it shows the dynamic's text. */
    private static Activity open(Dynamic dynamic) throws Exception {
        Activity detail = Start.open(DynamicDetailActivity.class, host -> DynamicDetailActivity.start(host, dynamic));
        assertTrue(Start.waitFor(() -> Start.texts(detail).contains(dynamic.content)));
        return detail;
    }

    /** A tap on a GIF dynamic's picture opens the viewer, which shows the picture already in the memory cache while the GIF loads. */
    @Test
    public void theViewerShowsTheCachedPictureWhileTheGifLoads() throws Exception {
        Dynamic dynamic = new Dynamic();
        dynamic.id = 45;
        dynamic.moudleId = 10;
        dynamic.content = "等新剧";
        dynamic.dynamicType = 1;
        String picture = Start.backend.getBaseUrl() + "/files/new-show.jpg";
        dynamic.imageList = new ArrayList<String>(Arrays.asList(picture));
        dynamic.gifImageUrl = Start.backend.getBaseUrl() + "/files/new-show.gif"; // not served: the GIF never arrives
        Activity detail = open(dynamic);
        Bitmap cached = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ImageSize screen = new ImageSize(DisplayUtils.getScreenWidth(detail), DisplayUtils.getScreenHeight(detail));
        ImageLoader.getInstance().getMemoryCache().put(MemoryCacheUtils.generateKey(picture, screen), cached);

        detail.findViewById(R.id.dynamic_img).performClick();
        Activity viewer = Start.next(ImageShowActivity.class);
        assertTrue(Start.waitFor(() -> viewer.findViewById(R.id.photoShowView) != null));
        ImageView shown = (ImageView) ((ViewGroup) viewer.findViewById(R.id.photoShowView)).getChildAt(0);
        assertTrue(Start.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap() == cached));
    }

    @Test
    public void aGuestsPraiseOpensLoginAndCountsNothing() throws Exception {
        Start.logout();
        Activity detail = openFanDynamic(44, "林晓加油", 2);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a moment between taps
        detail.findViewById(R.id.praise_area).performClick();
        Start.started(LoginActivity.class);
        assertFalse(AppManager.getInstance().getCacheManager().getPreferences().isDynamicPraised(10, 44));
        assertFalse(Start.texts(detail).toString(), Start.texts(detail).contains("3"));
    }

    /** The three-dot menu of fan-circle post 43 (star 101) in its detail page, as the signed-in user sees it. */
    static Dialog fanCircleMenu() throws Exception {
        Dynamic dynamic = new Dynamic();
        dynamic.id = 43;
        dynamic.starId = 101;
        dynamic.fanId = 1;
        dynamic.moudleId = 6;
        dynamic.content = "新专辑太好听了";
        Activity detail = open(dynamic);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a moment between taps
        detail.findViewById(R.id.three_dot_img).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void onlyTheRingMasterPinsAFanCirclePost() throws Exception {
        // A fan who follows the star but heads no ring is offered no pin.
        Start.login("13800000001", "123456");
        assertFalse(fanCircleMenu().findViewById(R.id.to_top).isShown());

        // The star's ring master pins the post.
        Start.login("13800000002", "654321");
        Dialog menu = fanCircleMenu();
        assertTrue(menu.findViewById(R.id.to_top).isShown());
        Views.clearToast();
        menu.findViewById(R.id.to_top).performClick();
        assertTrue(Start.waitFor(() -> com.caltetia.yaya.module.star.StarHomeTest.fanCircle(101).stream().anyMatch(d -> d.id == 43 && d.isTop)));
        org.junit.Assert.assertNotEquals("置顶失败", Views.toast());
    }

    /** Pinning again the post already pinned at the top of a ring's post list leaves the list as it was. */
    @Test
    public void pinningThePinnedPostKeepsItOnceAndPinned() {
        Dynamic pinned = new Dynamic();
        pinned.id = 1;
        pinned.isTop = true;
        pinned.startIndex = 5;
        Dynamic plain = new Dynamic();
        plain.id = 2;
        plain.startIndex = 1;
        List<Dynamic> list = new ArrayList<Dynamic>(Arrays.asList(pinned, plain));
        DynamicAdapter adapter = new DynamicAdapter(RuntimeEnvironment.getApplication());
        adapter.new ListBackedOps(list).placeDynamic(pinned, DynamicAdapter.MODE_TOP);
        assertEquals(Arrays.asList(pinned, plain), list);
        assertTrue(pinned.isTop);
    }
}
