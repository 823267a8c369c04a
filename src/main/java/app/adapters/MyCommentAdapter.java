/*
 * Lists the user's comments. Each row shows the comment text, its date, and a line made of the
 * commented item's module name in 【】 brackets followed by the item title, with the bracketed part
 * coloured. When the comment has no module title, the name comes from the fixed id-to-name table
 * in getModuleName.
 */
package app.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.Comment;

public class MyCommentAdapter extends BaseListAdapter<Comment> {
	/**
	 * One span object is shared by every row's text.
	 */
	private ForegroundColorSpan highlightSpan;

	public MyCommentAdapter(Context context) {
		super(context);
		highlightSpan = new ForegroundColorSpan(context.getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = mInflater.inflate(R.layout.adapter_my_comment_item,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_txt);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_txt);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		Comment item = items.get(position);
		if(item != null){
			holder.titleView.setText(StringUtils.toString(item.commentContent));
			holder.timeView.setText(DateUtils.formatDateTime(item.commentDate));

			String moduleName = item.modelTitle;
			if (StringUtils.isEmpty(moduleName)) {
				moduleName = getModuleName(item.modelId);
			}
			String content = "【" + moduleName + "】" + StringUtils.toString(item.bussinessTitle);
			int start = 0;
			// The end index covers the name plus both brackets; e.g. modelId 2 with no title gives
			// a 2-character name, so characters 0 to 3, the whole bracketed part, are coloured. An
			// unknown id gives an empty name and colours just the two brackets.
			int end = moduleName.length() + 2;
			highlight(holder.contentView, content, start, end);
		}
		return convertView;
	}

	/**
	 * Maps module ids 1 to 10 to display names; any other id yields an empty string, never null.
	 */
	private String getModuleName(int i) {
		StringBuilder sb = new StringBuilder();
		switch (i){
			case 1:
				sb.append("娱乐");
				break;
			case 2:
				sb.append("视频");
				break;
			case 3:
				sb.append("互动");
				break;
			case 4:
				sb.append("嘉宾");
				break;
			case 5:
				sb.append("明星动态");
				break;
			case 6:
				sb.append("粉丝动态");
				break;
			case 7:
				sb.append("明星问答");
				break;
			case 8:
				sb.append("明星公益");
				break;
			case 9:
				sb.append("明星票务");
				break;
			case 10:
				sb.append("手游帖子");
				break;
			default:
				sb.append("");
				break;
		}
		return sb.toString();
	}

	private void highlight(TextView titleView, String s, int start, int end) {
		Spannable spannable = new SpannableString(s);
		spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(spannable);
	}

	class CommentHolder {
		TextView titleView;
		TextView timeView;
		TextView contentView;
	}
}
