/*
 * Holds a two-tab CommonTabLayout whose labels and icons depend on a tab type chosen at
 * construction. TYPE_TA_DYNAMIC builds the dynamic and fun topic pair, and any other value builds
 * the welfare in-progress and done pair. initTabs uses tabLayout, which initViews sets, so it
 * relies on initViews having run inside the base constructor. The tab select listener is attached
 * only after the tabs exist.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.view.tablayout.CommonTabLayout;
import app.tab.contract.TabEntity;
import app.tab.model.TabEntityImpl;
import app.tab.contract.TabSelectListener;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;

import java.util.ArrayList;

/**
 * 星球主页切换tab
 * 
 * 目前有两种: 一种用于TA的动态和趣谈tab切换, 一种用于福利tab的进行中和已完成
 */
@Deprecated
public class StarHomeTabsAdapter extends BaseViewHolder {
    private ArrayList<TabEntity> tabItems;
    public CommonTabLayout tabLayout;

    /**
     * Values for tabType; only TYPE_TA_DYNAMIC is tested for, so every other int gets the welfare
     * tabs.
     */
    public static final int TYPE_TA_DYNAMIC = 0;
    public static final int TYPE_WELFARE = 1;

    // tab type.
    public int tabType = TYPE_TA_DYNAMIC;

    @Override
    public void bindView(Object obj, int position) {
        BaseBean info = (BaseBean) obj;
        bindClickListener(info, position);
    }

    /**
     * Takes an already inflated root. tabType must be assigned before initTabs reads it.
     */
    public StarHomeTabsAdapter(Context context, View root, int type) {
        super(context, root);
        tabType = type;
        initTabs();
    }

    /**
     * Defaults to the dynamic tabs.
     */
    public StarHomeTabsAdapter(Context context, LayoutInflater inflater, ViewGroup parent,
            TabSelectListener listener) {
        this(context, inflater, parent, listener, TYPE_TA_DYNAMIC);
    }

    public StarHomeTabsAdapter(Context context, LayoutInflater inflater, ViewGroup parent,
            TabSelectListener listener, int type) {
        // Inflates the layout without attaching it to parent, then sets the listener once the tabs
        // are built.
        this(context, inflater.inflate(R.layout.adapter_starhome_tabs, parent, false), type);
        tabLayout.setOnTabSelectListener(listener);
    }

    @Override
    public void initViews() {
        tabLayout = (CommonTabLayout) itemView.findViewById(R.id.commontabs);
    }

    private void initTabs() {
        tabItems = new ArrayList<TabEntity>();

        if (tabType == TYPE_TA_DYNAMIC) {
            tabItems.add(new TabEntityImpl(mContext.getString(R.string.ta_dynamic),
                    R.drawable.ta_dynamic_selected, R.drawable.ta_dynamic_normal));
            tabItems.add(new TabEntityImpl(mContext.getString(R.string.fun_topic),
                    R.drawable.fun_topic_selected, R.drawable.fun_topic_normal));
        } else {
            tabItems.add(new TabEntityImpl(mContext.getString(R.string.welfare_ing),
                    R.drawable.welfare_tab_do_selected, R.drawable.welfare_tab_do_normal));
            tabItems.add(new TabEntityImpl(mContext.getString(R.string.welfare_done),
                    R.drawable.welfare_tab_done_selected, R.drawable.welfare_tab_done_normal));
        }
        // The order of entries in tabItems is the order of the tabs on screen.
        tabLayout.setTabData(tabItems);
    }

    public void bindClickListener(BaseBean bean, int position) {

    }

    public void setCanExchange(boolean canExchange) {
        // Guarded because tabLayout is null if the layout has no commontabs view.
        if (null != tabLayout) {
            tabLayout.setCanExchange(canExchange);
        }
    }

}
