package com.prinodor.chat.sdk.interfaces.logic.event;

/**
 * 更新流程结束（已是新版本、下载完成、取消或失败）的事件，收到后开始使用聊天 SDK。
 */
public class UpdateSuccessEvent {
}
