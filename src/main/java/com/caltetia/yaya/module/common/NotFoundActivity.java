/*
 * Shows a not-found page with a back button. The title text is replaced only when the launching
 * Intent carries a non-empty "title" extra. Both start methods add FLAG_ACTIVITY_NEW_TASK, so any
 * Context can launch it, not only an Activity.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;

/**
 * 链接不存在
 * 
 */
public class NotFoundActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_not_found);
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_txt);
        Intent intent = getIntent();
        // With no extra, or with an empty string, the layout's own title text stays.
        if (intent != null && intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
    }

    @Override
    public void initData() {

    }

    public static void start(Context ctx) {
        Intent i = new Intent(ctx, NotFoundActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void startWithTitle(Context ctx, String title) {
        Intent i = new Intent(ctx, NotFoundActivity.class);
        i.putExtra("title", title);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /**
     * Only the back button registers this listener, and it just closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }
    }
}
