/*
 * Handles the edit, comment-count and share buttons of the web tools bar on an extended web page.
 * Each handler ignores taps while progressDisabled or destroyed is set, or before the page
 * finishes loading. The comment-count button scrolls the RecyclerView back and forth using
 * scrollOffset, currentScrollY and lastScrollY, which are kept on the activity.
 */
package com.caltetia.yaya.module.common.webview;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.WebToolsLayout;

class WebToolsListener implements WebToolsLayout.WebToolCallback {
	final BaseExtendWebActivity owner;
	
	WebToolsListener(BaseExtendWebActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onEditClick() {
		if (owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
			return;
		}
		
		// With modelId 1 and comments off, a cannot_comment toast shows. Any other modelId opens
		// the input even when comments are off.
		if (owner.modelId == 1 && !owner.commentEnabled) {
			owner.showToastRes(R.string.cannot_comment);
		} else {
			if (owner.commentListManager != null) {
				owner.commentListManager.showCommentInput("");
			}
		}
	}

	@Override
	public void onNumClick() {
    	if (!owner.commentEnabled || owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
    		return;
    	}
    	
    	if (owner.recyclerView != null && owner.recyclerView.getLayoutManager() != null) {
    		LinearLayoutManager manager = (LinearLayoutManager) owner.recyclerView.getLayoutManager();
    		// An empty list has nothing to scroll to, so the tap is ignored.
    		if (manager.getItemCount() == 0) return;
    		View view = manager.getChildAt(0);
    		// A missing first child counts as height 0 and leaves scrollOffset unchanged.
    		int firstVisibleHeight = view == null ? 0 : view.getHeight();
    		if (firstVisibleHeight > 0) {
    			// scrollOffset only grows, so it stays the tallest first child seen so far.
    			if (firstVisibleHeight > owner.scrollOffset) {
    				owner.scrollOffset = firstVisibleHeight;
    			}
    		}
    		
    		// Each tap flips toolsHidden, jumping to the comments on one tap and back on the
    		// next.
    		if (!owner.toolsHidden) {
    			owner.toolsHidden = true;
    			
    			// Scrolls by the gap between scrollOffset and the position, e.g. height 800, offset
    			// 300 scrolls down 500.
    			if (owner.currentScrollY <= owner.scrollOffset) {
    				owner.recyclerView.smoothScrollBy(0, Math.abs(owner.scrollOffset - owner.currentScrollY));
    			} else {
    				owner.recyclerView.smoothScrollBy(0, -Math.abs(owner.scrollOffset - owner.currentScrollY));
    			}
    		} else {
    			// The return trip measures from lastScrollY: for example, scrollOffset 800 and
    			// lastScrollY 200 scroll up by 600.
    			owner.toolsHidden = false;
    			
    			if (owner.lastScrollY <= owner.scrollOffset) {
    				owner.recyclerView.smoothScrollBy(0, -Math.abs(owner.scrollOffset - owner.lastScrollY));
    			} else {
    				owner.recyclerView.smoothScrollBy(0, Math.abs(owner.scrollOffset - owner.lastScrollY));
    			}
    		}
    	}
	}

	@Override
	public void onShareClick() {
		if (owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
			return;
		}
		
		// ShareDialog gets type 1 and the page id here, where AdClickListener passes 3 and the ad
		// id.
		new ShareDialog(owner.activity, owner.title,
				owner.encodeUrlIfNeeded(owner.introduction),
                owner.getShareUrl(), owner.getShareImage(), 1, owner.id, null).show();
	}
}
