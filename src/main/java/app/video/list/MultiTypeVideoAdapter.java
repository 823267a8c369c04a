/*
 * Flattens category and recommended-video data into one list of beans that a RecyclerView shows as
 * titles, large videos, small videos and category strips. setData rebuilds the list and appendData
 * adds groups at the end. Each group is a TitleItem followed by its videos, which
 * assignLayoutLocations tags before they are added. getItemViewType maps each bean to an ItemType,
 * and onCreateViewHolder and onBindViewHolder use that type to pick the layout and the bind
 * method. Clicks pass through small listener classes to the shared MultiTypeListener, and
 * MultiImageRatioListener fixes image heights after layout.
 */
package app.video.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.VideoCategory;
import com.caltetia.yaya.common.bean.parser.RecommendVideoParser;
import com.caltetia.yaya.common.bean.parser.VideoCategoryResponse;

import app.image.AppUtils;
import app.image.ImageDisplay;
import app.image.NumberFormatter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频多布局适配器, 采用 RecyclerView
 */
public class MultiTypeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used by incrementPlayCount.
     */
    private final String TAG = MultiTypeVideoAdapter.class.getName();
    /**
     * Holds 5, the titleLayout value that getItemViewType and assignLayoutLocations treat as the
     * large layout; smallTitleLayout holds 2, the value given to every video after the first in a
     * group.
     */
    private final int bigTitleLayout;
    private final int smallTitleLayout;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Flat display list of TitleItem, Video and CategoryItem beans in display order; indexes here
     * are adapter positions.
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * Categories from the last setData call that had a non-empty list; used only to look up group
     * title names.
     */
    private List<VideoCategory> categories;
    /**
     * Package-visible so the click listener classes can reach it; it may be null, which they
     * check.
     */
    MultiTypeListener listener;


    public MultiTypeVideoAdapter(Context context, MultiTypeListener listener) {
        bigTitleLayout = 5;
        smallTitleLayout = 2;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置分类和推荐视频数据
     */
    public void setData(VideoCategoryResponse data) {
        // Existing rows are discarded; notifyDataSetChanged at the end refreshes the whole list.
        items.clear();

        // A null or empty category list keeps the categories from an earlier call, so title
        // lookups still work.
        if (data.allCategories != null && data.allCategories.size() > 0) {
            categories = data.allCategories;
        }

        // 热门推荐和某一分类的推荐
        List<List<Video>> recommendVideos = data.recommendVideos;
        // Index 0 is the hot list; a null outer list skips both groups, and a list without a
        // second entry skips the category group.
        if (recommendVideos != null && recommendVideos.get(0).size() > 0) {
            // The hot group gets the fixed hot-recommend title string and its first video's
            // category id.
            List<Video> list = recommendVideos.get(0);
            Video video = list.get(0);
            items.add(new TitleItem(context.getString(R.string.video_hot_recommend), video.getCategoryId()));
            assignLayoutLocations(list);
            items.addAll(list);
        }
        // The second group's title is the category name of its first video; with no match the
        // title is empty.
        if (recommendVideos != null && recommendVideos.size() > 1 && recommendVideos.get(1).size() > 0) {
            List<Video> list = recommendVideos.get(1);
            int categoryId = list.get(0).getCategoryId();
            items.add(new TitleItem(findCategoryName(categories, categoryId), categoryId));
            assignLayoutLocations(list);
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first category whose id matches; a null list, an empty list or
     * no match all give an empty string.
     */
    private String findCategoryName(List<VideoCategory> categories, int categoryId) {
        if (categories == null || categories.isEmpty()) {
            return "";
        }
        for (VideoCategory category : categories) {
            if (category.id == categoryId) {
                return category.name;
            }
        }
        return "";
    }

    /**
     * 增加后面的数据
     */
    public int appendData(RecommendVideoParser recommend) {
        // Captures the start position for the insert notification before anything is added.
        int oldCount = items.size();
        int count = 0;
        int len = recommend.videoLists.size();
        // 返回增加多少行数据
        for (int i = 0; i < len; i++) {
            List<Video> videoList = recommend.videoLists.get(i);
            // Empty groups add neither a title nor videos. E.g. groups of 3, 0 and 2 videos add (1
            // + 3) + (1 + 2) = 7 rows starting at oldCount.
            if (videoList.size() > 0) {
                int categoryId = videoList.get(0).getCategoryId();
                items.add(new TitleItem(findCategoryName(categories, categoryId), categoryId));
                assignLayoutLocations(videoList);
                items.addAll(videoList);
                count += 1 + videoList.size();
            }
        }
        // Nothing is notified when every group was empty; the return value tells the caller how
        // many rows were added.
        if (count > 0) {
            notifyItemRangeInserted(oldCount, count);
        }
        return count;
    }

    /**
     * Scans all rows and, with no break after a match, increments and refreshes every Video row
     * whose id equals videoId; non-video rows are skipped.
     */
    public void incrementPlayCount(long videoId) {
        if (getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            BaseBean itemBean = items.get(i);
            if (!(itemBean instanceof Video)) {
                continue;
            }
            Video video = (Video) itemBean;
            if (videoId == video.id) {
                video.viewNum++;
                Logger.i(TAG, String.format("video[%d] new play count=%d", video.id, video.viewNum));
                notifyItemChanged(i);
            }
        }

    }

    /**
     * Changes each video in place: every one after the first is forced to the small layout (2),
     * and layoutLocation alternates 0 and 1 across the small videos, starting at 0 on the first
     * small one. If the first video is large (5), index 0 gets 1, index 1 gets 0 and index 2 gets
     * 1; otherwise index 0 gets 0 and index 1 gets 1. The first video's titleLayout is left as
     * received and decides which parity applies.
     */
    private void assignLayoutLocations(List<Video> videoList) {
        int len = videoList.size();
        for (int i = 0; i < len; i++) {
            Video firstVideo = videoList.get(0);
            Video video = videoList.get(i);
            if (i >= 1) {
                // 除了第1条, 其余显示小图
                video.titleLayout = 2;
            }
            // 第1条为大图时奇数位置为0, 否则偶数位置为0, 其余为1
            video.layoutLocation = (5 == firstVideo.titleLayout ? 1 : 0) == (i % 2) ? 0 : 1;
        }
    }

    /**
     * 设置ImageView的大小, 根据比例铺满整行
     *
     * @param ratio 高宽比例
     */
    private void setImageRatio(final MultiVideoViewHolder holder, final float ratio) {
        // The resize waits for layout because the image width is not known before then; the
        // listener removes itself after one pass.
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new MultiImageRatioListener(this, holder, ratio));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // 大图
            case ItemType.TYPE_BIG_VIDEO:
                holder = new MultiVideoViewHolder(inflater.inflate(R.layout.adapter_video_item_big, parent, false));
                // Large items use height = 0.5 × width, e.g. 720 px wide gives 360 px.
                setImageRatio((MultiVideoViewHolder) holder, 0.5F);
                break;
            case ItemType.TYPE_SMALL_VIDEO:
                holder = new MultiVideoViewHolder(inflater.inflate(R.layout.adapter_video_item_small, parent, false));
                // Small items use 0.6, e.g. 340 px wide gives 204 px.
                setImageRatio((MultiVideoViewHolder) holder, 0.6F);
                break;
            case ItemType.TYPE_TITLE:
                holder = new MoreViewHolder(inflater.inflate(R.layout.adapter_video_more, parent, false));
                break;
            case ItemType.TYPE_CATEGORY:
                holder = new CategoryListHolder(inflater.inflate(R.layout.adapter_video_category_list_item, parent, false));
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on getItemViewType matching the bean class at this position.
        switch (getItemViewType(position)) {
            case ItemType.TYPE_BIG_VIDEO:
                Video video = (Video) items.get(position);
                bindBigVideo(video, (MultiVideoViewHolder) holder);
                break;
            case ItemType.TYPE_SMALL_VIDEO:
                video = (Video) items.get(position);
                bindSmallVideo(video, (MultiVideoViewHolder) holder);
                break;
            case ItemType.TYPE_TITLE:
                TitleItem title = (TitleItem) items.get(position);
                bindTitleItem(title, (MoreViewHolder) holder);
                break;
            case ItemType.TYPE_CATEGORY:
                CategoryItem categories = (CategoryItem) items.get(position);
                bindCategoryList(categories, (CategoryListHolder) holder);
                break;
            default:
                break;
        }

    }

    private void bindSmallVideo(Video video, MultiVideoViewHolder holder) {
        // Small rows load titleImage while large rows load bigImgUrl; all other fields are bound
        // the same way.
        String imgUrl = video.titleImage;
        ImageDisplay.displayImageDefault(context, holder.image, imgUrl);
        bindVideoCommon(video, holder);
    }

    private void bindBigVideo(Video video, MultiVideoViewHolder holder) {
        String bigImgUrl = video.bigImgUrl;
        ImageDisplay.displayImageDefault(context, holder.image, bigImgUrl);
        bindVideoCommon(video, holder);
    }

    /**
     * 显示视频布局
     */
    private void bindVideoCommon(final Video video, MultiVideoViewHolder holder) {
        holder.playCountText.setText(NumberFormatter.format(video.viewNum));
        holder.descriptionText.setText(video.title);

        // A new listener on each bind ties the click to this video rather than to whatever the
        // recycled holder showed before.
        holder.itemView.setOnClickListener(new MultiTypeVideoClickListener(this, video));
        holder.attrText.setBackgroundResource(AppUtils.getCategoryColor(video.videoAttr));
        holder.attrText.setText(AppUtils.getCategoryName(video.videoAttr));
    }

    private void bindTitleItem(final TitleItem title, MoreViewHolder holder) {
        // The hot-recommend group is recognised by comparing its title text with the hot-recommend
        // string, so its more button is hidden; every other title shows the button, which reports
        // its TitleItem when clicked.
        holder.titleText.setText(title.title);
        holder.moreButton.setVisibility(View.VISIBLE);
        if (title.title.equals(context.getString(R.string.video_hot_recommend))) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setText(R.string.here_more_surprise);
            holder.moreButton.setOnClickListener(new TitleMoreClickListener(this, title));
        }
    }

    /**
     * 绑定创作分类列表, 进行圆形图片, 以及分类的显示
     *
     * @param categoryItem 视频分类列表
     */
    private void bindCategoryList(CategoryItem categoryItem, CategoryListHolder holder) {
        // Clears the views left from a previous bind of this recycled holder before rebuilding the
        // strip.
        holder.categoryContainer.removeAllViews();
        int size = categoryItem.categories.size();
        // 10 dp converted to pixels gives the spacer's width and height.
        int dis = DisplayUtils.dip2px(context, 10.0F);
        for (int i = 0; i < size; i++) {
            VideoCategory category = categoryItem.categories.get(i);
            // Each category gets its own inflated item with its small image, its name and a click
            // listener for that category.
            View view = LayoutInflater.from(context).inflate(R.layout.horizontal_circleimage_title_item, holder.categoryContainer, false);
            CircleImageView cimg = (CircleImageView) view.findViewById(R.id.program_cimg);
            ImageDisplay.displayImageDefault(context, cimg, category.smallImage);
            ((TextView) view.findViewById(R.id.title_txt)).setText(category.name);
            view.setOnClickListener(new CategoryClickListener(this, category));
            holder.categoryContainer.addView(view);
            // 增加分隔符
            if (i < (size - 1)) {
                // Spacers go only between items, so n categories give 2n − 1 children, and a
                // single category gets none.
                TextView sep = new TextView(context);
                sep.setLayoutParams(new LinearLayout.LayoutParams(dis, dis));
                holder.categoryContainer.addView(sep);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Videos map to large when titleLayout is 5 and to small otherwise; TitleItem and
        // CategoryItem map to their own types, and any other bean falls back to small.
        BaseBean item = items.get(position);
        return item instanceof Video ? (5 == ((Video) item).titleLayout ? ItemType.TYPE_BIG_VIDEO : ItemType.TYPE_SMALL_VIDEO) :
                (item instanceof TitleItem ? ItemType.TYPE_TITLE : (item instanceof CategoryItem ? ItemType.TYPE_CATEGORY : ItemType.TYPE_SMALL_VIDEO));
    }

    /**
     * Receives video, title-more and category clicks through the listener classes that hold this
     * adapter.
     */
    public interface MultiTypeListener {
        void onVideoClick(Video video);

        /**
         * 标题更多点击事件
         */
        void onTitleClick(TitleItem title);

        /**
         * 分类点击事件
         */
        void onCategoryClick(VideoCategory category);
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static class ItemType {
        /**
         * 大图
         */
        public static final int TYPE_BIG_VIDEO = 0;
        /**
         * 标题, 文字 以及 更多
         */
        public static final int TYPE_TITLE = 2;
        /**
         * 小图
         */
        public static final int TYPE_SMALL_VIDEO = 1;
        /**
         * 分类列表
         */
        public static final int TYPE_CATEGORY = 3;
    }

    /**
     * Holds the LinearLayout that bindCategoryList fills with category items and spacers.
     */
    public static class CategoryListHolder extends RecyclerView.ViewHolder {

        private LinearLayout categoryContainer;

        public CategoryListHolder(View itemView) {
            super(itemView);
            categoryContainer = (LinearLayout) itemView.findViewById(R.id.category_list_ll);
        }
    }

    /**
     * 分类列表数据 horizontal_circleimage_title_item
     */
    public static class CategoryItem extends BaseBean {
        /**
         * Rendered by bindCategoryList with one child view per entry.
         */
        public List<VideoCategory> categories;

        public CategoryItem(List<VideoCategory> categories) {
            this.categories = categories;
        }
    }

    /**
     * Group header row; its categoryId comes from the group's first video, and the whole TitleItem
     * is passed to onTitleClick.
     */
    public static class TitleItem extends BaseBean {
        /**
         * 标题
         */
        public String title = "";
        /**
         * 种类id
         */
        public int categoryId;

        public TitleItem(String title, int categoryId) {
            this.title = title;
            this.categoryId = categoryId;
        }
    }

    /**
     * Holder for header rows: the title text and the more button that bindTitleItem shows or
     * hides.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView moreButton;

        public MoreViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(com.prinodor.chat.ui.R.id.title);
            this.moreButton = (TextView) view.findViewById(R.id.more);
        }
    }

    static class MultiVideoViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView image;
        public TextView playCountText;
        public TextView descriptionText;
        public TextView attrText;

        public MultiVideoViewHolder(View view) {
            super(view);
            itemView = view;
            this.image = (ImageView) view.findViewById(R.id.video_img);
            this.playCountText = (TextView) view.findViewById(R.id.play_count_txt);
            this.descriptionText = (TextView) view.findViewById(R.id.video_description_txt);
            this.attrText = (TextView) view.findViewById(R.id.video_attr_txt);
        }
    }

    /**
     * 小图返回其布局位置, 其它类型返回0
     */
    public int getLayoutLocation(int position) {
        // Only rows typed small read layoutLocation, so title, category and large rows report 0.
        return ItemType.TYPE_SMALL_VIDEO == getItemViewType(position) ? ((Video) items.get(position)).layoutLocation : 0;
    }
}
