/*
 * Launch screen that routes each start. A notification intent is forwarded to MainActivity. A
 * homeWatcher start only runs the splash ad logic and then either moves on or closes. A start with
 * neither MainActivity nor GuidePageActivity alive also sets up analytics, checks the launcher
 * shortcut and refreshes splash ad data. Each splash path posts a timer on AppManager.mainHandler;
 * toMainRunnable, a SplashTimeoutTask, calls goToNextPage. SplashShowTask reads and writes
 * adImage, skipText, splashShowCount and toMainRunnable directly, and the daily ad count is kept
 * in preferences as date|count, capped by the config's times.
 */
package com.caltetia.yaya;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.AppUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.FileUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.RandomUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.ShowSlot;
import com.caltetia.yaya.common.bean.SplashAd;
import com.caltetia.yaya.common.bean.parser.SplashAdConfig;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.logic.manager.SettingManager;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.MainActivity;
import com.caltetia.yaya.module.common.GuidePageActivity;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.az_2;

import app.AppManager;
import app.image.ShortcutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 *
 */
public class LaunchActivity extends BaseActivity {

    ImageView adImage;
    TextView skipText;
    /**
     * Today's splash ad count, read in showSplash and raised by SplashShowTask.
     */
    int splashShowCount;
    private boolean fromHomeWatcher = false;

    /**
     * One shared instance, so onDestroy and the skip button can cancel it with removeCallbacks.
     */
    Runnable toMainRunnable = new SplashTimeoutTask(this);

    @Override
    public void setContentView() {
        titleBarEnabled = false;
        getWindow().setBackgroundDrawableResource(R.drawable.none);
        setContentView(R.layout.activity_launch_layout);
    }

    @Override
    protected void onResume() {
        MainActivity.homePressed = false;
        super.onResume();
    }

    @Override
    public void initViews() {
        adImage = (ImageView) findViewById(R.id.ad_img);
        skipText = (TextView) findViewById(R.id.skip_txt);
        // Stays hidden until SplashShowTask shows an ad.
        skipText.setVisibility(View.GONE);
        skipText.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A notification start skips the splash and passes the message on to MainActivity.
        if (getIntent() != null && getIntent().hasExtra("notifyMessage")) {
            Logger.e(TAG, "notifyMessage into");
            Intent msgIntent = new Intent(this, MainActivity.class);
            msgIntent.putExtra("notifyMessage", getIntent().getSerializableExtra("notifyMessage"));
            startActivity(msgIntent);
            finish();
        } else {
            if (getIntent() != null && getIntent().hasExtra("homeWatcher")) {
                fromHomeWatcher = true;
            }

            if (!fromHomeWatcher) {
                // If either activity already exists, the full start is skipped and this screen
                // just closes.
                if (!AppUtils.hasActivity(getApplicationContext(), MainActivity.class.getName()) && !AppUtils.hasActivity(getApplicationContext(), GuidePageActivity.class.getName())) {
                    az_2.pM = SettingManager.Server.URL;
                    UmsAgent.init(getApplicationContext());
                    UmsAgent.a(this, UmsAgent.SendPolicy.BATCH);
                    UmsAgent.aR(Logger.DEBUG);
                    UmsAgent.V(this);
                    // On a version change no ad is tried and the default image shows for 1.5 s;
                    // goToNextPage then runs the same version check.
                    if (app.getCacheManager().getPreferences().checkVersionChanged(this, false)) {
                        showDefaultSplash();
                        AppManager.mainHandler.postDelayed(toMainRunnable, 1000 + 500);
                    } else {
                        showSplash();
                    }
                    // Runs after the splash is queued, so shortcut checks and the splash ad refresh
                    // happen while the splash is on screen.
                    checkDeviceInfo();
                    // Requested after the splash has been chosen, so new ad data can only affect
                    // later starts.
                    app.getConfigManager().getYayaApiService().requestSplashAd(null);
                    String alias = app.getDbManager().getDaoSession().getSplashShowDao().buildCountSummary();
                    // The splash show counts are reported only when some are stored.
                    if (!StringUtils.isEmpty(alias)) {
                        app.getConfigManager().getYayaApiService().reportAdStat(alias, null);
                    }
                } else {
                    Logger.e(TAG, "shortcut into");
                    finish();
                }
            } else {
                showSplash();
            }
        }
    }

    /**
     * Reads the stored date|count pair and resets the count when the date is not today, then takes
     * one of three paths: no config or no eligible ad, under today's limit with an ad, or limit
     * reached. Example: with times 3 and a stored count of 3 for today, 3 < 3 fails, so the
     * default image shows with a 200 ms timer. In each fallback a homeWatcher start closes
     * instead.
     */
    private void showSplash() {
        AppPreferences settingCache = app.getCacheManager().getPreferences();
        String showDate = "";
        splashShowCount = 0;
        try {
            String splashCountString = settingCache.getString("SPLASH_TODAY_SHOWCOUNT", "");
            // A value without | or with a count that does not parse leaves splashShowCount at 0;
            // the parse error is swallowed by the catch.
            if (!StringUtils.isEmpty(splashCountString) && splashCountString.contains("|")) {
                String[] array = splashCountString.split("\\|");
                if (array.length == 2) {
                    showDate = array[0];
                    splashShowCount = Integer.parseInt(array[1]);
                }
            }
        } catch (Exception e) {
        }
        String nowDate = DateUtils.formatNow("yyyy-MM-dd");
        if (!showDate.equals(nowDate)) {
            splashShowCount = 0;
        }

        SplashAdConfig splashAdConfig = settingCache.getSplashAd();
        if(splashAdConfig == null){
            if(!fromHomeWatcher){
                showDefaultSplash();
                AppManager.mainHandler.postDelayed(toMainRunnable, 1000 + 500);
            } else {
                finish();
            }
        } else {
            if (splashShowCount < splashAdConfig.times) {
                SplashAd splashAd = selectSplashAd(splashAdConfig);
                if (splashAd != null && !StringUtils.isEmpty(splashAd.imgUrl)) {
                    // The default image covers the first second, then SplashShowTask swaps in the
                    // ad and starts the exit timer, so the screen lasts about 1 s plus the ad's
                    // show time.
                    showDefaultSplash();
                    AppManager.mainHandler.postDelayed(new SplashShowTask(this, splashAd, settingCache, nowDate), 1000);
                } else {
                    if(!fromHomeWatcher){
                        showDefaultSplash();
                        AppManager.mainHandler.postDelayed(toMainRunnable, 1000 + 500);
                    } else {
                        finish();
                    }
                }
            } else {
                if(!fromHomeWatcher){
                    showDefaultSplash();
                    AppManager.mainHandler.postDelayed(toMainRunnable, 200);
                } else {
                    finish();
                }
            }
        }
    }

