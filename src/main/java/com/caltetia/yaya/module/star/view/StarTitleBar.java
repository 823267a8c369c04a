/*
 * Title bar over a FrameLayout that shows up to three circular star avatars, the first star's
 * name, an unread dot, and share, add and left buttons. Every constructor inflates the layout,
 * binds the children and wires four package-private click listeners, which read back mContext and
 * listener. Callers supply stars through setStars, pushStar or removeStar, and these end in
 * refreshStars. refreshStars picks either the avatar area or the add icon from the star count.
 * setStars keeps the caller's list by reference, so a logout clear in onLoginStateChanged also
 * empties that list.
 */
package com.caltetia.yaya.module.star.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.Star;

import app.AppManager;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

public class StarTitleBar extends FrameLayout {

    public interface Listener {

        /**
         * 左边按钮点击事件
         */
        void onLeftClick();

        /**
         * 明星头像区域点击事件
         */
        void onStarsClick();

        /**
         * 分享图标点击事件
         */
        void onShareClick();
    }

    /**
     * Package-private so the click listener classes in this package can read it. It is null until
     * setStarTitleListener is called, and they check for that.
     */
    Listener listener;

    /**
     * Null until setStars or pushStar. getStarCount treats null as zero stars.
     */
    private List<Star> stars;

    protected Context mContext;

    protected ImageView spotImg;
    protected Button leftButton;

    /**
     * 三张明星头像
     */
    protected CircleImageView star0Image;
    protected CircleImageView star1Image;
    protected CircleImageView star2Image;

    /**
     * 三张明星头像
     */
    private List<CircleImageView> starImages;

    /**
     * 标题文字
     */
    protected TextView titleTxt;

    /**
     * 三张明星头像容器
     */
    protected FrameLayout starsLayout;

    /**
     * 分享图标
     */
    protected ImageView shareImg;

    /**
     * 添加图标
     */
    protected ImageView addImg;

    public StarTitleBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public StarTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public StarTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        mContext = context;

        // Inflated with attachToRoot false and then added by hand, so the bound children sit under
        // the inflated root inside this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_star_title_bar, this, false);
        addView(view);

        // Must run before the listener wiring below, because the view fields stay null until they
        // are bound.
        bindViews(view);

