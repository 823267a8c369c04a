/*
 * Click handler for one answered-question row: it keeps the adapter and the answer it was built
 * for, and on click opens the question detail screen for that answer's question id, using the
 * adapter's context.
 */
package app.adapters;

import android.view.View;

import com.caltetia.yaya.common.bean.QuestionAnswer;
import com.caltetia.yaya.module.star.activity.StarHomeAskDetailActivity;

/**
 * 答题点击事件
 * 
 */
class AskClickListener implements View.OnClickListener {
	final StarInteractAdapter adapter;
	final QuestionAnswer answer;

	AskClickListener(StarInteractAdapter adapter, QuestionAnswer answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		StarHomeAskDetailActivity.start(adapter.mContext, answer.questionId);
	}
}
