/*
 * A collapsing header driven by scroll deltas. bindMedia fills the inflated header views and shows
 * them; on the next global layout it records the laid-out positions of the portrait, name and
 * description. onScrolled adds each dy to scrollY. While scrollY is inside 0..scrollDistance, it
 * places those views on straight lines between the recorded positions and the fixed collapsed
 * positions set in init, and adjusts margins and the height of descBottomView. Past scrollDistance
 * it snaps once to the collapsed layout, and at exactly 0 on a non-upward scroll it restores the
 * recorded one. setTextMaxWidth swaps the description for its descScrollStop copy once the
 * description reaches its collapsed x.
 */
package com.caltetia.yaya.module.recreation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.MediaDetail;

public class MediaAnimLayout extends LinearLayout {
    String TAG = "MediaAnimLayout";
    Button joinButton;
    FrameLayout rootLayout;
    ImageView headerImage;
    ImageView lineBgImage;
    TextView mediaName;
    TextView mediaDesc;
    TextView descScrollStop;
    LinearLayout mediaLayout;
    private View descBottomView;
    private View bottomLine;
    Context mContext;

    int bottomMargin;
    private int height;

    /** mediaImage 初始的 left,用于动画平移 */
    float initialHeaderX;
    /** mediaImage 最终的 left,用于动画平移 */
    private int collapsedHeaderX;
    /** mediaName 初始的 left,用于动画平移 */
    float initialNameX;
    /** mediaName 最终的 left,用于动画平移 */
    private int collapsedNameX;
    /** mediaName 初始的 top,用于动画平移 */
    float initialNameY;
    /** mediaName 最终的 top,用于动画平移 */
    private int collapsedNameY;
    /** mediaDesc 初始的 left,用于动画平移 */
    float initialDescX;
    /** mediaDesc 初始的 top,用于动画平移 */
    float initialDescY;
    /** mediaDesc 最终的 top,用于动画平移 */
    private int collapsedDescY;
    /** sroll 多大距离的时候，动画完成 */
    int scrollDistance;
    private boolean subscribed = false;

    /** 滑动的距离 */
    int scrollY;

    /**
     * May be null; join taps are then ignored.
     */
    JoinClickListener joinClickListener;

    /**
     * Height of mediaLayout taken from the first layout after a bind. 0 means not measured yet;
     * once set, the value is kept for every later bind.
     */
    int headerBaseHeight;
    /** descBottomView 初始的 height，用于动画高度变换 */
    int bottomLineHeight;
    /**
     * How far lineBgImage is pulled up at full collapse: headerBaseHeight minus 216 dp, set
     * together with headerBaseHeight.
     */
    int imageScrollOffset;

    public MediaAnimLayout(Context context) {
        super(context);
        init(context);
    }

    public MediaAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Collapsed targets and scroll range, converted once through DisplayUtils.dip2px: portrait
        // x 12, name x 77 and y 20, description y 50. The header collapses over 65 dp of
        // scrolling.
        collapsedHeaderX = DisplayUtils.dip2px(context, 12);
        collapsedNameX = DisplayUtils.dip2px(context, 77);
        collapsedNameY = DisplayUtils.dip2px(context, 20);
        collapsedDescY = DisplayUtils.dip2px(context, 50);
        scrollDistance = DisplayUtils.dip2px(context, 65);
        bottomLineHeight = DisplayUtils.dip2px(context, 15);
        headerBaseHeight = 0;
        // Inflated without a parent and then added with explicit match-parent/wrap-content params,
        // so the layout root's own layout attributes are not applied.
        View v = LayoutInflater.from(context).inflate(
                R.layout.media_header, null);

        lineBgImage= (ImageView)v.findViewById(R.id.line_bg_img);
        mediaLayout = (LinearLayout) v.findViewById(R.id.media_layout);
        headerImage = (ImageView) v.findViewById(R.id.media_headerimg);
        mediaName = (TextView) v.findViewById(R.id.media_name);
        mediaDesc = (TextView) v.findViewById(R.id.media_desc);
        descScrollStop = (TextView) v.findViewById(R.id.desc_txt_scroll_stop);
        joinButton = (Button) v.findViewById(R.id.media_join);
        descBottomView = v.findViewById(R.id.desc_bottom_view);
        bottomLine= v.findViewById(R.id.bottom_line);
        // Both start hidden; bindMedia reveals rootLayout.
        bottomLine.setVisibility(View.GONE);
        rootLayout = (FrameLayout) v.findViewById(R.id.root_layout);
        rootLayout.setVisibility(View.GONE);

