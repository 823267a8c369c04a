/*
 * Single shared click handler for community rows. It reads the tag that TitleHolder.bind stored on
 * the row, chooses a screen by the tag's runtime type, and ignores taps that UrlUtils reports as
 * too fast.
 */
package com.caltetia.yaya.module.community.adapter;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.HotDiscuss;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.bean.parser.TalentCommendParser;
import com.caltetia.yaya.module.community.activity.HotDiscussDetailActivity;
import com.caltetia.yaya.module.community.activity.HotDiscussListActivity;
import com.caltetia.yaya.module.community.activity.RingDetailActivity;
import com.caltetia.yaya.module.community.activity.TalentActivity;
import com.caltetia.yaya.module.my.activity.PersonInfoActivity;
import com.caltetia.yaya.module.star.activity.PostsDetailActivity;

import java.util.List;

/**
 * 按一行上的数据打开页面：圈子详情、热门讨论（列表）、帖子详情、用户主页、达人页
 */
class OpenItemListener implements View.OnClickListener {

    /**
     * One instance serves every row because the handler keeps no state; everything it needs comes
     * from the clicked view's tag.
     */
    static final OpenItemListener INSTANCE = new OpenItemListener();

    @Override
    public void onClick(View v) {
        // The fast-click check comes first, so a rejected tap starts nothing whatever the tag
        // holds.
        if (UrlUtils.isFastClick()) {
            return;
        }
        // This tag is set by TitleHolder.bind. A null tag, or a type matched by no branch below,
        // does nothing.
        Object data = v.getTag();
        if (data instanceof HotRing.HotRingInfo) {
            RingDetailActivity.start(v.getContext(), (HotRing.HotRingInfo) data);
        } else if (data instanceof HotDiscuss.HotDiscussInfo) {
            HotDiscussDetailActivity.start(v.getContext(), (HotDiscuss.HotDiscussInfo) data);
        } else if (data instanceof List) {
            HotDiscussListActivity.start(v.getContext());
        } else if (data instanceof Dynamic) {
            PostsDetailActivity.start(v.getContext(), (Dynamic) data);
        } else if (data instanceof User) {
            // Only the user's uid is passed to the profile page.
            PersonInfoActivity.openOtherUserInfo(v.getContext(), ((User) data).uid);
        } else if (data instanceof TalentCommendParser) {
            // The talent row opens TalentActivity with 0L and false; nothing from the parser is
            // passed along.
            TalentActivity.start(v.getContext(), 0L, false);
        }
    }
}
