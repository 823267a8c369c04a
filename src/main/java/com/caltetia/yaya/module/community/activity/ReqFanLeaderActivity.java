/*
 * Deprecated screen whose layout is set up with data binding: a click listener and a text watcher
 * are put into observable fields, and these fields and a visibility value are handed to the
 * generated binding. The hooks initViews, initData, onClick and onRightClick are empty, so only
 * the title's left button acts, and it closes the screen.
 */
package com.caltetia.yaya.module.community.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextWatcher;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.view.CommonTitle;

import com.symeren.app.databinding.ActivityReqFanleaderBinding;

@Deprecated
public class ReqFanLeaderActivity extends BaseActivity implements CommonTitle.OnTitleClickListener {

    /**
     * Observable holders let the binding pick up the listener and watcher set into them in
     * setContentView.
     */
    protected ObservableField<View.OnClickListener> clickListenerField = new ObservableField<>();
    protected ObservableField<TextWatcher> textWatcherField = new ObservableField<>();
    /**
     * Starts at 0, the value of View.VISIBLE; nothing in this class changes it.
     */
    protected ObservableInt visibilityField = new ObservableInt();

    /**
     * Both helpers are built with this activity during field initialization, before setContentView
     * runs.
     */
    private TextWatcher textWatcher = new ReqFanTextWatcher(this);
    private View.OnClickListener clickListener = new ReqFanClickListener(this);

    @Override
    public void setContentView() {
        ActivityReqFanleaderBinding binding =
                (ActivityReqFanleaderBinding) DataBindingUtil.setContentView(this, R.layout.activity_req_fanleader);
        binding.titleLayout.setListener(this);
        clickListenerField.set(clickListener);
        textWatcherField.set(textWatcher);
        binding.setClickListenerField(clickListenerField);
        binding.setTextWatcherField(textWatcherField);
        binding.setVisibilityField(visibilityField);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftClick() {
        // Closes the screen when the title's left button is tapped.
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
