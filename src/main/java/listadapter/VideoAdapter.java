/*
 * Binds a channel's Video items into big-card rows and splits row clicks two ways. A click on the
 * cover hands the row's holder to the shared ListVideoLayout, so the player follows that row. A
 * click on the title, or any click once the layout is gone, opens VideoPlayActivity. The holder
 * exposes its video, adapter position and cover view through VideoPlayer.VideoViewHolderListener,
 * which is what follow() reads. getLastCursor feeds paging, updateVideoState refreshes one row,
 * and release ends the followed playback.
 */
package listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.common.view.ListVideoLayout;
import com.caltetia.yaya.module.common.view.VideoPlayer;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

import app.image.AppUtils;
import app.image.ImageDisplay;

/**
 * 频道视频列表适配器：点击封面在列表中播放（播放器跟随该行），点击标题打开视频详情
 */
public class VideoAdapter extends BaseRecyclerAdapter<BaseBean> {

    private ListVideoLayout listVideoLayout;
    private long channelId;

    public VideoAdapter(Context context, ListVideoLayout listVideoLayout) {
        super(context);
        this.listVideoLayout = listVideoLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same big item layout; viewType is not consulted.
        return new VideoHolder(mInflater.inflate(R.layout.adapter_video_item_big, parent, false));
    }

    /**
     * Every item is cast to Video, so this adapter's list must hold only Video items or binding
     * throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoHolder) holder).setVideo((Video) getItem(position));
    }

    /**
     * 列表所属的频道
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * 最后一个视频的startIndex，下一页从它之后加载
     */
    public long getLastCursor() {
        // An empty list gives null, which falls through to cursor 0, as does a last item that is
        // not a Video. For example, a last video with startIndex 120 gives 120.
        BaseBean last = getItemCount() == 0 ? null : getLastItem();
        return last instanceof Video ? ((Video) last).startIndex : 0;
    }

    /**
     * 视频播放数变化：videoState为1时该视频的播放数加一
     */
    public void updateVideoState(long id, int videoState) {
        // Linear scan by id that stops at the first match. For example, id 42 with videoState 1
        // raises that row's viewNum from 9 to 10. Any other state still repaints the row without
        // changing the count.
        for (int i = 0; i < getItemCount(); i++) {
            BaseBean item = getItem(i);
            if (item instanceof Video && ((Video) item).id == id) {
                if (videoState == 1) {
                    ((Video) item).viewNum++;
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 列表销毁时停止列表中的播放
     */
    public void release() {
        // Nulling the layout makes a second release a no-op, and later cover clicks fall to the
        // else branch in onClick and open the activity instead.
        if (listVideoLayout != null) {
            listVideoLayout.stopFollow();
            listVideoLayout = null;
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder implements VideoPlayer.VideoViewHolderListener, View.OnClickListener {
        final ImageView coverImage;
        final TextView titleText;
        final TextView playCountText;
        Video video;

        VideoHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.video_img);
            titleText = (TextView) itemView.findViewById(R.id.video_description_txt);
            playCountText = (TextView) itemView.findViewById(R.id.play_count_txt);
            coverImage.setOnClickListener(this);
            titleText.setOnClickListener(this);
        }

        @Override
        public Video getVideo() {
            return video;
        }

        @Override
        public void setVideo(Video video) {
            this.video = video;
            titleText.setText(video.title);
            playCountText.setText(AppUtils.formatCount(video.viewNum));
            ImageDisplay.displayImage(mContext, coverImage, video.titleImage);
        }

        @Override
        public int getIndex() {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed
            // or laid out again, so the index can be -1.
            return getAdapterPosition();
        }

        @Override
        public View getVideoView() {
            // The cover image is what this row offers the player as its video view.
            return coverImage;
        }

        @Override
        public void onClick(View v) {
            // The layout is checked here because release() may already have cleared it while rows
            // are still on screen.
            if (v == coverImage && listVideoLayout != null) {
                listVideoLayout.follow(this);
            } else {
                VideoPlayActivity.launch(mContext, video);
            }
        }
    }
}
