/*
 * Carries one user's answer to a question, built either by the eight-argument constructor or by
 * parse from a JSON object. parse fills more fields than the constructor, including the private
 * answerStatus that only isAnswerStatusOk exposes. isContentEmpty checks whether the image,
 * subject and backup answer are all blank.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @TODO 用户答案信息
 */
public class AnswerInfo extends BaseBean {
    public String answer;
    public long fanId;
    public int integral;
    public boolean isCorrect;
    public long createTime;
    public String portrait;
    public String nickName;
    public long startIndex;
    /**
     * Neither parse nor any constructor sets selected, so it stays false until a caller assigns
     * it.
     */
    public boolean selected;
    public long questionId;
    public String subject;
    /**
     * Private and read only through isAnswerStatusOk.
     */
    private int answerStatus;
    public String answerBackup;
    public String imageUrl;

    public AnswerInfo() {
    }

    /**
     * @param answer
     *            答案描述
     * @param fanId
     *            答案者id
     * @param isCorrect
     *            是否是正确答案
     * @param createTime
     *            参与答题时间
     * @param portrait
     *            答案者头像url
     * @param nickName
     *            答案者昵称
     */
    public AnswerInfo(String answer, long fanId, int integral, boolean isCorrect, long createTime, String portrait, String nickName, long startIndex) {
        this.answer = answer;
        this.fanId = fanId;
        this.integral = integral;
        this.isCorrect = isCorrect;
        this.createTime = createTime;
        this.portrait = portrait;
        this.nickName = nickName;
        this.startIndex = startIndex;
    }

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            answer = JsonUtils.getString("answer", jo);
            fanId = JsonUtils.getLong("fanId", jo);
            integral = JsonUtils.getInt("integral", jo);
            // Correctness is stored in the JSON as an integer flag: only 1 maps to true, so 0, 2
            // or any other value gives false.
            isCorrect = JsonUtils.getInt("isCorrect", jo) == 1 ? true : false;
            createTime = JsonUtils.getLong("createTime", jo);
            portrait = JsonUtils.getString("portrait", jo);
            nickName = JsonUtils.getString("nickName", jo);
            startIndex = JsonUtils.getLong("startIndex", jo);
            subject = JsonUtils.getString("subject", jo);
            // The backup answer is read from the answerBak key.
            answerBackup = JsonUtils.getString("answerBak", jo);
            imageUrl = JsonUtils.getString("imageUrl", jo);
            answerStatus = JsonUtils.getInt("answerStatus", jo);
        }
    }

    public boolean isAnswerStatusOk() {
        // Same rule as isCorrect: only status 1 counts as OK.
        return answerStatus == 1 ? true : false;
    }
    
    public boolean isContentEmpty() {
    	// Returns true only when imageUrl, subject and answerBackup are each null or zero length;
    	// the answer text itself is not checked.
    	return (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(subject) && TextUtils.isEmpty(answerBackup));
    }

}
