/*
 * Binds a list of Interact entries into rows showing a title, status badge, start or end time,
 * participant count and banner image. Rows are recycled through InteractViewHolder. Each bind
 * resets every view that depends on the item's state, so a reused row keeps nothing from its
 * previous item. Each row also gets an InteractItemClickListener carrying the adapter, position
 * and item.
 */
package app.discover;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.Interact;

import app.image.ImageDisplay;

public class InteractAdapter extends BaseListAdapter<Interact> {
    private int imageHeight = 0;

    public InteractAdapter(Context c) {
        super(c);

        // Banner height is 5/14 of the screen width less 20dp, with the integer division done
        // before the multiply. At a density where 20dp is 60 px: (1080 - 60) / 14 = 72, then * 5 =
        // 360 px.
        imageHeight = (DisplayUtils.getScreenWidth(c) - DisplayUtils.dip2px(c, 20)) / 14 * 5;

    }

    /**
     * Position of the row last tapped, set by InteractItemClickListener.
     */
    int currentIndex = 0;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        InteractViewHolder holder = null;
        if (convertView == null) {
            holder = new InteractViewHolder();
            // With a null parent, the layout_ attributes on the item's root element are not turned
            // into layout params.
            convertView = mInflater.inflate(R.layout.adapter_interact_item, null);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.statusIcon = (TextView) convertView.findViewById(R.id.status_icon);
            holder.joinedIcon = (TextView) convertView.findViewById(R.id.joined_icon);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
            holder.numText = (TextView) convertView.findViewById(R.id.num_txt);
            holder.activeImage = (ImageView) convertView.findViewById(R.id.active_img);
            // Banner height is applied once at inflation; recycled rows keep it.
            holder.activeImage.getLayoutParams().height = imageHeight;
            holder.timeTipText = (TextView) convertView.findViewById(R.id.time_tip_txt);

            holder.titleText = (TextView) convertView.findViewById(R.id.title_txt);

            convertView.setTag(holder);
        } else {
            holder = (InteractViewHolder) convertView.getTag();

        }
        // Only the first row shows the divider above it.
        holder.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        Interact interact_ = items.get(position);

        holder.titleText.setText(StringUtils.toString(interact_.title));

        // A startStatus of 2 shows the in-progress badge with the end time, and 1 shows the
        // preparing badge with the start time. Any other value shows the finished badge and hides
        // both time views. Every branch sets visibility explicitly because rows are recycled.
        if (interact_.startStatus == 2) {
            holder.statusIcon.setBackgroundResource(R.drawable.icon_interact_going);
            holder.statusIcon.setText("进行中");

            holder.timeTipText.setText("结束");
            holder.timeText.setText(DateUtils.format(interact_.interactEndTime, "MM-dd HH:mm"));
            holder.timeTipText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
        } else if (interact_.startStatus == 1) {
            holder.statusIcon.setBackgroundResource(R.drawable.icon_interact_ready);
            holder.statusIcon.setText("准备中");

            holder.timeTipText.setText("开始");
            holder.timeText.setText(DateUtils.format(interact_.interactStartTime, "MM-dd HH:mm"));
            holder.timeTipText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setBackgroundResource(R.drawable.icon_interact_over);
            holder.statusIcon.setText("已结束");

            holder.timeTipText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        }

        holder.joinedIcon.setVisibility(interact_.hasDone ? View.VISIBLE : View.GONE);

        // Items that have not started show a fixed text in place of a count; all others show the
        // formatted operateNum.
        if (interact_.startStatus == 1) {
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText("敬请期待");
        } else {
            holder.numText.setVisibility(View.VISIBLE);
            // The trailing space belongs to the coloured span. A count text of "12" gives s = "12
            // " of length 3, so main_color covers characters 0..3, and the suffix after it keeps
            // the default colour.
            String s = StringUtils.formatCount(interact_.operateNum) + " ";
            SpannableString ss = new SpannableString(s + "人参与");
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.prinodor.chat.ui.R.color.main_color)),
                       0,
                       s.length(),
                       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.numText.setText(ss);
        }

        ImageDisplay.displayImageDefault(mContext, holder.activeImage, interact_.getImageUrl());
        // A new listener per bind ties the row to its current position and item.
        convertView.setOnClickListener(new InteractItemClickListener(this, position, interact_));
        return convertView;
    }

    class InteractViewHolder {
        View topLine;
        TextView statusIcon;
        TextView joinedIcon;
        TextView timeText;
        TextView titleText;
        TextView numText;
        ImageView activeImage;
        TextView timeTipText;
    }
}