    private void showDefaultSplash(){
        adImage.setScaleType(ScaleType.CENTER_CROP);
        adImage.setImageBitmap(IImageUtil.readBitmap(activity, R.drawable.splash_img));
    }

    /**
     * Keeps ads whose image is already in splashDir and whose dt has passed, and that have no
     * slots or a slot covering the current HH:mm. Returns one of them at random, or null when none
     * qualifies or anything throws.
     */
    private SplashAd selectSplashAd(SplashAdConfig splashAdConfig) {
        try {
            if (splashAdConfig != null && splashAdConfig.ad != null && !splashAdConfig.ad.isEmpty()) {
                List<SplashAd> showList = new ArrayList<SplashAd>();

                String now = DateUtils.formatNow("HH:mm");
                long currentTime = DateUtils.getTimeMillis();
                
                boolean access = false;
                for (SplashAd splashAd : splashAdConfig.ad) {
                    if (FileUtils.fileExists(splashAd.imgUrl, CacheManager.splashDir) && currentTime >= splashAd.dt) {
                        // Reset for each ad so one ad's match does not carry over to the next.
                        access = false;
                        List<ShowSlot> slots = splashAd.slot;
                        if (slots != null && !slots.isEmpty()) {
                            for (ShowSlot slot : slots) {
                                String start = slot.start;
                                String end = slot.end;
                                if (start != null && end != null) {
                                    // Zero-padded HH:mm strings compare in time order and both
                                    // ends are inclusive: at 13:05 a 12:00 to 14:00 slot matches,
                                    // because 13:05 sorts after 12:00 and not after 14:00.
                                    if (now.compareTo(start) >= 0 && now.compareTo(end) <= 0) {
                                        access = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            access = true;
                        }
                        if (access) {
                            showList.add(splashAd);
                        }
                    }
                }
                if (showList != null && !showList.isEmpty()) {
                    int index = RandomUtils.randomIndex(showList.size());
                    return showList.get(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Skips the shortcut check on devices whose brand or manufacturer contains the tested text in
     * any case; prefixing with empty text turns a null field into the text null instead of
     * throwing.
     */
    private void checkDeviceInfo() {
        String phoneBRAND, phoneMANUFACTURER;
        phoneBRAND = "" + Build.BRAND;
        phoneMANUFACTURER = "" + Build.MANUFACTURER;
        if (phoneBRAND.toLowerCase().contains("xiaomi") || phoneMANUFACTURER.toLowerCase().contains("xiaomi")) {
        } else {
            Logger.e("-----", "Product BRAND: " + Build.BRAND + ",RELEASE:" + Build.VERSION.RELEASE + ",MANUFACTURER:" + Build.MANUFACTURER);
            if (ShortcutUtils.hasShortcutChanged(LaunchActivity.this)) {
                ShortcutUtils.removeShortcut(LaunchActivity.this);
                ShortcutUtils.addShortcut(LaunchActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending timer could call goToNextPage after the activity is gone.
        AppManager.mainHandler.removeCallbacks(toMainRunnable);
        super.onDestroy();
    }

    /**
     * Called by the timer or the skip button; opens GuidePageActivity when the version check
     * reports a change and MainActivity otherwise, and closes the launch screen either way.
     */
    final void goToNextPage() {
        if (app.getCacheManager().getPreferences().checkVersionChanged(LaunchActivity.this, true)) {
            startActivity(new Intent(this, GuidePageActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
 
    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.skip_txt:
                // The timer is cancelled first so goToNextPage cannot run a second time.
                AppManager.mainHandler.removeCallbacks(toMainRunnable);
                skipText.setVisibility(View.GONE);
                goToNextPage();
                break;
            case R.id.ad_img:
                if (!UrlUtils.isFastClick()) {
                    Object tag = v.getTag();
                    // Only SplashShowTask sets this tag, so taps before the ad appears do nothing.
                    if (tag != null && tag instanceof SplashAd) {
                        SplashAd splashAd = (SplashAd) tag;
                        if (splashAd.isJump) {
                            UmsAgent.b(activity, "adver_click", "1", splashAd.id);
                            // A local target cancels the timer and starts MainActivity beneath the
                            // ad's page before closing; any other target leaves the timer running,
                            // so the launch still moves on when it fires.
                            if(splashAd.openLocal){
                                AppManager.mainHandler.removeCallbacks(toMainRunnable);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                splashAd.openLocal(activity);
                                finish();
                            } else {
                                splashAd.openOther(activity);
                            }
                        }
                    }
                }
                break;
			default:
				break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed, so the back key cannot close the launch screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
