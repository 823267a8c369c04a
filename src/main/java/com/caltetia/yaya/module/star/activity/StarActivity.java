/*
 * Hosts StarFragment in R.id.container and passes the launching intent's extras on as the
 * fragment's arguments. All three start helpers go through startWithIdAndName, which writes the id
 * and name under the two deprecated keys; none of them writes STAR_KEY.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.common.CommonDialogFragmentActivity;
import com.caltetia.yaya.module.star.StarFragment;

/**
 * 个人明星页
 */
public class StarActivity extends CommonDialogFragmentActivity {

    /**
     * 明星对象
     */
    public static final String STAR_KEY = "KEY_STAR";
    /**
     * 明星id
     */
    @Deprecated
    public static final String STAR_ID_KEY = "KEY_STAR_ID";
    /**
     * 明星名字
     */
    @Deprecated
    public static final String STAR_NAME_KEY = "KEY_STAR_NAME";

    public static void startWithStar(Context context, Star star) {
        // Only the star's id and realName are forwarded, and star must be non-null.
        startWithIdAndName(context, star.id, star.realName);
    }

    public static void startWithId(Context context, long starId) {
        // An empty string is passed as the name when only the id is known.
        startWithIdAndName(context, starId, "");
    }

    public static void startWithIdAndName(Context cntext, long starId, String starName) {
        Intent intent = new Intent(cntext, StarActivity.class);
        intent.putExtra(STAR_ID_KEY, starId);
        intent.putExtra(STAR_NAME_KEY, starName);
        cntext.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fragment);
    }

    @Override
    public void initViews() {
        StarFragment fragment = new StarFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        // A new fragment is added every time initViews runs.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
