/*
 * Shows a page titled according to type, using the common recycler layout, whose list area always
 * shows the no-data layout with the no-content tip. start builds the Intent. setContentView reads
 * type before initViews runs, because initViews needs it for the title.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;

/**
 * 用户的关注列表（type 1）或粉丝列表（type 2），从个人信息页打开。
 * 这一版的接口里没有关注、粉丝列表的方法（jobs.md O09），所以页面只显示标题和空列表提示。
 */
public class AttenFansActivity extends BaseActivity {

    private int type;

    /**
     * Type 1 is the attention list and type 2 the fans list; only 2 selects the fans title.
     */
    public static void start(Context context, int type, long userId, boolean isMyself) {
        Intent intent = new Intent(context, AttenFansActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("isMyself", isMyself);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_common_recyclerview);
        // Any value other than 2 gets the attention title, including a missing extra, which
        // defaults to 1.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        findViewById(R.id.right_txt).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_txt)).setText(type == 2 ? R.string.fans_num : R.string.attention);
    }

    @Override
    public void initData() {
        // Shown unconditionally, because initData loads no items.
        findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.no_data_txt)).setText(R.string.no_content_tip);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; the right-hand buttons are hidden in initViews.
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }
}
