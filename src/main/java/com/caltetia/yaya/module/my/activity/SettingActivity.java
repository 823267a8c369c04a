/*
 * Settings screen with a clear-cache row, a version-update row and a developer row that starts
 * hidden. Each row's click goes to onClick. Clearing a cache first asks for confirmation in a
 * bottom dialog that is built once and reused. clearCache empties the ImageLoader memory and disk
 * caches, the web cache and the CacheManager caches behind a loading dialog, and posts
 * ClearCacheSuccessRunnable on the main handler 500 ms later. The update check shows a loading
 * dialog and hands SettingUpdateListener to UmsAgent.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import app.AppManager;
import com.framework.common.utils.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.module.common.webview.WebCacheUtils;
import com.framework.common.utils.UrlUtils;
import com.wbtech.ums.UmsAgent;

/**
 * 系统设置
 *
 */
public class SettingActivity extends BaseActivity {
    /** 当前版本 */
    private TextView mCurrentVersion;
    /** 清理缓存提示框 */
    BottomDialog mClearCacheDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_setting_layout);
    }

    @Override
    public void initViews() {
        setTitleText(getString(R.string.setting));

        mCurrentVersion = (TextView) findViewById(R.id.current_version_txt);
        // 清除缓存
        findViewById(R.id.item_clear_cache_layout).setOnClickListener(this);
        // 版本更新
        findViewById(R.id.item_version_update_layout).setOnClickListener(this);

        //开发者模式
        View developView = findViewById(R.id.develop_layout);
        // The developer row still gets this click listener while hidden, so the develop_layout
        // case in onClick only runs if the row is made visible.
        developView.setVisibility(View.GONE);
        developView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String version = AppUtils.getVersionName(this);
        // Drops the last dot-separated part of the version name, for example "2.3.1" is shown as
        // "2.3".
        mCurrentVersion.setText(getString(R.string.current_version) + version.substring(0,version.lastIndexOf(".")));
    }

    @Override
    public void onClick(View v) {
        // left_btn finishes the screen. The two service rows do nothing when UrlUtils.isFastClick
        // returns true, so quick repeated taps do not open a second dialog or start a second
        // check.
        switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
            case R.id.item_clear_cache_layout:
                // 清除缓存
                if (!UrlUtils.isFastClick()) {
                    showClearCacheDialog();
                }
                break;
            case R.id.item_version_update_layout:
                // 版本更新
                if (!UrlUtils.isFastClick()) {
                    // The loading dialog is shown before the UmsAgent.a call, and
                    // SettingUpdateListener receives this activity.
                    showLoadingDialog();
                	UmsAgent.a(this, new SettingUpdateListener(this));
                }
                break;
            case R.id.develop_layout:
                // Starts DevelopSettingActivity using the inherited activity field as the context.
                Intent startDevelop = new Intent(activity, DevelopSettingActivity.class);
                startActivity(startDevelop);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the four clears in a fixed order: image memory, image disk, web, and the remaining
     * caches.
     */
    final void clearCache() {
        // The loading dialog is shown before any clearing. ClearCacheSuccessRunnable is posted
        // only after all clear calls have returned, and it runs 500 ms later, so the dialog stays
        // up for at least that long.
        showLoadingDialogWithMessage("正在清除缓存...");
        // 清除内存图片缓存
        ImageLoader.getInstance().clearMemoryCache();

        // 清除磁盘缓存
        ImageLoader.getInstance().clearDiskCache();

        //清楚网页缓存
        WebCacheUtils.clearWebCache(activity);

        //清除其他缓存
        CacheManager.clearAllCaches();
        // 延迟执行清除完成回调
        AppManager.mainHandler.postDelayed(new ClearCacheSuccessRunnable(this), 500L);
    }

    /**
     * The first call inflates the confirm layout, sets its title, and attaches
     * ClearCacheClickListener to OK and DismissClearCacheDialogListener to cancel. Later calls
     * reuse the same dialog.
     */
    private void showClearCacheDialog() {
        if (mClearCacheDialog == null) {
            View mContentLayout = mInflater.inflate(R.layout.dialog_simple_sure_layout, null);
            mClearCacheDialog = new BottomDialog(activity, mContentLayout, true);
            mClearCacheDialog.setFullWidth();
            TextView mTitleTxt = (TextView) mContentLayout.findViewById(R.id.title_txt);
            mTitleTxt.setText(R.string.sure_clear_cache);
            mContentLayout.findViewById(R.id.btn_ok).setOnClickListener(new ClearCacheClickListener(this));
            mContentLayout.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClearCacheDialogListener(this));
        }

        // Calling this again while the dialog is on screen does not call show a second time.
        if (!mClearCacheDialog.isShowing()) {
            mClearCacheDialog.show();
        }
    }
}
