/*
 * Builds the entertainment home list on an expandable adapter whose groups are three fixed
 * TitledItem headers, created in the constructor in SECTION order. setSection replaces a section's
 * children all at once. Children are drawn by type: live ads by LiveAdAdapter, talents by
 * TalentHolder, which reports taps through ItemListener, and news by NewsHolder, which borrows
 * rows from an InfoAdapter. The news section and that InfoAdapter hold the same ContentBeans in
 * the same order, so a child position is also the InfoAdapter position.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.TalentListBean;
import com.caltetia.yaya.common.bean.TitledItem;
import com.caltetia.yaya.library.recyclerexpand.BaseExpandableAdapter;
import com.caltetia.yaya.module.common.holder.TitleNavHolder;

import app.image.ImageDisplay;
import app.star.adapter.LiveAdAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐主页列表: three sections under their titles, the live ads (two a row), the talents to
 * subscribe (four a row) and the latest news. A section without items hides its title.
 */
public class RecreationAdapter extends BaseExpandableAdapter<BaseBean> {

    /**
     * Group indexes; they must match the order of the addGroup calls in the constructor.
     */
    public static final int SECTION_LIVE = 0;
    public static final int SECTION_TALENT = 1;
    public static final int SECTION_NEWS = 2;

    /**
     * View types from getItemType; any other bean gets 0.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_TALENT = 3;
    public static final int TYPE_NEWS = 4;

    /**
     * May be null; TalentHolder then ignores taps.
     */
    final ItemListener itemListener;
    /** 资讯行按频道列表的样式绘制并处理点击 */
    private final InfoAdapter newsRows;

    public RecreationAdapter(Activity context, ItemListener itemListener) {
        super(context);
        this.itemListener = itemListener;
        newsRows = new InfoAdapter(context);
        // Groups start without children; a title becomes visible only when setSection gives its
        // section at least one item.
        addGroup(new TitledItem(context.getString(R.string.home_live), 0, null, TYPE_LIVE, false, false), null);
        addGroup(new TitledItem(context.getString(R.string.talent_man_v), 0, null, TYPE_TALENT, false, false), null);
        addGroup(new TitledItem(context.getString(R.string.home_latest_news), 0, null, TYPE_NEWS, false, false), null);
    }

    public void setLiveList(List<Ad> list) {
        // The ads are copied into a BaseBean list; null empties the section and hides its title.
        setSection(SECTION_LIVE, list == null ? null : new ArrayList<BaseBean>(list));
    }

    public void setData(List<ContentBean> newsList, TalentListBean talentList) {
        // newsRows.items is what NewsHolder draws from, so it is refilled first and the section
        // gets a copy in the same order; if the two ever differ, a child draws the wrong article.
        newsRows.items.clear();
        if (newsList != null) {
            newsRows.items.addAll(newsList);
        }
        setSection(SECTION_NEWS, new ArrayList<BaseBean>(newsRows.items));
        // Also resets the talent section, so a null talentList here empties it.
        setTalentList(talentList);
    }

    public void setTalentList(TalentListBean talentList) {
        // A null bean and a null list both empty the section and hide its title.
        setSection(SECTION_TALENT, talentList == null || talentList.list == null ? null : new ArrayList<BaseBean>(talentList.list));
    }

    public void removeTalentList() {
        setSection(SECTION_TALENT, null);
    }

    public void updateSubscribe(long subId, boolean hasSubscribed) {
        // Every talent child is cast to TalentListBean.Talent. All matching ids are updated, not
        // only the first, and a row is refreshed only when its flag really changes: subscribing id
        // 7 when it is already subscribed redraws nothing.
        for (int i = 0; i < getChildCount(SECTION_TALENT); i++) {
            TalentListBean.Talent talent = (TalentListBean.Talent) getChild(SECTION_TALENT, i);
            if (talent.id == subId && talent.hasSubscribed != hasSubscribed) {
                talent.hasSubscribed = hasSubscribed;
                refreshChild(SECTION_TALENT, i);
            }
        }
    }

    /**
     * The title's visibility is set from the new list before the old children are cleared, then
     * refreshGroup redraws the section. Example: an empty list hides the title and leaves no rows.
     */
    private void setSection(int section, List<BaseBean> children) {
        ((TitledItem) getGroup(section)).visible = children != null && !children.isEmpty();
        clearGroupChildren(section);
        addChildren(section, children);
        refreshGroup(section);
    }

