/*
 * Shows one join request for a station and lets the station side accept it. start passes the
 * Station and the request bean as extras and starts this screen for a result. setContentView reads
 * them back, initViews finds the views, and initData fills them. Accepting calls the audit service
 * with this activity as listener. A response of 1 marks the bean as passed and sets the applied
 * flag. onBackPressed hands the changed bean back to the caller only when that flag is set, so the
 * list screen can update its matching row.
 */
package com.caltetia.yaya.module.station.activity;
import app.image.ImageDisplay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.common.bean.StationApplyListBean;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 申请详情
 * 
 */
public class StationApplayDetailActivity extends BaseActivity implements
		ServiceListener {

	/*** 需要传递  **/
	public static final String EXTRA_STATION_APPLY_LIST = "StationApplyList";
	/** 圈子信息 **/
	public static final String EXTRA_STATION = "station";

	
	/**
	 * Set only after an accept succeeds. It decides whether onBackPressed returns the updated bean
	 * with RESULT_OK.
	 */
	private boolean applied;
	
	public static void start(Activity activity,Station station,StationApplyListBean applyBean) {
		Intent intent = new Intent(activity, StationApplayDetailActivity.class);
		intent.putExtra(EXTRA_STATION, station);
		intent.putExtra(EXTRA_STATION_APPLY_LIST, applyBean);
		// Started for a result with StationApplyListActivity's REQUEST_CODE, so that screen's
		// onActivityResult receives the bean when it changed.
		activity.startActivityForResult(intent, StationApplyListActivity.REQUEST_CODE);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_station_applay_detail);
		
		// Either extra may be absent. station and applyBean then stay null, and initData leaves
		// the views unfilled.
		if (getIntent() != null) {
			station = (Station)getIntent().getParcelableExtra(EXTRA_STATION);
			applyBean = (StationApplyListBean) getIntent().getSerializableExtra(EXTRA_STATION_APPLY_LIST);
		}
	}
	
	private Button acceptButton;
	private StationApplyListBean applyBean;
	private ImageView headImage;
	private TextView nameText;
	private TextView descText;
	private TextView joinedText;
	private Station station;
	
	@Override
	public void initViews() {
		Button btLeft = (Button) findViewById(R.id.left_btn);
		btLeft.setVisibility(View.VISIBLE);
		btLeft.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.title_txt);
		tvTitle.setText(R.string.station_apply_detail);

		TextView tvRight = (TextView) findViewById(R.id.right_txt);
		tvRight.setVisibility(View.GONE);
		
		headImage = (ImageView)findViewById(R.id.icon_head_img);
		nameText = (TextView)findViewById(R.id.name_txt);
		acceptButton = (Button)findViewById(R.id.accept_btn);
		acceptButton.setOnClickListener(this);
		descText = (TextView)findViewById(R.id.request_desc_txt);
		joinedText = (TextView)findViewById(R.id.has_join_txt);
	}

	@Override
	public void initData() {
		if (applyBean != null) {
			// 是否可以接收
			ImageDisplay.displayRoundedCorner(headImage,applyBean.portrait,0.0f);
			nameText.setText(StringUtils.toString(applyBean.nickName));
			// A passed request hides the accept button and shows the joined label, and a pending
			// one does the reverse. Any other status leaves both views as the layout set them.
			if(applyBean.auditStatus == StationApplyListBean.AuditStatus.AUDIT_PASSED){
				acceptButton.setVisibility(View.GONE);
				joinedText.setVisibility(View.VISIBLE);
			}else if(applyBean.auditStatus == StationApplyListBean.AuditStatus.AUDIT_PENDING){
				acceptButton.setVisibility(View.VISIBLE);
				joinedText.setVisibility(View.GONE);	
			}
			descText.setText(StringUtils.toString(applyBean.applyDesc));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			onBackPressed();
			break;
		case R.id.accept_btn:
			acceptApply(applyBean);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 接收申请
	 * @param bean
	 */
    private void acceptApply(StationApplyListBean bean){
    	// With no logged-in user nothing is sent and no loading dialog appears.
    	if(getLoginUser() == null){
    		return;
    	}
		
		showLoadingDialog();
		// Action value 1 is the same one the list screen's approveApply sends, while its
		// rejectApply sends 2. The station id here comes from the request bean rather than from
		// the Station extra.
		app.getConfigManager().getStarHomeService()
			.auditApply(station.starId, getLoginUser().uid, bean.stationId, station.stationName, bean.memberId, 1, this);	
	
    }
	

	@Override
	public void onAction(ActionTypes type, Object data) {

	}

	@Override
	public void onActionResult(ActionTypes type, Object responseData, Object models) {
		dismissLoadingDialog();
		
		// The response is cast to Integer. Any value other than 1 leaves the bean and button
		// unchanged, but the success toast is shown either way.
		if((Integer)responseData == 1){
			applied = true;
			applyBean.auditStatus  = StationApplyListBean.AuditStatus.AUDIT_PASSED;
			acceptButton.setVisibility(View.GONE);
		}
		showToastText("操作成功");
	}

	@Override
	public void onActionError(ActionTypes type, int errStatus, String errMsg, Object data) {
		dismissLoadingDialog();
		// Error status 9000 gets the no-network message. Otherwise the server's message is shown,
		// or the generic server error when that message is empty.
		if (errStatus == 9000) {
			showToastRes(R.string.no_network_to_remind);
		} else {
			showToastText(TextUtils.isEmpty(errMsg)?
					getString(R.string.server_err):errMsg);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Without an accept, the screen closes with no result set, so the list keeps its rows as
		// they were.
		if(applied){
			 Intent i = new Intent();
			 i.putExtra(EXTRA_STATION_APPLY_LIST, applyBean);
			 setResult(RESULT_OK, i);
		}
		finish();
	}
}
