package com.caltetia.yaya.common.listener;

/**
 * The change-broadcast listener under the name the community, home and web screens use; it is
 * ChangeActions, so the same registries reach it.
 */
public interface ActionChangeListener extends ChangeActions {
}
