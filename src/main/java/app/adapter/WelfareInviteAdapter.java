/*
 * Shows a RecyclerView of BaseBean rows as LoveRankItem holders, each built with the list type,
 * the logged-in user's id and an accept label. When the host forwards a successful accept-award
 * result, it marks every FanPraiseInfo and PraiseUser item as awarded and redraws.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.bean.PraiseUser;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;

import app.AppManager;
import welfare.ui.LoveRankItem;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

public class WelfareInviteAdapter extends BaseRecyclerAdapter<BaseBean> {
    private int type = 1;
    /**
     * Read once, when the adapter is created, from the cached login user.
     */
    long userId = AppManager.getInstance().getCacheManager().getLoginUser().uid;
    private String acceptText;

    public WelfareInviteAdapter(Context context, int type){
        super(context);
        this.type = type;
    }

    /**
     * A null label is ignored and the previous one is kept; only holders created after this call
     * get the new text.
     */
    public void setAcceptText(String acceptText) {
        if(acceptText != null) {
            this.acceptText = acceptText;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoveRankItem(mContext, mInflater, parent, type, userId, acceptText);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LoveRankItem)holder).bindItem(items.get(position), position);
    }

    /**
     * The host has to forward its own onActivityResult here. A result other than OK, another
     * request code or a missing intent leaves the items untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case InteractWebActivity.REQUEST_ACCEPT_AWARD:
                    if(null != data) {
                        boolean isAcceptSuccess = data.getBooleanExtra("isAcceptSuccess", false);
                        if(isAcceptSuccess) {
                            // Every item is flagged, not only the row that was tapped; items of
                            // any other BaseBean type are skipped.
                            for(BaseBean bean : items) {
                                if(bean instanceof FanPraiseInfo) {
                                    ((FanPraiseInfo) bean).isAward = 1;
                                }else if(bean instanceof PraiseUser) {
                                    ((PraiseUser) bean).userPraiseState = 1;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }
}
