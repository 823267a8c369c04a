/*
 * One adapter serves two lists: an answer list whose header rows come from setTopItem and whose
 * answers come from appendFans, and a sectioned dynamic list where TYPE_SECTION marker rows split
 * the items and a PagedResult ends them. Section positions are not stored; they are found again on
 * each call by counting markers from the top. The before-answer row is built with this adapter as
 * its AnswerListener, so an answer from that row comes back through onAnswered, which trims the
 * list and appends the new answers.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.module.common.holder.SpaceViewHolder;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Dynamic;
import com.symeren.app.R;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.holder.QuestionHolder;

import app.star.adapter.AskDetailBeforeAdapter;
import app.star.adapter.AskDetailHeaderAdapter;

import java.util.List;

public class StarFanAdapter extends DeprecatedBaseStarAdapter implements AskDetailBeforeAdapter.AnswerListener {

    /**
     * Hears the size of each batch passed to appendFans, or 0 for a null or empty batch; it may be
     * null, and every use checks it.
     */
    private FanCountCallback listener;

    public StarFanAdapter(Context context) {
        super(context);
    }

    /**
     * Clears every row, then adds the question header and, unless isMyStar, a second
     * AskDetailBeforeAdapter row for the same question; a null question leaves the list as it was.
     */
    public void setTopItem(AnswerInfo question, boolean isMyStar) {
        if (question != null) {
            removeAll();
            addItem(new TypedData(1862270980, question));
            if(!isMyStar){
                addItem(new TypedData(1862270981, question));
            }
        }
    }

    /**
     * The callback gets the size of this batch, not a running total. With isAnswered, the first
     * entry is marked selected on the caller's own bean before it is added.
     */
    public void appendFans(List<AnswerInfo> fans, boolean isAnswered) {
        if (fans != null && fans.size() > 0) {
            if (listener != null) {
                listener.onCountChanged(fans.size());

            }
            if (isAnswered) {
                // 已经回答，默认第一个选中
                fans.get(0).selected = true;
            }
            for (AnswerInfo answer : fans) {
                addItem(answer);
            }
        } else {
            if (listener != null) {
                listener.onCountChanged(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1862270980:
                holder = new AskDetailHeaderAdapter(mContext, mInflater, parent);
                break;
            case 1862270981:
                holder = new AskDetailBeforeAdapter(mContext, mInflater, parent, this);
                break;
            case 1862270982:
                holder = new QuestionHolder(mContext, mInflater, parent);
                break;
            case 1862270983:
                holder = new QuestionHolder(mContext, mInflater, parent);
                break;
            case TYPE_SECTION:
                holder = new SpaceViewHolder(mContext);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * showLoading runs first, so truncateItems(1) cuts the list back before the answers are
     * appended with the first one selected.
     */
    @Override
    public void onAnswered(List<AnswerInfo> fans) {
        showLoading();
        appendFans(fans, true);
    }

    public void showLoading() {
        this.truncateItems(1);
    }

    public void removeAll() {
        this.clearItems();
    }

    /**
     * Only the last row counts: rows [header, answer with startIndex 40] give 40, but a non-answer
     * last row gives 0, the same as an empty list.
     */
    public long getLastStartIndex() {
        int itemCount = getItemCount();
        if (itemCount > 0) {
            BaseBean item = (BaseBean) getItem(itemCount - 1);
            if (item instanceof AnswerInfo) {
                return ((AnswerInfo)item).startIndex;
            }
        }

        return 0;
    }

    public void setCountListener(FanCountCallback listener) {
        this.listener = listener;
    }

    public interface FanCountCallback {

        public void onCountChanged(int count);
    }

    /*
     * The fan area (FanAreaActivity): the list is cut into sections, each led by a placeholder item
     * of type 17, with the load-result tip (a PagedResult) last.
     */
    private static final int TYPE_SECTION = 17;
    private String emptyText;

    public StarFanAdapter(Context context, ErrorTipHolder.OnRetryListener holderListener) {
        super(context);
        setHolderListener(holderListener);
    }

    private boolean isSectionStart(Object item) {
        return item instanceof TypedData && ((TypedData) item).type == TYPE_SECTION;
    }

    /**
     * Counts markers from the top, and found moves only on marker rows. For rows [S, a, b, S, c,
     * tip], section 0 gives 0, section 1 gives 3, and a missing section gives getItemCount() = 6.
     */
    private int sectionStart(int section) {
        int found = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (isSectionStart(getItem(i)) && ++found == section) {
                return i;
            }
        }
        return getItemCount();
    }

    /**
     * Walks from just after the marker to the next marker, the first PagedResult or the end, so in
     * the example section 0 ends at 3 and section 1 at 5; the min keeps a missing section at the
     * item count.
     */
    private int sectionEnd(int section) {
        int i = Math.min(sectionStart(section) + 1, getItemCount());
        while (i < getItemCount() && !isSectionStart(getItem(i)) && !(getItem(i) instanceof PagedResult)) {
            i++;
        }
        return i;
    }

    /**
     * Counts the rows strictly between marker and end: 3-0-1=2 and 5-3-1=1 in the example; a
     * missing section gives 6-6-1=-1, which max turns into 0.
     */
    public int getSectionSize(int section) {
        return Math.max(0, sectionEnd(section) - sectionStart(section) - 1);
    }

    /**
     * 一段里第index项在列表中的位置
     */
    public int getPosition(int section, int index) {
        // In the example, section 1 with index 0 gives 3+1+0=4; index is not checked against
        // getSectionSize.
        return sectionStart(section) + 1 + index;
    }

    @SuppressWarnings("unchecked")
    public void replaceAll(int section, List list) {
        int start = Math.min(sectionStart(section) + 1, getItemCount());
        getItems().subList(start, sectionEnd(section)).clear();
        if (list != null) {
            getItems().addAll(start, list);
        }
        notifyDataSetChanged();
    }

    public void insert(int section, int index, Dynamic dynamic) {
        insertItem(dynamic, getPosition(section, index));
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getDefaultStaticText() {
        return mContext.getString(R.string.fan_area_empty);
    }

    public void updateCount(RecyclerView recyclerView, int moduleId, long dynamicId, int addPraiseNum, int addCommentNum) {
        setRecyclerView(recyclerView);
        updateDynamicCounts(moduleId, dynamicId, addPraiseNum, addCommentNum);
    }

    public void updateState(RecyclerView recyclerView, long dynamicId, boolean isTop, boolean isCream) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof Dynamic && ((Dynamic) getItem(i)).id == dynamicId) {
                ((Dynamic) getItem(i)).isTop = isTop;
                ((Dynamic) getItem(i)).isCream = isCream;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Only the first row with that id is removed; the return matters because removeItem shifts
     * later rows while i keeps counting.
     */
    public void remove(Dynamic dynamic) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof Dynamic && ((Dynamic) getItem(i)).id == dynamic.id) {
                removeItem(i);
                return;
            }
        }
    }

    /**
     * 最后一条动态的id，加载更多时从这里往后取
     */
    public long getLastId() {
        // Scans from the end so trailing non-dynamic rows such as the load tip are skipped;
        // returns 0 when no dynamic is present.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (getItem(i) instanceof Dynamic) {
                return ((Dynamic) getItem(i)).id;
            }
        }
        return 0L;
    }
}
