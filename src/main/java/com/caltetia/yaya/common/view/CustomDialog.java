/*
 * Builds reusable dialog bodies (a two-button confirm box, a one-button notice and a list of
 * choice buttons) by inflating a layout, filling in its title, message and buttons, and installing
 * it as the content view. The show* builders only replace the content, so the caller still calls
 * show(), which first stretches the window to the full screen width. Button clicks go to helper
 * listener objects built with this dialog and the caller's callback. The messageGravity field is
 * read each time a message view is built.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;

import java.util.List;

public class CustomDialog extends BaseDialog {

    public static  final int GRAVITY_LEFT = 0;
    public static  final int GRAVITY_CENTER = 1;
    public static  final int GRAVITY_RIGHT = 2;

    /**
     * Passed straight to TextView.setGravity, so it holds android.view.Gravity flags; it is read
     * when a show* method builds the message, so set it before that call.
     */
    private int messageGravity = Gravity.LEFT;

    /**
     * Uses the shared BaseDialog style; touches outside the dialog do not cancel it.
     */
    public CustomDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike the other constructors, this one takes a caller-chosen theme and lets outside touches
     * cancel.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
    }
    
    /**
     * Installs a ready-made view at once; a later show* builder call would replace it.
     */
    public CustomDialog(Activity context,View mView){
    	super(context, R.style.BaseDialog);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(mView);
    }
    /**
     * Same as the view constructor above, but the flag decides whether an outside touch cancels.
     */
    public CustomDialog(Activity context,View mView,boolean cacel){
    	 super(context, R.style.BaseDialog);
         this.setCanceledOnTouchOutside(cacel);
         this.setContentView(mView);
    } 
  
    /**
     * Left empty because content comes from the view-taking constructors or the show* builders
     * instead.
     */
    @Override
    public void setContentView() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    /*********************************************************
     * 接口定义
     ********************************************************/
    public interface OnDismissListener {
        public void onDismissed();
    }

    public interface OnSingleClickListener {
        public void onClick();
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(String item);
    }

    public interface OnConfirmListener {
        public void onConfirm();

        public void onCancel();
    }

    /*********************************************************
     * public
     ********************************************************/
    
    /**
     * 显示确认框
     *
     * @param context         上下文
     * @param title           标题
     * @param msg             描述
     * @param listener
     */
    public void showConfirm(Context context, String title, String msg, OnConfirmListener listener) {
        // Delegates with cancel on the left and OK on the right; the two string ids come from
        // different resource classes.
        showConfirmWithButtons(context, title, msg, context.getString(com.prinodor.chat.ui.R.string.cancel), context.getString(R.string.ok), listener);
    }

    /**
     * 带双按钮的确认框，按钮可自定义
     *
     * @param context
     * @param title
     * @param msg
     * @param leftLabel
     * @param rightLabel
     * @param listener
     */
    public void showConfirmWithButtons(Context context, String title, String msg, String leftLabel, String rightLabel,
                                       OnConfirmListener listener) {
        // Inflated without a parent, so the root's own layout params are not applied and the
        // dialog window sizes it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_confim_layout, null);
        TextView titleLabel = ((TextView) layout.findViewById(com.prinodor.chat.ui.R.id.dialog_title));

        // An empty title hides both the title text and its divider line, leaving only the message
        // and buttons.
        if (StringUtils.isEmpty(title)) {
            titleLabel.setVisibility(View.GONE);
            layout.findViewById(R.id.title_line).setVisibility(View.GONE);
        } else {
            titleLabel.setText(title);
        }
        TextView messageView = (TextView) layout.findViewById(com.prinodor.chat.ui.R.id.dialog_message);
        messageView.setText(msg);
        messageView.setGravity(messageGravity);

        Button leftButton = (Button) layout.findViewById(R.id.left_btn);
        Button rightButton = (Button) layout.findViewById(R.id.right_btn);
        leftButton.setText(leftLabel);
        rightButton.setText(rightLabel);

        // Each button gets its own listener object, built with this dialog and the caller's
        // callback, one for each side.
        leftButton.setOnClickListener(new ConfirmLeftClickListener(this, listener));
        rightButton.setOnClickListener(new ConfirmRightClickListener(this, listener));

        // Only swaps the content; nothing appears until show() is called.
        this.setContentView(layout);
    }

    /**
     * 显示单按钮确认框
     *
     * @param context
     * @param title
     * @param msg
     * @param label
     * @param listener
     */
    public void showSingleButton(Context context, String title, String msg, String label, OnSingleClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_confim_layout, null);
        TextView titleLabel = ((TextView) layout.findViewById(com.prinodor.chat.ui.R.id.dialog_title));

        if (StringUtils.isEmpty(title)) {
            titleLabel.setVisibility(View.GONE);
            layout.findViewById(R.id.title_line).setVisibility(View.GONE);
        } else {
            titleLabel.setText(title);
        }

        TextView messageView = (TextView) layout.findViewById(com.prinodor.chat.ui.R.id.dialog_message);
        messageView.setText(msg);
        messageView.setGravity(messageGravity);

        // Same layout as the confirm box with the left button hidden, so the right button carries
        // the single action.
        layout.findViewById(R.id.left_btn).setVisibility(View.GONE);
        Button b = (Button) layout.findViewById(R.id.right_btn);
        // The label goes through StringUtils.toString before it is set.
        b.setText(StringUtils.toString(label));
        b.setOnClickListener(new SingleButtonClickListener(this, listener));

        this.setContentView(layout);
    }

    /**
     * 显示默认按钮文字的单按钮对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param listener
     */
    public void showSingleButtonDefault(Context context, String title, String msg, OnSingleClickListener listener) {
        showSingleButton(context, title, msg, context.getString(R.string.ok), listener);
    }

    /**
     * 显示列表选择框
     *
     * @param context
     * @param title
     * @param items
     * @param listener
     */
    public void showItemList(Context context, String title, List<String> items, OnItemSelectedListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root is used as a LinearLayout so the item buttons can be appended below the title.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_items_layout, null);

        TextView titleLabel = ((TextView) layout.findViewById(com.prinodor.chat.ui.R.id.dialog_title));
        // Unlike the confirm layouts, the title is set as given and never hidden.
        titleLabel.setText(title);

        // A null list yields a dialog that shows only the title.
        if (items != null) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                Button itemLabel = (Button) inflater.inflate(R.layout.dialog_item_layout, null);
                itemLabel.setText(items.get(i));
                // Each item is a full-width button 45dp tall, converted to pixels for this screen.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 45f));
                layout.addView(itemLabel, params);
                // The listener gets the whole list and the index i, so the chosen string is found
                // by position.
                itemLabel.setOnClickListener(new ItemClickListener(this, listener, items, i));
            }
        }
        // Minimum width is 80% of the screen, e.g. 864px on a 1080px-wide display.
        layout.setMinimumWidth(getDialogWidth(context, 0.8f));
        this.setContentView(layout);
    }

    @Override
    public void show() {
        // The width must be on the window attributes before super.show() so the window opens at
        // that size.
        applyFullWidth();
        super.show();
    }

    /**
     * 设置宽度和屏幕宽度一样
     */
    public void applyFullWidth() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses the mContext inherited from BaseDialog, not the context passed to the show*
        // builders.
        lp.width = DisplayUtils.getScreenWidth(mContext); // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * 获取dialog框的宽度
     *
     * @param context
     * @param widthScale 屏幕宽度的比例，如：0.85
     * @return 实际宽度
     */
    public int getDialogWidth(Context context, float widthScale) {
        int realWidth = 0;
        // Scales above 1 clamp to the full screen width; 0.85 on a 1080px screen gives (int) 918.0
        // = 918.
        if (widthScale > 1) {
            realWidth = DisplayUtils.getScreenWidth(context);
        } else {
            realWidth = (int) (DisplayUtils.getScreenWidth(context) * widthScale);
        }
        return realWidth;
    }

    /**
     * 隐藏Dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置文字对齐方式，默认左对齐
     * @param gravity
     */
    public void setMessageGravity(int gravity){
        // Affects only dialogs built after this call; a message view that already exists keeps its
        // gravity.
        this.messageGravity = gravity;
    }
}
