/*
 * Horizontal bar of praise, collect, wechat and wechat-circle panels, inflated from a layout and
 * added as this view's only child. Taps on all four panels go to one shared listener. setStatus
 * shows the praised and collected states for an id from InteractionCache, and setPraiseNum or
 * hidePraiseNum control the count label.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;

/**
 * 协议页面点赞，收藏，分享组件
 */
public class WebMiddleTools extends LinearLayout{
    /**
     * Stores the callback for the shared click listener; the field stays null until this is
     * called.
     */
    public void setWebMiddleCallBack(WebMiddleCallback middleCallback){
        this.callback = middleCallback;
    }
	  public interface WebMiddleCallback {
		  void onPraiseClick(TextView view);
          void onWechatClick();
          void onCollectClick();
          void onWechatCircleClick();
     }
	WebMiddleCallback callback;
	LinearLayout collectPanel;
	LinearLayout wechatPanel;
	TextView zanAnimText;
    LinearLayout wechatCirclePanel;
	FrameLayout praisePanel;
	ImageView praiseImage;
	TextView praiseText;
	TextView collectText;
	ImageView collectImage;
    TextView praiseNumText;

    LayoutInflater mInflater;

	/**
	 * All three constructors end in init, so the child views exist whichever constructor the
	 * inflater or code uses.
	 */
	public WebMiddleTools(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init();
	}

	public WebMiddleTools(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public WebMiddleTools(Context context) {
		super(context);
		this.init();
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());

        // Inflated without a parent, so the root's XML layout params are dropped; explicit
        // match-parent width and wrap-content height are given when it is added.
        View contentView = mInflater.inflate(R.layout.webview_middle_tools, null);
        praisePanel = (FrameLayout)contentView.findViewById(R.id.web_middle_praise);
        praiseNumText = (TextView) contentView.findViewById(R.id.web_mid_praise_num);
        praiseImage = (ImageView)contentView.findViewById(R.id.web_middle_praise_img);
        praiseText = (TextView)contentView.findViewById(R.id.web_middle_praise_text);
        collectText = (TextView)contentView.findViewById(R.id.web_middle_collect_text);
        zanAnimText = (TextView) contentView.findViewById(R.id.zan_anim_tv);
        collectPanel = (LinearLayout)contentView.findViewById(R.id.web_middle_collect);
        collectImage = (ImageView)contentView.findViewById(R.id.web_middle_collect_img);
        wechatPanel = (LinearLayout)contentView.findViewById(R.id.web_middle_wechat);
        wechatCirclePanel = (LinearLayout)contentView.findViewById(R.id.web_middle_wechatcircle);
        
        // clickListener is set by a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        praisePanel.setOnClickListener(clickListener);
        collectPanel.setOnClickListener(clickListener);
        wechatPanel.setOnClickListener(clickListener);
        wechatCirclePanel.setOnClickListener(clickListener);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
	}
	
	public void setStatus(long id) {
	    // Both icons and both labels are reset on every call, so the view can be rebound to a
	    // different id.
	    if(InteractionCache.isPraised(id)) {
            praiseImage.setImageResource(R.drawable.icon_round_raised);
            praiseText.setText("已赞");
        } else {
            praiseImage.setImageResource(R.drawable.icon_round_raise);
            praiseText.setText("点赞");
        }
        
        if(InteractionCache.isCollected(id)) {
            collectImage.setImageResource(R.drawable.icon_round_collected);
            collectText.setText("已收藏");
        } else {
            collectImage.setImageResource(R.drawable.icon_round_collect);
            collectText.setText("收藏");
        }
	}
	
	public void setPraiseNum(int num) {
        // Shows the label whenever a count is set, including 0.
        praiseNumText.setVisibility(VISIBLE);
        praiseNumText.setText(String.valueOf(num));
	}
	
	public void hidePraiseNum() {
	    praiseNumText.setVisibility(GONE);
	}

	
	 /**
	  * One listener instance, holding this view, serves all four panels.
	  */
	 OnClickListener clickListener = new WebMiddleClickListener(this);
}
