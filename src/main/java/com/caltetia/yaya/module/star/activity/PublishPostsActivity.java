/*
 * An Android screen for writing a new post or a reply, with a title field, a rich editor that
 * mixes text and images, an emoji panel and an image picker. The static launchers pack ids into
 * the Intent, setContentView reads them into fields, initViews wires the views, and initData sets
 * the image limit and restores a saved draft. submitPublish validates the input, then either
 * uploads images first or calls sendPublish directly. The service answers through onAction,
 * onActionResult and onActionError, which set and clear per-action flags and end the screen with a
 * result Intent. Drafts, the last sent text, and publish and reply timestamps are kept in the
 * shared AppPreferences store so the limits persist across launches.
 */
package com.caltetia.yaya.module.star.activity;
import app.image.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.PostsReply;
import com.caltetia.yaya.common.bean.ResponseMessage;
import com.caltetia.yaya.common.bean.parser.UploadResultParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ConfirmDialog;
import com.caltetia.yaya.common.view.ImagePickerDialog;
import com.caltetia.yaya.library.emoji.EmojiMoreViewLayout;
import com.caltetia.yaya.library.emoji.EmojiView;
import com.caltetia.yaya.library.emoji.Emojicon;
import com.caltetia.yaya.library.emoji.EmojiconEditText;
import com.caltetia.yaya.library.emoji.EmojiDataProvider;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.comment.CommentSendGuard;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.view.richeditor.RichEditorUtils;
import com.caltetia.yaya.module.star.view.richeditor.RichTextEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import static app.AppManager.mainHandler;

/**
 * 发表或回复内容
 *
 */
public class PublishPostsActivity extends BaseActivity implements View.OnTouchListener, ServiceListener, ImagePickerDialog.ImagePickerListener, EmojiView.EmojiEditListener {

    /**
     * Request codes passed to startActivityForResult, so the caller can tell a publish result from
     * a reply result.
     */
    public static final int REQUEST_PUBLISH_POSTS = 0x101;
    public static final int REQUEST_REPLY_POSTS = 0x102;
    /**
     * Values of publishType. The raw value is also sent to the reply service in sendPublish, so
     * renumbering them changes what the server receives.
     */
    public static final int TYPE_PUBLISH_POSTS = 0;
    public static final int TYPE_REPLY_POSTS = 1;
    public static final int TYPE_REPLY_TO_REPLY = 2;

    /**
     * Intent extra keys read back in setContentView. EXTRA_POSTS_REPLY also carries the new reply
     * in the result Intent, and EXTRA_POSTS_SEND carries the new Dynamic.
     */
    public static final String KEY_TYPE = "type";
    public static final String EXTRA_STAR_ID = "KEY_STAR_ID";
    public static final String EXTRA_STAR_NAME = "KEY_STAR_NAME";
    public static final String EXTRA_RING_ID = "KEY_RING_ID";
    public static final String EXTRA_POSTS_ID = "KEY_POSTS_ID";
    public static final String EXTRA_FANS_ID = "KEY_FANS_ID";
    public static final String EXTRA_REPLY_ID = "KEY_REPLY_ID";
    public static final String EXTRA_HOT_ID = "KEY_HOT_ID";
    public static final String EXTRA_POSTS_REPLY = "KEY_POSTS_REPLY";
    public static final String EXTRA_POSTS_SEND = "KEY_POSTS_SEND";

    /**
     * Preference keys holding the last successful post or reply as JSON with title, content and
     * time. isDuplicateCache reads this entry to block resending the same text.
     */
    public static final String CACHE_KEY_POSTS_SEND = "KEY_POSTS_CACHE_SEND";
    public static final String CACHE_KEY_POSTS_REPLY = "KEY_POSTS_CACHE_REPLY";

    /**
     * Taken from the Intent and defaulting to publishing. It decides the title visibility, text
     * and image limits, validation rules, draft handling and which service call is made.
     */
    private int publishType; // 0 -- 发表新内容，1 -- 回复内容，2 -- 回复评论
    private long starId;
    private String starName;

    /** 回复内容的ID，回复时有效 */
    private long postsId;
    /** 评论的ID,如果不为0则是评论的回复 */
    private long replyId;
    /** 粉丝ID，回复时有效 */
    private long fansId;
    /** 圈子id，当type=0发表时有效 */
    private long ringId;
    /** 热帖id，当type=0发表时有效 */
    private long hotId;

    /**
     * Set only when launched through launchReplyToReply, and null otherwise. On success its fields
     * are copied into the returned reply as the quoted original.
     */
    private PostsReply originalReply; // 被回复的评论

