/*
 * Parses the home page talent list and keeps it for local updates: updateSubscribe flips one
 * talent's flag after a subscribe or unsubscribe, and needsRefreshOnLogout clears them all. The
 * raw JSON text of the "list" array is kept as source and returned by toString.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 达人列表 of the home page, with each talent's subscription state.
 */
public class TalentListBean extends BaseBean {
    public List<Talent> list;
    // the parsed "list", to tell two replies apart
    private String source = "";

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            JSONArray array = JsonUtils.getJsonArray("list", jo);
            // A missing array stores an empty string, so toString never returns null.
            source = array == null ? "" : array.toString();
            list = new JsonListParser<Talent>().parseList(Talent.class, array);
        }
    }

    public void updateSubscribe(long subId, boolean hasSubscribed) {
        if (list != null) {
            for (Talent talent : list) {
                // Every talent with this id is updated, so duplicates in the list all change; an
                // unknown id changes nothing.
                if (talent.id == subId) {
                    talent.hasSubscribed = hasSubscribed;
                }
            }
        }
    }

    /**
     * After a logout no talent is subscribed any more: clears the flags and tells whether any was
     * set.
     */
    public boolean needsRefreshOnLogout() {
        // Example: flags [true, false, true] become all false and the result is true; an all-false
        // or null list returns false with nothing changed.
        boolean changed = false;
        if (list != null) {
            for (Talent talent : list) {
                if (talent.hasSubscribed) {
                    talent.hasSubscribed = false;
                    changed = true;
                }
            }
        }
        return changed;
    }

    @Override
    public String toString() {
        return source;
    }

    public static class Talent extends BaseBean {
        public long id;
        public String nickName;
        public String portrait;
        public String description;
        public boolean hasSubscribed;

        @Override
        public void parse(JSONObject jo) {
            if (jo != null) {
                id = JsonUtils.getLong("id", jo);
                nickName = JsonUtils.getString("nickName", jo);
                portrait = JsonUtils.getString("portrait", jo);
                description = JsonUtils.getString("description", jo);
                // Only 1 counts as subscribed.
                hasSubscribed = JsonUtils.getInt("hasSubscribed", jo) == 1;
            }
        }
    }
}
