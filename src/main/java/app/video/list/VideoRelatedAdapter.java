/*
 * Shows a paged list of related videos in a RecyclerView, each row with a thumbnail, category tag,
 * title and play count, and forwards row clicks through VideoClickListener. setVideos replaces the
 * list and redraws everything, while appendVideos adds a page and notifies only the inserted
 * range. getLastStartIndex returns the startIndex of the last video. incrementViewNum raises the
 * play count of a matching video in place and redraws only that row.
 */
package app.video.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.Video;

import app.image.AppUtils;
import app.image.ImageDisplay;
import com.framework.common.utils.StringUtils;

import java.util.List;

public class VideoRelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Video> videos;
    private Context context;

    OnVideoClickListener clickListener;

    public VideoRelatedAdapter(Context context, OnVideoClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setVideos(List<Video> videos) {
        // The caller's list is kept by reference, so later appends add to that same list object.
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void appendVideos(List<Video> videos) {
        if (videos != null && videos.size() != 0) {
            // The count is taken before adding so the insert starts at the old end; for example,
            // 20 items plus 10 new ones notifies positions 20 through 29.
            int lastItemCount = this.getItemCount();
            if (this.videos == null)
                this.videos = videos;
            else
                this.videos.addAll(videos);

            notifyItemRangeInserted(lastItemCount, videos.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_video_releated_loved, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Video video = videos.get(i);
        VideoViewHolder viewHolder = (VideoViewHolder) holder;

        ImageDisplay.displayImageDefault(context, viewHolder.thumbImg, video.titleImage);

        viewHolder.categoryText.setBackgroundResource(AppUtils.getCategoryColor(video.videoAttr));
        viewHolder.categoryText.setText(AppUtils.getCategoryName(video.videoAttr));
        viewHolder.titleText.setText(StringUtils.toString(video.title));

        // Below 10000 the raw count is shown. At 10000 or more it becomes a float count of
        // ten-thousands, so 25000 is passed as 2.5 to the second format.
        if (video.viewNum < 10000) {
            viewHolder.playCountText.setText(String.format(context.getString(R.string.introuction_play_count_format), video.viewNum));
        } else {
            viewHolder.playCountText.setText(String.format(context.getString(R.string.introuction_play_count_more_format), video.viewNum / 10000f));
        }

        // A new listener is set on every bind so that a recycled row reports its current video and
        // not the one it showed before.
        viewHolder.itemView.setOnClickListener(new VideoClickListener(this, video));
    }

    public void incrementViewNum(long vId){
        if (getItemCount() == 0)
            return;

        for(int i=0; i<getItemCount(); i++){
            Video video = videos.get(i);
            // Only the first video with a matching id is updated, because the loop stops there.
            if (vId == video.id){
                video.viewNum ++;

                //更新内容
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 获取列表的最后一个视频的索引
     */
    public long getLastStartIndex() {
        // An empty or unset list yields 0.
        if (getItemCount() == 0)
            return 0;

        Video video = videos.get(videos.size() - 1);

        return video.startIndex;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public interface OnVideoClickListener {
        void onVideoClick(Video v);
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder{
        public View itemView;

        public ImageView thumbImg;
        public TextView categoryText;
        public TextView titleText;
        public TextView playCountText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbImg = (ImageView) itemView.findViewById(R.id.video_img);
            categoryText = (TextView) itemView.findViewById(R.id.category_text);
            titleText = (TextView) itemView.findViewById(R.id.title_txt);
            playCountText = (TextView) itemView.findViewById(R.id.play_count_txt);
        }
    }
}
