/*
 * RecyclerView adapter for a star's home page, kept as one flat list: the Star header at index 0,
 * then Dynamic items, plus at most one placeholder row for the empty or offline state.
 * setHeaderStar must be called first, because replaceDynamics only appends when index 0 holds a
 * Star. Each row's view type comes from its bean's class. The bind methods attach small
 * click-listener objects that hold a reference back to this adapter. Praise and comment counters
 * are changed in place on the stored beans, and only the affected row is refreshed.
 */
package app.discover;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.NoScrollGridView;
import com.caltetia.yaya.module.discover.activity.InteractStarHomePageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the image-click listener for the ImageGridAdapter instances it creates for image
 * rows.
 */
public class StarHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageGridAdapter.OnImageClickListener {
    /**
     * Backing list; an index in it is the adapter position. It starts empty and is re-created only
     * if found null.
     */
    private List<BaseBean> items = new ArrayList<>();

    /**
     * The header callback is fixed at construction, while the StarHomeCallback is set later
     * through setListener and may stay null.
     */
    public StarHomeAdapter(HeaderCallback listener) {
        this.headerListener = listener;
    }

    /**
     * Appends a page of dynamics after the current rows, and only logs an error when the header
     * Star is not at index 0. A non-empty page first removes any placeholder and then inserts at
     * the new end: with a header and 3 dynamics, receiving 2 more notifies an insert of 2 at
     * position 4. A null or empty page adds or refreshes the placeholder only when the header is
     * the sole row.
     */
    public void replaceDynamics(List<Dynamic> dynList) {
        if (getItemCount() > 0 && getItem(0) instanceof Star) {
            int origCount = getItemCount();
            if (dynList != null && dynList.size() > 0) {
                removeNoDataItem();

                // Read after removeNoDataItem, so a removed placeholder's slot is not counted as
                // an insert position.
                int insertStartPos = getItemCount();
                items.addAll(dynList);
                notifyItemRangeInserted(insertStartPos, dynList.size());

            } else {
                if (origCount <= 1) {
                    updateNoDataItem();
                }
            }
        } else {
            Logger.e("StarHomePageAdapter", "必须先设置header!!!");
        }
    }

    /**
     * Clears everything and keeps only the header, reporting the removed rows and then the
     * header's insertion.
     */
    public void setHeaderStar(Star star) {
        if (items == null) {
            items = new ArrayList<>();
        }
        int oldCount = items.size();
        items.clear();
        // The size is captured before clear so the removal covers every old row; with no old rows
        // the reported range is empty.
        notifyItemRangeRemoved(0, oldCount);
        // The header always goes in at index 0; dynamics and the placeholder are appended after
        // it.
        items.add(0, star);
        notifyItemRangeInserted(0, 1);
    }


