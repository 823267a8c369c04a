/*
 * Drives a RecyclerView that shows one Dynamic at the top, a HeaderItem row after it, then
 * comments, and at most one placeholder row for empty or failed comment loads. addDynamic must run
 * before addComment or addComments. Both of those check that position 0 holds a Dynamic and
 * position 1 a HeaderItem, and otherwise only log. getItemViewType maps each item's class to a
 * view type. The click listener classes in this package read the package-visible listener field to
 * forward taps, and image taps from nested ImageGridAdapters arrive through onImageClick.
 */
package app.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.comment.CommentItemHolder;
import com.caltetia.yaya.module.discover.activity.InteractStarHomePageActivity;

import app.AppManager;
import app.image.ImageDisplay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 互动之星 个人主页主页
 */
public class StarDynamicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ImageGridAdapter.OnImageClickListener {

    /**
     * Holds a mix of Dynamic, HeaderItem, Comment and PlaceholderItem. setItems stores the
     * caller's list itself, so later adds and removals change that list.
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * Package-visible so the separate click listener classes can reach it. It may be null, and
     * every use of it in these classes checks first.
     */
    OnDynamicActionListener listener;
    protected Context mContext;

    /**
     * TYPE_MORE is the view type for the HeaderItem row. TYPE_NO_DATA covers anything that is not
     * a Dynamic, HeaderItem or Comment, such as PlaceholderItem.
     */
    private static class ViewTypes {

        public static final int TYPE_HEADER = 0;
        public static final int TYPE_COMMENT = 1;
        public static final int TYPE_MORE = 2;
        public static final int TYPE_NO_DATA = 3;

    }

    public StarDynamicDetailAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnDynamicActionListener extends StarHomeAdapter.StarHomeCallback {
        void onRetry();
        void onViewHolderAttached(DynamicViewHolder holder);
    }

