/*
 * Custom FrameLayout that shows a row of three circle images behind a centred publish button, and
 * opens the star's post screen when tapped. initViews builds the children in code and lets an XML
 * attribute replace the button image. startAnimation makes the view visible and runs a one-second
 * ValueAnimator from a start width down to 0; NoteWidthUpdateListener and NoteAnimatorListener
 * receive its updates and lifecycle events. A click does nothing until setStar has supplied a
 * star.
 */
package com.caltetia.yaya.module.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Star;

/**
 * 自定义写日志动画按钮
 */
public class StarHomeSendNoteAnimView extends FrameLayout implements View.OnClickListener{

	private final String TAG = getClass().getSimpleName();
	
	public interface AnimListener{
		void onAnimStart();
		void onAnimEnd();
	}
	
	
	/**
	 * -1 means not yet computed. startAnimation fills it once from measured widths and reuses that
	 * value on every later run, even if the view resizes.
	 */
	private int animStartWidth = -1;
	ImageView leftCircle;
	ImageView middleCircle;
	private ImageView publishButton;
	private LinearLayout container;
	private Context context;
	
	private Star star;
	
	public StarHomeSendNoteAnimView(Context context) {
		super(context);
		this.initViews(context, null);
	}

	public StarHomeSendNoteAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context, attrs);
	}
	
	public StarHomeSendNoteAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs){
		this.context = context;
		
		container = new LinearLayout(context);
		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(containerParams);
		this.addView(container);
		
		leftCircle = new ImageView(context);
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftCircle.setLayoutParams(paramsLeft);
		leftCircle.setImageResource(R.drawable.circle_left);
		container.addView(leftCircle);
		
		middleCircle = new ImageView(context);
		LinearLayout.LayoutParams pamamsMiddle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		middleCircle.setBackgroundResource(R.drawable.circle_middle);
		middleCircle.setLayoutParams(pamamsMiddle);
		container.addView(middleCircle);
		
		// The same field is reassigned for the right-hand image, so after initViews leftCircle
		// refers to the circle_right image, and that is the image startAnimation measures.
		leftCircle = new ImageView(context);
		LinearLayout.LayoutParams paramRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftCircle.setImageResource(R.drawable.circle_right);
		leftCircle.setLayoutParams(paramRight);
		container.addView(leftCircle);
		
		
		publishButton = new ImageView(context);
		LayoutParams publishButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		publishButtonParams.gravity = Gravity.CENTER;
		publishButton.setImageResource(R.drawable.btn_publish);
     	publishButton.setLayoutParams(publishButtonParams);
     	this.addView(publishButton);
		
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarHomeSendNoteAnimView);
			// Index 0 is the first attribute in the StarHomeSendNoteAnimView styleable; when it is
			// unset, the default publish image stays.
			Drawable buttonDrawable = typedArray.getDrawable(0);
			if (buttonDrawable != null) {
				publishButton.setImageDrawable(buttonDrawable);
			}
			// Recycled as obtainStyledAttributes requires.
			typedArray.recycle();
		}
	}
		
    private ValueAnimator animator;
    AnimListener listener;
    public void startAnimation(){
    	// Runs only while the view is not visible; on a visible view it does nothing.
    	if(this.getVisibility() != View.VISIBLE){
        	if (animator != null && animator.isRunning()) {
        		animator.cancel();
        		animator = null;
        	} 
        	
        	this.setVisibility(View.VISIBLE);
    		if (-1 == animStartWidth) {
    			// Container width minus twice the right circle's width. Before the first layout
    			// pass, measured widths are 0, and whatever value results is cached.
    			animStartWidth = container.getMeasuredWidth() - (leftCircle.getMeasuredWidth() * 2);
    		}		
        	animator = ValueAnimator.ofInt(animStartWidth, 0);
        	animator.setDuration(1000);
        	animator.addUpdateListener(new NoteWidthUpdateListener(this));
        	// The animator listener is attached only if setListener was called before this start.
        	if(listener != null){
        		animator.addListener(new NoteAnimatorListener(this));
        	}
        	animator.start();
    	}
    }

    /**
     * Stores the bean as the view tag and makes the whole view clickable; onClick reads star, not
     * the tag.
     */
    public void bindBean(final BaseBean bean) {
    	this.setTag(bean);
    	this.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
    	// Quick repeat taps on the same view id are dropped.
    	if (UrlUtils.isFastClickFor(v.getId())) {
    		return;
    	}
    	
    	// Needs an Activity context to start for a result, with request code 0.
    	if(context instanceof Activity && star != null){
    		SendNoteActivity.startForStar((Activity) context, star, 0);
    	}
	}
	
	public void setListener(AnimListener listener) {
		this.listener = listener;
	}
	
	public void setStar(Star star) {
		this.star = star;
	}
}
