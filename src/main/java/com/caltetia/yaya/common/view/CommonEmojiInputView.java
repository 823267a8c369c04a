/*
 * Provides a comment input bar made of a length-limited emoji edit text, a send button and a
 * button pair that switches between the soft keyboard and an emoji panel. The layout is inflated
 * in the three-argument constructor, and initViews wires the views and starts in keyboard mode. In
 * dialog mode the view switches the keyboard and panel itself. Otherwise the two buttons only
 * report to InputClickListener. Send trims the text and rejects empty or invalid text with a
 * toast. It then passes the filtered text, together with the object set through setComment, to
 * SubmitListener.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBaseActivity;
import com.framework.common.base.IBaseFragmentActivity;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.library.emoji.EmojiconEditText;
import com.caltetia.yaya.library.emoji.EmojiView;

import app.AppManager;
import app.image.NumberFormatter;

/**
 * 评论输入框,自带输入+表情按钮
 */
public class CommonEmojiInputView extends LinearLayout implements View.OnClickListener {
    private EmojiconEditText contentEditText;
    private ImageButton keyboardButton;
    private ImageButton emoticonButton;
    Button sendButton;

    private View iconLayout;
    LinearLayout emojiLayout;

    private InputMethodManager inputMethodManager;

    private SubmitListener submitListener;
    InputClickListener inputClickListener;
    TextChangedListener textChangedListener;

    /**
     * This is the character limit applied to the edit text by setDefaultMaxNum, and the base of
     * the remaining-count shown in numText.
     */
    public int maxLength = 100;
    boolean isDialog = false;
    boolean showNumText = false;

    private Context mContext;

    private Object commentTarget;// 放一些 参数
    TextView numText;