    public void setListener(OnDynamicActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BaseBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(YaYaApliction.getInstance());
        switch (viewType) {
            case ViewTypes.TYPE_HEADER:
                // The header holder is reported to the listener when it is created, not at each
                // bind.
                holder = new DynamicViewHolder(inflater.inflate(R.layout.adapter_interact_star_homepage, parent, false));
                if (listener != null) {
                    listener.onViewHolderAttached((DynamicViewHolder) holder);
                }
                break;
            case ViewTypes.TYPE_COMMENT:
               holder = new CommentItemHolder(mContext,inflater,parent);
                break;
            case ViewTypes.TYPE_MORE:
              holder = new MoreViewHolder(inflater.inflate(R.layout.adapter_star_comment_more, parent, false));
                break;
            case ViewTypes.TYPE_NO_DATA:
                holder = new NoDataViewHolder(inflater.inflate(R.layout.no_data_layout_1, parent, false));
                // The no-data row is sized once at creation to fill the height left under the
                // fixed header, padding, title and comment bar dimensions.
                adjustNoDataHeight((NoDataViewHolder)holder);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TYPE_MORE has no case here, so HeaderItem rows keep whatever their layout shows.
        switch (getItemViewType(position)) {
            case ViewTypes.TYPE_HEADER:
                bindDynamic((DynamicViewHolder) holder, position);
                break;
            case ViewTypes.TYPE_COMMENT:
                bindComment((CommentItemHolder) holder, position);
                break;
            case ViewTypes.TYPE_NO_DATA:
                bindNoData((NoDataViewHolder)holder,position);
                break;
        }
    }

    private void adjustNoDataHeight(NoDataViewHolder holder) {
        Context context = YaYaApliction.getInstance();
        holder.noDataLayout.setPadding(0, 0, 0, 0);
        holder.noDataIcon.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams params = holder.noDataLayout.getLayoutParams();
        float h = 0;
        h += context.getResources().getDimension(R.dimen.interact_star_dynamic_header_height);
        h += context.getResources().getDimension(R.dimen.interact_star_dynamic_no_data_p_v);
        h += context.getResources().getDimension(R.dimen.title_height);
        h += context.getResources().getDimension(R.dimen.comment_layout_height);
        // Row height is the screen height minus the four dimensions summed above. For example,
        // 1920 - (600 + 40 + 150 + 130) gives 1000 px.
        params.height = (int) (DisplayUtils.getScreenHeight(context) - h);
        holder.noDataLayout.setLayoutParams(params);
    }

    private void bindNoData(NoDataViewHolder holder,int position) {
        // Relies on addDynamic having put the Dynamic at index 0. With only the placeholder
        // present, the icon is left as the layout has it.
        if (getItemCount() > 1) {
            // If the dynamic reports comments but the placeholder is showing, the no-network icon
            // with a retry handler is used. If commentNum is zero, the no-comment icon with a
            // do-nothing handler is used instead.
            if (((Dynamic)items.get(0)).commentNum > 0) {
                holder.noDataIcon.setImageResource(R.drawable.icon_no_net);
                holder.noDataIcon.setOnClickListener(new RetryClickListener(this));
            } else {
                holder.noDataIcon.setImageResource(R.drawable.icon_no_video_comment);
                holder.noDataIcon.setOnClickListener(new EmptyClickListener(this));
            }
        }
    }

    private void bindComment(CommentItemHolder holder, int position) {
        Comment comment = (Comment) items.get(position);
        ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), holder.avatar, comment.portrait);
        holder.userName.setText(comment.nickName);
        holder.timeText.setText(DateUtils.formatTime(comment.commentDate, true));
        holder.contentText.setText(comment.commentContent);
    }

    private void bindDynamic(DynamicViewHolder holder, int position) {
        Dynamic dynamic = (Dynamic) items.get(position);
        // A new formatter is made per bind. new Date(long) treats publishTime as epoch
        // milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        holder.dateTxt.setText(format.format(new Date(dynamic.publishTime)));
        holder.descriptionTxt.setText(dynamic.content);
        if (TextUtils.isEmpty(dynamic.content)) {
            holder.descriptionTxt.setVisibility(View.GONE);
        } else {
            holder.descriptionTxt.setVisibility(View.VISIBLE);
        }

        // The listener captures this holder and position so that a praise can later update these
        // same views.
        holder.praiseArea.setOnClickListener(new PraiseClickListener(this,dynamic, holder, position));

        // The tag records which position this count view currently shows; updatePraise compares
        // against it.
        holder.praiseNumTxt.setTag(position);
        holder.praiseNumTxt.setText(dynamic.praiseNum + "");
        if (AppManager.getInstance().getCacheManager().getPreferences().isPraised(dynamic.id)) {
            holder.praiseNumTxt.setTextColor(YaYaApliction.getInstance().getResources().getColor(R.color.color_praised));
            holder.praiseImg.setImageResource(R.drawable.list_zan_ed);
        } else {
            holder.praiseNumTxt.setTextColor(YaYaApliction.getInstance().getResources().getColor(android.R.color.darker_gray));
            holder.praiseImg.setImageResource(R.drawable.list_zan);
        }
        holder.commentNumTxt.setText(dynamic.commentNum + "");

        // 1: image dynamic, 2: video dynamic
        if (1 == dynamic.dynamicType) {
            holder.imgGrid.setVisibility(View.VISIBLE);
            holder.videoImgLayout.setVisibility(View.GONE);
            // A new grid adapter per bind, with this adapter as the image-click listener, so taps
            // reach onImageClick.
            holder.imgGrid.setAdapter(new ImageGridAdapter(dynamic.imageList, this, mContext));
        } else if (2 == dynamic.dynamicType) {
            holder.imgGrid.setVisibility(View.GONE);
            holder.videoImgLayout.setVisibility(View.VISIBLE);
            ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), holder.videoImg, dynamic.videoImage);
            holder.videoImg.setOnClickListener(new VideoClickListener(this,position));
        } else {
            // Any other dynamicType hides both the image grid and the video cover.
            holder.imgGrid.setVisibility(View.GONE);
            holder.videoImgLayout.setVisibility(View.GONE);
        }

        holder.commentArea.setOnClickListener(new MoreClickListener(this,position));
    }

    public void addDynamic(Dynamic dynamic) {
        // Places the Dynamic at index 0 and a HeaderItem with empty content and count 1 at index
        // 1. That is the layout addComment and addComments check for, and both rows are announced
        // in one range insert.
        items.add(0, dynamic);
        items.add(1, new HeaderItem("", 1));
        notifyItemRangeInserted(0, 2);
    }

    public Dynamic addComment(Comment comment) {
        Dynamic header = null;
        // Without the Dynamic/HeaderItem pair, the comment is dropped, an error is logged and null
        // is returned.
        if (getItemCount() > 1 && getItem(0) instanceof Dynamic && getItem(1) instanceof HeaderItem) {
            header = (Dynamic) getItem(0);
            // The count is raised before the placeholder goes, so bindNoData would read the new
            // value.
            header.commentNum++;
            // The placeholder is removed first so the new comment lands at index 2, directly under
            // the HeaderItem, newest first.
            removePlaceholder();
            items.add(2, comment);
            notifyItemInserted(2);
        } else {
            Logger.e("StarDynamicDetailAdapter", "必须先设置header!!!");
        }
        return header;
    }

    public void updatePraise(InteractStarHomePageActivity.PraiseHolder holder) {
        // holder.position indexes items directly, so it must still point at the Dynamic; the cast
        // fails otherwise.
        Dynamic dynamic = (Dynamic) items.get(holder.position);
        dynamic.praiseNum++;
        // Recording the id makes later binds show the praised style and makes PraiseClickListener
        // ignore further taps.
        AppManager.getInstance().getCacheManager().getPreferences().addPraiseId(dynamic.id);
        // The views are restyled only if this count view is still tagged with the same position by
        // bindDynamic. A view recycled to another position keeps its look, while the count itself
        // is updated either way.
        if (((int) holder.commentText.getTag()) == holder.position) {
            holder.commentText.setText(dynamic.praiseNum + "");
            holder.commentText.setTextColor(YaYaApliction.getInstance().getResources().getColor(R.color.color_praised));
            holder.imageView.setImageResource(R.drawable.list_zan_ed);
        }
    }


    public void addComments(List<Comment> comments) {
        if (getItemCount() > 1 && getItem(0) instanceof Dynamic && getItem(1) instanceof HeaderItem) {
            // prevCount is taken before any placeholder is removed.
            final int prevCount = getItemCount();
            if (comments != null && comments.size() > 0) {
                removePlaceholder();
                // startPos is read after the placeholder is removed, so the insert range covers
                // exactly the appended comments.
                final int startPos = getItemCount();
                items.addAll(comments);
                notifyItemRangeInserted(startPos, comments.size());
            } else if (prevCount <= 2) {
                addPlaceholder();
            }
        } else {
            Logger.e("StarDynamicDetailAdapter", "必须先设置header!!!");
        }
    }

    private int findPlaceholderIndex() {
        int placeholderIndex = -1;
        // Scans the whole list and keeps the last match, or -1 when there is none.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) instanceof PlaceholderItem) {
                placeholderIndex = i;
            }
        }
        return placeholderIndex;
    }

    private void addPlaceholder() {
        final int index = getItemCount();
        final int placeholderIndex = findPlaceholderIndex();
        // At most one placeholder is kept; a second add is a no-op.
        if (-1 == placeholderIndex) {
            items.add(new PlaceholderItem());
            notifyItemInserted(index);
        }
    }


    /**
     * Package-visible for RetryClickListener; it is a no-op when no placeholder exists.
     */
    final void removePlaceholder() {
        final int placeholderIndex = findPlaceholderIndex();
        if (-1 != placeholderIndex) {
            items.remove(placeholderIndex);
            notifyItemRemoved(placeholderIndex);
        }
    }

    /**
     * Gives the startIndex of the last item when that item is a Comment. It returns 0 when the
     * list is empty or ends with a placeholder, HeaderItem or Dynamic.
     */
    public long getLastStartIndex() {
        if (getItemCount() > 0) {
            BaseBean data = items.get(getItemCount() - 1);
            if (data instanceof Comment)
                return ((Comment)data).startIndex;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public BaseBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // PlaceholderItem, and any other bean class, falls through to TYPE_NO_DATA.
        return items.get(position) instanceof Dynamic ? ViewTypes.TYPE_HEADER
                : items.get(position) instanceof HeaderItem ? ViewTypes.TYPE_MORE
                : items.get(position) instanceof Comment ? ViewTypes.TYPE_COMMENT
                : ViewTypes.TYPE_NO_DATA;
    }

    @Override
    public void onImageClick(int position, ArrayList<String> data) {
        if (null != listener) {
            listener.onImagesClicked(position, data);
        }
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView moreText;

        public MoreViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.prinodor.chat.ui.R.id.title);
            moreText = (TextView) itemView.findViewById(R.id.more);

        }

    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        ViewGroup noDataLayout;
        ImageView noDataIcon;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            noDataLayout = (ViewGroup) itemView.findViewById(R.id.no_data_layout);
            noDataIcon = (ImageView) itemView.findViewById(R.id.no_data_icon);
        }
    }

    /**
     * Marker row placed between the dynamic and its comments, shown with the TYPE_MORE layout.
     */
    public static class HeaderItem extends BaseBean {

        public HeaderItem(String content, int count) {
            this.content = content;
            this.count = count;
        }
        public String content = "";
        public int count;
    }

    public static class DynamicViewHolder extends StarHomeAdapter.DynamicViewHolder {
        public DynamicViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker class for the single empty or failed-state row; this adapter recognises it by class
     * alone.
     */
    public static class PlaceholderItem extends BaseBean {
        public static final int TYPE_DYNAMIC = 0x0000;
        public static final int TYPE_COMMENT = 0x0001;
        public static final int TYPE_MORE = 0x0002;

        public int type;
    }

}
