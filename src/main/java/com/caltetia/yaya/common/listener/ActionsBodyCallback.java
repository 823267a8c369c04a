package com.caltetia.yaya.common.listener;

/**
 * The change-broadcast listener under the name the video tab uses; it is ChangeActions.
 */
public interface ActionsBodyCallback extends ChangeActions {
}
