/*
 * Row that lets the user start a new post for a star. bindView stores the row when it is a
 * TypedData and makes the whole row clickable. A click is dropped if it comes too soon after the
 * last one. A logged-out user is sent to login; otherwise the note composer opens for the Star
 * held in the row.
 */
package app.star.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppManager;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.common.SendNoteActivity;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.my.activity.LoginActivity;

/**
 * TA的动态tab, 添加一条发动态的item
 */
public class SendDynamicAdapter extends BaseViewHolder implements View.OnClickListener {
    public ViewGroup topicArea;
    /**
     * The last bound row; onClick reads it, so the row must be bound before it is clicked.
     */
    private TypedData item;

    @Override
    public void bindView(Object obj, int position) {
        BaseBean info = (BaseBean) obj;
        bindClickListener(info, position);
    }

    public SendDynamicAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_starhome_send_dynamic, context, inflater, parent);
    }

    @Override
    public void initViews() {
        topicArea = (ViewGroup) itemView.findViewById(R.id.publis_topic_area);
    }

    public void bindClickListener(BaseBean bean, int position) {
        // A bean that is not a TypedData leaves the previous item and listener in place.
        if (bean instanceof TypedData) {
            item = (TypedData) bean;
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClickFor(v.getId())) {
            return;
        }
        LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
        if (null == user || !user.isLogin) {
            LoginActivity.launch(mContext);
            return;
        }

        // The composer start call needs an Activity, and only a Star payload names the target
        // star.
        if (mContext instanceof Activity && null != item.data && item.data instanceof Star) {
            Star star = (Star) item.data;
            SendNoteActivity.startForStar((Activity) mContext, star, 0);
        }
    }

}