        starsLayout.setOnClickListener(new StarsClickListener(this));
        shareImg.setOnClickListener(new ShareClickListener(this));
        addImg.setOnClickListener(new AddClickListener(this));
        leftButton.setOnClickListener(new LeftClickListener(this));
    }

    private void bindViews(View view) {
        star0Image = (CircleImageView) view.findViewById(R.id.star0_cimg);
        star1Image = (CircleImageView) view.findViewById(R.id.star1_cimg);
        star2Image = (CircleImageView) view.findViewById(R.id.star2_cimg);
        titleTxt = (TextView) view.findViewById(R.id.title_txt);
        shareImg = (ImageView) view.findViewById(R.id.share_img);
        starsLayout = (FrameLayout) view.findViewById(R.id.stars_l);
        addImg = (ImageView) view.findViewById(R.id.add_img);
        // The list order matches the slot indices 0 to 2 that refreshStars uses.
        starImages = new ArrayList<CircleImageView>();
        starImages.add(star0Image);
        starImages.add(star1Image);
        starImages.add(star2Image);
        leftButton = (Button) view.findViewById(R.id.left_btn);
        spotImg = (ImageView) view.findViewById(R.id.spot_img);
    }

    public void setStarTitleListener(Listener l) {
        listener = l;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

    public void setStars(List<Star> l) {
        stars = l;
        // The bar becomes visible with a single star, but refreshStars shows avatars only from two
        // stars up. With one star the bar shows the add icon.
        if (getStarCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        refreshStars();
    }

    public void refreshStars() {
        int count = getStarCount();
        Logger.d("now star count = %d", count);

        // Example: with one star this goes to the else branch, shows the add icon and leaves the
        // title text unchanged.
        if (count > 1) {
            titleTxt.setText(stars.get(0).realName);
            addImg.setVisibility(GONE);
            starsLayout.setVisibility(VISIBLE);

            // Always 3, the number of avatar slots bound in bindViews.
            int max = starImages.size();
            if (2 == count) {
                // 两位明星时隐藏第一个头像位，使用后两个
                starImages.get(0).setVisibility(GONE);
                // Example: with stars [A, B], slot 0 is hidden, slot 1 shows A and slot 2 shows B.
                ImageDisplay.displayDefaultHead(starImages.get(1), stars.get(0).portrait);
                ImageDisplay.displayDefaultHead(starImages.get(2), stars.get(1).portrait);
            } else if (count > 2) {
                // Fills slots from the left until the stars or the slots run out. With 5 stars,
                // slots 0 to 2 show stars 0 to 2 and the rest are not shown.
                int i = 0;
                while (i < count && i < max) {
                    starImages.get(i).setVisibility(VISIBLE);
                    ImageDisplay.displayDefaultHead(starImages.get(i), stars.get(i).portrait);
                    i++;
                }
                while (i < max && i < max) {
                    starImages.get(i).setVisibility(GONE);
                    i++;
                }
            }

            // The unread dot is recomputed only in the multi-star branch.
            updateSpotVisibility();
        } else {
            Logger.f("stars is empty");
            addImg.setVisibility(VISIBLE);
            starsLayout.setVisibility(GONE);
        }
    }

    /**
     * Moves a star to the front, matching by id. Example: [A, B, C] plus C becomes [A, B] through
     * removeStar, then [C, A, B].
     */
    public void pushStar(Star star) {
        if (stars == null) {
            stars = new ArrayList<Star>();
        }

        int count = getStarCount();
        if (count > 0) {
            // When the star is already first, the method returns without changing visibility or
            // redrawing.
            if (stars.get(0).id == star.id) {
                Logger.e("star %s already in top", star.realName);
                return;
            }

            // removeStar already calls refreshStars when it finds a match, so a moved star redraws
            // twice.
            removeStar(star);
        }

        Logger.d("push star %s", star.realName);
        stars.add(0, star);
        setVisibility(VISIBLE);
        refreshStars();
    }

    /**
     * Removes only the first star with a matching id and redraws only when one was found. Unlike
     * setStars, it never hides the bar when the list becomes empty.
     */
    public boolean removeStar(Star star) {
        boolean find = false;
        int count = getStarCount();

        for (int i = 0; i < count; i++) {
            if (stars.get(i).id == star.id) {
                Logger.d("remove star = %s, position = %d", star.realName, i);
                // Removing by index inside the loop works because the loop breaks right after.
                stars.remove(i);

                find = true;
                break;
            }
        }

        if (find) {
            refreshStars();
        }

        return find;
    }

    public void onLoginStateChanged(boolean isLogin) {
        int count = getStarCount();
        Logger.d("isLogin = %b, star count = %d", isLogin, count);
        // 未登录时清空明星列表
        if (!isLogin && count > 0) {
            stars.clear();
        }

        // count was read before the clear. A logged-in user with 0 or 1 star still gets the add
        // icon, and a logged-out user always gets it.
        if (count <= 1) {
            isLogin = false;
        }

        if (isLogin) {
            addImg.setVisibility(GONE);
            starsLayout.setVisibility(VISIBLE);
        } else {
            addImg.setVisibility(VISIBLE);
            starsLayout.setVisibility(GONE);
        }
    }

    public void updateSpotVisibility() {
        if (getStarCount() > 1) {
            // With one star or none, the dot keeps whatever visibility it had.
            boolean showSpot = AppManager.getInstance().getCacheManager().hasUnreadDynamic(stars);
            spotImg.setVisibility(showSpot ? VISIBLE : GONE);
        }
    }

    /**
     * A later refreshStars or onLoginStateChanged makes one of the add icon or the avatar area
     * visible again.
     */
    public void showLeftButton() {
        starsLayout.setVisibility(GONE);
        addImg.setVisibility(GONE);
        leftButton.setVisibility(VISIBLE);
    }

    /**
     * Drops the shown star's name when its detail turns out to be unusable.
     */
    public void clearStarInfo() {
        titleTxt.setText("");
    }

    public void showShareButton() {
        shareImg.setVisibility(VISIBLE);
    }

    public void hideShareButton() {
        // INVISIBLE keeps the icon's layout space, so the other children keep their positions.
        shareImg.setVisibility(INVISIBLE);
    }

    public int getStarCount() {
        return stars == null ? 0 : stars.size();
    }

    /**
     * Shows the star's name in the title.
     */
    public void showTitle() {
        // Only changes visibility. The text itself is set by refreshStars or cleared by
        // clearStarInfo.
        titleTxt.setVisibility(VISIBLE);
    }

}
