/*
 * Keyboard listener for BaseFragmentActivity. A keyboard reported shown sets networkUnavailable
 * true, and a hidden one sets it false. finish reads the flag to delay closing by 200 ms.
 */
package com.caltetia.yaya.common.base;

import app.image.KeyboardHeightObserver;

class FragmentActivityNetworkListener implements KeyboardHeightObserver.KeyboardListener {
    final BaseFragmentActivity fragmentActivity;

    FragmentActivityNetworkListener(BaseFragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        fragmentActivity.networkUnavailable = true;
    }

    @Override
    public void onKeyboardHidden(int keyboardSize) {
        fragmentActivity.networkUnavailable = false;
    }
}
