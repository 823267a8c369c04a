/*
 * Extends ReportDialog to serve as a post's detail menu. show() shows or hides the top and cream
 * buttons from topCreamEnable, and labels the report button as delete or report depending on
 * whether the logged-in user owns the post. For own posts the report action goes to the delete
 * listener. The top and cream actions flip flags on the shared Dynamic object and tell the status
 * listener; this class sends nothing itself.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;

import app.AppManager;

/**
 * 帖子详情的菜单：举报（自己的帖子为删除），在圈子里打开时还可置顶、加精（改动后告诉页面）
 */
public class PostsMenuDialog extends ReportDialog {

    private Dynamic posts;
    private final OnPostsStatusListener statusListener;
    private OnPostsDeleteListener deleteListener;
    private boolean topCreamEnable;

    public PostsMenuDialog(Context context, Dynamic posts, OnPostsStatusListener statusListener, long interactId) {
        super(context, posts);
        this.posts = posts;
        this.statusListener = statusListener;
        this.interactId = interactId;
    }

    public void setListener(OnPostsDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setTopCreamEnable(boolean topCreamEnable) {
        this.topCreamEnable = topCreamEnable;
    }

    @Override
    public void setDynamic(Dynamic d) {
        super.setDynamic(d);
        // Keeps this class's copy in step with the parent's, so the owner check and the toggles
        // use the new post.
        posts = d;
    }

    @Override
    public void show() {
        super.show();
        // Set on every show, so a change to topCreamEnable or to the login state takes effect the
        // next time the menu opens.
        topButton.setVisibility(topCreamEnable ? View.VISIBLE : View.GONE);
        creamButton.setVisibility(topCreamEnable ? View.VISIBLE : View.GONE);
        reportButton.setText(isOwnPosts() ? R.string.delete : R.string.report);
    }

    private boolean isOwnPosts() {
        LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
        // Returns false when there is no user or the user is logged out; for example, isLogin true
        // with uid 7 and fanId 7 gives true.
        return user != null && user.isLogin && user.uid == posts.fanId;
    }

    /**
     * 自己的帖子这一项是删除，交给页面确认
     */
    @Override
    protected void report() {
        // An own post with no delete listener falls back to the parent's report path.
        if (isOwnPosts() && deleteListener != null) {
            deleteListener.showDeleteConfirm(posts);
        } else {
            super.report();
        }
    }

    @Override
    protected void toTop() {
        // Changes the object in place, so every holder of the same Dynamic sees the flipped flag
        // at once.
        posts.isTop = !posts.isTop;
        statusListener.onPostsStatusChanged(posts);
    }

    @Override
    protected void toCream() {
        posts.isCream = !posts.isCream;
        statusListener.onPostsStatusChanged(posts);
    }
}
