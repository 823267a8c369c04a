package com.caltetia.yaya.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.CommonAdv;
import com.caltetia.yaya.module.common.webview.InfoWebViewTest;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** U41: the app ad under an article shows and a tap on it opens the advertised app's page. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdvLayoutTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void articleAdOpensTheAdvertisedPage() throws Exception {
        // The article page, once it finishes loading in the web view.
        Activity article = InfoWebViewTest.open(11);

        CommonAdvLayout ad = (CommonAdvLayout) article.findViewById(R.id.comment_adv_img);
        assertTrue(Start.waitFor(() -> ad.getVisibility() == View.VISIBLE));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((ViewGroup) ad.getChildAt(0)).findViewById(R.id.comment_adv_img).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/ad/24.html", opened.getDataString());
    }

    @Test
    public void mobileNetworkWarningDownloadsOnOkButNotOnCancel() throws Exception {
        CommonAdvLayout ad = new CommonAdvLayout(InfoWebViewTest.open(11));
        CommonAdv advert = new CommonAdv();
        advert.imgUrl = "http://127.0.0.1/files/none.png";
        ad.setAdv(true, advert);

        // The warning's left button (取消) only closes it; its right button (确定) starts the download.
        ad.mDownText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        assertEquals(CommonAdvLayout.DownStatus.NORMAL, ad.status);
        ad.mDownText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(CommonAdvLayout.DownStatus.DOWNING, ad.status);
        // The download from the reserved name fails at once; the button offers it again.
        assertTrue(Start.waitFor(() -> ad.status == CommonAdvLayout.DownStatus.NORMAL && "下载".equals(ad.mDownText.getText().toString())));
    }
}
