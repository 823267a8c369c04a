/*
 * View holder for a list row whose TypedData type code picks one of two layouts. The branch that
 * logs "fan leader info" shows a user's avatar and nickname, or the snatch_go text when there is
 * no user. The branch that logs "fan rank top title" shows a monthly rank title that opens a
 * history rank page. initViews finds the child views that updateItemViews and handleItemClick then
 * fill and act on. Rows with any other type code are left unchanged on bind, and on click get only
 * the base class handling.
 */
package app.star.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppManager;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.star.activity.HistoryRankActivity;
import com.caltetia.yaya.module.star.fragment.StarFanGroupFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FanLeaderInfoAdapter extends ActionViewHolder {

    protected ImageView flagImage;

    protected TextView flagIntroText;

    protected TextView readmeText;

    protected TextView snatchText;

    protected CircleImageView avatarImage;

    @Override
    public void onItemClick(Object obj, int position) {
        TypedData data = (TypedData)obj;
        handleItemClick(data, position);
    }

    @Override
    public void bindView(Object obj, int position) {
        updateItemViews((TypedData)obj, position);
    }

    public FanLeaderInfoAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_fan_leader_info, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();

        bindViews(itemView);
    }

    private void bindViews(View rootView) {
        flagImage = (ImageView)rootView.findViewById(R.id.flag_img);
        flagIntroText = (TextView)rootView.findViewById(R.id.flag_intro_txt);
        readmeText = (TextView)rootView.findViewById(R.id.readme_txt);
        snatchText = (TextView)rootView.findViewById(R.id.snatch_txt);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.fans_leader_cimg);
    }

    public void updateItemViews(TypedData type, int position) {
        super.bindView(type, position);

        // Fan leader row: data must be a StarFanGroupFragment.StarUserPair, or the cast throws.
        if (1862270987 == type.type) {
            Logger.d("fan leader info");
            flagImage.setVisibility(View.VISIBLE);
            readmeText.setVisibility(View.INVISIBLE);

            StarFanGroupFragment.StarUserPair user = (StarFanGroupFragment.StarUserPair)type.data;
            User u = user.getUser();
            // An empty or null guid means no user holds the slot, so the avatar is hidden and
            // snatch_go is shown; otherwise the user's head image and nickname fill the row.
            if (TextUtils.isEmpty(u.guid)) {
                avatarImage.setVisibility(View.GONE);
                snatchText.setText(R.string.snatch_go);
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                ImageDisplay.displayDefaultHead(avatarImage, u.headUrl);
                snatchText.setText(u.nickName);
            }
        } else if (1862270991 == type.type) {
            Logger.d("fan rank top title");
            flagImage.setVisibility(View.GONE);
            // snatchText ends up showing history_rank_list, which is set last in this branch.
            snatchText.setText(R.string.see_more);
            if (type.data instanceof FanPraiseInfo) {
                FanPraiseInfo praiseInfo = (FanPraiseInfo)type.data;
                String template = mContext.getResources().getString(R.string.tip_month_rank);
                // The month is put into the tip_month_rank template and the result is parsed as
                // HTML, so the template can carry markup.
                flagIntroText.setText(Html.fromHtml(String.format(template, praiseInfo.month)));
            }
            // readmeText gets text but stays invisible, which keeps its space in the layout.
            readmeText.setVisibility(View.INVISIBLE);
            readmeText.setText(R.string.tip_fan_rank);
            avatarImage.setVisibility(View.GONE);
            snatchText.setText(R.string.history_rank_list);
        }
    }

    public void handleItemClick(TypedData type, int position) {
        super.onItemClick(type, position);

        // A fan leader row opens the URL from buildFanLeaderUrl in InteractWebActivity.
        if (1862270987 == type.type) {
            StarFanGroupFragment.StarUserPair user = (StarFanGroupFragment.StarUserPair)type.data;
            InteractWebActivity.launchSimple(mContext, "", buildFanLeaderUrl(user.getStar(), user.getUser()));
        } else if (1862270991 == type.type) {
            // Only FanPraiseInfo data carries the starId that the history rank page needs; any
            // other data is ignored.
            if (type.data instanceof FanPraiseInfo) {
                FanPraiseInfo praiseInfo = (FanPraiseInfo)type.data;
                HistoryRankActivity.start(mContext, praiseInfo.starId);
            }
        }
    }

    /**
     * build url to show the apply fan leader page
     * @return standard format url string
     */
    private String buildFanLeaderUrl(Star s, User user) {
        // Stays empty if encoding fails, so the caller then gets an empty string.
        String url = "";

        LoginUser login = AppManager.getInstance().getCacheManager().getLoginUser();
        // A logged-out user sends an empty session value.
        String sessionId = login.isLogin?login.getSession():"";
        try {
            // Only the star name is URL-encoded as UTF-8; the base URL and session go in
            // unchanged. For example, id 12 and name "A B" give
            // base?starId=12&starName=A+B&session=... with the session appended.
            url = String.format(user.applyStarRingHeaderUrl + "?" +
                            "starId=%d&starName=%s&session=%s", s.id, URLEncoder.encode(s.realName, "utf-8"), sessionId
            );

            // the session token is masked before logging
            Logger.d("fan leader url = %s, after encode",
                    TextUtils.isEmpty(sessionId) ? url : url.replace(sessionId, "***"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.e("", e);
        }
        return url;
    }
}