    @Override
    public int getItemType(BaseBean item) {
        if (item instanceof TitledItem) {
            return TYPE_TITLE;
        } else if (item instanceof LiveAd) {
            return TYPE_LIVE;
        } else if (item instanceof TalentListBean.Talent) {
            return TYPE_TALENT;
        } else if (item instanceof ContentBean) {
            return TYPE_NEWS;
        }
        // Type 0 falls to the default branch of onCreateChildViewHolder and so gets a NewsHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Every group uses the same title holder, whatever the viewType.
        return new TitleNavHolder(mContext, mInflater, parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LIVE:
                // A LiveAdAdapter instance is returned as the row holder, one per created row.
                return new LiveAdAdapter(mContext, mInflater, parent);
            case TYPE_TALENT:
                return new TalentHolder(this, mInflater, parent);
            default:
                return new NewsHolder(mContext, mInflater, parent);
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        ((TitleNavHolder) holder).bindTitleNav((TitledItem) getGroup(groupPosition), groupPosition);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        BaseBean item = getChild(groupPosition, childPosition);
        // News rows are drawn from newsRows by child position, not from item; every other holder
        // binds the child bean through bindView.
        if (holder instanceof NewsHolder) {
            ((NewsHolder) holder).bindNews(newsRows, childPosition);
        } else {
            ((BaseViewHolder) holder).bindView(item, childPosition);
        }
    }

    /**
     * 达人条目和订阅按钮的点击
     */
    public interface ItemListener {
        void onTalentClick(TalentListBean.Talent talent);

        void onSubscribeClick(TalentListBean.Talent talent);
    }

    /**
     * 资讯行：频道列表的行，下面一条分隔线
     */
    static class NewsHolder extends BaseViewHolder<ContentBean> {
        FrameLayout contentLayout;
        View bottomLine;

        NewsHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.adapter_home_news_item, context, inflater, parent);
        }

        @Override
        public void initViews() {
            contentLayout = (FrameLayout) rootView.findViewById(R.id.content_layout);
            bottomLine = rootView.findViewById(R.id.bottom_line);
        }

        /**
         * Reuses the row already in contentLayout when the InfoAdapter returns it; otherwise the
         * old row is replaced.
         */
        void bindNews(InfoAdapter rows, int position) {
            View old = contentLayout.getChildCount() > 0 ? contentLayout.getChildAt(0) : null;
            View row = rows.getView(position, old, contentLayout);
            if (row != old) {
                contentLayout.removeAllViews();
                contentLayout.addView(row);
            }
            // position must be valid in rows.items, which holds because the news section is a copy
            // of that list.
            bottomLine.setVisibility(rows.items.get(position).showBottomLine ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bindView(ContentBean data, int position) {
        }
    }

    /**
     * 达人：头像、昵称和订阅按钮
     */
    static class TalentHolder extends BaseViewHolder<TalentListBean.Talent> implements View.OnClickListener {
        /**
         * Gives the holder the adapter's context and itemListener.
         */
        final RecreationAdapter adapter;
        ImageView headImage;
        TextView nameText;
        TextView subscribeText;
        /**
         * Set on each bind; it is null before the first bind, so onClick ignores that case.
         */
        TalentListBean.Talent talent;

        TalentHolder(RecreationAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.adapter_home_talent_item, adapter.mContext, inflater, parent);
            this.adapter = adapter;
        }

        @Override
        public void initViews() {
            headImage = (ImageView) rootView.findViewById(R.id.head_icon);
            nameText = (TextView) rootView.findViewById(R.id.name_txt);
            subscribeText = (TextView) rootView.findViewById(R.id.subscribe_txt);
            // The whole row and the subscribe button share this listener; onClick tells them apart
            // by view id.
            rootView.setOnClickListener(this);
            subscribeText.setOnClickListener(this);
        }

        @Override
        public void bindView(TalentListBean.Talent data, int position) {
            talent = data;
            ImageDisplay.displayImageDefault(mContext, headImage, data.portrait);
            nameText.setText(StringUtils.toString(data.nickName));
            subscribeText.setText(data.hasSubscribed ? R.string.has_subscribed : R.string.subscribe);
            // The selected state follows the subscribed flag, together with the label set above.
            subscribeText.setSelected(data.hasSubscribed);
        }

        @Override
        public void onClick(View v) {
            // Taps before the first bind, or when there is no listener, do nothing.
            if (talent == null || adapter.itemListener == null) {
                return;
            }
            if (v.getId() == R.id.subscribe_txt) {
                adapter.itemListener.onSubscribeClick(talent);
            } else {
                adapter.itemListener.onTalentClick(talent);
            }
        }
    }
}
