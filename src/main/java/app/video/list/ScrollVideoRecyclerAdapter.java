/*
 * Feeds a RecyclerView with video cards and tracks one highlighted index that callers advance with
 * nextVideo. setVideos resets the index to -1, so the first nextVideo call selects row 0, and each
 * later call moves one row on until the end. onBindViewHolder compares each row against that index
 * to paint the highlight. Every bind also attaches a fresh ScrollVideoClickListener built from
 * this adapter and the row's video.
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
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal video strip with one highlighted row. selectedPosition is -1 for no selection and -2
 * for "last item selected, no further advance".
 */
public class ScrollVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int type;
    /**
     * Starts empty so getItemCount is 0 before setVideos runs.
     */
    private List<Video> videos = new ArrayList<>();
    OnVideoSelectListener clickListener;
    /**
     * Any value other than a row index matches no row in onBindViewHolder, so -1 and -2 both leave
     * every row unhighlighted.
     */
    private int selectedPosition = -1;

    public ScrollVideoRecyclerAdapter(OnVideoSelectListener clickListener, int type) {
        this.clickListener = clickListener;
        this.type=type;
    }

    /**
     * Any new list clears the selection back to -1.
     */
    public void setVideos(List<Video> videos){
        // The caller's list object itself is stored, so changing it later without a notify leaves
        // the RecyclerView out of step.
        this.videos = videos;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 选择最后 一个
     */
    public void selectLastItem(){
        // The -2 sentinel makes later nextVideo calls return null; only the last row is refreshed.
        selectedPosition = -2;

        int count = getItemCount();
        // The count check keeps notifyItemChanged from being given -1 on an empty list.
        if (count > 0)
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 选择下一个视频
     */
    public Video nextVideo(boolean isRefresh){

        //已经是最后一个了.
        if (-2 == selectedPosition || getItemCount() == 0) {
            // Once at the end, or with no items, the state stays at -2 and nothing is returned.
            selectedPosition = -2;//只允许最后一个
            return null;
        } else
            selectedPosition += 1;

        // Running past the end clamps the selection onto the last index and returns null; for
        // example with 3 items and selection 2, the selection stays 2.
        if (selectedPosition >= getItemCount()) {
            selectedPosition = getItemCount() - 1;
            return null;
        } else {
            // A full redraw is needed because both the old and the new highlighted rows change.
            if (isRefresh)
                notifyDataSetChanged();

            // With 3 items and a fresh list, three calls return rows 0, 1 and 2; every later call
            // raises the index to 3, is clamped back to 2 and returns null. Without isRefresh the
            // new highlight is not drawn until something else rebinds the rows.
            return getVideo(selectedPosition);
        }
    }

    /**
     * 返回当前选择的位置
     */
    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the application context means theme attributes come from the application
        // rather than the hosting activity.
        return new ScrollViewHolder(LayoutInflater.from(YaYaApliction.getInstance()).inflate(R.layout.adapter_video_scroll_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ScrollViewHolder viewHolder = (ScrollViewHolder) holder;
        // A null list never reaches this line, because getItemCount then reports 0 rows.
        Video video = videos.get(i);

        ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), viewHolder.iconImg, video.titleImage);
        viewHolder.categoryText.setBackgroundResource(AppUtils.getCategoryColor(video.videoAttr));
        viewHolder.categoryText.setText(AppUtils.getCategoryName(video.videoAttr));
        viewHolder.titleText.setText(StringUtils.toString(video.title));

        // A new listener is made on every bind, so a recycled holder always reports the video it
        // now shows.
        viewHolder.itemView.setOnClickListener(new ScrollVideoClickListener(this, video));
        // Both branches set a background because recycled holders would otherwise keep a stale
        // highlight.
        viewHolder.selectedView.setBackgroundResource(selectedPosition == i? R.drawable.video_selected:R.color.white);
    }

    public Video getVideo(int position){
        // Returns null and logs for an empty list or an index past the end; negative indexes are
        // not checked.
        if (getItemCount() == 0 || position >= getItemCount()){
            Logger.warn( "VideoSmallAdapterReleatedLoved", "[video]getItem,invalid params!!!");
            return null;
        }
        return videos.get(position);
    }

    @Override
    public int getItemCount() {
        // Null is tolerated because setVideos stores whatever list it is given.
        return videos == null? 0:videos.size();
    }

    public interface OnVideoSelectListener{
        /**
         * Implemented by the owner of the strip and kept in clickListener; it receives a video
         * together with an int type.
         */
        void onVideoSelected(Video video, int type);
    }

    private static class ScrollViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field, which this declaration hides.
         */
        public View itemView;

        public View selectedView;
        public ImageView iconImg;
        public TextView categoryText;
        public TextView titleText;

        public ScrollViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // These ids must exist in adapter_video_scroll_item; a missing one leaves its field
            // null, and binding then throws NullPointerException.
            selectedView = itemView.findViewById(R.id.selected_vp);
            iconImg = (ImageView) itemView.findViewById(R.id.icon_img);
            categoryText = (TextView) itemView.findViewById(R.id.category_text);
            titleText = (TextView) itemView.findViewById(R.id.title_txt);
        }
    }
}
