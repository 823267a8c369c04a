/*
 * Assembles the support detail page: the "detail" object becomes a ScoreInfo, the supporters and
 * ranks arrays both become SupportUser lists, and votes become VoteOption lists, all through
 * JsonListParser.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ScoreInfo;
import com.caltetia.yaya.common.bean.SupportUser;
import com.caltetia.yaya.common.bean.VoteOption;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 应援详情页：the project ("detail"), its supporters, its top contributors ("ranks"), its vote
 * options and the share text and link.
 */
public class SupportDetailResult extends BaseBean {
    public ScoreInfo detail;
    public List<SupportUser> supporters;
    public List<SupportUser> ranks;
    public List<VoteOption> votes;
    public String shareContent;
    public String shareUrl;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            JSONObject json = JsonUtils.getJsonObject("detail", jo);
            // detail stays null when the object is missing, so callers must check it before
            // reading the project.
            if (json != null) {
                detail = new ScoreInfo();
                detail.parse(json);
            }
            supporters = new JsonListParser<SupportUser>().parseList(SupportUser.class, JsonUtils.getJsonArray("supporters", jo));
            // ranks uses the same bean as supporters and keeps the server's order; nothing here
            // sorts by contribution.
            ranks = new JsonListParser<SupportUser>().parseList(SupportUser.class, JsonUtils.getJsonArray("ranks", jo));
            votes = new JsonListParser<VoteOption>().parseList(VoteOption.class, JsonUtils.getJsonArray("votes", jo));
            shareContent = JsonUtils.getString("shareContent", jo);
            shareUrl = JsonUtils.getString("shareUrl", jo);
        }
    }
}
