/*
 * Shows a list of posts with an optional trailing tip row, and reorders posts when they are pinned
 * to the top or marked as featured. Posts live in items; tip, when set, adds one extra row after
 * them that an ErrorTipHolder binds, and adding a post clears it. Every post holder gets a
 * TopCreamListener whose callbacks run DynamicListOps.placeDynamic through listOps, which edits
 * the same list object and then redraws the adapter. Count updates find posts by module and post
 * id and refresh their rows in place.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.HeaderFooterRecyclerAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.DynamicList;
import com.caltetia.yaya.common.bean.SkinConfig;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.star.DynamicActionListener;

import java.util.List;

public class DynamicAdapter extends HeaderFooterRecyclerAdapter<Dynamic> {
    
    /**
     * Built in a field initializer, before the constructor assigns listOps; this works because
     * TopCreamListener reads listOps only when a callback fires.
     */
    private DynamicActionListener listener = new TopCreamListener(this);
    /**
     * Row style passed to every CommonDynamicViewHolder; it is separate from the RecyclerView view
     * type that onCreateViewHolder receives.
     */
    private int viewType;
    private long interactId;
    ListBackedOps listOps;
    
	public static final int MODE_TOP = 1;
	public static final int MODE_CREAM = 2;
	
	public DynamicAdapter(Context context, int viewType) {
		this(context, viewType, 0);
	}
	
	public DynamicAdapter(Context context, int viewType, long interactId) {
		super(context);
		this.viewType = viewType;
		this.interactId = interactId;
		// ListBackedOps keeps the list that items refers to here, so placeDynamic edits the
		// adapter's own posts.
		listOps = new ListBackedOps(items);
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tip row is bound from the tip field, not from items, and gets the current retry
        // listener on each bind.
        if (holder instanceof ErrorTipHolder) {
            ((ErrorTipHolder) holder).setRetryListener(errorTipListener);
            ((ErrorTipHolder) holder).bindErrorState(tip, position);
            return;
        }
        CommonDynamicViewHolder vh = (CommonDynamicViewHolder) holder;
        vh.bindDynamic(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_TIP == viewType) {
            return new ErrorTipHolder(mContext, mInflater, parent);
        }
        // Uses the adapter's row style field, not the viewType parameter.
        CommonDynamicViewHolder vh = new CommonDynamicViewHolder(mContext, mInflater, parent, this.viewType);
        vh.setInteractCallback(listener, interactId);
        return vh;
    }
    
   
    /**
     * 
     * 根据moduleId / dynamicId 来更新动态 数量
     * 只处理点赞数和评论数
     * 
     * @param moduleId
     * @param dynamicId
     * @param praiseAddNum
     * @param commentAddNum
     */
    
    public void updateDynamicCounts2 (int moduleId, long dynamicId, int praiseAddNum, int commentAddNum) {
    	int num = getItemCount();
        if (num <= 0)
            return;
        // Every matching post is updated, not only the first. Deltas may be negative: praiseNum 10
        // with praiseAddNum -1 becomes 9.
        for (int i = 0; i < num; i++) {
			if (getItem(i) instanceof Dynamic) {
				Dynamic dynamic = getItem(i);
				if (moduleId == dynamic.moudleId && dynamic.id == dynamicId) {
					Logger
							.i("BaseRecyclerViewAdapter", String
									.format(
											"match dynamic id=%d, praise addNum=%d",
											dynamicId, praiseAddNum));
					dynamic.praiseNum += praiseAddNum;
					// 评论数更新
					dynamic.commentNum += commentAddNum;
					// Only the changed row is refreshed, not the whole list.
					refreshItem(i);
				}
			}
		}
    }

    
    /**
     * Backs DynamicListOps with the adapter's post list and redraws the whole adapter on
     * onDataChanged.
     */
    public class ListBackedOps extends DynamicListOps {
        private List<Dynamic> list;

        public ListBackedOps(List<Dynamic> list) {
            this.list = list;
        }

        @Override
        public void removeDynamic(Dynamic data) {
            list.remove(data);
        }

        @Override
        public void insertDynamic(int position, Dynamic data) {
            list.add(position, data);
        }

        @Override
        public Dynamic getDynamic(int position) {
            return list.get(position);
        }

        @Override
        public void onDataChanged() {
            notifyDataChanged();
        }
        
        @Override
        public int size() {
            return list == null ? 0 : list.size();
        }
        
        @Override
        public boolean containsDynamic(Dynamic data) {
            return list.contains(data);
        }
    }
    
    /**
     * List edits for pinning and featuring posts. A subclass supplies the storage operations and
     * onDataChanged, which placeDynamic calls once at the end of each placement it carries out.
     */
    public static abstract class DynamicListOps {
        public abstract void insertDynamic(int position, Dynamic data);
        public abstract void removeDynamic(Dynamic data);
        public abstract Dynamic getDynamic(int position);
        public abstract int size();
        public abstract boolean containsDynamic(Dynamic data);
        /**
         * Does nothing for null data, data not in the list, or an empty list; any mode other than
         * MODE_TOP is treated as featuring.
         */
        public void placeDynamic(Dynamic data, int mode) {
            if (data == null)
                return;
            if (!containsDynamic(data))
                return;
            if (size() <= 0)
                return;
            Dynamic topData = null;
            Dynamic creamData = null;
            int creamPos = -1;
            int dataPos = -1;
            int tempCreamCount = 0;
            int index = 0;
            // Index 3 is the last one the featuring scan looks at, so it sees at most the first
            // four entries.
            int the4th = 3;
            
            for (; index < size(); index++) {
                Dynamic tmp = getDynamic(index);
                // In pin mode only index 0 is checked: topData is the first post when it is
                // already pinned, otherwise null.
                if (mode == MODE_TOP) {
                    // 点击置顶时，顶端位置超过1个无意义
                    if (tmp.isTop) {
                        topData = tmp;
                    }
                    break;
                }
                
                // 遇到非置顶非精华或超过第4条则退出
                if ((!tmp.isTop && !tmp.isCream) || index > the4th)
                    break;
                
                // dataPos records where data sits within the scanned head, by identity; it stays
                // -1 when data lies further down.
                if (tmp == data)
                    dataPos = index;
                // creamPos and creamData end up as the last featured, unpinned entry in the head,
                // and tempCreamCount counts such entries. For example, [pinned, C1, C2, C3, plain]
                // gives count 3, creamPos 3 and creamData C3.
                if (!tmp.isTop && tmp.isCream) {
                    ++tempCreamCount;
                    creamPos = index;
                    creamData = tmp;
                }
                
            }
                
            if (mode == MODE_TOP) {
                // With no pinned head, or with data already being it, data simply moves to index 0
                // as pinned and not featured.
                if (topData == null || topData == data) {
                    removeDynamic(data);
                    data.isTop = true;
                    data.isCream = false;
                    insertDynamic(0, data);
                } else {
                    // Both are taken out before data goes to index 0; then demoteDynamic puts the
                    // old pinned post back as a plain post.
                    removeDynamic(topData);
                    removeDynamic(data);
                    
                    data.isTop = true;
                    data.isCream = false;
                    insertDynamic(0, data);
                    demoteDynamic(topData);
                }
            } else {
                // data is removed first, so size() below refers to the list without it, and
                // creamPos is shifted to match.
                removeDynamic(data);
                // Example: [C1, C2, data] with data featured gives creamPos 2 and dataPos 2. After
                // the removal creamPos becomes 1, and data is reinserted at 2, its old spot.
                if (dataPos != -1 && dataPos <= creamPos)
                    creamPos--;
                data.isTop = false;
                data.isCream = true;
                // No featured entry in the head: data goes first, or second when index 0 holds a
                // pinned post. size() can be 0 here if data was the only post.
                if (creamData == null) {
                    if (size() == 0) {
                        insertDynamic(0, data);
                    } else {
                        if (getDynamic(0).isTop) {
                            insertDynamic(1, data);
                        } else {
                            insertDynamic(0, data);
                        }
                    }
                    
                } else {
                    // With three featured entries already, the last one is swapped out. [pinned,
                    // C1, C2, C3, plain, data] becomes [pinned, C1, C2, data, plain], and then C3
                    // goes through demoteDynamic.
                    if (tempCreamCount == 3 && creamData != data) {
                        removeDynamic(creamData);
                        insertDynamic(creamPos, data);
                        demoteDynamic(creamData);
                    } else {
                        // Otherwise data goes right after the last featured entry: [pinned, C1,
                        // plain, data] becomes [pinned, C1, data, plain].
                        insertDynamic(creamPos + 1, data);
                    }
                }
            }
            onDataChanged();
        }
        /**
         * Clears both flags, then inserts data in front of the last entry in the whole list that
         * is neither pinned nor featured and has a smaller startIndex. For example, plain
         * startIndex values [50, 40, 30] with data at 45 put data at index 2, ahead of 30. If no
         * entry qualifies, data is not re-added; null is ignored.
         */
        public void demoteDynamic(Dynamic data) {
            if (data != null) {
                data.isCream = false;
                data.isTop = false;
                int index = 0;
                int whereToInsert = -1;
                for (; index < size(); index++) {
                    Dynamic tmp = getDynamic(index);
                    // 选最靠近原位置的位置
                    if (!tmp.isCream && !tmp.isTop && data.startIndex > tmp.startIndex) {
                        whereToInsert = index;
                    }
                }
                if (whereToInsert != -1) {
                    insertDynamic(whereToInsert, data);
                }
            }
        }
        
        public abstract void onDataChanged();
    }
    

    /*
     * The ring and hot-discussion post lists: after the posts, one row can show an error or empty
     * tip (the last request's status while the list is empty), whose retry goes to errorTipListener.
     */
    private static final int TYPE_TIP = -2;
    PagedResult tip;
    private ErrorTipHolder.OnRetryListener errorTipListener;
    private DynamicList dynamicList;
    private boolean fromHotDiscuss;
    private boolean showRing;
    private boolean pictureMode;
    private SkinConfig skin;

    /**
     * Defaults the row style to 19 and the interact id to 0.
     */
    public DynamicAdapter(Context context) {
        this(context, 19);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (tip != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The tip row sits at index items.size(), right after the last post; every other position
        // uses the superclass type.
        return (tip != null && position == items.size()) ? TYPE_TIP : super.getItemViewType(position);
    }

    public void setErrorTipListener(ErrorTipHolder.OnRetryListener listener) {
        this.errorTipListener = listener;
    }

    public void setListener(DynamicList dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setFromHotDiscuss(boolean fromHotDiscuss) {
        this.fromHotDiscuss = fromHotDiscuss;
    }

    public void setShowRing(boolean showRing) {
        this.showRing = showRing;
    }

    public void setSkin(SkinConfig skin) {
        this.skin = skin;
        notifyDataChanged();
    }

    /**
     * 记下是否图片模式并重画列表（各行的显示不随它变）
     */
    public void setPictureMode(boolean pictureMode) {
        this.pictureMode = pictureMode;
        notifyDataChanged();
    }

    /**
     * Returns false for an empty list; one post with an image is enough for true.
     */
    public boolean hasPictureData() {
        for (Dynamic dynamic : items) {
            if (dynamic.hasImage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all posts; like addData, it still redraws when list is null, leaving the list
     * empty.
     */
    public void setData(List<BaseBean> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<BaseBean> list) {
        if (list != null) {
            for (BaseBean bean : list) {
                // Only Dynamic beans are kept and others are dropped without notice, so [Comment,
                // Dynamic] adds one post.
                if (bean instanceof Dynamic) {
                    items.add((Dynamic) bean);
                }
            }
        }
        // The tip is cleared only once there is at least one post, so an empty page keeps a tip
        // set by setNetStatus.
        if (!items.isEmpty()) {
            tip = null;
        }
        notifyDataChanged();
    }

    /**
     * 加载更多的起始位置：最后一条帖子的startIndex，没有帖子时为0
     */
    public long getNextStartIndex() {
        return items.isEmpty() ? 0L : items.get(items.size() - 1).startIndex;
    }

    /**
     * 记下最近一次请求的结果，列表为空时显示对应的提示（0为无内容）
     */
    public void setNetStatus(int status) {
        tip = items.isEmpty() ? new PagedResult(status, 0, false, 0) : null;
        notifyDataChanged();
    }

    public void addItem(int position, Dynamic dynamic) {
        // As with List.add, a position past the end throws IndexOutOfBoundsException. Any tip is
        // dropped, since the list is no longer empty.
        items.add(position, dynamic);
        tip = null;
        notifyDataChanged();
    }

    /**
     * 新帖放在置顶帖之后，返回它的位置
     */
    public int insertPost(Dynamic dynamic) {
        int position = 0;
        // Skips the leading run of pinned posts: [pinned, pinned, plain] gives position 2, and an
        // empty list gives 0.
        while (position < items.size() && items.get(position).isTop) {
            position++;
        }
        addItem(position, dynamic);
        return position;
    }

    public void removePost(Dynamic dynamic) {
        for (int i = 0; i < items.size(); i++) {
            // Matches by id, not by object, and removes only the first match.
            if (items.get(i).id == dynamic.id) {
                removeAt(i);
                return;
            }
        }
    }

    public void removeAt(int position) {
        // Out-of-range positions are ignored; the tip is left as it is even if the list becomes
        // empty.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataChanged();
        }
    }

    public void replaceAt(int position, Dynamic dynamic) {
        if (position >= 0 && position < items.size()) {
            items.set(position, dynamic);
            // Only the replaced row is refreshed.
            refreshItem(position);
        }
    }

    public void updateStatus(RecyclerView recyclerView, long dynamicId, boolean isTop, boolean isCream) {
        // Sets the flags on every post with this id without moving it; placeDynamic is what
        // reorders.
        for (Dynamic dynamic : items) {
            if (dynamic.id == dynamicId) {
                dynamic.isTop = isTop;
                dynamic.isCream = isCream;
            }
        }
        notifyDataChanged();
    }

    public void updateCount(RecyclerView recyclerView, int moduleId, long dynamicId, int praiseAddNum, int commentAddNum) {
        updateDynamicCounts2(moduleId, dynamicId, praiseAddNum, commentAddNum);
    }
}
