/*
 * Shows a list of strings in a list view, one text row per item, reusing recycled rows through a
 * holder stored in each view's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.StringUtils;

public class FeedbackTextAdapter extends BaseListAdapter<String> {

	public FeedbackTextAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackHolder holder;
		// A new row is inflated and its TextView looked up once; recycled rows get the holder back
		// from the tag, so per call only the text is set.
		if (convertView == null) {
			holder = new FeedbackHolder();
			convertView = mInflater.inflate(
					R.layout.dialog_feedback_text_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.textview);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackHolder) convertView.getTag();
		}
		String item = items.get(position);
		holder.textView.setText(StringUtils.toString(item));
		return convertView;
	}

	class FeedbackHolder {
		TextView textView;
	}

}
