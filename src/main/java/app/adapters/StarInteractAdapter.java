/*
 * List adapter for a user's answered star questions. onCreateViewHolder inflates one layout into
 * an InteractViewHolder, which sizes the cover images to the screen width; onBindViewHolder then
 * fills text, images and right-or-wrong styling from the QuestionAnswer at that position and
 * attaches an AskClickListener that opens the question's detail page. The points format string and
 * the two colours are read once in the constructor and reused for every row.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.QuestionAnswer;

import app.image.ImageDisplay;

/**
 * 明星互动，问答列表适配器
 * 
 */
public class StarInteractAdapter extends BaseRecyclerAdapter<QuestionAnswer>  {
	
	private String integralFormat; // 积分字符串
	private int errorColor; // 回答错误颜色
	private int rightColor; // 回答正确颜色
	
	public StarInteractAdapter(Context context) {
		super(context);
		// Read once here so binding does not look up resources per row; integralFormat is later
		// filled by String.format with the points count.
		integralFormat = context.getString(R.string.integral_num);
		errorColor = context.getResources().getColor(R.color.color_e23a20);
		rightColor = context.getResources().getColor(R.color.color_5eae5e);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		// The cast holds because onCreateViewHolder creates only InteractViewHolder instances.
		InteractViewHolder interactViewHolder = (InteractViewHolder) viewHolder;
		QuestionAnswer answer = getItems().get(position);
		// A null entry leaves the recycled row showing whatever its previous binding set.
		if (null != answer) {
			// A new listener per bind replaces the one left from the row's earlier item, so a
			// click opens the answer currently shown.
			interactViewHolder.itemView.setOnClickListener(new AskClickListener(this, answer));
			if (answer.isCorrect) { // 答对
				interactViewHolder.myAnswerTxt.setTextColor(rightColor);
				interactViewHolder.myAnswerImg.setBackgroundResource(R.drawable.icon_answer_right);
				// Points show only for a correct answer with integral above zero; 0 or a negative
				// value hides the block.
				if (answer.integral > 0) { // 有积分
					interactViewHolder.integralLayout.setVisibility(View.VISIBLE);
					interactViewHolder.integralNumTxt.setText(String.format(integralFormat, answer.integral));
				}else  { // 无积分
					// Visibility is set in every branch because rows are recycled and could
					// otherwise keep the previous item's points block.
					interactViewHolder.integralLayout.setVisibility(View.GONE);
				}
				
			}else { // 答错
				interactViewHolder.myAnswerTxt.setTextColor(errorColor);
				interactViewHolder.myAnswerImg.setBackgroundResource(R.drawable.icon_answer_error);
				interactViewHolder.integralLayout.setVisibility(View.GONE);
			}
			// 封面
			ImageDisplay.displayImageDefault(YaYaApliction.getInstance(), interactViewHolder.answerBgImg, answer.imageUrl);
			// 明星头像
			ImageDisplay.displayRoundedCorner(interactViewHolder.headCircleImg, answer.portrait, 2.0F);
			// 明星昵称
			interactViewHolder.nameTxt.setText(StringUtils.toString(answer.starName));
			// 题目
			interactViewHolder.answerTitleTxt.setText(StringUtils.toString(answer.subject));
			// 我的回答
			interactViewHolder.myAnswerTxt.setText("我的回答:" + StringUtils.toString(answer.answer));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// The second argument (the view type, named position here) is ignored, since every row
		// uses the same layout.
		View view = mInflater.inflate(R.layout.adapter_star_interact_item, viewGroup, false);
		return new InteractViewHolder(view);
	}
	
	public class InteractViewHolder extends RecyclerView.ViewHolder {
		public ImageView shadeImg;
		public ImageView answerBgImg;
		public ImageView headCircleImg;
		public TextView nameTxt;
		public TextView answerTitleTxt;
		public TextView myAnswerTxt;
		public ImageView myAnswerImg;
		public LinearLayout integralLayout;
		public TextView integralNumTxt;

		public InteractViewHolder(View itemView) {
			super(itemView);
			shadeImg = (ImageView) itemView.findViewById(R.id.shade_img);
			answerBgImg = (ImageView) itemView.findViewById(R.id.answer_bg_img);
			headCircleImg = (ImageView) itemView.findViewById(R.id.head_circle_img);
			nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
			answerTitleTxt = (TextView) itemView.findViewById(R.id.answer_title_txt);
			myAnswerTxt = (TextView) itemView.findViewById(R.id.my_answer_txt);
			myAnswerImg = (ImageView) itemView.findViewById(R.id.my_answer_img);
			integralLayout = (LinearLayout) itemView.findViewById(R.id.integral_layout);
			integralNumTxt = (TextView) itemView.findViewById(R.id.integral_num_txt);
			
			// Cover width is screen width minus 24dp; height keeps a 14:5 ratio with integer
			// division first. E.g. 1080px at 3x density: 1080-72=1008 wide, 1008/14*5=360 high.
			int maxWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 24.0F);
			int maxHeight = (maxWidth / 14) * 5;
			
			// The shade and the cover image are given the same width and height.
			ViewGroup.LayoutParams layoutParams = shadeImg.getLayoutParams();
			layoutParams.width = maxWidth;
			layoutParams.height = maxHeight;
			shadeImg.setLayoutParams(layoutParams);
			
			layoutParams = answerBgImg.getLayoutParams();
			layoutParams.width = maxWidth;
			layoutParams.height = maxHeight;
			answerBgImg.setLayoutParams(layoutParams);
			
		}
	}
	
}
