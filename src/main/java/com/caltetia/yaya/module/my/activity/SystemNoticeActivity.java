/*
 * Shows one system notice that start passes as a Serializable Message extra: its content, a sender
 * line with a fixed name and its formatted creation time. The back button finishes the activity.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Message;

/**
 * 系统通知详情界面
 *
 */
public class SystemNoticeActivity extends BaseActivity {
    /**
     * Shared by start and setContentView so the extra is written and read under the same key.
     */
    private static final String MESSAGE_KEY="MESSAGE";
    public static void start(Context context,Message message){
        Intent intent=new Intent(context,SystemNoticeActivity.class);
        intent.putExtra(MESSAGE_KEY, message);
        context.startActivity(intent);
    }

    private Message message;
    private TextView contentTxt,fromTxt,timeTxt;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_system_notice_layout);
        Intent intent=getIntent();
        if(intent!=null){
            // Left null when the extra is missing, and initData then fills nothing.
            message=(Message)intent.getSerializableExtra(MESSAGE_KEY);
        }
    }

    @Override
    public void initViews() {
        Button leftBtn=(Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        TextView titleTxt=(TextView) findViewById(R.id.title_txt);
        titleTxt.setText(R.string.system_notice);

        TextView rightTxt=(TextView) findViewById(R.id.right_txt);
        rightTxt.setVisibility(View.GONE);

        contentTxt=(TextView) findViewById(R.id.content_txt);
        fromTxt=(TextView) findViewById(R.id.from_txt);
        timeTxt=(TextView) findViewById(R.id.time_txt);
    }

    @Override
    public void initData() {
        if(message!=null){
            contentTxt.setText(StringUtils.toString(message.content));
            // The sender is a fixed literal inserted into the format resource, not a field of the
            // message.
            fromTxt.setText(String.format(getString(R.string.system_notice_from), "牙牙小秘书"));
            timeTxt.setText(DateUtils.formatTime(message.createTime, true));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
        }
    }
}