        addView(v,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        joinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != joinClickListener)
                    joinClickListener.onJoinClick();
            }
        });
    }

    public void setOnJoinClick(JoinClickListener joinClickListener) {
        this.joinClickListener = joinClickListener;
    }

    public void setInitValue(float height){
    }
    public void bindMedia(MediaDetail mediaDetail,long subscribeId) {
        // Each bind starts from the expanded state: the scroll total is reset, and a subscribeId
        // of 0 means not subscribed.
        scrollY=0;
        subscribed=subscribeId!=0;
        setSubcribeStyle(subscribed);
        rootLayout.setVisibility(View.VISIBLE);
        app.image.ImageDisplay.displayImage(getContext(), headerImage,mediaDetail.mediaPortrait);
        mediaName.setText(StringUtils.toString(mediaDetail.thirdPartyMediaName));
        mediaDesc.setText(StringUtils.toString(mediaDetail.description));
        // The collapsed copy of the description stays hidden until setTextMaxWidth(true) shows it.
        descScrollStop.setVisibility(INVISIBLE);
        descScrollStop.setText(StringUtils.toString(mediaDetail.description));
        // Positions are only valid after layout, so they are read in a listener that removes
        // itself after its first callback.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The base height is measured only once per view; later binds reuse the first
                // value.
                if(headerBaseHeight==0){
                    headerBaseHeight=mediaLayout.getHeight();
                    imageScrollOffset=headerBaseHeight-DisplayUtils.dip2px(mContext, 216f);
                }
                // Positions are recaptured on every bind. Because getX includes any earlier setX,
                // they are whatever the views show at this layout.
                initialHeaderX = headerImage.getX();
                initialNameX = mediaName.getX();
                initialNameY = mediaName.getY();
                // The copy used in the collapsed state is put at the collapsed x; initialDescX is
                // the description's own laid-out x.
                descScrollStop.setX(collapsedNameX);
                initialDescX = mediaDesc.getX();
                initialDescY = descScrollStop.getY();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * The selected state and label follow the subscription. Subscribed uses 7 dp of side padding,
     * otherwise 12 dp.
     */
    public void setSubcribeStyle(boolean isSubscribed) {
        joinButton.setSelected(isSubscribed);
        if(isSubscribed){
            joinButton.setText(mContext.getResources().getString(R.string.has_subscribed));
            int padding=DisplayUtils.dip2px(mContext, 7f);
            joinButton.setPadding(padding, 0, padding, 0);
        }else{
            joinButton.setText(mContext.getResources().getString(R.string.subscribe));
            int padding=DisplayUtils.dip2px(mContext, 12f);
            joinButton.setPadding(padding, 0, padding, 0);
        }
    }

    public void onScrolled(int dx, int dy) {
        scrollY += dy;
        Logger.e(TAG, "---lastY=" + scrollY + "--scrollDistance =" + scrollDistance);
        // At a total of 1 px or less the whole header is hidden; any larger total shows it again.
        if(scrollY <=1){
            rootLayout.setVisibility(View.GONE);
        }else{
            if (rootLayout.getVisibility() != View.VISIBLE) {
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
        // A dy of 0 falls into the downward branch.
        if (dy > 0) { //向上滑动
            if (scrollY > 0 && scrollY <= scrollDistance) {
                // The portrait finishes its move in the first half of the range. With
                // scrollDistance 130 and scrollY 39, base = 1 - 39/65 = 0.4, so it sits 40% of the
                // way from the collapsed x back toward its initial x. From scrollY 65 onward it
                // stays at the collapsed x.
                if (scrollY <= scrollDistance / 2) {
                    float offset = initialHeaderX - collapsedHeaderX;
                    float base = 1 - (float) scrollY / (0.5f * scrollDistance);
                    float moveX = offset * base;
                    setHeaderX((collapsedHeaderX + moveX), 0);//水平左移
                } else {
                    if (getHeaderX() != collapsedHeaderX) {
                        setHeaderX(collapsedHeaderX, 0);
                    }
                }

                // percent runs from 0 to 1 across the range. The name and description each sit at
                // collapsed + (initial - collapsed) * (1 - percent). With initialNameX 300,
                // collapsedNameX 154 and percent 0.25, the name's x is 154 + 146 * 0.75 = 263.5.
                float percent = (float) scrollY / scrollDistance;
                float xOffset = initialNameX - collapsedNameX;
                float xBase = 1 - percent;
                float moveNameX = xOffset * xBase;
                float yOffset = initialNameY - collapsedNameY;
                float yBase = 1 - percent;
                float moveNameY = yOffset * yBase;
                setViewX(mediaName, (collapsedNameX + moveNameX),
                        (collapsedNameY + moveNameY));
                // The description's collapsed x is collapsedNameX, the same column as the name.
                float xOffset2 = initialDescX - collapsedNameX;
                float xBase2 = 1 - percent;
                float moveDescX = xOffset2 * xBase2;
                float yOffset2 = initialDescY - collapsedDescY;
                float yBase2 = 1 - percent;
                float moveDescY = yOffset2 * yBase2;
                setViewX(mediaDesc, (collapsedNameX + moveDescX),
                        (collapsedDescY + moveDescY));
                // descBottomView's height goes from bottomLineHeight at percent 0 to
                // headerBaseHeight at percent 1. This is skipped when the two are equal, since the
                // height would not change.
                if (headerBaseHeight != bottomLineHeight) {
                    float hoffset = bottomLineHeight - headerBaseHeight;
                    float hbase = 1 - percent;
                    float moveDescH = hoffset * hbase;
                    View view = descBottomView;
                    view.getLayoutParams().height =(int) moveDescH + headerBaseHeight;
                    view.requestLayout();
                }
                // The top margin is -(scrollY - offset1). With scrollY 65, percent 0.5,
                // bottomLineHeight 30 and headerBaseHeight 230, offset1 = (int)(0.5 * -200) =
                // -100, giving a margin of -165.
                FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int offset1=(int) (percent * (bottomLineHeight - headerBaseHeight));
                lParam.setMargins(0, -(scrollY - offset1), 0, 0);
                mediaLayout.setLayoutParams(lParam);
                FrameLayout.LayoutParams lParam2 = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The background image rises in proportion to percent, reaching -imageScrollOffset
                // at percent 1.
                lParam2.setMargins(0,-(int) (percent*imageScrollOffset),0,0);//image 上移
                lineBgImage.setLayoutParams(lParam2);
                //scroll文本显示状态
                if (mediaDesc.getX() != collapsedNameX) {
                    if (textState != 2) {
                        setTextMaxWidth(false);
                    }
                } else {
                    if (textState != 1) {
                        setTextMaxWidth(true);
                    }
                }
            } else if (scrollY > scrollDistance) {
                if (getHeaderX() != collapsedHeaderX) {
                    setHeaderX(collapsedHeaderX, 0);
                }
                if (mediaName.getX() != collapsedNameX) {
                    mediaName.setX(collapsedNameX);
                    FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lParam.setMargins(0, -(scrollDistance - (bottomLineHeight - headerBaseHeight)), 0, 0);
                    mediaLayout.setLayoutParams(lParam);
                    FrameLayout.LayoutParams lParam2 = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lParam2.setMargins(0,-imageScrollOffset,0,0);//image  上移
                    lineBgImage.setLayoutParams(lParam2);
                    mediaDesc.setX(collapsedNameX);
                    View view = descBottomView;
                    // At full collapse descBottomView takes headerBaseHeight, its percent 1 value.
                    view.getLayoutParams().height =headerBaseHeight;
                    view.requestLayout();
                    setTextMaxWidth(true);
                }
            }
        } else {
            //向下滑动
            if (scrollY > 0 && scrollY <= scrollDistance) {
                // Scrolling down, the portrait moves only in the first half; in the second half it
                // keeps its current x.
                if (scrollY <= scrollDistance / 2) {
                    float offset = initialHeaderX - collapsedHeaderX;
                    float base = 1 - (float) scrollY / (0.5f * scrollDistance);
                    float moveX = offset * base;
                    setHeaderX((collapsedHeaderX + moveX), 0);//水平左移
                }

                float percent = (float) scrollY / scrollDistance;
                float xOffset = initialNameX - collapsedNameX;
                float xBase = 1 - percent;
                float moveNameX = xOffset * xBase;
                float yOffset = initialNameY - collapsedNameY;
                float yBase = 1 - percent;
                float moveNameY = yOffset * yBase;
                setViewX(mediaName, (collapsedNameX + moveNameX),
                        (collapsedNameY + moveNameY));
                float xOffset2 = initialDescX - collapsedNameX;
                float xBase2 = 1 - percent;
                float moveDescX = xOffset2 * xBase2;
                float yOffset2 = initialDescY - collapsedDescY;
                float yBase2 = 1 - percent;
                float moveDescY = yOffset2 * yBase2;
                setViewX(mediaDesc, (collapsedNameX + moveDescX),
                        (collapsedDescY + moveDescY));
                if (headerBaseHeight != bottomLineHeight) {
                    float hoffset = bottomLineHeight - headerBaseHeight;
                    float hbase = 1 - percent;
                    float moveDescH = hoffset * hbase;
                    View view = descBottomView;
                    view.getLayoutParams().height = (int) moveDescH + headerBaseHeight;
                    view.requestLayout();
                }
                FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int offset1=(int) (percent * (bottomLineHeight - headerBaseHeight));
                lParam.setMargins(0, -(scrollY - offset1), 0, 0);
                mediaLayout.setLayoutParams(lParam);
                FrameLayout.LayoutParams lParam2 = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lParam2.setMargins(0,-(int) (percent*imageScrollOffset),0,0);//image 上移
                lineBgImage.setLayoutParams(lParam2);
                if (mediaDesc.getX() != collapsedNameX) {
                    if (textState != 2) {
                        setTextMaxWidth(false);
                    }
                } else {
                    if (textState != 1) {
                        setTextMaxWidth(true);
                    }
                }
            } else if (scrollY == 0) {
                if (getHeaderX() != initialHeaderX) {
                    setHeaderX(initialHeaderX, 0);
                }
                // mediaName's x serves as the marker that the expanded layout has not been
                // restored yet.
                if (mediaName.getX() != initialNameX) {
                    mediaName.setX(initialNameX);
                    FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lParam.setMargins(0, 0, 0, 0);
                    mediaLayout.setLayoutParams(lParam);
                    FrameLayout.LayoutParams lParam2= new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lParam2.setMargins(0,0,0,0);//image 复位
                    lineBgImage.setLayoutParams(lParam2);
                    mediaDesc.setX(initialDescX);
                    View view = descBottomView;
                    // The resting height of descBottomView is bottomLineHeight, matching percent
                    // 0.
                    view.getLayoutParams().height = bottomLineHeight;
                    view.requestLayout();
                    setTextMaxWidth(false);
                }
            }
        }
    }

    //1 top ,2 down
    int textState = 2;

    /**
     * Swaps which copy of the description is visible. State 1 shows descScrollStop and makes
     * mediaDesc INVISIBLE, so it still takes space. State 2 removes descScrollStop from layout
     * with GONE and shows mediaDesc.
     */
    private void setTextMaxWidth(boolean isTopState) {
        Logger.e(TAG, "---setTextMaxWidth isTopState=" + isTopState);
        if (isTopState) {
            textState = 1;
            descScrollStop.setVisibility(View.VISIBLE);
            mediaDesc.setVisibility(View.INVISIBLE);
        } else {
            textState = 2;
            descScrollStop.setVisibility(View.GONE);
            mediaDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only x is applied; y is ignored.
     */
    public void setHeaderX(float x, float y) {
        headerImage.setX(x);
    }

    /**
     * Only x is applied; y is ignored.
     */
    public void setViewX(View view, float x, float y) {
        view.setX(x);
    }

    public float getHeaderX() {
        return headerImage.getX();
    }

    public interface JoinClickListener {
        public void onJoinClick();
    }
}
