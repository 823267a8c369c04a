/*
 * Supplies Video rows to a list view and lets a caller walk the same items one at a time through
 * nextVideo, with cursor recording where the walk stands.
 */
package app.video.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.caltetia.yaya.common.bean.Video;

import app.image.AppUtils;
import app.image.ImageDisplay;
import com.framework.common.utils.StringUtils;

import java.util.List;

/**
 * 滚动视频条目的适配器, 和 {@link VideoAdapter} 有所区别
 */
public class ScrollVideoAdapter extends BaseListAdapter<Video> {
    /**
     * -1 means nothing has been handed out yet, 0 and up is the index last returned, and -2 means
     * the walk has run past the end.
     */
    private int cursor = -1;

    public ScrollVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void replaceItems(List<Video> newItems) {
        // Replacing the items restarts the walk at the first video.
        super.replaceItems(newItems);
        cursor = -1;
    }

    /**
     * 获取下一条视频数据
     *
     * @return 可以返回 null. 返回 null 后, 再次调用仍返回 null, 直到重新设置数据
     */
    public Video nextVideo() {
        Video video = null;
        // Example with two videos: the calls return item 0, then item 1; on the third, cursor 2
        // reaches the count, becomes -2 and null is returned. An empty list reaches -2 on the
        // first call.
        if (-2 != cursor) {
            cursor++;
            if (getCount() == 0 || cursor >= getCount()) {
                cursor = -2;
            } else {
                video = getItem(cursor);
            }
        }

        return video;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScrollItemHolder holder;
        // The holder's views are looked up once, when a row is inflated, and kept in the view's
        // tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_video_scroll_item, null);
            holder = new ScrollItemHolder();
            holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.categoryText = (TextView) convertView.findViewById(R.id.category_text);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_txt);
            convertView.setTag(holder);
        } else {
            holder = (ScrollItemHolder) convertView.getTag();
        }

        Video video = items.get(position);
        // A null entry skips binding.
        if (video != null) {
            ImageDisplay.displayImageDefault(mContext, holder.iconImage, video.titleImage);
            holder.categoryText.setBackgroundResource(AppUtils.getCategoryColor(video.videoAttr));
            holder.categoryText.setText(AppUtils.getCategoryName(video.videoAttr));
            holder.titleText.setText(StringUtils.toString(video.title));
        }

        return convertView;
    }

    class ScrollItemHolder {
        ImageView iconImage;
        TextView categoryText;
        TextView titleText;
    }

}
