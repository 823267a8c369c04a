/*
 * Base fragment that logs each lifecycle callback, tagged with the concrete subclass name, through
 * Logger.d, so a log trace shows which fragment reached which stage. It adds no behaviour of its
 * own: every override calls the BaseFragment implementation and passes on any result unchanged.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseFragment;

/**
 * Fragment基础类（打印日志点，快速定位mark）
 */
public abstract class SimpleFragment extends BaseFragment {
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // getClass() returns the runtime subclass, so each line names the subclass rather than
        // SimpleFragment.
        Logger.d("%s onAttach", getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("%s onCreate", getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logged before calling super, unlike the other callbacks, and the view built by
        // BaseFragment is returned as is.
        Logger.d("%s onCreateView", getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("%s onActivityCreated", getClass().getSimpleName());
    }

    @Override
    public void onViewStateRestored(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger.d("%s onViewStateRestored", getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("%s onStart", getClass().getSimpleName());
    };

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("%s onResume", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("%s onPause", getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Logged after super has written its state into the bundle.
        super.onSaveInstanceState(savedInstanceState);
        Logger.d("%s onSaveInstanceState", getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("%s onStop", getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("%s onDestroyView", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("%s onDestroy", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d("%s onDetach", getClass().getSimpleName());
    }
}
