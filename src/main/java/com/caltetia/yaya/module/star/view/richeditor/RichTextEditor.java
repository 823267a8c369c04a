/*
 * A scrolling editor whose vertical LinearLayout holds text blocks and image blocks in display
 * order, starting with one hinted text block built in the constructor. The editor registers itself
 * as focus, key, touch and text listener on every text block it creates. Focus keeps focusedEdit
 * current, and insertion and length limiting act on that block. A backspace at a block's start
 * removes the image above or joins the text above, and each insertion is trimmed so all blocks
 * together stay within maxTextLength. Inserting images splits the focused block at the cursor, and
 * some image blocks are posted to be added 200 ms later. buildContent serialises the children in
 * order into text and img tags, and setText rebuilds blocks from parsed content.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.symeren.app.R;
import com.framework.common.utils.FileUtils;
import com.framework.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.caltetia.yaya.library.emoji.EmojiDataProvider;
import com.caltetia.yaya.library.emoji.EmojiconEditText;

import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"NewApi", "InflateParams"})
public class RichTextEditor extends ScrollView implements TextWatcher,
        View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener {

    private static final int HORIZONTAL_PADDING_DP = 10;
    private static final int SMALL_PADDING_DP = 8;

    // Children are EmojiconEditText text blocks and RelativeLayout image blocks. Every lookup here
    // tells them apart with instanceof, so no other view type should be added.
    LinearLayout container;
    private EmojiconEditText firstEdit;
    private LayoutTransition transition;
    private OnClickListener deleteClickListener;
    private OnTouchListener touchListener;

    // insertEditText and mergeWithPrevious also assign this directly, so it can name a freshly
    // created block before that block actually has focus.
    private EmojiconEditText focusedEdit; // 当前焦点所在的文本框
    private int removedIndex = 0; // 删除linearLayout时保存子view所在的位置

    // The limit applies to the combined length of all text blocks (getInputString), not to each
    // block, and is enforced in onTextChanged.
    private int maxTextLength = 5; // 初始值
    private int textPadding = 0;
    // Starts at 1 and is incremented for each created block, so text and image blocks get distinct
    // Integer tags. An image's close button is given its layout's tag.
    private int tagCounter = 1;
    private LayoutInflater inflater;

    // constructor
    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        initLayoutTransition();

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, params);
        // Bottom padding of 20 dp leaves blank space below the last block.
        container.setPadding(0, 0, 0, dp2px(20));
        deleteClickListener = new DeleteImageClickListener(this);

        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textPadding = dp2px(HORIZONTAL_PADDING_DP);
        // Only this first block carries the hint; blocks created later start with an empty hint.
        firstEdit = createEditText(getResources().getString(R.string.publish_posts_hint), dp2px(SMALL_PADDING_DP));
        container.addView(firstEdit, firstEditParam);

        focusedEdit = firstEdit;
    }

    public void setMaxTxtSize(int max) {
        this.maxTextLength = max;
    }

    /**
     * 有图片时去除hint，否则显示hint
     */
    final void updateHint() {
        // Called after image blocks are added or removed, so the hint on the first block
        // disappears once any image is present.
        if (firstEdit != null) {
            List<String> imgList = getSelectImageList();
            if (imgList == null || imgList.isEmpty()) {
                firstEdit.setHint(R.string.publish_posts_hint);
            } else {
                firstEdit.setHint("");
            }
        }
    }

    public EmojiconEditText getLastFocusEdit() {
        return focusedEdit;
    }

    public void setEditTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    // Runs on a DEL key-down and acts only when the selection start is 0. If the block above is an
    // image, only that image is removed. If it is a text block, this block's text is appended to
    // it, this block is removed, and the cursor is placed at the join. Example: above "ab", this
    // "cd" gives "abcd" with the cursor at 2. For the top block, getChildAt(-1) is null and
    // nothing happens.
    private void mergeWithPrevious(EditText editText) {

        int index = editText.getSelectionStart();
        if (index != 0) {
            return;
        }

        int editIndex = container.indexOfChild(editText);
        View preChild = container.getChildAt(editIndex - 1);
        if (preChild == null) {
            return;
        }

        if (preChild instanceof RelativeLayout) {

            removeChildView(preChild);


        } else if (preChild instanceof EmojiconEditText) {
            String curEditText = editText.getText().toString();
            EmojiconEditText pre = (EmojiconEditText) preChild;
            String preText = pre.getText().toString();
            // The transition is detached for the removal so the block vanishes without animation,
            // and then reattached for later image changes.
            container.setLayoutTransition(null);
            container.removeView(editText);
            container.setLayoutTransition(transition);

            pre.setText(preText + curEditText);

            pre.requestFocus();
            pre.setSelection(preText.length(), preText.length());
            focusedEdit = pre;

        }
    }

    final void removeChildView(View view) {
        // A removal requested while the layout transition is still animating is ignored. The index
        // is saved first so mergeEditTexts can find the neighbours of the gap.
        if(!transition.isRunning()){
            removedIndex = container.indexOfChild(view);
            container.removeView(view);
            updateHint();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does not clear focusedEdit, so toolbar actions still target the last block
        // that had focus. The cast holds because only createEditText registers this listener.
        if (hasFocus) {
            focusedEdit = (EmojiconEditText) v;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                EditText edit = (EditText) v;
                mergeWithPrevious(edit);
            }
        }
        // Returning false lets the key continue to the text view's own handling, so an ordinary
        // backspace still deletes a character.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != touchListener) {
            // The external listener's return value is ignored, and returning false keeps the text
            // view's normal touch handling.
            touchListener.onTouch(v, event);
        }
        return false;
    }

    private EmojiconEditText createEditText(String hint, int paddingTop) {
        // Inflated without a parent, so the layout params come from the later addView call.
        EmojiconEditText editText = (EmojiconEditText) inflater.inflate(R.layout.edit_item, null);
        editText.setBigEmojiEnable(true);
        editText.setOnKeyListener(this);
        editText.setOnTouchListener(this);
        editText.setTag(tagCounter++);
        editText.setPadding(textPadding, paddingTop, textPadding, 0);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        return editText;
    }

    private RelativeLayout createImageLayout() {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        layout.setTag(tagCounter++);
        View closeView = layout.findViewById(R.id.image_close);
        // The close button starts hidden (GONE).
        closeView.setVisibility(GONE);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(deleteClickListener);
        return layout;
    }

    // Puts text on its own line at the cursor of the focused block. A newline is added before it
    // unless the text before the cursor ends in a newline, and one is always added after it.
    // Example: "ab" with cursor 1 becomes "a\nX\nb". With the cursor at the end (index equals
    // length), the text is appended instead.
    public void insertText(String text) {
        if (null == focusedEdit || TextUtils.isEmpty(text)) {
            return;
        }

        String content = focusedEdit.getText().toString();
        int index = focusedEdit.getSelectionStart();
        Editable editable = focusedEdit.getEditableText();

        String preStr = content.substring(0, index);
        if (null != preStr && !preStr.endsWith("\n")) {
            text = "\n" + text + "\n";
        } else {
            text = text + "\n";
        }

        if (index < 0 || index >= editable.length()) {
            editable.append(text);
        } else {
            editable.insert(index, text);
        }
    }

    /**
     * 选择一张图片后插入，分3部分，分别是EditText(old)+ImageEiew + EditText(new)
     * @param imagePath
     */
    public void splitAndInsertImage(String imagePath){
        // If the trimmed text before the cursor is non-empty, the block keeps that trimmed part.
        // The trimmed rest moves to a new block below when it is non-empty or the block is last,
        // and the image goes between them. Example: "hello| world" becomes "hello", image,
        // "world", with the cursor at 0 in "world". Otherwise the image is placed above the
        // focused block at its current index.
        String content = focusedEdit.getText().toString();
        int index = focusedEdit.getSelectionStart();
        String preStr = content.substring(0, index).trim();
        int nextEditIndex = container.indexOfChild(focusedEdit);

        if (content.length() != 0 && preStr.length() != 0) {
            /*
             * insert new image
             * 1. update old editText
             * 2. insert ImageView
             * 3. insert new editText
             */
            // preEdit
            String preContent = content.substring(0, index).trim();
            focusedEdit.setText(preContent);

            //check new editText
            String nextStr = content.substring(index).trim();
            // When the focused block is the last child, a text block is always created after the
            // image, even an empty one, so there is a text block below it.
            boolean isLastImg = container.getChildCount() - 1 == nextEditIndex;
            if (isLastImg || nextStr.length() > 0) {
                // 如果存在 editText，则新建editText，并把后段的文本存至新的 editText
                insertEditText(nextEditIndex + 1, nextStr);
                // insertEditText has already made the new block focusedEdit, so resetting preStr
                // puts the cursor at its start. Without a new block, the cursor goes to the end of
                // the kept text.
                preStr = ""; // cursor goes to the start of the new block
            }
            // 插入图片
            insertImageAt( nextEditIndex + 1, imagePath, true);
        } else {
            //插入图片
            insertImageAt(nextEditIndex, imagePath, true);
        }
        focusedEdit.requestFocus();
        focusedEdit.setSelection(preStr.length(), preStr.length()); //set cursor
        // The 500 ms scroll is posted later than the 200 ms delayed image add, so it runs after
        // that image is in the layout.
        scrollDelayed(500);

        hideKeyboard();
    }

    // Uses the same split as splitAndInsertImage, but inserts the images at consecutive indices.
    // Each image except the last is added at once, and the last is posted after 200 ms. Example
    // with a split: image 0 goes to index+1, then image 1 to index+2, both landing before the new
    // text block.
    public void insertImages(List<String> imgList) {
        if (null == imgList || imgList.isEmpty()) {
            return;
        }
        String content = focusedEdit.getText().toString();
        int index = focusedEdit.getSelectionStart();
        String preStr = content.substring(0, index).trim();
        int nextEditIndex = container.indexOfChild(focusedEdit);

        if (content.length() != 0 && preStr.length() != 0) {
            /*
             * insert new image
             * 1. update old editText
             * 2. insert ImageView
             * 3. insert new editText
             */
            // preEdit
            String preContent = content.substring(0, index).trim();
            focusedEdit.setText(preContent);

            String nextStr = content.substring(index).trim();
            boolean isLastImg = container.getChildCount() - 1 == nextEditIndex;
            if (isLastImg || nextStr.length() > 0) {
                // 如果存在 editText，则新建editText，并把后段的文本存至新的 editText
                insertEditText(nextEditIndex + 1, nextStr);
                preStr = ""; // cursor goes to the start of the new block
            }

            int size = imgList.size();
            for (int i = 0; i < size; i++) {
                insertImageAt(nextEditIndex + 1 + i, imgList.get(i), i == size - 1);
            }
        } else {
            int size = imgList.size();
            for (int i = 0; i < size; i++) {
                insertImageAt(nextEditIndex + i, imgList.get(i), i == size - 1);
            }
        }

        focusedEdit.requestFocus();
        focusedEdit.setSelection(preStr.length(), preStr.length());
        scrollDelayed(500);
        hideKeyboard();
    }

    private void scrollDelayed(int delayMillis) {
        // What scrolls is decided by ScrollRunnable; this only posts it on the container after the
        // delay.
        container.postDelayed(new ScrollRunnable(this), delayMillis);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused block's window token, so focusedEdit must already be attached to a
        // window for the keyboard to be hidden.
        imm.hideSoftInputFromWindow(focusedEdit.getWindowToken(), 0);
    }

    private void insertEditText(int index, String text) {
        EmojiconEditText editText = createEditText("", dp2px(SMALL_PADDING_DP));
        editText.setText(text);
        // The new block becomes the target of later insertions immediately, before it takes focus.
        focusedEdit = editText;
        container.setLayoutTransition(null);
        container.addView(editText, index);
        container.setLayoutTransition(transition);
    }

    private void addImageLayout(boolean delay, RelativeLayout layout, int index){
        // With delay, the add is posted after 200 ms through ImageInsertRunnable. Without delay,
        // the layout is added and the hint updated at once, which setText relies on to keep
        // indices consistent.
        if(delay){
            container.postDelayed(new ImageInsertRunnable(this, layout, index), 200);
        } else{
            container.addView(layout, index);
            updateHint();
        }
    }

    private void insertImageAt(int index, String imgUrl, boolean delay) {
        // Paths for which FileUtils.exists reports false are skipped without inserting anything.
        if (!FileUtils.exists(imgUrl)) {
            return;
        }
        RelativeLayout imageLayout = createImageLayout();
        // The stored path is what buildContent and getSelectImageList read back, so image blocks
        // without this tag are left out of both.
        imageLayout.setTag(R.id.tag_image_url, imgUrl);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.edit_imageView);

        ImageDisplay.displayImageWithListener(getContext(), imageView, ImageDownloader.Scheme.FILE.wrap(imgUrl), new ImageLoadCallback(this, imageLayout, imageView));
        addImageLayout(delay, imageLayout, index);
    }

    /**
     * decode compressed bitmap
     * @param imgPath
     * @param width
     * @return SampledBitmap
     */
    private Bitmap decodeSampledBitmap(String imgPath, int width){
        // Two-pass decode: the first pass reads only the bounds, and the second decodes with a
        // sample size so the width is at most about the target. Example: a 1000-pixel image with
        // width 300 gives 1000/300+1 = 4. BitmapFactory then rounds the sample size down to a
        // power of two.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imageWidth = options.outWidth;
        int sample = imageWidth > width ? imageWidth / width + 1 : 1;

        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;

        return BitmapFactory.decodeFile(imgPath, options);
    }

    private void initLayoutTransition() {
        transition = new LayoutTransition();
        // The listener sees the 300 ms add and remove animations of image blocks. Text-block
        // changes detach the transition so they are not animated.
        container.setLayoutTransition(transition);
        transition.addTransitionListener(new LayoutTransitionListener(this));
        transition.setDuration(300);
    }

    final void mergeEditTexts() {

        // Reads the two views on either side of the gap left by the last removeChildView. It
        // merges only when both are EditTexts (instanceof also rejects null), joining them with a
        // newline if the lower one is non-empty. Example: "ab" and "cd" become "ab\ncd" with the
        // cursor at 2.
        View preView = container.getChildAt(removedIndex - 1);
        View nextView = container.getChildAt(removedIndex);
        if (preView != null && preView instanceof EditText && nextView != null && nextView instanceof EditText) {
            Log.d("EditorTest", "合并EditText");
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String preStr = preEdit.getText().toString();
            String nextStr = nextEdit.getText().toString();
            String newStr = preStr;
            if (nextStr.length() > 0)
                newStr += "\n" + nextStr;

            container.setLayoutTransition(null);
            container.removeView(nextEdit);
            preEdit.setText(newStr);
            preEdit.requestFocus();
            preEdit.setSelection(preStr.length(), preStr.length());
            container.setLayoutTransition(transition);
        }
    }

    public int dp2px(float dp) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 28.
        return (int) (dp * scale + 0.5f);
    }

    public String getContent() {
        return buildContent(null, null, true);
    }

    public String buildContent(List<String> urlList, List<String> resolutionList) {
        return buildContent(urlList, resolutionList, false);
    }

    // Text blocks are appended verbatim with no separator, and each tagged image adds an img tag.
    // With isTag the stored local path is used. Otherwise the URL is taken from the front of
    // urlList, which must be in image display order, and both lists are consumed by removal. A
    // resolution like "640x480" splits into width "640" and height "480", and anything else gives
    // "0". An image with no URL emits nothing but still uses up a resolution entry.
    public String buildContent(List<String> urlList, List<String> resolutionList, boolean isTag) {

        StringBuilder sb = new StringBuilder();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                String txt = et.getText().toString();
                if (!TextUtils.isEmpty(txt))
                    sb.append(txt);
            } else if (v instanceof RelativeLayout) {
                Object obj = v.getTag(R.id.tag_image_url);
                if (obj != null) {
                    String url = "";
                    if (isTag) {
                        url = obj.toString();
                    } else if (urlList != null && !urlList.isEmpty()) {
                        url = urlList.get(0);
                        urlList.remove(0);
                    }

                    String width;
                    String height;
                    if (resolutionList != null && !resolutionList.isEmpty()) {
                        String[] resoArray = resolutionList.get(0).split("x");
                        if (resoArray.length == 2) {
                            width = resoArray[0];
                            height = resoArray[1];
                        } else {
                            width = height = "0";
                        }
                        resolutionList.remove(0);
                    } else {
                        width = height = "0";
                    }
                    if (!TextUtils.isEmpty(url)) {
                        sb.append(String.format("<img src=\"%s\" width=\"%s\" height=\"%s\"/>", url, width, height));
                    }
                }
            }
        }
        return formatOutput(sb.toString());
    }

    public String formatOutput(String content){
        // Null or empty content is returned unchanged, without running StringUtils.formatContent.
        if(!TextUtils.isEmpty(content)){
            content = StringUtils.formatContent(content);
            content =  removeNewlineAroundEmoji(content);
        }
        return content;
    }

    /**
     * 获取所有文本框中的文字
     * @return InputString
     */
    public String getInputString(){
        // Joins the text of all blocks without separators, so its length is what the input limit
        // counts.
        StringBuilder sb = new StringBuilder();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (v instanceof EditText) {
                EditText et = (EditText) v;
                String txt = et.getText().toString();
                if (!TextUtils.isEmpty(txt))
                    sb.append(txt);
            }
        }
        return sb.toString();
    }

    public List<String> getSelectImageList(){

        // Returns the stored local paths in display order, and an empty list when no image block
        // is present.
        List<String> imgList = new ArrayList<String>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if(v instanceof RelativeLayout){
                Object obj = v.getTag(R.id.tag_image_url);
                if (obj != null) {
                    imgList.add(obj.toString());
                }
            }
        }

        return imgList;
    }

    /**
     * 移除包含表情的换行
     */
    public String removeNewlineAroundEmoji(String text) {
        // For each bracketed token found in the original text, every newline directly before or
        // after an occurrence of that token is removed. Example: "hi\n[smile]\nok" becomes
        // "hi[smile]ok". An exception inside the loop keeps the replacements made so far.
        try {
            String emojiRexp = "\\[(.*?)\\]";
            Pattern pattern = Pattern.compile(emojiRexp);
            Matcher matcher = pattern.matcher(text);
            String tempText = text;
            try {
                while (matcher.find()) {
                    String emojiStr = matcher.group();
                    tempText = tempText.replace(emojiStr + "\n", emojiStr);
                    tempText = tempText.replace("\n" + emojiStr, emojiStr);
                }
            } catch (Exception e) {
            }
            return tempText;
        } catch(Exception e){
            return text;
        }
    }

    public void setText(String content){
        if(TextUtils.isEmpty(content)){
            return ;
        }
        // Each parsed String replaces the focused block's text rather than appending to it. For an
        // image, an empty focused block gets the image above it. Otherwise a new empty block is
        // added below and becomes focused, with the image placed between. Example: "a", image, "b"
        // gives blocks "a", image, "b".
        List<Object> list = RichEditorUtils.parseContent(getContext(), content, false);
        if(list != null && !list.isEmpty()){
            int len = list.size();
            for(int i = 0; i < len; i++){
                Object obj = list.get(i);
                if(obj instanceof String){
                    focusedEdit.setText(obj.toString());
                } else if(obj instanceof RichImageItem){
                    RichImageItem imageItem = (RichImageItem) obj;
                    String imgUrl = imageItem.imageUrl;
                    String editContent = focusedEdit.getText().toString();
                    int nextEditIndex = container.indexOfChild(focusedEdit);
                    if(editContent.length() == 0){
                        // Images are added without delay here, so indexOfChild reflects each image
                        // before the next list item is handled.
                        insertImageAt(nextEditIndex, imgUrl, false);
                    } else {
                        boolean isLastImg = container.getChildCount() - 1 == nextEditIndex;
                        if (isLastImg || editContent.length() > 0) {
                            insertEditText(nextEditIndex + 1, "");
                        }
                        insertImageAt(nextEditIndex + 1, imgUrl, false);
                    }
                }
            }
            EditText editText = getLastFocusEdit();
            if (editText != null) {
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            }

            // The cursor is set at the end of the last focused block before the 200 ms scroll is
            // posted.
            scrollDelayed(200);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    // Runs for every block, but edits focusedEdit's text, so it assumes the change is in the
    // focused block. Only insertions (count > 0) are checked; the deletions it makes fire it again
    // with count 0 and return at once.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // 限制输入长度
            if (count > 0) {
                Editable editable = focusedEdit.getText();
                int len = getInputString().length();
                if (len > maxTextLength) {
                    // When the overflow is smaller than the insertion, the first
                    // count-minus-overflow inserted characters are kept. An emoji insertion is
                    // removed whole instead so it is not cut apart. Example: max 5, "abc" plus
                    // pasted "defg" gives length 7 and overflow 2, so "fg" is deleted and "abcde"
                    // remains.
                    if(len - maxTextLength < count){
                        //只删除超出长度个数的字符
                        int replaceCount = count - (len - maxTextLength);
                        String txt = s.subSequence(start, start + count).toString();
                        if(EmojiDataProvider.isEmoji(getContext(), txt)){
                            editable.delete(start, start + count);
                        } else {
                            editable.delete(replaceCount + start, start + count);
                        }
                    } else {
                        editable.delete(start, start + count);
                    }
                }
                // 去除对象替换字符
                String content = focusedEdit.getText().toString();
                // Object replacement characters are stripped from the focused block. setText is
                // called only when one was present, which fires this listener once more.
                String resultContent = removeObjectChars(content);
                if(!content.equals(resultContent)){
                    focusedEdit.setText(resultContent);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // Removes every U+FFFC character, and returns null unchanged.
    public static String removeObjectChars(String str) {
        if (null == str) {
            return str;
        }
        try {
            String tag = "\uFFFC";
            return str.replaceAll(tag, "");
        }
        catch (Exception e) {
            return str;
        }
    }
}
