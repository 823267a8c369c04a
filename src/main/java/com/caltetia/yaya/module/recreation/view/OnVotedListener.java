/*
 * Callback fired once a vote request succeeds, carrying the chosen option's id.
 */
package com.caltetia.yaya.module.recreation.view;

/**
 * 投票请求成功后回调，带回所投选项的 id。
 */
interface OnVotedListener {

    void onVoted(long optionId);
}
