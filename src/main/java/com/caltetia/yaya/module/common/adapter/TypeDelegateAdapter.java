/*
 * Flattens groups into one list in which each group is its header followed by its children. groups
 * and children are parallel lists that must stay the same length; every mutator keeps them that
 * way and then calls notifyDataSetChanged. Positions are found by walking the groups from the top,
 * so each lookup takes time linear in the group count. Subclasses still supply holder creation and
 * binding.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.common.TypedData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表：每组一行标题（TypedData，类型即它的view类型），其后是组内各项（view类型TYPE_CHILD）
 */
public abstract class TypeDelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_CHILD = 1;

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final List<TypedData> groups = new ArrayList<TypedData>();
    private final List<List<BaseBean>> children = new ArrayList<List<BaseBean>>();

    public TypeDelegateAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 在index处加一组（超出时加在最后），返回这一组的位置
     */
    public int addSection(int index, TypedData title) {
        // An index past the end is clamped to the end, but a negative index still makes List.add
        // throw.
        int group = Math.min(index, groups.size());
        groups.add(group, title);
        children.add(group, new ArrayList<BaseBean>());
        notifyDataSetChanged();
        return group;
    }

    public void addItems(int group, List<BaseBean> items) {
        // group must already exist, or get throws IndexOutOfBoundsException.
        children.get(group).addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 去掉标题为这一类型的组和组内各项
     */
    public void removeItemsByType(int type) {
        // Walking backwards keeps removals from shifting groups that have not been checked yet.
        for (int group = groups.size() - 1; group >= 0; group--) {
            if (groups.get(group).type == type) {
                groups.remove(group);
                children.remove(group);
            }
        }
        notifyDataSetChanged();
    }

    public int getGroupChildCount(int group) {
        return children.get(group).size();
    }

    /**
     * 列表位置对应的{组, 组内位置}；标题行的组内位置为-1，不在任何组时都为-1
     */
    public int[] getGroupChildPosition(int position) {
        int start = 0;
        for (int group = 0; group < groups.size(); group++) {
            // Example: groups with 2 and 1 children cover positions 0-2 and 3-4, so position 1
            // gives {0, 0}, 3 gives {1, -1} and 5 gives {-1, -1}.
            int size = 1 + children.get(group).size();
            if (position >= start && position < start + size) {
                return new int[]{group, position - start - 1};
            }
            start += size;
        }
        return new int[]{-1, -1};
    }

    /**
     * 这一位置上的标题（TypedData）或组内的项
     */
    public Object getItemAt(int position) {
        int[] groupChild = getGroupChildPosition(position);
        if (-1 == groupChild[0]) {
            return null;
        }
        return -1 == groupChild[1] ? groups.get(groupChild[0]) : children.get(groupChild[0]).get(groupChild[1]);
    }

    @Override
    public int getItemCount() {
        // Counts headers plus children, which is 5 in the example above.
        int count = groups.size();
        for (List<BaseBean> list : children) {
            count += list.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItemAt(position);
        // A child that is itself TypedData still gets TYPE_CHILD, because only a child index of -1
        // marks a header. A position outside every group also gets TYPE_CHILD.
        return item instanceof TypedData && -1 == getGroupChildPosition(position)[1] ? ((TypedData) item).type : TYPE_CHILD;
    }
}
