/*
 * Records Activities as they are pushed and removed, and can finish every recorded one at once.
 * getActivities returns the live stack, so changes callers make act on it directly.
 */
package com.caltetia.yaya.logic.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：界面创建时入栈、销毁时出栈，供退出登录、清理数据时统一关闭界面。
 */
public class ActivityStack {

    private final Stack<Object> activities = new Stack<Object>();

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes by equality from anywhere in the stack, not only the top. An Activity that is
        // not in the stack is ignored.
        activities.remove(activity);
    }

    /**
     * 返回栈本身，调用者可以在遍历时移除元素。
     */
    public Stack<Object> getActivities() {
        return activities;
    }

    /**
     * 只清空栈，不关闭界面。
     */
    public void clear() {
        activities.clear();
    }

    /**
     * 关闭栈中所有界面；clearStack 为 true 时随后清空栈，不等各界面的 onDestroy 出栈。
     */
    public void finishAll(boolean clearStack) {
        // Iterates over a copy, so removals from the stack during the loop don't break the
        // iteration.
        for (Object obj : activities.toArray()) {
            // Entries that are not Activities are skipped and left in the stack.
            if (obj instanceof Activity) {
                ((Activity) obj).finish();
            }
        }
        if (clearStack) {
            activities.clear();
        }
    }
}
