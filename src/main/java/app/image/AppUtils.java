/*
 * Static helpers shared across the app. They map integer vote states and video categories to
 * drawable, color and label resources, and register or unregister broadcast receivers on the
 * application singleton. They also check connectivity (with a toast when offline), read the
 * version name, hand a video path to an external player and shorten large counts. Most methods get
 * the application from a static getInstance() call, so that instance must exist before they run.
 * The vote helpers pair up: nextVoteState walks 0→1→2→3, and getVoteIcon maps each of those states
 * to an icon.
 */
package app.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.YaYaApliction;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /** 获取点赞状态对应图片 */
    public static int getVoteIcon(int state) {
        // Unknown states fall through to the default and return 0, which is not a drawable id.
        int res = 0;
        switch (state) {
        case 0:
            res = R.drawable.icon_video_vote_no;
            break;
        case 1:
            res = R.drawable.icon_video_vote_already;
            break;
        case 2:
            res = R.drawable.icon_video_vote_prize;
            break;
        case 3:
            res = R.drawable.icon_video_vote_prize_already;
            break;
        default:
            break;
        }
        return res;
    }

    /**
     * Advances a vote state one step: 0 becomes 1, 1 becomes 2 and 2 becomes 3. State 3 and any
     * other value come back unchanged, so 3 is the last state.
     */
    public static int nextVoteState(int state) {
        switch (state) {
        case 0:
            state = 1;
            break;
        case 1:
            state = 2;
            break;
        case 2:
            state = 3;
            break;
        default:
            break;
        }
        return state;
    }

    /**
     * Returns the display label for categories 1 to 4; any other value yields the empty string,
     * never null.
     */
    public static String getCategoryName(int category) {
        String name = "";

        switch (category) {
        case 1:
            name = "完整版";
            break;
        case 2:
            name = "花絮";
            break;
        case 3:
            name = "独家";
            break;
        case 4:
            name = "专题";
            break;
        default:
            break;
        }
        return name;
    }

    /**
     * Categories 1 and 2 share one color, and 3 and 4 share another. Other values return the
     * platform transparent color id, so the result is always a color resource id.
     */
    public static int getCategoryColor(int category) {
        int color = android.R.color.transparent;
        switch (category) {
        case 1:
        case 2:
            color = R.color.color_9fd32a;
            break;
        case 3:
        case 4:
            color = R.color.color_fe592c;
            break;
        default:
            break;
        }
        return color;
    }

    /**
     * 注册一个广播
     * 
     * @param receiver
     * @param actions
     *            要接受广播的action集合
     */
    public static void registerReceiver(BroadcastReceiver receiver, String[] actions) {
        // Both guards log and return without registering, so a null receiver or an empty action
        // list leaves nothing registered.
        if (null == receiver) {
            Logger.e(TAG, "[receiver] receiver is null!!!");
            return;
        }

        if (null == actions || 0 == actions.length) {
            Logger.e(TAG, "[receiver]actions length is empty!!!");
            return;
        }

        // All actions go into a single filter, so one receiver handles every listed action. It is
        // registered on the application context, not on an activity.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        YaYaApliction.getInstance().registerReceiver(receiver, filter);

    }

    /**
     * 注销一个广播
     * 
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException if this receiver was never registered, for
        // example when registerReceiver returned early at one of its guards.
        YaYaApliction.getInstance().unregisterReceiver(receiver);
    }

    /**
     * Shows the no-network toast as a side effect when offline, then returns the same flag so
     * callers can branch on it.
     */
    public static boolean checkNetworkAvailable() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance());
        if (!isAvailable) {
            ToastUtils.showToast(YaYaApliction.getInstance().getString(R.string.no_network_to_remind));
        }

        return isAvailable;
    }

    public static String getVersionName(Context context) {
        String version = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            version = null;
            e.printStackTrace();
        }

        // A missing package and a null versionName both end as the empty string, so callers never
        // get null.
        return (null == version) ? "" : version;
    }

    /**
     * 用系统播放器打开视频
     * 
     * @param path
     */
    public static void openVideo(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String type = "";
        // The path is lower-cased before matching, so 'CLIP.MP4' gets video/mp4. A path with any
        // other extension gets the bare type 'video/'.
        if (path.toLowerCase().endsWith(".mp4")) {
            type = "mp4";
        } else if (path.toLowerCase().endsWith(".3gp")) {
            type = "3gp";
        } else if (path.toLowerCase().endsWith(".mov")) {
            type = "mov";
        } else if (path.toLowerCase().endsWith(".wmv")) {
            type = "wmv";
        }

        intent.setDataAndType(Uri.parse(path), "video/" + type);

        YaYaApliction.getInstance().startActivity(intent);
    }

    public static String formatCount(int count) {
        // Counts below 10000, including negatives, print as they are. Larger counts are divided by
        // 10000 with integer truncation and suffixed, so 123456 becomes '12' plus the suffix and
        // the remainder is dropped.
        if (count < 10000) {
            return count + "";
        } else {
            return (count / 10000) + "万";
        }
    }
}
