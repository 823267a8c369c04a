/*
 * Fills a closable panel with the details of one video given through setVideo: the title, the play
 * count, and host, location and introduction rows that appear only when they have text. initData
 * fills the views and runs on every show and whenever the panel stops being hidden, so setVideo
 * takes effect on the next display. Without a video, an empty-state message is shown instead. The
 * close button calls the OnCloseListener that newInstance requires.
 */
package com.caltetia.yaya.module.video.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Video;

public class VideoIntrouctionFragment extends BaseFragment {

    /**
     * The video whose details are shown; while it is null, initData shows the empty-state layout.
     */
    private Video video;

    private TextView videoNameText;
    private TextView playCountText;
    private TextView introText;
    private TextView locationText;
    private TextView hostText;
    private View noDataLayout;
    /**
     * Package-visible so that IntroductionCloseClickListener can call onClose on it.
     */
    OnCloseListener listener;

    public static VideoIntrouctionFragment newInstance(OnCloseListener listener){
        // A null listener is rejected at creation because the close handler calls the listener
        // directly.
        if(listener == null)
            throw new RuntimeException("VideoIntrouctionFragment:listener不能为空!");
        VideoIntrouctionFragment fragment = new VideoIntrouctionFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void show(){
        super.show();
        // The content is rebuilt on every show, so a video set earlier with setVideo appears at
        // that point.
        initData();
    }

    @Override
    public void setContentView() {
       setContentView(R.layout.fragment_video_intro_layout);
    }

    @Override
    public void initViews() {
        TextView centerTitleText = (TextView) findViewById(R.id.center_title_txt);
        centerTitleText.setText(R.string.introuction_detail);
        videoNameText = (TextView)findViewById(R.id.video_name_txt);
        playCountText = (TextView)findViewById(R.id.play_count_txt);
        hostText = (TextView)findViewById(R.id.host_txt);
        locationText = (TextView)findViewById(R.id.location_txt);
        introText = (TextView)findViewById(R.id.intro_txt);
        noDataLayout = findViewById(R.id.no_data_layout);
        TextView noDataText = (TextView)findViewById(R.id.no_data_txt);
        noDataText.setText(R.string.no_introuction);
        View closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new IntroductionCloseClickListener(this));
    }

    @Override
    public void initData() {
        if(video == null){
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            noDataLayout.setVisibility(View.GONE);
            videoNameText.setText(String.format(getString(R.string.introuction_title_format), StringUtils.toString(video.title)));
            // Counts below 10000 use the plain format; larger counts are passed divided by 10000
            // as a float, so 9999 is passed as 9999 while 25000 is passed as 2.5 to the second
            // format.
            if(video.viewNum <  10000){
                playCountText.setText(String.format(getString(R.string.introuction_count_play_count_format), video.viewNum));
            }else{
                playCountText.setText(String.format(getString(R.string.introuction_count_play_count_more_format), (float)video.viewNum/10000.0f));
            }
            // The host, location and introduction rows are each hidden when their text is empty
            // and made visible again when it is not, because the same views are refilled for every
            // video.
            if(TextUtils.isEmpty(video.hostNames)){
                hostText.setVisibility(View.GONE);
            }else{
                hostText.setVisibility(View.VISIBLE);
                hostText.setText(String.format(getString(R.string.introunction_host_format), StringUtils.toString(video.hostNames)));
            }
            if(TextUtils.isEmpty(video.area)){
                locationText.setVisibility(View.GONE);
            }else{
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(String.format(getString(R.string.introunction_location_format), StringUtils.toString(video.area)));
            }
            if(TextUtils.isEmpty(video.introduction)){
                introText.setVisibility(View.GONE);
            }else{
                introText.setVisibility(View.VISIBLE);
                introText.setText(String.format(getString(R.string.introuction_content_format), StringUtils.toString(video.introduction)));
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes the content, just as show does.
        if(!hidden){
            initData();
        }
    }
    /**
     * 设置要显示的视频
     * @param video
     */
    public void setVideo(Video video){
        // Only stores the video; the views change on the next initData, through show or unhiding.
        this.video = video;
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