    /**
     * Scans the whole list and returns the index of the last placeholder, or -1 when there is
     * none.
     */
    private int findPlaceholderIndex() {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof StarDynamicDetailAdapter.PlaceholderItem) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Makes sure a placeholder row exists, appending one at the end if needed, then sets its type
     * from the current network availability. The type is set after the insert notification, and an
     * already-present placeholder gets no change notification, so its view only shows the new type
     * at its next bind.
     */
    private void updateNoDataItem() {
        int targetIndex = findPlaceholderIndex();
        StarDynamicDetailAdapter.PlaceholderItem placeholderItem;

        if (-1 == targetIndex) {
            placeholderItem = new StarDynamicDetailAdapter.PlaceholderItem();

            int insertIndex = getItemCount();
            items.add(placeholderItem);
            notifyItemInserted(insertIndex);
        } else {
            placeholderItem = (StarDynamicDetailAdapter.PlaceholderItem) getItem(targetIndex);
        }

        // 0: no data, 1: no network
        placeholderItem.type = (NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance()) ? 0 : 1);
    }

    /**
     * Removes the placeholder and reports the removal at its index; does nothing when there is
     * none.
     */
    private void removeNoDataItem() {
        int index = findPlaceholderIndex();

        if (-1 != index) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }


    /**
     * Receives user actions from the rows; may be null, which onImageClick checks for.
     */
    StarHomeCallback listener;
    /**
     * Optional; HeaderLayoutListener also reads it directly after sizing the header.
     */
    HeaderCallback headerListener;

    public void setListener(StarHomeCallback listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(YaYaApliction.getInstance());
        switch (viewType) {
            case ItemType.TYPE_STAR:
                holder = new StarHeaderViewHolder(inflater.inflate(R.layout.adapter_interact_star_homepage_header1, parent, false));
                // The sizing listener is registered before the header's first layout, so the 0.6
                // height takes effect on that pass. onHeaderBound fires once here, at holder
                // creation, and not on each bind.
                setHeaderAspect((StarHeaderViewHolder) holder, 0.6f);
                if (headerListener != null) {
                    headerListener.onHeaderBound((StarHeaderViewHolder) holder);
                }
                break;
            case ItemType.TYPE_DYNAMIC:
                holder = new DynamicViewHolder(inflater.inflate(R.layout.adapter_interact_star_homepage, parent, false));
                break;
            case ItemType.TYPE_NO_DATA:
                StarDynamicDetailAdapter.NoDataViewHolder holder3 = new StarDynamicDetailAdapter.NoDataViewHolder(inflater.inflate(R.layout.no_data_layout, parent, false));

                // Default icon only; bindNoData replaces it according to the placeholder type.
                holder3.noDataIcon.setImageResource(R.drawable.no_dynamic);
                holder = holder3;
                break;
        }
        return holder;
    }

    /**
     * Defers sizing to HeaderLayoutListener because the width is only known after layout; the
     * listener unregisters itself after one pass.
     */
    private void setHeaderAspect(StarHeaderViewHolder holder, float aspect) {
        holder.root.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, holder, aspect));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is looked up the same way as in onCreateViewHolder, so each cast below matches
        // the holder class created for that type.
        int itemType = getItemViewType(position);

        switch (itemType) {
            case ItemType.TYPE_STAR:
                bindHeader((StarHeaderViewHolder) holder, position);
                break;
            case ItemType.TYPE_DYNAMIC:
                bindDynamic((DynamicViewHolder) holder, position);
                break;
            case ItemType.TYPE_NO_DATA:
                bindNoData((StarDynamicDetailAdapter.NoDataViewHolder) holder, position);
                break;
        }
    }

    /**
     * Type 1 shows the no-network icon, and tapping it goes to DismissClickListener. Type 0 shows
     * the no-dynamic icon and clears any click listener left on a recycled holder. Any other type
     * value keeps whatever icon and listener the holder already had.
     */
    private void bindNoData(StarDynamicDetailAdapter.NoDataViewHolder holder, int position) {
        StarDynamicDetailAdapter.PlaceholderItem placeholderItem = (StarDynamicDetailAdapter.PlaceholderItem) getItem(position);

        holder.noDataIcon.setVisibility(View.VISIBLE);

        if (1 == placeholderItem.type) {
            holder.noDataIcon.setImageResource(R.drawable.icon_no_net);

            holder.noDataIcon.setOnClickListener(new DismissClickListener(this,holder));
        } else if (placeholderItem.type == 0) {
            holder.noDataIcon.setImageResource(R.drawable.no_dynamic);
            holder.noDataIcon.setOnClickListener(null);
        }
    }

    /**
     * Fills the header from the Star at this position. The love button is hidden once isFocus is
     * 1. Otherwise its label is the star_love string followed by a pronoun chosen by sex: 2
     * appends the he string, 3 the she string, and any other value appends the literal TA.
     */
    private void bindHeader(StarHeaderViewHolder holder, int position) {
        Star headerStar = (Star) getItem(position);
        ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), holder.headerImg, headerStar.portrait);
        holder.nameTxt.setText(headerStar.realName);
        holder.descriptionTxt.setText(headerStar.signature);
        ImageDisplay.displayImage(YaYaApliction.getInstance(), holder.personImg, headerStar.getFirstImage());

        if (1 == headerStar.isFocus) {
            // INVISIBLE rather than GONE, so the button keeps its space in the header layout.
            holder.loveBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.loveBtn.setVisibility(View.VISIBLE);

            String value = YaYaApliction.getInstance().getString(R.string.star_love);
            String he = "TA";
            if (2 == headerStar.sex) {
                he = YaYaApliction.getInstance().getString(R.string.he);
            } else if (3 == headerStar.sex) {
                he = YaYaApliction.getInstance().getString(R.string.she);
            }
            value = value + he;

            holder.loveBtn.setText(value);
            // A new ItemClickListener is attached on each bind, carrying this adapter, the holder
            // and this position.
            holder.loveBtn.setOnClickListener(new ItemClickListener(this,holder,position));
        }
    }

    /**
     * Only sets the stored flag and sends no change notification, so the header's button state
     * changes only when the header is next bound.
     */
    public void markStarFocused() {
        if (getItemCount() > 0 && getItem(0) instanceof Star) {
            ((Star) getItem(0)).isFocus = 1;
        }
    }

    /**
     * Adds one praise to the Dynamic at holder.position and records its id as praised in
     * preferences, without any notify call. The holder's views are updated only when the text
     * view's tag still equals that position, so a holder rebound to another row in the meantime is
     * left untouched.
     */
    public void updatePraiseView(InteractStarHomePageActivity.PraiseHolder holder) {
        Dynamic dynamic = (Dynamic) getItem(holder.position);
        dynamic.praiseNum = (dynamic.praiseNum + 1);

        AppManager.getInstance().getCacheManager().getPreferences().addPraiseId(dynamic.id);

        if (((Integer) holder.commentText.getTag()).intValue() == holder.position) {
            holder.commentText.setText("" + dynamic.praiseNum);
            holder.commentText.setTextColor(YaYaApliction.getInstance().getResources().getColor(R.color.color_praised));
            holder.imageView.setImageResource(R.drawable.list_zan_ed);
        }
    }

    /**
     * Records the id as praised, then finds the first Dynamic with that id and either adds one
     * (num null) or stores num, refreshing only that row. Example: praiseNum 7 becomes 8 with num
     * null, or 12 with num 12. If no row matches, only the preference changes.
     */
    public void updatePraise(long dynamicId, Integer num) {
        AppManager.getInstance().getCacheManager().getPreferences().addPraiseId(dynamicId);

        for (int index = 0; index < getItemCount(); index++) {
            BaseBean item = getItem(index);
            if (item instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) item;

                if (dynamic.id == dynamicId) {
                    if(num==null){
                        dynamic.praiseNum = (dynamic.praiseNum + 1);
                    }else{
                        dynamic.praiseNum = num;
                    }
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }


    /**
     * Adds one to the comment count of the first Dynamic with this id and refreshes that row; an
     * unmatched id changes nothing.
     */
    public void incrementComment(long dynamicId) {
        for (int index = 0; index < getItemCount(); index++) {
            BaseBean item = items.get(index);
            if (item instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) item;

                if (dynamic.id == dynamicId) {
                    dynamic.commentNum = (dynamic.commentNum + 1);
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * Same search as incrementComment, but it stores the given absolute count instead of adding
     * one.
     */
    public void setCommentNum(long dynamicId, int num) {
        for (int index = 0; index < getItemCount(); index++) {
            BaseBean item = items.get(index);
            if (item instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) item;

                if (dynamic.id == dynamicId) {
                    dynamic.commentNum = num;
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }


    /**
     * Binds one Dynamic row. Every visibility, colour and image is set in both branches, because
     * holders are recycled between rows and would otherwise keep the previous row's state.
     */
    private void bindDynamic(DynamicViewHolder holder, int position) {
        Dynamic dynamic = (Dynamic) getItem(position);
        holder.dateTxt.setText(DateUtils.formatTime(dynamic.publishTime, true));
        holder.descriptionTxt.setText(dynamic.content);
        if (TextUtils.isEmpty(dynamic.content)) {
            holder.descriptionTxt.setVisibility(View.GONE);
        } else {
            holder.descriptionTxt.setVisibility(View.VISIBLE);
        }

        // A new listener per bind, so each one carries this row's own dynamic, holder and
        // position.
        holder.praiseArea.setOnClickListener(new StarHomeClickListener(this,dynamic,holder,position));
        // Stores the bound position on the view so later code can check whether this holder still
        // shows the same row.
        holder.praiseNumTxt.setTag(position);

        holder.praiseNumTxt.setText("" + dynamic.praiseNum);
        // Whether the praised style is shown comes from the locally stored praise ids, not from
        // any field of the Dynamic bean.
        if (AppManager.getInstance().getCacheManager().getPreferences().isPraised(dynamic.id)) {
            holder.praiseNumTxt.setTextColor(YaYaApliction.getInstance().getResources().getColor(R.color.color_praised));
            holder.praiseImg.setImageResource(R.drawable.list_zan_ed);
        } else {
            holder.praiseNumTxt.setTextColor(YaYaApliction.getInstance().getResources().getColor(android.R.color.darker_gray));
            holder.praiseImg.setImageResource(R.drawable.list_zan);
        }

        holder.commentNumTxt.setText("" + dynamic.commentNum);
        // dynamicType 1 shows the image grid and 2 shows the video cover. Other values hide both.
        if (1 == dynamic.dynamicType) {
            holder.imgGrid.setVisibility(View.VISIBLE);
            holder.videoImgLayout.setVisibility(View.GONE);

            // A fresh ImageGridAdapter is built on each bind, with this adapter receiving its
            // image clicks.
            holder.imgGrid.setAdapter(new ImageGridAdapter(dynamic.imageList, this, null));
        } else if (2 == dynamic.dynamicType) {
            holder.imgGrid.setVisibility(View.GONE);
            holder.videoImgLayout.setVisibility(View.VISIBLE);
            ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), holder.videoImg, dynamic.videoImage);
            // Video cover taps are handled by StarHomeVideoClickListener with this row's position.
            holder.videoImg.setOnClickListener(new StarHomeVideoClickListener(this,position));
        } else {
            holder.imgGrid.setVisibility(View.GONE);
            holder.videoImgLayout.setVisibility(View.GONE);
        }

        // Taps anywhere on the row go to StarHomeCommentClickListener with this position.
        holder.root.setOnClickListener(new StarHomeCommentClickListener(this,position));
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * No bounds check; an out-of-range position throws from the list.
     */
    public BaseBean getItem(int pos) {
        return items.get(pos);
    }

    /**
     * The type follows the bean's class; a bean of none of the three classes keeps 0, which equals
     * TYPE_STAR.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        BaseBean bean = items.get(position);
        if (bean instanceof Dynamic) {
            type = ItemType.TYPE_DYNAMIC;
        } else if (bean instanceof Star) {
            type = ItemType.TYPE_STAR;
        } else if (bean instanceof StarDynamicDetailAdapter.PlaceholderItem) {
            type = ItemType.TYPE_NO_DATA;
        }
        return type;
    }

    /**
     * Walks back from the end and returns the startIndex of the last Dynamic in list order, which
     * is not necessarily the largest value, or 0 when there is no Dynamic. Example: header, then
     * dynamics with startIndex 20 and 21, returns 21.
     */
    public long getMaxStartIndex() {
        long index = 0;
        for (int i = getItemCount() - 1; i >= 0; i--) {
            BaseBean bean = getItem(i);
            if (bean instanceof Dynamic) {
                Dynamic dyn = (Dynamic) bean;
                index = dyn.startIndex;
                Logger.i("StarHome,getMaxStartIndex", "startIndex=" + index + ",content=" + dyn.content);
                break;
            }
        }
        return index;
    }

    /**
     * Forwards image-grid clicks to the StarHomeCallback when one is set, and otherwise drops
     * them.
     */
    @Override
    public void onImageClick(int position, ArrayList<String> imgs) {
        if (listener != null) {
            listener.onImagesClicked(position, imgs);
        }
    }

    /**
     * onHeaderBound is called when the header holder is created; onHeaderSizeChanged is called
     * after the header's first layout, with its width and computed height.
     */
    static public interface HeaderCallback {
        void onHeaderBound(StarHeaderViewHolder holder);

        void onHeaderSizeChanged(int w, int h);
    }

    /**
     * Of these methods, only onImagesClicked is called directly by this adapter's shown code.
     */
    static public interface StarHomeCallback {
        void onImagesClicked(int position, ArrayList<String> imgs);

        void onVideoClicked(int position);

        void onLoveClicked(Button btn, int position);

        void onCommentClicked(int position);

        void onItemClicked(int position);

        void onRefresh();

        void onHeaderBound(InteractStarHomePageActivity.PraiseHolder holder);
    }

    /**
     * Header row views. root is the item view itself, and it is the view that HeaderLayoutListener
     * resizes.
     */
    static public class StarHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView personImg;
        CircleImageView headerImg;
        TextView nameTxt;
        TextView descriptionTxt;
        public Button loveBtn;
        // 喜欢成功后淡出的提示
        public TextView hintView;

        View root;

        public StarHeaderViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            personImg = (ImageView) itemView.findViewById(R.id.person_img);
            headerImg = (CircleImageView) itemView.findViewById(R.id.header_cimg);
            nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
            descriptionTxt = (TextView) itemView.findViewById(R.id.description_txt);
            loveBtn = (Button) itemView.findViewById(R.id.love_btn);
            hintView = (TextView) itemView.findViewById(R.id.hint_txt);
        }
    }

    /**
     * Views of one Dynamic row, looked up once per holder so that binding does not repeat
     * findViewById.
     */
    static public class DynamicViewHolder extends RecyclerView.ViewHolder {
        View root;
        ViewGroup praiseArea;
        TextView dateTxt;
        TextView descriptionTxt;
        NoScrollGridView imgGrid;
        public TextView commentNumTxt;
        ImageView commentImg;
        public TextView praiseNumTxt;
        ImageView praiseImg;
        ViewGroup videoImgLayout;
        ImageView videoImg;
        TextView zanAnimTxt;
        ViewGroup commentArea;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            praiseArea = (ViewGroup) itemView.findViewById(R.id.praise_area);

            dateTxt = (TextView) itemView.findViewById(R.id.date_time_txt);
            descriptionTxt = (TextView) itemView.findViewById(R.id.description_txt);
            imgGrid = (NoScrollGridView) itemView.findViewById(R.id.imgs_ngv);

            commentNumTxt = (TextView) itemView.findViewById(R.id.comment_num_txt);
            commentImg = (ImageView) itemView.findViewById(R.id.comment_img);

            praiseNumTxt = (TextView) itemView.findViewById(R.id.praise_num_txt);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);

            videoImgLayout = (ViewGroup) itemView.findViewById(R.id.video_img_layout);
            videoImg = (ImageView) itemView.findViewById(R.id.video_img);

            zanAnimTxt = (TextView) itemView.findViewById(R.id.zan_anim_tv);

            commentArea = (ViewGroup) itemView.findViewById(R.id.comment_area);
        }
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    static private class ItemType {
        static public final int TYPE_STAR = 0;
        static public final int TYPE_DYNAMIC = 1;
        static public final int TYPE_NO_DATA = 2;
    }
}
