/*
 * Runnable posted by BaseFragmentActivity.finish that closes the activity through finishSuper,
 * skipping the overridden finish and its guard.
 */
package com.caltetia.yaya.common.base;

class FragmentActivityFinishTask implements Runnable {
    final BaseFragmentActivity fragmentActivity;

    FragmentActivityFinishTask(BaseFragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void run() {
        fragmentActivity.finishSuper();
    }
}
