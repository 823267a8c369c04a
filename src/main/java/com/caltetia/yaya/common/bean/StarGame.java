/*
 * Holds one game entry parsed from JSON, turning the comma-joined screenshot string into a list.
 * It reads the endorsing stars both as comma-joined name and image strings and as an optional
 * nested Star list. The getFirst helpers return the first piece of each, falling back to "" or
 * null when there is nothing to show.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏信息
 *
 */
public class StarGame extends BaseBean implements Serializable {
    public long id;
    public String gameName;
    public int gameType;
    public String coverImageUrl;
    public String endorsementStarNames;
    public String endorsementImageUrl;
    public int postNum;
    public long startIndex;
    public String gameDetail;
    public List<String> gameImagesUrl;
    public String androidUrl;
    public String gameTypeName;
    public List<Star> starList;
    public long gameSize;
    public long iorder;

    public StarGame() {
    }

    @Override
    public void parse(JSONObject obj) {
        if (obj == null) {
            return;
        }
        this.id = JsonUtils.getLong("id", obj);
        this.gameName = JsonUtils.getString("gameName", obj);
        this.gameType = JsonUtils.getInt("gameType", obj);
        this.coverImageUrl = JsonUtils.getString("coverImageUrl", obj);
        this.endorsementStarNames = JsonUtils.getString("endorsementStarNames", obj);
        this.endorsementImageUrl = JsonUtils.getString("endorsementImageUrl", obj);
        this.postNum = JsonUtils.getInt("postNum", obj);
        this.startIndex = JsonUtils.getLong("startIndex", obj);
        this.gameDetail = JsonUtils.getString("gameDetail", obj);

        // Same splitting as in Star: trailing empty pieces are dropped, and an empty value leaves
        // the field unchanged.
        String images = JsonUtils.getString("gameImagesUrl", obj);
        if (!StringUtils.isEmpty(images)) {
            String[] arr = images.split(",");
            List<String> list = new ArrayList<String>();
            list.addAll(Arrays.asList(arr));
            this.gameImagesUrl = list;
        }

        this.androidUrl = JsonUtils.getString("androidUrl", obj);
        this.gameTypeName = JsonUtils.getString("gameTypeName", obj);
        // Parsed only when the key exists, so without it starList keeps its previous value, null
        // on a fresh object.
        if (obj.has("starList")) {
            this.starList = new JsonListParser<Star>().parseList(Star.class,
                    JsonUtils.getJsonArray("starList", obj));
        }

        this.gameSize = JsonUtils.getLong("gameSize", obj);
        this.iorder = JsonUtils.getLong("iorder", obj);
    }

    public String getFirstImage() {
        return this.gameImagesUrl != null && !this.gameImagesUrl.isEmpty() ? this.gameImagesUrl.get(0) : "";
    }

    /**
     * Splits on each call; "A,B" gives "A", and a value with no comma comes back whole.
     */
    public String getFirstStarName() {
        return !StringUtils.isEmpty(this.endorsementStarNames) ? this.endorsementStarNames.split(",")[0] : "";
    }

    public String getFirstStarImage() {
        return !StringUtils.isEmpty(this.endorsementImageUrl) ? this.endorsementImageUrl.split(",")[0] : "";
    }
    
    /**
     * Returns null rather than an empty Star when there is no list or the list is empty, so
     * callers must check.
     */
    public Star getFirstStar() {
        return this.starList != null && !this.starList.isEmpty() ? this.starList.get(0) : null;
    }
}
