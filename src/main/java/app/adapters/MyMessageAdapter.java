/*
 * Lists the user's messages, choosing an icon by message type and showing a red unread dot for
 * unread comment and reply messages. Title, creation time and content are set for every non-null
 * item, and rows are recycled through a holder kept in each view's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.MessageInfo;

/**
 * @类说明  我的消息
 *
 */
public class MyMessageAdapter extends BaseListAdapter<MessageInfo> {

	public MyMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = mInflater.inflate(R.layout.adapter_my_message_item,
					null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.icon_img);
			holder.redTipsView = (ImageView) convertView
					.findViewById(R.id.icon_red_tips);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_txt);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_txt);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		MessageInfo item = items.get(position);
		// A null item leaves a recycled row showing its previous content.
		if(item != null){
			// Type 1 always hides the dot, read or not; types 2 and 3 show it only while isRead is
			// false. Any other type leaves the icon and dot as the recycled row last had them.
			switch (item.type){
				case 1:
					// The icon is set as the view's background, not its image.
					holder.iconView.setBackgroundResource(R.drawable.icon_my_message_system);
					holder.redTipsView.setVisibility(View.GONE);
					break;
				case 2:
					holder.iconView.setBackgroundResource(R.drawable.icon_my_message_comment);
					if (item.isRead) {
						holder.redTipsView.setVisibility(View.GONE);
					} else {
						holder.redTipsView.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					holder.iconView.setBackgroundResource(R.drawable.icon_my_message_reply);
					if (item.isRead) {
						holder.redTipsView.setVisibility(View.GONE);
					} else {
						holder.redTipsView.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}

			//标题
			holder.titleView.setText(StringUtils.toString(item.title));

			holder.timeView.setText(DateUtils.formatDateTime(item.createTime));

			holder.contentView.setText(StringUtils.toString(item.content));
		}
		return convertView;
	}


	class MessageHolder {
		ImageView iconView;
		ImageView redTipsView;
		TextView titleView;
		TextView timeView;
		TextView contentView;
	}
}
