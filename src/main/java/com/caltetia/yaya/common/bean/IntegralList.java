/*
 * Holds a list of point items together with a point total and two links, filled from one JSON
 * object. parse hands the list array to JsonListParser, which builds an IntegralItem for each
 * entry. It then reads the total and the links directly. IntegralItem is the element type: it can
 * be built from JSON through its own parse or given all eleven values through its full
 * constructor.
 */
package com.caltetia.yaya.common.bean;

import java.util.List;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import org.json.JSONObject;

public class IntegralList extends BaseBean {
    /**
     * Replaced with a new list on every parse of a non-null object, so references held from an
     * earlier parse are not updated.
     */
    public List<IntegralItem> list;
    public int integralNum;
    public String integralUrl;
    public String detailUrl;// 点击进入积分规则说明页面
    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // parseList receives the element class, so it can create IntegralItem objects and fill
            // each one from the array read from the list key.
            this.list = new JsonListParser<IntegralItem>().parseList(IntegralItem.class,
                    JsonUtils.getJsonArray("list", jsonObject));

            // Read after the list, from the outer object; a null object skips this and the two
            // links as well.
            this.integralNum = JsonUtils.getInt("integralNum", jsonObject);
            this.integralUrl = JsonUtils.getString("integralUrl", jsonObject);
            this.detailUrl = JsonUtils.getString("detailUrl", jsonObject);
        }
    }

    /**
     * Describes one point item with its title, remark, point cost, image, stock counts, creation
     * time, updown value, delete flag and sort index.
     */
    public static class IntegralItem extends BaseBean {
        public long id;// id标识
        public String title;// 标题
        public String remark;//备注
        /**
         * Both the field and its JSON key are spelled intergralNum, so the key must keep this
         * exact spelling.
         */
        public int intergralNum;//积分数量
        public String imageUrl;//图片地址
        public int surplus;//剩余数量
        public int presentNum;
        public long createTime;
        public int updown;
        public boolean isDelete;
        public long startIndex;

        /**
         * The empty constructor is the one list parsing can use before calling parse.
         */
        public IntegralItem() {
        }

        /**
         * Sets all eleven fields in declaration order, for building an item without JSON.
         */
        public IntegralItem(long id, String title, String remark, int intergralNum, String imageUrl, int surplus, int presentNum, long createTime, int updown, boolean isDelete, long startIndex) {
            this.id = id;
            this.title = title;
            this.remark = remark;
            this.intergralNum = intergralNum;
            this.imageUrl = imageUrl;
            this.surplus = surplus;
            this.presentNum = presentNum;
            this.createTime = createTime;
            this.updown = updown;
            this.isDelete = isDelete;
            this.startIndex = startIndex;
        }

        /**
         * Prints every field under the label Integral, quoting the three string fields, for logs
         * and debugging.
         */
        @Override
        public String toString() {
            return "Integral{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", remark='" + remark + '\'' +
                    ", intergralNum=" + intergralNum +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", surplus=" + surplus +
                    ", presentNum=" + presentNum +
                    ", createTime=" + createTime +
                    ", updown=" + updown +
                    ", isDelete=" + isDelete +
                    ", startIndex=" + startIndex +
                    '}';
        }

        /**
         * 解析从服务端接收过来的数据
         */
        @Override
        public void parse(JSONObject json) {
            // A null object leaves the item unchanged; otherwise each field is read from the key
            // of the same name.
            if (json != null) {
                this.id = JsonUtils.getLong("id", json);
                this.title = JsonUtils.getString("title", json);
                this.remark = JsonUtils.getString("remark", json);
                this.intergralNum = JsonUtils.getInt("intergralNum", json);
                this.imageUrl = JsonUtils.getString("imageUrl", json);
                this.surplus = JsonUtils.getInt("surplus", json);
                this.presentNum = JsonUtils.getInt("presentNum", json);
                this.createTime = JsonUtils.getLong("createTime", json);
                this.updown = JsonUtils.getInt("updown", json);
                // The delete flag is read as a JSON boolean here, not as an int code.
                this.isDelete = JsonUtils.getBoolean("isDelete", json);
                this.startIndex = JsonUtils.getLong("startIndex", json);
            }
        }
    }
}
