/*
 * Bottom share sheet offering up to five channels, coded 1 to 5. The constructors all end in the
 * ten-argument one, which builds either a vertical grid, optionally limited to given channels, or
 * a horizontal grid with all five. Item taps go to PopupItemClickListener or
 * HorizontalPopupItemClickListener. shareTo creates the ShareManager on first use and hands
 * channels 1 to 4 straight to it. Channel 5 first requests a short URL with this dialog as the
 * ServiceListener. Success or failure then reaches shareImage, which posts to Sina with either the
 * short URL or the original message.
 */
package com.caltetia.yaya.module.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.ShareManager;

import app.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表对话框
 */
public class ShareDialog extends Dialog implements ServiceListener {

    /**
     * Cuts strings longer than 25 UTF-16 chars to their first 25 plus "...". A 30-char message
     * becomes 28 chars; null or shorter input comes back unchanged.
     */
    public static String ellipsize(String message) {

        if (message != null && message.length() > 25) {

            message = message.substring(0, 25) + "...";
        }

        return message;
    }

    /**
     * The host activity feeds the adapters, screen measurement and ShareManager.init.
     */
    private Activity activity2;
    private BaseUManager.ShareListener callback;
    /**
     * shareType, bussinessId, title, content, message and extra form the payload passed unchanged
     * to every ShareManager call.
     */
    private int shareType;
    private long bussinessId;
    private String title;
    private String content;
    private String message;
    private Object extra;

    /**
     * Vertical layout with all five channels in default order.
     */
    public ShareDialog(Activity context,
                       String shareTitle, String shareContent, String shareMessage,
                       Object shareExtra, int aShareType, long aBussinessId, BaseUManager.ShareListener aCallback) {
        this(context, shareTitle, shareContent, shareMessage, shareExtra, aShareType, aBussinessId, false, aCallback);
    }

    public ShareDialog(Activity context,
                       String shareTitle, String shareContent, String shareMessage,
                       Object shareExtra, int aShareType, long aBussinessId,
                       boolean horizontal, BaseUManager.ShareListener aCallback) {
        this(context, shareTitle, shareContent, shareMessage, shareExtra, aShareType, aBussinessId, horizontal,
                aCallback, null);
    }

    public ShareDialog(Activity context,
                       String shareTitle, String shareContent, String shareMessage,
                       Object shareExtra, int aShareType, long aBussinessId, BaseUManager.ShareListener aCallback,
                       List<Integer> shareChannels) {
        this(context, shareTitle, shareContent, shareMessage, shareExtra, aShareType, aBussinessId, false, aCallback,
                shareChannels);
    }

    public ShareDialog(Activity context, String shareTitle, String shareContent, String shareMessage,
                       Object shareExtra, int aShareType, long aBussinessId, boolean horizontal,
                       BaseUManager.ShareListener aCallback, List<Integer> shareChannels) {

        // The horizontal sheet uses the TransparentDialog style; the vertical one uses BaseDialog.
        super(context, horizontal ? R.style.TransparentDialog : R.style.BaseDialog);

        // Touching outside closes the sheet.
        this.setCanceledOnTouchOutside(true);

        this.activity2 = context;
        this.callback = aCallback;

        shareType = aShareType;
        bussinessId = aBussinessId;

        title = shareTitle;
        content = shareContent;
        message = shareMessage;
        extra = shareExtra;

        // The layout and window are set up inside the constructor, so the dialog is ready to show
        // as soon as it exists.
        if (horizontal) {

            setupHorizontalShareGrid(aCallback);
        } else {

            setupShareGrid(shareChannels);
        }
    }

