/*
 * Service callback for StarDetailFragment's section request. Like the other detail listeners, it
 * logs when isUserKey rejects the fragment's taskFlag and then always defers to
 * DefaultServiceListener. A SectionListParser result goes to the adapter's addPromoItem, and
 * results of any other type are ignored. Any error puts the adapter into its section error state.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.SectionListParser;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/**
 * <p><b>StarDetailFragment - Section Task Listener</b></p>
 */
class StarDetailInfoListener extends DefaultServiceListener {

    final StarDetailFragment fragment;

    StarDetailInfoListener(StarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ActionTypes actionType, Object tag) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onAction(actionType, tag);
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object tag, Object data) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onActionResult(actionType, tag, data);

        // Null or another data type fails the instanceof test and adds nothing.
        if (data instanceof SectionListParser) {
            SectionListParser sectionList = (SectionListParser) data;
            fragment.starInfoAdapter.addPromoItem(sectionList);
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorDesp, Object tag) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        // The error state is shown after the base handler has run, whatever the error code.
        super.onActionError(actionType, errorCode, errorDesp, tag);

        // 显示失败
        fragment.starInfoAdapter.showSectionError();
    }

}
