/*
 * A recorded answer to a question, tied to a fan and a star, built by a six-argument constructor
 * or by parse from JSON. The constructor sets only portrait, imageUrl, answer, isCorrect, integral
 * and startIndex. The ids, subject and starName stay at their defaults until parse runs.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class QuestionAnswer extends BaseBean {
    public long id; // 记录id
    public long questionId;
    public long fanId;
    public String portrait;
    public String imageUrl;
    public String answer;
    public boolean isCorrect;
    public int integral;
    public long startIndex;
    public String subject;
    public String starName;

    public QuestionAnswer() {
    }

    public QuestionAnswer(String portrait, String imageUrl, String answer, boolean isCorrect, int integral, long startIndex) {
        this.portrait = portrait;
        this.imageUrl = imageUrl;
        this.answer = answer;
        this.isCorrect = isCorrect;
        this.integral = integral;
        this.startIndex = startIndex;
    }

    @Override
    public void parse(JSONObject jo) {
        // A null object leaves every field, including those set by the constructor, unchanged.
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            questionId = JsonUtils.getLong("questionId", jo);
            fanId = JsonUtils.getLong("fanId", jo);
            portrait = JsonUtils.getString("portrait", jo);
            imageUrl = JsonUtils.getString("imageUrl", jo);
            answer = JsonUtils.getString("answer", jo);
            // Only an integer 1 yields true. Any other value, including 0, gives false.
            isCorrect = JsonUtils.getInt("isCorrect", jo) == 1 ? true : false;
            integral = JsonUtils.getInt("integral", jo);
            subject = JsonUtils.getString("subject", jo);
            starName = JsonUtils.getString("starName", jo);
            startIndex = JsonUtils.getLong("startIndex", jo);
        }
    }

}
