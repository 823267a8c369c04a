/*
 * Shows a dialog pinned to the bottom of the screen at full screen width, wrapping a
 * CommonEmojiInputView that switches between the soft keyboard and an emoji panel. Callers
 * configure it through pass-through setters, then open it with show, showWithText or
 * showWithComment; the last two reset the hint and text first. dismiss hands the current text and
 * emoji state to the CommentDismissListener at once, then closes the window after a 100 ms delay
 * on the main handler. DialogKeyListener routes the back key to dismiss. onResume raises the
 * keyboard again through DialogShowRunnable unless the emoji panel is open.
 */
package com.caltetia.yaya.module.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.AppManager;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.view.CommonEmojiInputView;

public class CommentInputDialog extends BaseDialog {
    CommonEmojiInputView inputView;
    private CommentDismissListener listener;
    /**
     * When true, show opens on the emoji panel with the keyboard hidden; when false it opens on
     * the keyboard. Both branches keep ADJUST_PAN, and only the keyboard state differs.
     */
    private boolean adjustResize = false;

    public CommentInputDialog(Context activity) {
        super(activity, R.style.TransparentDialog);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
		//设置键盘弹出模式
	    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lps = window.getAttributes();
        // Full screen width together with bottom gravity lays the dialog out as a strip along the
        // bottom edge.
        lps.width = DisplayUtils.getScreenWidth(mContext);
        window.setAttributes(lps);
        window.setGravity(Gravity.BOTTOM);
    }
    
    @Override
    public void setContentView() {
        // inputView stays null until this hook runs, which is why every setter below checks it for
        // null and drops calls made too early.
        inputView = new CommonEmojiInputView(mContext);
        inputView.setIsDialog(true);
        setContentView(inputView);
	}

    @Override
    public void initViews() {
        // The back key ends up in this class's dismiss, so it also takes the delayed close path.
        inputView.setOnKeyListener(new DialogKeyListener(this));
    }

    @Override
    public void initData() {
    }

    public void setOnSubmitListener(CommonEmojiInputView.SubmitListener l) {
        if (inputView != null) {
            this.inputView.setOnSubmitListener(l);
        }
    }

    public void setAdjustResize(boolean isAdjustResize) {
        this.adjustResize = isAdjustResize;
    }

    @Override
    public void dismiss() {
        // The listener gets the text before the runnable hides the views and closes the window.
        if (listener != null) {
            String text = getText();
            listener.onDismiss(text, getShowEmoji());
        }
        // The real close is deferred 100 ms; the keyboard and the emoji panel are hidden first,
        // inside the runnable.
        AppManager.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    inputView.setKeyboardVisible(false);
                    inputView.setEmojiMode(false);
                    // 宿主页面正在结束时不再关闭
                    if (mContext == null || ((!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) &&
                            (!(mContext instanceof FragmentActivity) || !((FragmentActivity) mContext).isFinishing()))) {
                        // The qualified CommentInputDialog.super is needed because a plain super
                        // inside the anonymous Runnable would refer to Object. Any exception
                        // thrown in the runnable is swallowed.
                        CommentInputDialog.super.dismiss();
                    }
                } catch (Exception ex) {
                    // 不做处理
                }
            }
        }, 100);

    }

    /**
     * Not a lifecycle override, so the host has to call it. With the emoji panel open the keyboard
     * stays down; otherwise DialogShowRunnable raises it after 10 ms.
     */
    public void onResume() {
        if (null != inputView && inputView.isEmojiVisible()) {
            // 表情面板显示中
            inputView.setKeyboardVisible(false);
        } else {
            AppManager.mainHandler.postDelayed(new DialogShowRunnable(this), 10);
        }

    }

	@Override
	public void show() {
        // The window's soft-input state is chosen from adjustResize: hidden for the emoji start,
        // visible for the keyboard start.
        if(adjustResize) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

		// The view's own flags are set to match the window state before super.show makes the
		// window appear.
		inputView.setKeyboardVisible(!adjustResize);
		inputView.setEmojiMode(adjustResize);
		super.show();
	}

    public void showWithText(String text){
        if (null != inputView) {
            inputView.setHint(""); // 清除原来设置的hint,等待重新设置, 不需要考虑原来的提示文字
            this.inputView.setText(text);
            // A null comment means the text is not tied to any earlier comment.
            inputView.setComment(null);
        }
        show();
    }

    /**
     * 显示软键盘, 带评论内容, 先赋值数据(清空原有数据), 然后在软键盘显示时读取
     * @param text	评论内容
     * @param comment	原评论, 用于判断是评论本尊还是回复别人的评论
     */
    public void showWithComment(String text, Object comment) {
        if (null != inputView) {
            inputView.setHint(""); // 清除原来设置的hint,等待重新设置, 不需要考虑原来的提示文字
            this.inputView.setText(text);
            // Only a Comment supplies a hint, namely its at-name. Any other object is still passed
            // to setComment but leaves the hint empty.
            if(comment != null && comment instanceof Comment){
            	inputView.setHint(((Comment) comment).getAtName());
            }
            inputView.setComment(comment);
        }
        show();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore, an open emoji panel keeps the keyboard hidden, as in onResume.
        if (null != inputView && inputView.isEmojiVisible()) {
            inputView.setKeyboardVisible(false);
        }
    }

    public void setText(String text) {
        if (null != inputView) {
            inputView.setText(text);
        }
    }

    public String getText() {
        if (null != inputView) {
            return inputView.getText();
        }
        // Returns an empty string rather than null while the view does not exist, so dismiss
        // always hands the listener a string.
        return "";
    }

    public boolean getShowEmoji() {
        if (null != inputView) {
            return inputView.getShowEmoji();
        }
        return false;
    }

    public void setIconLayoutVisibility(int visibility) {
        if (null != inputView) {
            inputView.setIconLayoutVisibility(visibility);
        }
    }

    /**
     * 设置最大输入字数
     */
    public void setDefaultMaxNum(int maxNum) {
        if (inputView != null) {
            inputView.setDefaultMaxNum(maxNum);
        }
    }

    public void setShowNumTxt(boolean isShow) {
        if(null != inputView) {
            inputView.setShowNumTxt(isShow);
        }
    }

    /**
     * 设置输入监听
     */
    public void setOnTextChangedListener(CommonEmojiInputView.TextChangedListener l) {
        if (null != this.inputView) {
            this.inputView.setOnTextChangedListener(l);
        }
    }

    public void setDismissListener(CommentDismissListener listener) {
        this.listener = listener;
    }

    public interface CommentDismissListener {
        void onDismiss(String text, boolean showEmoji);
    }

}