    EmojiconEditText titleEdit;
    RichTextEditor richEditor;
    private ImagePickerDialog imagePickerDialog;
    View bottomLayout;
    private View progressLayout;
    EmojiMoreViewLayout emojiLayout;
    private ImageButton emojiButton;

    /**
     * Created lazily the first time a non-empty reply is abandoned, then reused.
     */
    private ConfirmDialog exitConfirmDialog;
    /**
     * Hold exactly what sendPublish sent, so the success callback builds the returned post or
     * reply from the submitted text rather than from the editor.
     */
    private String postsTitle;
    private String postsContent;

    /**
     * Store for drafts, the duplicate cache, time records and the send tracker. It is assigned in
     * initData, so every method that uses it must run after that.
     */
    private AppPreferences draftCacheManager;

    /**
     * Posts allow 9 images and 3000 characters, replies 3 images and 1000 characters.
     * maxImageCount starts at 9 and initData lowers it to 3 for either reply type.
     */
    public final int maxPostsImages = 9;
    public final int maxReplyImages = 3;
    public final int maxPostsTextLength = 3000;
    public final int maxReplyTextLength = 1000;
    public int maxImageCount = maxPostsImages;


    /**
     * 打开发帖界面
     *
     * @param activity Activity
     * @param ringId   圈子id
     * @param hotId    热帖id
     */
    public static void launchForRing(Activity activity, long ringId, long hotId) {
        // No star id is added, so starId reads as 0 in setContentView for ring posts.
        Intent intent = new Intent(activity, PublishPostsActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_PUBLISH_POSTS);
        intent.putExtra(EXTRA_RING_ID, ringId);
        intent.putExtra(EXTRA_HOT_ID, hotId);
        activity.startActivityForResult(intent, REQUEST_PUBLISH_POSTS);
    }

    /**
     * 示例：
     * 参数1：Activity对象
     * 参数2：圈子id
     * 参数3：圈子名字
     *
     *
     * @param activity Activity
     * @param starId   圈子id
     * @param starName 圈子名
     */
    @Deprecated
    public static void launchForStar(Activity activity, long starId, String starName) {
        // No ring or hot id is added, so both read as 0 and publishToRing receives 0 for them.
        Intent intent = new Intent(activity, PublishPostsActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_PUBLISH_POSTS);
        intent.putExtra(EXTRA_STAR_ID, starId);
        intent.putExtra(EXTRA_STAR_NAME, starName);
        activity.startActivityForResult(intent, REQUEST_PUBLISH_POSTS);
    }

    /**
     * 回复主题帖
     *
     * @param activity Activity
     * @param postsId  主题帖ID
     * @param starId   圈子ID
     * @param fansId   粉丝ID
     */
    public static void launchReply(Activity activity, long postsId, long starId, long fansId) {
        // No reply id is added, so replyId stays 0 and the service treats this as a reply to the
        // post itself.
        Intent intent = new Intent(activity, PublishPostsActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_REPLY_POSTS);
        intent.putExtra(EXTRA_POSTS_ID, postsId);
        intent.putExtra(EXTRA_STAR_ID, starId);
        intent.putExtra(EXTRA_FANS_ID, fansId);
        activity.startActivityForResult(intent, REQUEST_REPLY_POSTS);
    }

    /**
     * 回复评论
     */
    public static void launchReplyToReply(Activity activity, PostsReply reply) {
        // reply must not be null, because its fields are read directly. The whole object is also
        // attached so the success path can copy the quoted comment.
        Intent intent = new Intent(activity, PublishPostsActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_REPLY_TO_REPLY);
        intent.putExtra(EXTRA_POSTS_ID, reply.postsId);
        intent.putExtra(EXTRA_STAR_ID, reply.starId);
        intent.putExtra(EXTRA_FANS_ID, reply.fansId);
        intent.putExtra(EXTRA_REPLY_ID, reply.id);
        intent.putExtra(EXTRA_POSTS_REPLY, reply);
        activity.startActivityForResult(intent, REQUEST_REPLY_POSTS);
    }

    @Override
    public void setContentView() {
        // Every missing extra falls back to 0 or null. With no Intent at all, the type stays 0
        // (publishing) because that is the field default.
        setContentView(R.layout.activity_publish_posts_layout);
        Intent intent = getIntent();
        if (null != intent) {
            publishType = intent.getIntExtra(KEY_TYPE, TYPE_PUBLISH_POSTS);
            starId = intent.getLongExtra(EXTRA_STAR_ID, 0);
            postsId = intent.getLongExtra(EXTRA_POSTS_ID, 0);
            starName = intent.getStringExtra(EXTRA_STAR_NAME);
            fansId = intent.getLongExtra(EXTRA_FANS_ID, 0);
            replyId = intent.getLongExtra(EXTRA_REPLY_ID, 0);
            ringId = intent.getLongExtra(EXTRA_RING_ID, 0);
            hotId = intent.getLongExtra(EXTRA_HOT_ID, 0);
            if (intent.hasExtra(EXTRA_POSTS_REPLY)) {
                // The serializable extra is cast straight to PostsReply, so only
                // launchReplyToReply should set this key.
                originalReply = (PostsReply) intent.getSerializableExtra(EXTRA_POSTS_REPLY);
            }
        }
    }

