/*
 * Lets the user write a text post with optional images and publish it to one of several backends,
 * chosen by the type extra. Static start helpers put the type and any star or interact id into the
 * launching intent, and setContentView reads them back. initData sets the title, the pick dialog
 * and the image grid, whose list always ends in an add tile. Tapping the right title area runs the
 * checks in onRightClick, then either publishes straight away or uploads the images first and
 * publishes from the upload callback. Service callbacks arrive through onAction, onActionResult
 * and onActionError, which toggle the send button, dismiss the loading dialog and close the screen
 * on success.
 */
package com.caltetia.yaya.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.UploadResultParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ImagePickDialog;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.comment.CommentSendGuard;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import app.image.ImageDisplay;
import app.image.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图文
 */
public class SendNoteActivity extends BaseActivity implements TextWatcher, ServiceListener
        ,CommonTitle.OnTitleClickListener, ImagePickDialog.ImagePickListener{
    /**
     * Intent extra key for the send type; when it is absent, setContentView reads 0, which matches
     * none of the TYPE_ constants.
     */
    public static final String TYPE = "type";

    /**
     * Plain note, published through the user service in sendNote; none of the dedicated start
     * helpers sets it, so callers pass it through startWithType.
     */
    public static final int TYPE_NOTE = 1;
    /**
     *  星球主页  粉丝动态    需前方传入 星球id
     */
    public static final int TYPE_STAR_DYNAMIC = 2;
    /**
     *  游戏贴
     */
    public static final int TYPE_GAME_POST = 3;
    /**
     *  秀图正文图
     */
    public static final int TYPE_SHOWMAP_NOTE = 4;


    /**
     * These extras are read in setContentView only when present, so missing ones leave starId and
     * interactId at 0 and starName null.
     */
    public static final String INTERACT_ID_KEY = "interactId";
    public static final String STAR_ID_KEY = "KEY_STAR_ID";
    public static final String STAR_NAME_KEY = "KEY_STAR_NAME";

    private CommonTitle titleBar;
    private TextView limitText;
    private EditText contentEdit;
    private GridView imageGrid;


    /**
     * Result code set by handlePublishSuccess. Its value is 1, not Activity.RESULT_OK (-1), so the
     * caller receives 1 after a publish and -1 after a plain back or left tap.
     */
    public static final int RESULT_OK = 1;


    private int sendType;
    private String starName;
    /**
     * Sent by both the star dynamic and the game post requests.
     */
    private long starId;
    private long interactId;//秀图主帖id

    /**
     * Trimmed editor text captured in onRightClick; sendNote reads it later, possibly only after
     * an image upload has finished, so it must be set before any send starts.
     */
    private String content;

    private ImageGridAdapter imageAdapter;

    /**
     * 输入的最大字数限制
     */
    public int maxNum = 140;

    /***
     * 最多允许选择多少张
     */
    public int maxImageCount = 9;

    /**
     * Becomes true only after a TYPE_STAR_DYNAMIC_PUBLISH result, and is returned as the
     * needRefresh extra on a back or left tap.
     */
    private boolean needRefresh = false;

    /**
     * Created in initData; every onActivityResult is forwarded to it.
     */
    ImagePickDialog imagePickDialog;


    /**
     * Sets no star or interact id, so with TYPE_STAR_DYNAMIC or TYPE_GAME_POST the star id would
     * stay 0.
     */
    public static void startWithType(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SendNoteActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForStar(final Activity activity, Star star, int requestCode) {
        startFanDynamic(activity, star.id, star.realName, requestCode);
    }

    public static void startFanDynamic(final Activity activity, long starId, String starName, int requestCode) {
        Intent intent = new Intent(activity, SendNoteActivity.class);
        intent.putExtra(TYPE, TYPE_STAR_DYNAMIC);
        intent.putExtra(STAR_ID_KEY, starId);
        intent.putExtra(STAR_NAME_KEY, starName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startGamePost(final Activity activity, long starId, int requestCode) {
        Intent intent = new Intent(activity, SendNoteActivity.class);
        intent.putExtra(TYPE, TYPE_GAME_POST);
        intent.putExtra(STAR_ID_KEY, starId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The show-map type later sets the image limit to 1 and the text limit to 30.
     */
    public static void startShowMapNote(final Activity activity, long interactId, int requestCode) {
        Intent intent = new Intent(activity, SendNoteActivity.class);
        intent.putExtra(TYPE, TYPE_SHOWMAP_NOTE);
        intent.putExtra(INTERACT_ID_KEY, interactId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setContentView() {
        //设置布局
        setContentView( R.layout.activity_starhome_send_vote);

        Intent intent = getIntent();
        if (null != intent) {
            sendType = intent.getIntExtra(TYPE, 0);
            // Show-map posts set the image limit to 1; other types keep 9.
            if (sendType == TYPE_SHOWMAP_NOTE) {
                maxImageCount = 1;
            }
            if (intent.hasExtra(STAR_ID_KEY)) {
                starId = intent.getLongExtra(STAR_ID_KEY, 0);
            }
            if (intent.hasExtra(STAR_NAME_KEY)) {
                starName = intent.getStringExtra(STAR_NAME_KEY);
            }
            if (intent.hasExtra(INTERACT_ID_KEY)) {
                interactId = intent.getLongExtra(INTERACT_ID_KEY, 0);
            }
        }
    }

    @Override
    public void initViews() {
        //标题栏
        titleBar = (CommonTitle) findViewById(R.id.titleBar);
        titleBar.setListener(this);

        //字数提示框
        limitText = (TextView) findViewById(R.id.limit_txt);
        //输入框
        contentEdit = (EditText) findViewById(R.id.content_et);
        contentEdit.addTextChangedListener(this);


        imageGrid = (GridView) findViewById(R.id.gridview);

    }

    @Override
    public void initData() {
        // Only these two types change the title. setDefaultMaxNum does nothing while the views are
        // null, so it relies on initViews having run.
        if (TYPE_STAR_DYNAMIC == sendType) {
            titleBar.setTitle(R.string.publish_star_topic);
        } else if (TYPE_SHOWMAP_NOTE == sendType) {
            titleBar.setTitle("");
            setDefaultMaxNum(30);
        }


        // Only show-map posts build the picker with crop parameters from
        // IImageUtil.createCropParams.
        if (TYPE_SHOWMAP_NOTE == sendType) {
            imagePickDialog = new ImagePickDialog(activity, getString(R.string.title_uploadimage),
                    true, IImageUtil.createCropParams(2, 1), this);
        } else {
            imagePickDialog = new ImagePickDialog(activity, getString(R.string.title_uploadimage), false, this);
        }

        // The grid always ends with the IMAGE_ADD_TAG cell. getSelectedImages and onImagePicked
        // both rely on it being the last item.
        java.util.List<String> imageList = new ArrayList<String>();
        imageList.add(ImageGridAdapter.IMAGE_ADD_TAG);
        showImages(imageList);

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        /**
         * 用于保存旋转屏幕前的数据
         */
        if (null != imageAdapter) {
            // The cast needs getItems to return an ArrayList, or it throws ClassCastException. The
            // saved list includes the trailing add tile, so a restore keeps that layout.
            outState.putStringArrayList("imageList", (ArrayList<String>) imageAdapter.getItems());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the single add tile that initData placed, going through the existing adapter.
        if (null != savedInstanceState) {
            ArrayList<String> rePathList = savedInstanceState.getStringArrayList("imageList");
            if (null != rePathList) {
                showImages(rePathList);
            }
        }
    }

    /**
     * The first call builds the adapter and attaches it to the grid; later calls swap the items
     * and refresh the grid.
     */
    private void showImages(List<String> imageList) {
        if (null == imageAdapter) {
            imageAdapter = new ImageGridAdapter(this);
            imageAdapter.replaceItems(imageList);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.replaceItems(imageList);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a send type to the action type that the send tracker checks and records. Any other type
     * falls back to the fan dynamic action, though onRightClick only calls this for star dynamics
     * and game posts.
     */
    private ActionTypes actionTypeOf(int sendType) {
        switch (sendType) {
            case TYPE_STAR_DYNAMIC: //动态
                return ActionTypes.TYPE_STARHOME_ADD_FAN_DYNAMIC;
            case TYPE_GAME_POST: //游戏贴
                return ActionTypes.TYPE_GAME_POSTS_SEND;
            case TYPE_SHOWMAP_NOTE: //新秀图发帖
                return ActionTypes.TYPE_SHOWMAP_SENDNOTE;
            default:
                return ActionTypes.TYPE_STARHOME_ADD_FAN_DYNAMIC;
        }
    }

    /**
     * Returns the needRefresh flag with Activity.RESULT_OK, the same as onBackPressed.
     */
    @Override
    public void onLeftClick() {
        Intent intent = new Intent();
        intent.putExtra("needRefresh", needRefresh);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRightClick() {
        LoginUser loginUser = getLoginUser();
        // Logged-out users are sent to the login screen, and nothing is posted.
        if (null != loginUser && loginUser.isLogin) {
            content = contentEdit.getText().toString().trim();

            // Only star dynamics and game posts are rate-limited here: first the minimum gap since
            // the last send, then whether sending is still allowed. Each check stops with its own
            // toast.
            switch (sendType) {
                case TYPE_STAR_DYNAMIC: //动态
                case TYPE_GAME_POST: //游戏贴
                    ActionTypes actionType = actionTypeOf(sendType);
                    AppPreferences.SendTimeTracker sendInfo
                            = app.getCacheManager().getPreferences().getSendTracker();
                    
                    //还没到发布间隔
                    if (!sendInfo.isSendIntervalElapsed(actionType)) {
                        showToastRes(R.string.send_fast);
                        return ;
                    }

                    //没到可以发布时间（已达最大次数）
                    if (!sendInfo.canSend(actionType)) {
                        showToastRes(R.string.send_too_more);
                        return ;
                    }
                    break;
                default:
                    break;
            }


            // getSelectedImages returns null when only the add tile is present, so the count
            // becomes 0.
            List<String> selectedImages = imageAdapter.getSelectedImages();
            int imageCount = (null == selectedImages) ? 0 : selectedImages.size();
            // A post needs either text or at least one image. Text that
            // NumberFormatter.isValidText rejects shows the sensor_char toast instead.
            if (StringUtils.isEmpty(content) && imageCount == 0) {
                showToastText("请输入内容");
            } else if (!NumberFormatter.isValidText(content)) {
                showToastRes(R.string.sensor_char);
            } else {
                // Repeat checks run only on non-empty text. Star dynamics compare against
                // lastReply and game posts against lastSummary, both stored by sendNote.
                if (!StringUtils.isEmpty(content)) {
                    if (sendType == TYPE_STAR_DYNAMIC && CommentSendGuard.isRepeatReply(content)) {
                        showToastRes(R.string.send_dynamic_limit_tip);
                        return;
                    }

                    if (sendType == TYPE_GAME_POST && CommentSendGuard.isRepeatSummary(content)) {
                        showToastRes(R.string.send_dynamic_limit_tip);
                        return;
                    }
                }

                // Without images, the post goes out directly with an empty image string, except
                // for show-map posts, which require an image.
                if (null == selectedImages || selectedImages.isEmpty()) {
                    if (sendType == TYPE_SHOWMAP_NOTE) {
                        showToastText("请添加图片");
                        return;
                    }
                    showLoadingDialog();
                    sendNote("");
                } else {
                    // With images, the upload result comes back as TYPE_FILE_UPLOAD in
                    // onActionResult, which then calls sendNote.
                    showLoadingDialog();
                    //上传图片
                    app.getConfigManager().getYayaApiService().uploadFiles(selectedImages, this);
                }
            }
        } else {
            LoginActivity.launch(this);
        }
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onAction(ActionTypes actionTypes, Object request) {
        // Disables the send button whenever a request starts; the success and error handlers
        // enable it again.
        titleBar.getRightArea().setEnabled(false);
    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object request, Object response) {
        switch (actionTypes) {
            // Ends through onBackPressed, so the caller gets needRefresh set to true.
            case TYPE_STAR_DYNAMIC_PUBLISH: //发布
                titleBar.getRightArea().setEnabled(true);
                dismissLoadingDialog();
                needRefresh = true;
                showToastText("发布成功");
                onBackPressed();
                break;
            // An upload success neither re-enables the button nor dismisses the dialog; both stay
            // until the publish that follows completes.
            case TYPE_FILE_UPLOAD: //图片上传
                UploadResultParser uploadResult = (UploadResultParser) response;
                String images = uploadResult.url;
                if (!StringUtils.isEmpty(images)) {
                    // Semicolons become commas, e.g. "a.jpg;b.jpg" becomes "a.jpg,b.jpg"; an empty
                    // url is passed on unchanged.
                    images = images.replaceAll(";", ",");
                }
                sendNote(images);

                break;
            case TYPE_STARHOME_ADD_FAN_DYNAMIC: //粉丝动态
            case TYPE_GAME_POSTS_SEND: //游戏贴
            case TYPE_SHOWMAP_SENDNOTE: //新秀图
                handlePublishSuccess(actionTypes, response);
                break;
            default:
                break;
        }
    }

    /**
     * 处理发布成功的逻辑
     */
    private void handlePublishSuccess(ActionTypes actionTypes, Object response) {
        titleBar.getRightArea().setEnabled(true);
        dismissLoadingDialog();

        // Records this send before applying the server response, so the next onRightClick checks
        // against the updated tracker.
        app.getCacheManager().getPreferences().getSendTracker().recordSend(actionTypes);

        String resultTip = null;
        // A null response skips both the server message and the tracker update, and the default
        // success text is shown.
        if (response != null) {
            SendResult sendResult = (SendResult)response;
            resultTip = sendResult.getMessage();

            // The server-supplied interval, curDate and isAgainSend overwrite the local limits for
            // this action type.
            app.getCacheManager().getPreferences().getSendTracker().sendIntervalTime
                    = sendResult.sendIntervalTime;
            app.getCacheManager().getPreferences().getSendTracker().setCanSend(actionTypes, sendResult.curDate, sendResult.isAgainSend);
        }

        switch (actionTypes) {
            case TYPE_STARHOME_ADD_FAN_DYNAMIC: //粉丝动态
            case TYPE_GAME_POSTS_SEND: //游戏贴
                showToastTextWithDuration(TextUtils.isEmpty(resultTip) ?
                        "发布成功" : resultTip, 1500);
                break;
            case TYPE_SHOWMAP_SENDNOTE:
                showToastTextWithDuration(TextUtils.isEmpty(resultTip) ?
                        "发布成功,正在审核中" : resultTip, 1500);
                break;
            default:
                break;
        }
        // Closes with the class constant 1 and no needRefresh extra.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int statusCode,
                              String message, Object request) {
        // Errors are ignored once the activity is finishing. Otherwise every error, including
        // unlisted action types, re-enables the send button at the end.
        if (!isFinishing()) {
            switch (actionTypes) {
                case TYPE_STARHOME_ADD_FAN_DYNAMIC:
                case TYPE_GAME_POSTS_SEND:
                case TYPE_SHOWMAP_SENDNOTE:
                case TYPE_STAR_DYNAMIC_PUBLISH:
                    dismissLoadingDialog();
                    if (statusCode == 9000) {//服务器返回9000，说明本地没网来拦截数据
                        showToastRes(R.string.no_network_to_remind);
                        break;
                    }
                    showToastText(StringUtils.isEmpty(message) ? "发布失败" : message);
                    break;
                // An upload failure ends the attempt; no publish request follows.
                case TYPE_FILE_UPLOAD:
                    dismissLoadingDialog();
                    showToastText("上传图片失败");
                    break;
                default:
                    break;
            }
            titleBar.getRightArea().setEnabled(true);
        }
    }

    private void sendNote(String images) {
        switch (sendType) {
            case TYPE_NOTE:
                app.getConfigManager().getUserService().publishDynamic(content, images, this);
                break;
            case TYPE_STAR_DYNAMIC:
                // Stored before the request, whatever its outcome, for the repeat check in
                // onRightClick.
                CommentSendGuard.lastReply = content;
                app.getConfigManager().getStarHomeService().postStarDynamic(starId, starName, content, images, 0, this);
                break;
            case TYPE_GAME_POST:
                // Stored for the game post repeat check in onRightClick.
                CommentSendGuard.lastSummary = content;
                app.getConfigManager().getInteractService().postGamePost(starId, content, images, this);
                break;
            case TYPE_SHOWMAP_NOTE:
                app.getConfigManager().getInteractService().postShowMapNote(interactId, content, images, this);
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("needRefresh", needRefresh);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onImagePicked(final String imagePath, int count) {
        // Any exception is printed and swallowed.
        try {
            if (null != imagePickDialog && imagePickDialog.isShowing()) {
                imagePickDialog.dismiss();
            }

            // An empty path only dismisses the dialog.
            if (!TextUtils.isEmpty(imagePath)) {
                List<String> pathList = imageAdapter.getItems();
                // Inserts before the last item so the add tile stays at the end, e.g. [a, ADD]
                // becomes [a, new, ADD].
                pathList.add(pathList.size() - 1, imagePath);
                imageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever the request code.
        if (null != imagePickDialog) {
            imagePickDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over maxNum, e.g. 12 characters with the default limit gives
        // "12/140".
        String text = String.format("%d/%d", contentEdit.getText().length(), maxNum);
        limitText.setText(text);
    }

    /**
     * 设置默认的最大字数
     */
    public void setDefaultMaxNum(int max) {
        // Does nothing before initViews has found both views, and maxNum stays unchanged.
        if (null == contentEdit || null == limitText) {
            return;
        }
        maxNum = max;
        // Replaces any existing input filters with one length filter, so longer text is cut off.
        // The counter is refreshed here because changing the filter fires no text change.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(max);
        contentEdit.setFilters(filters);
        String text = String.format("%d/%d", contentEdit.getText().length(), maxNum);
        limitText.setText(text);
    }

    /**
     * Grid adapter over image paths whose last item is the add tile.
     */
    class ImageGridAdapter extends BaseListAdapter<String> {
        public static final String IMAGE_ADD_TAG = "ADD";
        int width;
        final SendNoteActivity owner = SendNoteActivity.this;

        public ImageGridAdapter(Context context) {
            super(context);

            int screenW = DisplayUtils.getScreenWidth(context);
            screenW = screenW - DisplayUtils.dip2px(context, 50.0f);
            // The cell side is a quarter of the screen width minus 50dp, e.g. on a 1080px screen
            // where 50dp is 150px, (1080 - 150) / 4 = 232px.
            width = screenW / 4;
        }

        public List<String> getSelectedImages() {
            List<String> rec = null;
            // Returns null, not an empty list, when only the add tile is present. Otherwise it
            // returns a new list of every item except the last, e.g. [a, b, ADD] gives [a, b].
            if (getCount() > 1) {
                rec = new ArrayList<String>();
                rec.addAll(items.subList(0, items.size() - 1));
            }
            return rec;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call, and the image is sized as a width-by-width
            // square.
            convertView = mInflater.inflate(R.layout.adapter_select_image_item, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            Button deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = width;

            final String iamgePath = items.get(position);
            // The add tile shows the add icon with no delete button. Real paths load from local
            // files through the file scheme and get a delete button tied to their position.
            if (IMAGE_ADD_TAG.equals(iamgePath)) {
                imageView.setImageResource(R.drawable.icon_add_image);
                deleteButton.setVisibility(View.GONE);
            } else {
                ImageDisplay.displayImageDefault(mContext, imageView, ImageDownloader.Scheme.FILE.wrap(iamgePath));
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new RemoveNoteImageClickListener(ImageGridAdapter.this, position));
            }
            // Both the add tile and the image cells get a click listener built from their path and
            // position.
            imageView.setOnClickListener(new AddOrShowNoteImageClickListener(ImageGridAdapter.this, iamgePath, position));

            return convertView;
        }
    }
}
