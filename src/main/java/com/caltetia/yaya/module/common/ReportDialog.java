/*
 * Bottom sheet offering top, cream, report and cancel actions for a Dynamic. The constructor that
 * takes a theme and a Dynamic copies its ids and derives type from moudleId. show() then decides
 * whether the top and cream rows appear. Each action checks the network and calls the service that
 * matches type, passing this dialog as the ServiceListener. The dialog closes right after the
 * request is issued. onActionResult and onActionError then either show a toast or notify the
 * DynamicActionListener.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.star.DynamicActionListener;

import app.AppManager;
import app.image.AppUtils;

public class ReportDialog extends BaseDialog implements View.OnClickListener, ServiceListener {
	protected TextView titleView;
	protected TextView topButton;
	protected TextView creamButton;
	protected TextView reportButton;
	protected TextView cancelButton;
	private Dynamic dynamic;
	/**
	 * fanId is sent with every top, cream and report request.
	 */
	private long fanId;
	/**
	 * Holds the dynamic's id for the service calls; setBussinessId can replace it after
	 * construction.
	 */
	protected long bussinessId;
	protected boolean fansHeader;
	/**
	 * Stays 0 unless moudleId is 6, 10 or 12. With 0, the report, top and cream switches match no
	 * case and send nothing.
	 */
	protected int type;
	public static final int TYPE_SHOW_MAP = 1;
	public static final int TYPE_FAN_CIRCLE = 2;
	public static final int TYPE_INTERACT = 3;
	protected DynamicActionListener listener;
	/**
	 * Identifies the interaction for the interact-type requests. It is 0 unless the four-argument
	 * constructor supplies it.
	 */
	protected long interactId;

    /**
     * Leaves dynamic null and type 0. setDynamic later fills the ids but not type, so actions
     * still send nothing.
     */
    public ReportDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public ReportDialog(Context context,Dynamic d) {
        this(context, R.style.BaseDialog,d);
    }

	/**
	 * The listener receives top and cream successes, and interactId is passed to every
	 * interact-type service call.
	 */
	public ReportDialog(Context context, Dynamic d, DynamicActionListener l, long interactId) {
		this(context, R.style.BaseDialog, d);
		listener = l;
		this.interactId = interactId;
	}

	/**
	 * Copies the ids and fan-header flag from the dynamic but leaves type as it was.
	 */
	public void setDynamic(Dynamic d) {
		dynamic = d;
		bussinessId = d.id;
		fanId = d.fanId;
		fansHeader = d.isFansHeader();
	}

    public ReportDialog(Context context,int theme, Dynamic d) {
        super(context, theme);
		dynamic = d;
		bussinessId = d.id;
		fanId = d.fanId;
		fansHeader = d.isFansHeader();
		// map the dynamic's module id to the dialog type
		switch (d.moudleId) {
		// Any other moudleId leaves type at 0.
		case 6: {
			type = TYPE_SHOW_MAP;
			break;
		}
		case 10: {
			type = TYPE_FAN_CIRCLE;
			break;
		}
		case 12 : {
			type = TYPE_INTERACT;
			break;
		}
		}

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.dialog_report);
	}

	@Override
	public void initViews() {
		// The title view is looked up through the chat UI library's R class and kept hidden.
		titleView = (TextView)findViewById(com.prinodor.chat.ui.R.id.title);
		titleView.setVisibility(View.GONE);
        topButton = (TextView) findViewById(R.id.to_top);
		creamButton = (TextView) findViewById(R.id.to_creame);
        reportButton = (TextView) findViewById(R.id.report_txt);
        cancelButton = (TextView) findViewById(R.id.cancel_txt);
        topButton.setOnClickListener(this);
		creamButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

    @Override
    public void show() {
		// Top and cream appear only for fan headers on show-map or interact dynamics. Fan-circle
		// dynamics (type 2) offer report and cancel only.
		if(fansHeader && (type == TYPE_SHOW_MAP || type == TYPE_INTERACT)) {
        	topButton.setVisibility(View.VISIBLE);
			creamButton.setVisibility(View.VISIBLE);
		} else {
        	topButton.setVisibility(View.GONE);
			creamButton.setVisibility(View.GONE);
		}

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);

        // The width is changed after super.show() so that the shown window spans the full screen
        // width.
        super.show();

        // set the layout
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(mContext);
        window.setAttributes(lp);
    }

	@Override
	public void onClick(View v) {
		if(UrlUtils.isFastClickFor(v.getId())) {
			return;
		}
		switch (v.getId()) {
		// Each action issues its request and dismisses at once, without waiting for the service
		// reply.
		case R.id.to_top:
			toTop();
            dismiss();
			break;
		case R.id.to_creame:
			toCream();
            dismiss();
			break;
		case R.id.report_txt:
            report();
            dismiss();
            break;
        case R.id.cancel_txt:
            dismiss();
            break;
		default:
			break;
		}
	}

	/**
	 * Show-map and fan-circle types use reportDynamic and pass type along. The interact type uses
	 * reportShowMapDynamic with interactId. Nothing is sent without a network.
	 */
	protected void report() {
		if(!AppUtils.checkNetworkAvailable()) {
			return;
		}
		switch (type) {
		case TYPE_SHOW_MAP:
		case TYPE_FAN_CIRCLE: {
			AppManager.getInstance().getConfigManager().getYayaApiService().reportDynamic(bussinessId, type, fanId, this);
			break;
		}
		case TYPE_INTERACT : {
			AppManager.getInstance().getConfigManager().getStarHomeService().reportShowMapDynamic(interactId, bussinessId, fanId, this);
			break;
		}
		}
	}

	/**
	 * Show-map dynamics use topFanCircleDynamic and interact dynamics use topShowMapDynamic.
	 * Fan-circle dynamics match no case.
	 */
	protected void toTop() {
		if(!AppUtils.checkNetworkAvailable()) {
			return;
		}
		switch (type) {
		case TYPE_SHOW_MAP: {
			AppManager.getInstance().getConfigManager().getStarHomeService().topFanCircleDynamic(bussinessId, fanId, this);
			break;
		}
		case TYPE_INTERACT : {
			AppManager.getInstance().getConfigManager().getStarHomeService().topShowMapDynamic(interactId, bussinessId, fanId, this);
			break;
		}
		}
	}

	/**
	 * Works like toTop, using the cream service calls. Only the show-map and interact types send a
	 * request.
	 */
	protected void toCream() {
		if(!AppUtils.checkNetworkAvailable()) {
			return;
		}
		switch (type) {
		case TYPE_SHOW_MAP: {
			AppManager.getInstance().getConfigManager().getStarHomeService().creamFanCircleDynamic(bussinessId, fanId, this);
			break;
		}
		case TYPE_INTERACT : {
			AppManager.getInstance().getConfigManager().getStarHomeService().creamShowMapDynamic(interactId, bussinessId, fanId, this);
			break;
		}
		}
	}

	public void setBussinessId(long id) {
		bussinessId = id;
	}

	@Override
	public void onAction(ServiceListener.ActionTypes type, Object obj) {

	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes type, Object obj, Object data) {
		// The action type picks the feedback. For reports, the server's SendResult message is used
		// when present, else a fixed success text.
		switch (type) {
		case TYPE_REPORT_DYNAMIC : {
			String msg = null;
			if(data != null) {
				SendResult sr = (SendResult) data;
				msg = sr.getMessage();
			}
			if(TextUtils.isEmpty(msg)) {
				msg = "举报成功";
			}
			showToastText(msg);
			break;
		}
		case TYPE_SHOWMAP_TOTOP:
		case TYPE_FANCIRCLE_TOTOP : {
			// The callback is skipped when no listener or dynamic was supplied, so a top that
			// succeeds without a listener gives no feedback.
			// DynamicActionListener reports top through onDynamicPraise and cream through
			// onDynamicComment.
			if(listener != null && dynamic != null) {
				listener.onDynamicPraise(dynamic);
			}
			break;
		}
		case TYPE_SHOWMAP_TOCREAM:
		case TYPE_FANCIRCLE_TOCREAM : {
			if(listener != null && dynamic != null) {
				listener.onDynamicComment(dynamic);
			}
			break;
		}
		// This report outcome always shows the fixed success text, ignoring data.
		case TYPE_SHOWMAP_REPORT : {
			showToastText("举报成功");
			break;
		}
		}

	}

	@Override
	public void onActionError(ServiceListener.ActionTypes type, int code, String msg, Object data) {
		// For dynamic reports the server message is shown when non-empty, else a fixed failure
		// text. Every other failure shows a fixed text chosen by action type.
		switch (type) {
		case TYPE_REPORT_DYNAMIC : {
			if(TextUtils.isEmpty(msg)) {
				msg = "举报失败";
			}
			showToastText(msg);
			break;
		}
		case TYPE_SHOWMAP_TOTOP:
		case TYPE_FANCIRCLE_TOTOP : {
			showToastText("置顶失败");
			break;
		}
		case TYPE_SHOWMAP_TOCREAM:
		case TYPE_FANCIRCLE_TOCREAM : {
			showToastText("加精失败");
			break;
		}
		case TYPE_SHOWMAP_REPORT : {
			showToastText("举报失败");
			break;
		}
		}
	}
}
