/*
 * Single-type RecyclerView adapter over a list of Video beans, all shown with the small video
 * layout. New pages are appended at the end through appendVideos or merged in at the front through
 * addFrontVideos, which skips videos already present. addPlayCount bumps one row's count, and
 * getFirstStartIndex and getLastStartIndex read startIndex from the two ends of the list. Item
 * clicks go through VideoItemClickListener to the VideoClickListener, and VideoImageRatioListener
 * fixes image heights after layout.
 */
package app.video.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.Video;

import app.image.AppUtils;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频列表适配器, 采用 RecyclerView
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display order; new videos can enter at index 0 or at the end.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * Package-visible for VideoItemClickListener; when it is null, clicks do nothing.
     */
    VideoClickListener listener;

    public VideoAdapter(VideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * 更多视频放在尾部, 只会在尾部追加
     */
    public void appendVideos(List<Video> moreVideos) {
        // Null or empty input changes nothing and sends no notification.
        if (moreVideos == null || moreVideos.size() == 0) {
            return;
        }
        int oldCount = getItemCount();
        videos.addAll(moreVideos);
        // notifyItemRangeInserted is called with the start index and the number of new rows, e.g.
        // 10 old plus 5 new gives notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(oldCount, moreVideos.size());
    }

    /**
     * 新发现的视频插入到最前面, 已有的视频不重复添加
     */
    public void addFrontVideos(List<Video> videoAdd) {
        if (videoAdd == null || videoAdd.size() == 0) {
            return;
        }

        // Duplicates are judged by Video's equals and hashCode. Seeding the set with the current
        // videos drops incoming ones already shown, and because new ones go into the same set,
        // repeats inside videoAdd are dropped too, keeping the first occurrence in order.
        Set<Video> proxy1 = new HashSet<>();
        for (Video video : videos) {
            proxy1.add(video);
        }
        List<Video> mergeVideoList = new ArrayList<>();
        for (Video video : videoAdd) {
            if (proxy1.add(video)) {
                // 之前不存在的视频, 增加到新列表中,准备插入
                mergeVideoList.add(video);
            }
        }

        // The merged videos go in ahead of the existing ones in their incoming order; when all
        // were duplicates nothing is notified.
        if (!mergeVideoList.isEmpty()) {
            videos.addAll(0, mergeVideoList);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加数据的浏览数
     */
    public void addPlayCount(long videoId) {
        if (getItemCount() == 0) {
            return;
        }
        // Only the first row with a matching id is incremented, because of the break below.
        for (int i = 0; i < getItemCount(); i++) {
            Video video = videos.get(i);
            if (videoId == video.id) {
                video.viewNum++;
                // notifyItemChanged is given the changed position so that only that row is refreshed.
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * 设置ImageView的大小, 根据比例铺满整行
     *
     * @param ratio 高宽比例
     */
    private void setImageRatio(final VideoViewHolder holder, final float ratio) {
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoImageRatioListener(this, holder, ratio));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the small layout and a 0.6 height-to-width image ratio, whatever viewType
        // is passed.
        View view = LayoutInflater.from(YaYaApliction.getInstance()).inflate(R.layout.adapter_video_item_small, parent, false);
        final VideoViewHolder holder = new VideoViewHolder(view);
        setImageRatio(holder, 0.6F);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        Video video = getVideo(position);
        bindVideo(video, viewHolder);
    }

    private Video getVideo(int position) {
        return videos.get(position);
    }

    private void removeItem(int position) {
        videos.remove(position);
    }

    @Override
    public int getItemCount() {
        return this.videos == null ? 0 : videos.size();
    }

    private void bindVideo(final Video video, VideoViewHolder holder) {
        ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), holder.image, video.titleImage);
        // Counts under 10000 use the plain format; larger ones are divided by 10000.0, e.g. 25000
        // is passed to the more format as 2.5.
        if (video.viewNum < 10000) {
            holder.playCountText.setText(String.format(YaYaApliction.getInstance().getString(R.string.play_count_format), video.viewNum));
        } else {
            holder.playCountText.setText(String.format(YaYaApliction.getInstance().getString(R.string.play_count_more_format), video.viewNum / 10000.0F));
        }

        holder.descriptionText.setText(video.title);

        // A new listener on each bind keeps the click tied to this video when the holder is
        // recycled.
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, video));
        holder.attrText.setBackgroundResource(AppUtils.getCategoryColor(video.videoAttr));
        holder.attrText.setText(AppUtils.getCategoryName(video.videoAttr));
    }

    public interface VideoClickListener {
        void onVideoClick(Video video);
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView image;
        public TextView playCountText;
        public TextView descriptionText;
        public TextView attrText;

        public VideoViewHolder(View view) {
            super(view);
            itemView = view;
            this.image = (ImageView) view.findViewById(R.id.video_img);
            this.playCountText = (TextView) view.findViewById(R.id.play_count_txt);
            this.descriptionText = (TextView) view.findViewById(R.id.video_description_txt);
            this.attrText = (TextView) view.findViewById(R.id.video_attr_txt);
        }
    }

    /**
     * Returns 0 for an empty list, otherwise the first video's startIndex.
     */
    public long getFirstStartIndex() {
        if (getItemCount() == 0) {
            return 0;
        }
        return videos.get(0).startIndex;
    }

    /**
     * Returns 0 for an empty list, otherwise the last video's startIndex.
     */
    public long getLastStartIndex() {
        if (getItemCount() == 0) {
            return 0;
        }
        return videos.get(getItemCount() - 1).startIndex;
    }
}