    @Override
    public void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);

        // The tag holds the value the next click passes to setEmojiPanelVisible. Starting at true
        // means the first click opens the panel.
        emojiButton = (ImageButton)findViewById(R.id.emoji_btn);
        emojiButton.setOnClickListener(this);
        emojiButton.setTag(true);
        findViewById(R.id.pic_btn).setOnClickListener(this);

        bottomLayout = findViewById(R.id.bottom_layout);
        titleEdit = (EmojiconEditText) findViewById(R.id.title_et);
        richEditor = (RichTextEditor) findViewById(R.id.richeditor);
        emojiLayout = (EmojiMoreViewLayout) findViewById(R.id.emoji_layout);
        emojiLayout.setEmojiEditListener(this);
        emojiLayout.showEmojiAndYayaTabs();

        titleEdit.setOnTouchListener(this);
        richEditor.setEditTouchListener(this);

        // Detects single taps on the rich editor. SingleTapListener refocuses the last edit field
        // and closes the emoji panel.
        final GestureDetector gesture = new GestureDetector(new SingleTapListener());
        richEditor.setOnTouchListener(new RichEditorTouchListener(this, gesture));
        titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));

        titleEdit.requestFocus();

        // 延迟显示键盘
        mainHandler.postDelayed(new ShowKeyboardTask(this), 150);

        // Replies hide the title, so their title stays empty and only content counts in the checks
        // and exit prompt.
        titleEdit.setVisibility(publishType == TYPE_PUBLISH_POSTS ? View.VISIBLE : View.GONE);
        titleText.setText(publishType == TYPE_PUBLISH_POSTS ? R.string.publish_posts : R.string.reply_posts);
        richEditor.setMaxTxtSize(publishType == TYPE_PUBLISH_POSTS ? maxPostsTextLength : maxReplyTextLength);

        progressLayout = findViewById(R.id.progress_layout);
    }

    @Override
    public void initData() {
        // For example, a reply gets 3 here, and the picker in onClick then offers at most 3 minus
        // the images already inserted.
        maxImageCount = publishType == TYPE_PUBLISH_POSTS ? maxPostsImages : maxReplyImages;

        // Only new posts restore a draft; replies always open empty.
        draftCacheManager = app.getCacheManager().getPreferences();
        if (publishType == TYPE_PUBLISH_POSTS) {
            restoreDraft(starId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_txt:
                // The on-screen back label behaves like the back key: posts save a draft, replies
                // may ask for confirmation.
                saveDraftAndExit();
                break;
            case R.id.right_txt:
                submitPublish();
                break;

            case R.id.emoji_btn:
                Object tag = emojiButton.getTag();
                // A missing tag falls back to opening the panel.
                if (tag != null) {
                    setEmojiPanelVisible((boolean) tag);
                } else {
                    setEmojiPanelVisible(true);
                }
                break;

            case R.id.pic_btn:
                // The keyboard is closed before the picker dialog opens.
                SoftInputUtils.hideSoftInput(activity);

                // 是否可以插入图片
                List<String> list = richEditor.getSelectImageList();
                // A null list also lands in the else branch and shows the limit toast. For a post
                // with 9 images, 9 < 9 fails, so the toast appears instead of the picker.
                if (null != list && list.size() < maxImageCount) {
                    if (null == imagePickerDialog) {
                        // Created once and reused. Multi-select is on, and the dismiss listener is
                        // attached only at creation.
                        imagePickerDialog = new ImagePickerDialog(activity, getString(R.string.title_uploadimage), false, this);
                        imagePickerDialog.setOnDismissListener(new ImagePickerDismissListener(this));
                        imagePickerDialog.setMultiSelect(true);
                    }
                    // The remaining slot count is recomputed on every open: a post holding 4
                    // images gets a picker limit of 9 - 4 = 5.
                    imagePickerDialog.setMaxCount(maxImageCount - list.size());
                    if (!imagePickerDialog.isShowing()) {
                        imagePickerDialog.show();
                    }
                } else {
                    showToastText(String.format(getString(R.string.can_only_choose_at_most_images), maxImageCount));
                }
                break;
        }
    }

    private void doNothing() {
    }

    /**
     * 设置键盘是否可见
     */
    public void setKeyboardVisible(boolean visible) {
        // The keyboard attaches to the focused view, falling back to the title field when nothing
        // has focus.
        View focuseView = getCurrentFocus();
        if (null == focuseView) {
            focuseView = titleEdit;
        }
        if (visible) {
            SoftInputUtils.showSoftInput(activity, focuseView);
        } else {
            SoftInputUtils.hideSoftInput(activity);
        }
    }


    /**
     * Last state requested through setEmojiPanelVisible.
     */
    boolean emojiPanelShown;

    /**
     * @param visible 是否可见
     */
    public void setEmojiPanelVisible(boolean visible) {
        // The keyboard and panel are kept mutually exclusive, and the tag is inverted for the next
        // click. Example: tag true shows the panel, hides the keyboard and stores false, so the
        // next click hides the panel and shows the keyboard.
        emojiPanelShown = visible;
        setKeyboardVisible(!visible);
        emojiButton.setTag(!visible);
        emojiButton.setImageResource(visible ? R.drawable.icon_publish_keyboard : R.drawable.icon_publish_addface);
        if (visible) {
            // Showing is deferred 50 ms through DataChangeListener, while hiding happens at once.
            mainHandler.postDelayed(new DataChangeListener(this), 50);
        } else {
            emojiLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 点击返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is caught on key-up and consumed, so the default finish never runs; leaving
        // goes through saveDraftAndExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndExit();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * 保存草稿并退出
     */
    public void saveDraftAndExit() {
        // Drafts use getContent, the editor's stored form, while submitPublish reads
        // getInputString.
        String title = titleEdit.getText().toString().trim();
        String content = richEditor.getContent();
        if (publishType == TYPE_PUBLISH_POSTS) {
            // Posts always overwrite the draft for this star id, even with empty text, and close
            // without a prompt.
            saveDraft(starId, title, content);
            this.finish();
        } else {
            // A reply with nothing typed closes at once; any text triggers the exit confirmation.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                finish();
            } else {
                SoftInputUtils.hideSoftInput(activity);
                if (null == exitConfirmDialog) {
                    exitConfirmDialog = new ConfirmDialog(activity);
                    exitConfirmDialog.setMessageGravity(Gravity.CENTER);
                    // DialogConfirmListener handles the buttons. The dialog is built once and only
                    // shown if it is not already visible.
                    exitConfirmDialog.setContent(activity, "", "退出回复？", "取消", "退出",
                            new DialogConfirmListener(this));
                }
                if (!exitConfirmDialog.isShowing()) {
                    exitConfirmDialog.show();
                }
            }
        }
    }

    /**
     * 发表内容
     */
    public void submitPublish() {

        // Ignores rapid repeat clicks and clicks while the progress overlay is up, because a
        // request is then still running.
        if (UrlUtils.isFastClick() || progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        LoginUser loginUser = getLoginUser();
        // Without a logged-in user, the login screen opens and the typed text stays in place.
        if (null == loginUser || !loginUser.isLogin) {
            LoginActivity.launch(this);
            return;
        }

        // 该处会对发表内容进行过滤处理
        String title = StringUtils.normalizeText(titleEdit.getText().toString().trim());
        // The content is the editor's input string, trimmed, and is used both for the length rules
        // and for duplicate checks.
        String content = richEditor.getInputString().trim();

        List<String> selectImages = richEditor.getSelectImageList();
        if (publishType == TYPE_PUBLISH_POSTS) {

            // 标题不得少于3字
            if (title != null && title.length() > 0 && title.length() < 3) {
                // Reached only for a title of 1 or 2 characters: an empty title passes as no
                // title, "ab" stops here and "abc" continues.
                showToastRes(R.string.publish_posts_title_tip);
                return;
            }

            // 内容不得少于20字，或者有发表图片，文字可以为空
            if ((selectImages == null || selectImages.isEmpty()) && content.length() < 20) {
                // Text must be at least 20 characters only when no image is attached: 15
                // characters plus one image passes, 15 characters alone does not.
                showToastRes(R.string.publish_posts_content_tip);
                return;
            }

            // 内容和标题不能为纯空白或含有不合规内容
            if (!TextUtils.isEmpty(content) && (TextUtils.isEmpty(StringUtils.filterBlank(content)) || StringUtils.containsBlindText(content))) {
                // Empty content skips this check, since images alone may carry the post. Content
                // that is only blanks, or that containsBlindText flags, is refused.
                showToastRes(R.string.publish_posts_unblind_tip);
                return;
            }

            // The same blank and blind-text rule applies to a non-empty title.
            if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(StringUtils.filterBlank(title)) || StringUtils.containsBlindText(title))) {
                showToastRes(R.string.publish_posts_unblind_tip);
                return;
            }

            // 不能重复发表
            if (isDuplicateCache(CACHE_KEY_POSTS_SEND, title, content)) {
                // Compared against the last successful post stored under CACHE_KEY_POSTS_SEND.
                showToastRes(R.string.publish_posts_repeat_tip);
                return;
            }

        } else {

            // 不能重复回复
            if (isDuplicateCache(CACHE_KEY_POSTS_REPLY, title, content)) {
                // Replies skip the title and length rules and are checked only against the last
                // reply.
                showToastRes(R.string.publish_posts_repeat_tip);
                return;
            }
        }

        // A send or reply still flagged as running makes this return silently. onAction sets these
        // flags and the result and error callbacks clear them.
        if (getFlag(ActionTypes.TYPE_POSTS_SEND.toString()) || getFlag(ActionTypes.TYPE_POSTS_REPLY.toString())) {
            return;
        }

        // 是否有图片
        if (null != selectImages && !selectImages.isEmpty()) {
            // Images are uploaded first. The upload flag is set before the call, so a second
            // submit sees it in isUploadInProgress, and the post itself is sent from the
            // TYPE_FILE_UPLOAD result.
            SoftInputUtils.hideSoftInput(activity);
            if (canPublish()) {
                showProgress();
                putFlag(ActionTypes.TYPE_FILE_UPLOAD.toString(), true);
                app.getConfigManager().getYayaApiService().uploadFiles(selectImages, this);
            }

        } else if (!TextUtils.isEmpty(content)) {
            // Text only: the content is passed through formatOutput and sent directly, after the
            // same canPublish checks.
            SoftInputUtils.hideSoftInput(activity);
            if (canPublish()) {
                sendPublish(title, richEditor.formatOutput(content));
            }

        } else {
            // Reached only by replies, because a post with no images and empty content already
            // failed the 20-character rule.
            showToastRes(R.string.please_input_content_or_upload_image);
        }
    }

    /***
     * 发送发表
     */
    public void sendPublish(String title, String content) {
        // Shown here as well, so the text-only path gets the overlay. On the image path it is
        // already visible from the upload.
        showProgress();

        this.postsTitle = title;
        this.postsContent = content;

        if (publishType == TYPE_PUBLISH_POSTS) {
            // A new post goes to the ring with ringId and hotId; starId is not part of this call.
            app.getConfigManager().getStarHomeService().publishToRing(ringId, title, content, hotId, this);

        } else {
            // Replies send publishType as the reply kind and replyId, which is 0 for a direct
            // reply to the post.
            app.getConfigManager().getStarHomeService().replyPosts(postsId, content, starId, fansId, publishType, replyId, this);
        }
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // Hidden on every success or error callback for a send, reply or upload.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public EmojiconEditText getLastEditText() {
        // Emoji and text insertions from the panel go into the editor field that last had focus.
        return richEditor.getLastFocusEdit();
    }

    @Override
    public void onEmojiSelected(Emojicon value) {
        if (value != null && value.getEmojiValue() != null) {
            // The count covers the whole input, so inserting stops once 10 emojis are present: at
            // 9 one more is added, at 10 the toast shows.
            if (EmojiDataProvider.countEmoji(activity, richEditor.getInputString()) < 10) {
                richEditor.insertText(value.getEmojiValue());
            } else {
                showToastText("最多只能选择10个大表情");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
        // Every result, whatever its request code, is forwarded to the picker dialog once it
        // exists.
        super.onActivityResult(requestCode, resultCode, intent);
        if (null != imagePickerDialog) {
            imagePickerDialog.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Title and editor content are saved under "title" and "content". Any exception is
            // swallowed so the call to super still runs.
            if (null != outState && null != titleEdit && null != richEditor) {
                String title = titleEdit.getText().toString().trim();
                String content = richEditor.getContent();
                outState.putString("title", title);
                outState.putString("content", content);
            }
        } catch (Exception e) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (null != savedInstanceState) {
                String title = savedInstanceState.getString("title");
                String content = savedInstanceState.getString("content");
                // An empty saved title is not restored. The content is applied later through
                // richEditor.post with ScrollStateListener instead of being set at once.
                if (!TextUtils.isEmpty(title)) {
                    titleEdit.setText(title);
                    titleEdit.setSelection(title.length());
                }
                richEditor.post(new ScrollStateListener(this, content));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onImagePicked(String imagePath, int index) {
        try {
            // The picker is closed before inserting, and an empty path is ignored.
            if (null != imagePickerDialog && imagePickerDialog.isShowing()) {
                imagePickerDialog.dismiss();
            }
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            // The single image is inserted by splitAndInsertImage; errors are only printed.
            richEditor.splitAndInsertImage(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImagesPicked(List<String> pickePaths) {
        try {
            if (null != imagePickerDialog && imagePickerDialog.isShowing()) {
                imagePickerDialog.dismiss();
            }
            if (null == pickePaths || pickePaths.isEmpty()) {
                return;
            }
            // A batch of images is inserted together; errors here are swallowed silently.
            richEditor.insertImages(pickePaths);
        } catch (Exception e) {
        }
    }

    /**
     * 手指抬起时收起表情面板
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releasing a touch on the title or editor fields closes the emoji panel and brings the
        // keyboard back. Returning false lets the view still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setEmojiPanelVisible(false);
        }
        return false;
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Focus returns to the last edited field before the panel closes, so the keyboard
            // opens on that field.
            EditText editor = getLastEditText();
            if (editor != null) {
                editor.requestFocus();
            }
            setEmojiPanelVisible(false);
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public void onAction(ActionTypes actionType, Object tag) {
        // The service reports the start of an action, and the flag named after it is set. These
        // flags are the in-progress state read by submitPublish and isUploadInProgress.
        putFlag(actionType.toString(), true);
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object tag, Object resultObj) {
        // Callbacks arriving after the screen started finishing are ignored, and their flags are
        // left as they were.
        if (!isFinishing()) {
            // The flag is cleared before handling, so the follow-up send after an upload is not
            // blocked by the upload's own flag.
            putFlag(actionType.toString(), false);
            switch (actionType) {
                case TYPE_FILE_UPLOAD:
                    UploadResultParser fileUploadBean = (UploadResultParser) resultObj;
                    // 上传图片成功，发表主题
                    String fileContent = richEditor.buildContent(fileUploadBean.urls, fileUploadBean.sizes);
                    Logger.e(TAG, fileContent);
                    sendPublish(titleEdit.getText().toString(), fileContent);
                    break;

                case TYPE_POSTS_SEND:
                    hideProgress();
                    Dynamic dynamic = new Dynamic();
                    String sendString = null;
                    // The send tracker records this post and takes the server's interval and
                    // can-send state. canPublish later checks the same tracker before the next
                    // post.
                    draftCacheManager.getSendTracker().recordSend(actionType);
                    if (null != resultObj) {
                        ResponseMessage responseMessage = (ResponseMessage) resultObj;
                        sendString = responseMessage.getMessage();

                        draftCacheManager.getSendTracker().sendIntervalTime = responseMessage.sendIntervalTime;
                        draftCacheManager.getSendTracker().setCanSend(actionType, responseMessage.curDate, responseMessage.isAgainSend);
                        dynamic.id = responseMessage.postsId;
                    }
                    showToastTextWithDuration(TextUtils.isEmpty(sendString) ? "发表成功" : sendString, 1500);
                    // One timestamp serves the hourly record, the post time, startIndex and the
                    // duplicate cache entry.
                    long publishTime = DateUtils.getTimeMillis();
                    recordPublishTime(publishTime);
                    // The draft is removed only after the server confirms the post.
                    removeDraft(starId);

                    // A local Dynamic is built from the sent title and content plus the current
                    // user and returned in EXTRA_POSTS_SEND.
                    LoginUser loginUser = getLoginUser();
                    dynamic.starId = starId;
                    dynamic.starName = starName;
                    dynamic.content = postsContent;
                    dynamic.dynamicTitle = postsTitle;
                    dynamic.parserTextAndImage();
                    dynamic.fanNickName = loginUser.nickName;
                    dynamic.fanPortrait = loginUser.headUrl;
                    dynamic.fanId = loginUser.uid;
                    dynamic.publishTime = publishTime;
                    dynamic.isHeaderSend = loginUser.isRingMaster(starId);
                    dynamic.startIndex = dynamic.publishTime;
                    dynamic.setFanDynamic();
                    dynamic.dynamicType = 1;

                    // dynamic.content, after parserTextAndImage, becomes the reference for the
                    // next duplicate check.
                    saveCache(CACHE_KEY_POSTS_SEND, postsTitle, dynamic.content, publishTime);

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_POSTS_SEND, dynamic);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                case TYPE_POSTS_REPLY:
                    hideProgress();
                    // The reply time is stored per post id for the 20-second rule. The cached
                    // reply content is the plain-text form with an empty title.
                    publishTime = DateUtils.getTimeMillis();
                    saveReplyTime(publishTime);
                    saveCache(CACHE_KEY_POSTS_REPLY, "", RichEditorUtils.toPlainText(postsContent, null), publishTime);

                    sendString = null;
                    ResponseMessage responseMessage = null;
                    if (null != resultObj) {
                        responseMessage = (ResponseMessage) resultObj;
                    }

                    PostsReply reply = new PostsReply();
                    // Reply kind 1 marks a reply to the post and 2 a reply to a comment.
                    if (publishType == TYPE_REPLY_POSTS) {
                        reply.replyType = 1;

                    } else if (publishType == TYPE_REPLY_TO_REPLY) {
                        reply.replyType = 2;
                    }

                    // The quoted original is filled only when a PostsReply came with the launch
                    // Intent.
                    if (null != originalReply) {
                        reply.originalContent = originalReply.content;
                        reply.originalNickName = originalReply.fanNickName;
                        reply.originalPortrait = originalReply.fanPortrait;
                        reply.originalUserId = originalReply.replyUserId;
                    }

                    loginUser = getLoginUser();
                    reply.content = postsContent;
                    reply.replyId = replyId;
                    reply.postsId = postsId;
                    reply.replyUserId = loginUser.uid;
                    reply.isHeaderSend = loginUser.isRingMaster(starId);
                    reply.starId = starId;
                    reply.fansId = fansId;
                    reply.createTime = publishTime;
                    reply.fanNickName = loginUser.nickName;
                    reply.fanPortrait = loginUser.headUrl;

                    if (null != responseMessage) {
                        sendString = responseMessage.getMessage();
                        // The reply id comes from the server response; the message, if present,
                        // replaces the default toast.
                        reply.id = responseMessage.replyId;
                    }
                    showToastTextWithDuration(TextUtils.isEmpty(sendString) ? "回复成功" : sendString, 1500);
                    intent = new Intent();
                    intent.putExtra(EXTRA_POSTS_REPLY, reply);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errCode, String msg, Object tag) {
        // Errors after the screen started finishing are ignored.
        if (!isFinishing()) {
            putFlag(actionType.toString(), false);
            switch (actionType) {
                case TYPE_POSTS_SEND:
                case TYPE_FILE_UPLOAD:
                    hideProgress();
                    // Error code 9000 shows the no-network message; any other code shows the
                    // server message or a default text.
                    if (errCode == 9000) {
                        showToastRes(R.string.no_network_to_remind);

                    } else {
                        showToastText(StringUtils.isBlank(msg) ? "发表失败" : msg);
                    }
                    // A failed post or upload saves the typed text as a draft so reopening
                    // restores it. Replies keep the text in the editor but save nothing.
                    String title = titleEdit.getText().toString().trim();
                    String content = richEditor.getContent();
                    if (publishType == TYPE_PUBLISH_POSTS) {
                        saveDraft(starId, title, content);
                    }
                    break;

                case TYPE_POSTS_REPLY:
                    hideProgress();
                    if (errCode == 9000) {
                        showToastRes(R.string.no_network_to_remind);

                    } else {
                        showToastText(StringUtils.isBlank(msg) ? "回复失败" : msg);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void saveDraft(long starId, String title, String content) {
        // Stores title and content as JSON under a key ending in the star id. Every launch through
        // launchForRing has star id 0, so those drafts share one key.
        JSONObject jObj = JsonUtils.createJsonObject();
        JsonUtils.putString(jObj, "title", title);
        JsonUtils.putString(jObj, "content", content);
        draftCacheManager.setString("KEY_PUBLISH_POSTS_DRAFT_" + starId, jObj.toString());
    }

    private void restoreDraft(long starId) {
        String draft = draftCacheManager.getString("KEY_PUBLISH_POSTS_DRAFT_" + starId, "");
        // The null and length checks skip restoring when nothing usable was stored.
        JSONObject jObj = JsonUtils.parseJsonObject(draft);
        if (null != jObj && jObj.length() > 0) {
            String title = JsonUtils.getString("title", jObj);
            String content = JsonUtils.getString("content", jObj);
            if (!TextUtils.isEmpty(title)) {
                titleEdit.setText(title);
                titleEdit.setSelection(title.length());
            }
            // The content is applied later through richEditor.post with LoginStatusListener.
            richEditor.post(new LoginStatusListener(this, content));
        }
    }

    private void removeDraft(long starId) {
        // Called only from the successful post path.
        draftCacheManager.remove("KEY_PUBLISH_POSTS_DRAFT_" + starId);
    }

    private void saveReplyTime(long time) {
        // The key includes the post id, so the 20-second reply rule applies per thread.
        draftCacheManager.setLong("KEY_REPLY_POSTS_TIME_" + postsId, time);
    }

    private void saveCache(String key, String title, String content, long lastCommitTime) {
        // Each call overwrites the previous entry, so only the last post and the last reply are
        // remembered.
        JSONObject jObj = JsonUtils.createJsonObject();
        JsonUtils.putString(jObj, "title", title);
        JsonUtils.putString(jObj, "content", content);
        JsonUtils.putLong(jObj, "time", lastCommitTime);
        draftCacheManager.setString(key, jObj.toString());
    }

    /**
     * 判断是否重复发表
     */
    private boolean isDuplicateCache(String key, String title, String content) {
        String parseCacheStr = draftCacheManager.getString(key, "");
        if (!TextUtils.isEmpty(parseCacheStr)) {
            JSONObject jObj = JsonUtils.parseJsonObject(parseCacheStr);
            if (null != jObj && jObj.length() > 0) {
                String cTitle = JsonUtils.getString("title", jObj);
                String cContent = JsonUtils.getString("content", jObj);

                // For posts, the contents are compared when both are non-empty, otherwise the
                // titles. An image-only post with empty content is therefore judged by its title.
                if (CACHE_KEY_POSTS_SEND.equals(key)) {
                    if (!TextUtils.isEmpty(cContent) && !TextUtils.isEmpty(content)) {
                        return CommentSendGuard.isSimilar(cContent, content);

                    } else if (!TextUtils.isEmpty(cTitle) && !TextUtils.isEmpty(title)) {
                        return CommentSendGuard.isSimilar(cTitle, title);
                    }

                } else if (CACHE_KEY_POSTS_REPLY.equals(key)) {
                    // Replies shorter than 8 characters are never treated as duplicates: "thanks"
                    // (6) skips the check, while "thank you" (9) is compared with the cached
                    // reply.
                    if (!TextUtils.isEmpty(content) && content.length() >= 8) {
                        return CommentSendGuard.isSimilar(cContent, content);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 记录发表时间
     */
    private void recordPublishTime(long time) {
        // Keeps at most five times, newest first. Example: "5,4,3,2,1" drops "1" and gets 6 in
        // front, giving "6,5,4,3,2".
        String publishTimes = draftCacheManager.getString("KEY_PUBLISH_POSTS_TIME_RECORD", "");
        List<String> times = new ArrayList<String>();
        if (!TextUtils.isEmpty(publishTimes)) {
            String[] array = publishTimes.split(",");
            times.addAll(Arrays.asList(array));
            int len = times.size();
            if (len >= 5) {
                times.remove(len - 1);
            }
        }
        times.add(0, String.valueOf(time));
        draftCacheManager.setString("KEY_PUBLISH_POSTS_TIME_RECORD", StringUtils.join(times));
    }

    /**
     * Reads the record written by recordPublishTime by splitting on commas. Entry 4 is the
     * fifth-newest post, and if it lies within 3600000 ms of now the limit is reached. Example:
     * the fifth-newest was 30 minutes ago, 1800000 < 3600000, so this returns false.
     */
    private boolean isPublishIntervalOk() {
        String publishTimes = draftCacheManager.getString("KEY_PUBLISH_POSTS_TIME_RECORD", "");
        if (!TextUtils.isEmpty(publishTimes)) {
            String[] array = publishTimes.split(",");
            List<String> times = Arrays.asList(array);
            int len = times.size();
            if (len >= 5) {
                String lastTime = times.get(4);
                long lastPublishTime = Long.parseLong(lastTime);
                long now = DateUtils.getTimeMillis();
                if (now - lastPublishTime < 3600000L) {
                    // 1小时内最多发表5次
                    return false;
                }
            }
        }
        return true;
    }

    private boolean canPublish() {

        // Without a network connection this returns false without its own toast.
        if (!AppUtils.checkNetworkAvailable()) {
            return false;
        }

        // 发表应间隔指定时间
        if (publishType == TYPE_PUBLISH_POSTS) {
            if (!isPublishIntervalOk()) {
                showToastRes(R.string.publish_posts_often_tip);
                return false;
            }
            if (!draftCacheManager.getSendTracker().canSend(ActionTypes.TYPE_POSTS_SEND)) {
                showToastRes(R.string.send_too_more);
                return false;
            }

        } else {
            // 回复主题间隔保持在20秒
            long preTime = draftCacheManager.getLong("KEY_REPLY_POSTS_TIME_" + postsId, 0);
            long currentTime = DateUtils.getTimeMillis();
            // A saved time of 0 means no earlier reply. Example: the last reply was 15000 ms ago,
            // 15000 < 20000, so this one is refused.
            if (preTime > 0 && (currentTime - preTime < 20000L)) {
                showToastRes(R.string.reply_posts_often_tip);
                return false;
            }
        }
        // The in-progress check comes last and shows its own toast when it blocks.
        return !isUploadInProgress();
    }

    private boolean isUploadInProgress() {
        // Any running upload, send or reply blocks a new publish.
        if (getFlag(ActionTypes.TYPE_FILE_UPLOAD.toString()) || getFlag(ActionTypes.TYPE_POSTS_SEND.toString())
                || getFlag(ActionTypes.TYPE_POSTS_REPLY.toString())) {
            showToastText("正在发表，请稍候...");
            return true;
        }
        return false;
    }

}
