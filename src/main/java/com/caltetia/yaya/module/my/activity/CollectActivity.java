/*
 * Shows the saved-items screen as two tabs over two fragments held in a fixed array, with index 0
 * for information and index 1 for video. initData builds the array and shows index 0 in the pager
 * container. Each tab change switches the pager to its own fragment and calls refresh on the other
 * one through Refreshable.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.module.my.fragment.CollectInfoFragment;
import com.caltetia.yaya.module.my.fragment.CollectVideoFragment;

/**
 * Description:我的收藏界面
 * 
 */
public class CollectActivity extends
		BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_collect_layout);
	}

	@Override
	public void initViews() {
		Button button = (Button) findViewById(R.id.left_btn);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		
		((TextView)findViewById(R.id.title_txt)).setText("我的收藏");
		((TextView)findViewById(R.id.right_txt)).setVisibility(View.GONE);
		
		((RadioGroup)findViewById(R.id.tab_layout)).setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		// The array order must match the tab cases in onCheckedChanged, and both fragments must
		// implement Refreshable, or the casts there fail.
		fragments = new IBaseFragment[2];
		
		fragments[0] = new CollectInfoFragment();
		fragments[1] = new CollectVideoFragment();
		
		switchFragment(R.id.pager, 0);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn://返回
			finish();
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			//资讯Tab
			case R.id.information_tab:
				switchFragment(R.id.pager, 0);
				
				//通知视频Fragment处理Tab切换
				((Refreshable) fragments[1]).refresh();
				break;
			//视频Tab
			case R.id.video_tab:
				switchFragment(R.id.pager, 1);
				
				//通知资讯Fragment处理Tab切换
				((Refreshable) fragments[0]).refresh();
				break;
		}
	}
	
	/**
	 * 当Tab切换时，通知Fragment，应该处理的事情！
	 *
	 */
	public interface Refreshable {
		public void refresh();
	}
}
