/*
 * A progress bar with a percentage label that slides along it. setProgress clamps the bar to
 * 0..100 and moves the label by that share of a fixed width, the screen width less 48 dp, while
 * the label text shows the unclamped value.
 */
package com.caltetia.yaya.module.recreation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;

import com.nineoldandroids.view.ViewHelper;

public class ProgressWidthNumber extends LinearLayout {
    private TextView progressText;
    private ProgressBar progressBar;
    int width;
    int minPadding;
    public ProgressWidthNumber(Context context) {
        super(context);
        init(context);
    }

    public ProgressWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWidthNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.progress_width_number, null);
        progressText= (TextView) v.findViewById(R.id.progress_txt);
        progressBar= (ProgressBar) v.findViewById(R.id.progress);
        addView(v,new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        minPadding=DisplayUtils.dip2px(context,8);
        // The track width is fixed from the screen at init, not taken from the measured view.
        width=DisplayUtils.getScreenWidth(context)-DisplayUtils.dip2px(context,48);
    }

    public void setProgress(int progress){
        // Negative values are ignored, leaving the bar and label unchanged.
        if(progress>=0){
            int pro=progress>100?100:progress;
            // 1 is drawn as 2 on the bar, so getProgress then returns 2; values above 100 read
            // back as 100.
            if(pro==1)//进度是1的时候，为了显示正确
                progressBar.setProgress(2);
            else
                progressBar.setProgress(pro);
            if(progress<1000){
                // Integer math: width 1000 and pro 37 give a shift of 370. Because pro is clamped,
                // any value of 100 or more stops at the full width.
                ViewHelper.setTranslationX(progressText,width*pro/100);
            }else{
                // Values of 1000 or more, with their longer label, are shifted 3 dp further left.
                ViewHelper.setTranslationX(progressText,width*pro/100-DisplayUtils.dip2px(getContext(),3));
            }
            progressText.setText(progress+"%");
        }

    }
    public int getProgress(){
       return progressBar.getProgress();
    }
}