    private void setupShareGrid(List<Integer> shareChannels) {

        this.setContentView(R.layout.dialog_share_layout);
        GridView gridView = (GridView) this.findViewById(R.id.gridview);

        ((Button) this.findViewById(R.id.cancel_btn)).setOnClickListener(new CancelClickListener(this));

        List<ShareItem> items = new ArrayList<ShareItem>();
        // Items follow the order of shareChannels: [5, 1] lists channel 5 first, then channel 1.
        // Codes outside 1 to 5 are skipped, duplicates appear twice, and null or empty gives all
        // five in order 1 to 5.
        if (shareChannels != null && !shareChannels.isEmpty()) {

            for (Integer aChannel : shareChannels) {

                switch (aChannel) {
                    case 1: //weixin
                        items.add(new ShareItem(R.drawable.icon_share_wx, "微信好友", 1));
                        break;
                    case 5: //weibo
                        items.add(new ShareItem(R.drawable.icon_share_sinawb, "新浪微博", 5));
                        break;
                    case 2: //weixin circle
                        items.add(new ShareItem(R.drawable.icon_share_wxcircle, "朋友圈", 2));
                        break;
                    case 3: //qq
                        items.add(new ShareItem(R.drawable.icon_share_qq, "QQ好友", 3));
                        break;
                    case 4: //qzone
                        items.add(new ShareItem(R.drawable.icon_share_qzone, "QQ空间", 4));
                        break;
                    default:
                        break;
                }
            }
        } else {
            items.add(new ShareItem(R.drawable.icon_share_wx, "微信好友", 1));
            items.add(new ShareItem(R.drawable.icon_share_wxcircle, "朋友圈", 2));
            items.add(new ShareItem(R.drawable.icon_share_qq, "QQ好友", 3));
            items.add(new ShareItem(R.drawable.icon_share_qzone, "QQ空间", 4));
            items.add(new ShareItem(R.drawable.icon_share_sinawb, "新浪微博", 5));
        }
        ShareAdapter adapter = new ShareAdapter(activity2);
        adapter.replaceItems(items);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new PopupItemClickListener(this, adapter));

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The vertical sheet spans the width reported by DisplayUtils.getScreenWidth.
        lp.width = DisplayUtils.getScreenWidth(activity2);
        window.setAttributes(lp);
    }

    /**
     * The horizontal sheet always lists all five channels with the vplay icons and has no cancel
     * button.
     */
    private void setupHorizontalShareGrid(BaseUManager.ShareListener aCallback) {

        setContentView(R.layout.dialog_share_horizontal_layout);
        GridView gridView = (GridView) findViewById(R.id.gridview);

        List<ShareItem> items = new ArrayList<ShareItem>();
        items.add(new ShareItem(R.drawable.icon_vplay_share_wx, "微信好友", 1));
        items.add(new ShareItem(R.drawable.icon_vplay_share_wxcircle, "朋友圈", 2));
        items.add(new ShareItem(R.drawable.icon_vplay_share_qq, "QQ好友", 3));
        items.add(new ShareItem(R.drawable.icon_vplay_share_qzone, "QQ空间", 4));
        items.add(new ShareItem(R.drawable.icon_vplay_share_sinawb, "新浪微博", 5));
        ShareAdapter adapter = new ShareAdapter(activity2);
        adapter.setHorizontal(true);
        adapter.replaceItems(items);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new HorizontalPopupItemClickListener(this, adapter));

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The horizontal sheet uses the real display width from getScreenRealSize.
        lp.width = getScreenRealSize().x;
        window.setAttributes(lp);
    }

    /**
     * Before API 19 it falls back to resource display metrics. From API 19 on, Display.getRealSize
     * gives the full physical size, including areas used by system bars.
     */
    private Point getScreenRealSize() {

        Point pt = new Point();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            DisplayMetrics metrics = activity2.getResources().getDisplayMetrics();
            pt.set(metrics.widthPixels, metrics.heightPixels);
        } else {

            WindowManager windowManager = (WindowManager) activity2.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealSize(pt);
        }

        return pt;
    }

    /**
     * 按所选渠道分享
     */
    final void shareTo(int aShareType) {

        // The manager is built once with the host activity and share callback. The null checks
        // below make channels 1 to 4 do nothing if init yields null.
        if (shareManager == null) {

            shareManager = ShareManager.getInstance().init(this.activity2, callback);
        }

        switch (aShareType) {

            case 1:
                if (shareManager != null) {

                    shareManager.shareToWeixin(title, content, message, extra, shareType, bussinessId);
                }
                break;
            case 2:
                if (shareManager != null) {

                    shareManager.shareToWeixinCircle(title, content, message, extra, shareType, bussinessId);
                }
                break;
            case 3:
                if (shareManager != null) {

                    shareManager.shareToQq(title, content, message, extra, shareType, bussinessId);
                }
                break;
            case 4:
                if (shareManager != null) {

                    shareManager.shareToQzone(title, content, message, extra, shareType, bussinessId);
                }
                break;
            case 5:
                // the result arrives in onActionResult / onActionError, which then share to weibo
                AppManager.getInstance().getConfigManager().getYayaApiService().fetchShortUrl("YOUR_WEIBO_APP_KEY", "", message, this);
                break;
            default:
                break;
        }
    }

    /**
     * Stays null until the first shareTo call, so shareImage does nothing before then.
     */
    private ShareManager shareManager;

    /**
     * aUrl is passed in the message slot of shareToSina, while the other payload fields are
     * unchanged.
     */
    private void shareImage(String aUrl) {

        if (shareManager != null) {

            shareManager.shareToSina(title, content, aUrl, extra, shareType, bussinessId);
        }
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {
    }

    /**
     * Ignores the action type. Non-null data is cast to String and used as the shared link; null
     * falls back to the original message.
     */
    @Override
    public void onActionResult(ActionTypes type, Object obj, Object data) {

        if(data != null) {

            shareImage((String)data);
        } else {

            shareImage(message);
        }
    }

    /**
     * Even when the short-URL request fails, the Sina share still goes ahead with the original
     * message.
     */
    @Override
    public void onActionError(ActionTypes type, int code, String msg, Object data) {

        shareImage(message);
    }

    /**
     * One grid entry: icon resource, visible label and channel code 1 to 5.
     */
    class ShareItem {
        public int iconRes;
        public String label;
        public int type;

        public ShareItem(int icon, String txt, int aType) {
            iconRes = icon;
            label = txt;
            type = aType;
        }
    }

    /**
     * Builds grid cells, choosing the horizontal or vertical item layout by the horizontal flag.
     */
    class ShareAdapter extends BaseListAdapter<ShareItem> {

        private boolean horizontal = false;

        public ShareAdapter(Context context) {
            super(context);
        }

        public void setHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call and convertView is never reused, which the
            // ViewHolder lint suppression covers.
            View v = mInflater.inflate(horizontal ? R.layout.dialog_share_horizontal_item : R.layout.dialog_share_item,
                    null);
            ImageView img = (ImageView) v.findViewById(R.id.item_img);
            TextView txt = (TextView) v.findViewById(R.id.item_txt);

            ShareItem item = items.get(position);
            img.setImageResource(item.iconRes);
            txt.setText(item.label);

            return v;
        }
    }
}
