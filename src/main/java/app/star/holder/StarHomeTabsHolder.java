/*
 * Holder for the two-tab switcher on the star home page. The inflating constructor delegates to
 * the view constructor, which lets the base class set up the view and then fills the tab layout
 * with a yesterday tab and a grand-total tab, each with a pressed and a normal icon; the select
 * listener is attached only after that. Binding does nothing, and setCanExchange forwards an
 * enabled flag to the tab layout once it exists.
 */
package app.star.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;

import java.util.ArrayList;

import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;
import app.tab.model.TabEntityImpl;

/**
 * 首页切换tabs
 */
public class StarHomeTabsHolder extends BaseViewHolder {
	private ArrayList<TabEntity> tabItems;
	public CommonTabLayout tabLayout;

	public StarHomeTabsHolder(Context context, LayoutInflater inflater,
			ViewGroup viewGroup, TabSelectListener onTabSelectListener) {
		this(
				context,
				inflater.inflate(R.layout.adapter_starhome_tabs, viewGroup,
						false));
		// The listener is set after initTabs has run inside the delegated constructor.
		tabLayout.setOnTabSelectListener(onTabSelectListener);
	}

	public StarHomeTabsHolder(Context context, View view) {
		super(context, view);
		// initTabs uses tabLayout, so it must already be found when super returns.
		initTabs();
	}

	@Override
	public void initViews() {
		tabLayout = (CommonTabLayout) itemView.findViewById(R.id.commontabs);
	}

	private void initTabs() {
		tabItems = new ArrayList<TabEntity>();
		tabItems.add(new TabEntityImpl(mContext
				.getString(R.string.yesterday_bounty),
				R.drawable.icon_yesterday_bounty_press,
				R.drawable.icon_yesterday_bounty));

		tabItems.add(new TabEntityImpl(mContext
				.getString(R.string.grand_total_bounty),
				R.drawable.icon_grand_total_bounty_press,
				R.drawable.icon_grand_total_bounty));

		// List order sets the tab order: yesterday first, grand total second.
		tabLayout.setTabData(tabItems);
	}

	@Override
	public void bindView(Object data, int position) {
		bindBountyItem((BaseBean) data, position);
	}

	public void bindBountyItem(BaseBean data, int position) {

	}
	
	/**
	 * 设置是否可用
	 */
	public void setCanExchange(boolean canExchange){
		// The null guard covers calls made before the layout has been found.
		if(null != tabLayout){
			tabLayout.setCanExchange(canExchange);
		}
	}
}