    public CommonEmojiInputView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public CommonEmojiInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public CommonEmojiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.mContext = context;
        // The layout is attached under this view before initViews, so every findViewById there
        // finds its child.
        inflate(context, R.layout.common_input_layout, this);
        initViews();
    }

    public void initViews(){
        contentEditText = (EmojiconEditText) findViewById(R.id.content_et);
        setDefaultMaxNum(maxLength);
        numText = (TextView) findViewById(R.id.num_txt);
        keyboardButton = (ImageButton) findViewById(R.id.keyboard_btn);
        keyboardButton.setOnClickListener(this);

        emoticonButton = (ImageButton) findViewById(R.id.emoticon_btn);
        emoticonButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);

        iconLayout = findViewById(R.id.km_layout);
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
        // The emoji panel is created once, with the edit text it works on, and stays in
        // emojiLayout for the life of this view.
        emojiLayout.addView(new EmojiView(mContext, contentEditText));
        inputMethodManager = (InputMethodManager) contentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        contentEditText.setOnTouchListener(new EmojiTouchListener(this));
        contentEditText.addTextChangedListener(new EmojiTextWatcher(this));
        // The send button starts enabled only if the edit text already holds text.
        sendButton.setEnabled(!StringUtils.isEmpty(contentEditText.getText().toString()));
        // Starts in keyboard mode: the emoji panel and keyboard button are hidden and the emoticon
        // button is shown.
        setEmojiMode(false);
    }

    public void setIsDialog(boolean isDialog) {
        this.isDialog = isDialog;
        // Outside dialog mode the edit text cannot take focus, so tapping it does not start typing
        // in this view.
        contentEditText.setFocusable(isDialog);
        contentEditText.setFocusableInTouchMode(isDialog);
        contentEditText.requestLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn://发送
                String content = contentEditText.getText().toString().trim();
                // After trimming, text made only of spaces counts as empty.
                if (StringUtils.isEmpty(content)) {
                    showToastResource(R.string.input_please);
                } else {
                    if (!NumberFormatter.isValidText(content)) {
                        showToastResource(R.string.sensor_char);
                    } else {
                        content = NumberFormatter.filterText(content);
                        if (submitListener != null) {
                            submitListener.onSubmit(content, commentTarget);
                        }
                    }
                }
                break;
            case R.id.keyboard_btn://显示键盘
                if (isDialog) {
                    setKeyboardVisible(true);
                    setEmojiMode(false);
                } else {
                    if (inputClickListener != null) {
                        inputClickListener.onInputClick(false);
                    }
                }
                break;
            case R.id.emoticon_btn://显示表情
                if (isDialog) {
                    setKeyboardVisible(false);
                    keyboardButton.setVisibility(View.VISIBLE);
                    emoticonButton.setVisibility(View.GONE);
                    emojiLayout.setVisibility(View.GONE);
                    // The emoji panel is not shown here. EmojiShowRunnable is posted to the main
                    // handler 50 ms after the keyboard hide request.
                    AppManager.mainHandler.postDelayed(new EmojiShowRunnable(this), 50);
                } else {
                    if (inputClickListener != null) {
                        inputClickListener.onInputClick(true);
                    }
                }
                break;
        }
    }

    /**
     * 设置发言的最大文字数
     */
    public void setDefaultMaxNum(int maxLength) {
        // The limit is stored and applied only once the edit text exists. initViews calls this
        // right after finding it.
        if(contentEditText != null) {
            this.maxLength = maxLength;
            // setFilters replaces every filter on the edit text, so the length limit is the only
            // one left.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            contentEditText.setFilters(filters);
        }
    }
    
    /**
     * 设置是否显示数字
     */
    public void setShowNumTxt(boolean showNumText) {
        // The count is worked out once, at the time of this call.
        this.showNumText = showNumText;
        if (numText != null) {
            StringBuilder builder = new StringBuilder();
            // The remaining count is maxLength minus the current length of the entered text.
            // For example, 100 minus 2 typed characters gives 98.
            builder.append(maxLength - contentEditText.getText().length());
            numText.setText(builder.toString());
            numText.setVisibility(showNumText?View.VISIBLE:View.GONE);
        }
    }

    /**
     * The argument is a visibility constant such as View.GONE, passed straight to the icon layout.
     */
    public void setIconLayoutVisibility(int hide){
        if (iconLayout != null) {
            iconLayout.setVisibility(hide);
        }
    }

    public void showToastResource(int id){
        if(mContext != null) {
            showToast(mContext.getResources().getString(id));
        }
    }

    public void showToast(String msg) {
        if(mContext != null) {
            // The toast appears only when the context is one of these two activity types. Other
            // contexts show nothing.
            if(mContext instanceof IBaseActivity) {
                ((IBaseActivity) mContext).showToastText(msg);
            }else if(mContext instanceof IBaseFragmentActivity){
                ((IBaseFragmentActivity) mContext).showToastText(msg);
            }
        }
    }

    public void setKeyboardVisible(boolean show) {
        if (show) {
            contentEditText.setFocusable(true);
            contentEditText.requestFocus();
            inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
        } else {
            // The keyboard is hidden twice: through the manager with the edit text's window token,
            // and through SoftInputUtils with the context.
            inputMethodManager.hideSoftInputFromWindow(contentEditText.getApplicationWindowToken(), 0);
            SoftInputUtils.hideSoftInput(mContext);
        }
    }

    public void setEmojiMode(boolean show) {
        // Exactly one of the keyboard and emoticon buttons is visible at a time, and the panel is
        // shown along with the keyboard button.
        keyboardButton.setVisibility(show ? View.VISIBLE : View.GONE);
        emoticonButton.setVisibility(show ? View.GONE : View.VISIBLE);
        emojiLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setText(CharSequence text) {
        // Non-empty text puts the cursor at its end. Null or empty text clears the field.
        if (!TextUtils.isEmpty(text)) {
            contentEditText.setText(text);
            contentEditText.setSelection(text.length());
        } else {
            contentEditText.setText("");
        }
    }
    
    public String getText() {
        // Returns the trimmed text, or an empty string when there is no edit text.
        return contentEditText != null ? contentEditText.getText().toString().trim() : "";
    }

    public boolean getShowEmoji() {
        return (emojiLayout != null && emojiLayout.getVisibility() == View.VISIBLE);
    }

    public void setComment(Object comment) {
        // The object is not read here. It is passed back unchanged as the second argument of
        // onSubmit.
        commentTarget = comment;
    }

    public void setHint(String hint) {
        // An empty hint falls back to the hint_comment string.
        if (!StringUtils.isEmpty(hint)) {
            contentEditText.setHint(hint);
        } else {
            contentEditText.setHint(R.string.hint_comment);
        }
    }

    public boolean isEmojiVisible() {
        return emojiLayout != null && emojiLayout.getVisibility() == VISIBLE;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // Key events are heard on the edit text rather than on this container.
        contentEditText.setOnKeyListener(listener);
    }
    
    public void setOnSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    public void setOnInputClickListener(InputClickListener listener) {
        inputClickListener = listener;
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        textChangedListener = listener;
    }

    public interface SubmitListener {
        void onSubmit(String content, Object comment);
    }

    public interface  InputClickListener{
        void onInputClick(boolean isEmoji);
    }

    public interface TextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

}
