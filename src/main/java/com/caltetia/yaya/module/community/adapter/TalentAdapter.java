/*
 * Adapter for the talent list, built on TypeDelegateAdapter's item list. Group titles arrive as
 * TypedData holding a TitleHolder.Title, and users arrive as User items. Follow states reported
 * through updateFocusState are kept in a map by uid and applied when a user row is bound.
 */
package com.caltetia.yaya.module.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.TypeDelegateAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 达人列表：各组标题（认证达人、活跃用户），组内每行一个用户，已关注的标出来
 */
public class TalentAdapter extends TypeDelegateAdapter {

    /**
     * Maps a user id to the last reported follow state. It is never cleared, so a state stays in
     * effect for later binds.
     */
    private final Map<Long, Integer> focusStates = new HashMap<Long, Integer>();

    /**
     * @param from 关注来源："1"达人页，"2"达人排行（这里的行不带关注按钮，用不到）
     */
    public TalentAdapter(Context context, String from) {
        super(context);
    }

    /**
     * 用户的关注状态变了（1为已关注）
     */
    public void updateFocusState(long userId, int focusState) {
        // A later call for the same uid overwrites the earlier state. Every change redraws the
        // whole list.
        focusStates.put(userId, focusState);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TitleHolder titleHolder = (TitleHolder) holder;
        Object item = getItemAt(position);
        // Only TypedData whose data is a Title becomes a group header. Other TypedData items are
        // left as their previous binding shows them.
        if (item instanceof TypedData && ((TypedData) item).data instanceof TitleHolder.Title) {
            titleHolder.bindTitle((TitleHolder.Title) ((TypedData) item).data);
        } else if (item instanceof User) {
            User user = (User) item;
            Integer state = focusStates.get(user.uid);
            // The null check comes before unboxing. A user with no reported state, or any value
            // other than 1, shows the plain nickname.
            String text = (state != null && state == 1)
                    ? mContext.getString(R.string.talent_user_focused, user.nickName) : user.nickName;
            // The user is the click data, so OpenItemListener opens that user's profile.
            titleHolder.bind(text, 0, user);
        }
    }
}
