/*
 * Lists either stars or star games in one RecyclerView, with the kind fixed for the whole adapter
 * by the viewType passed to the constructor. getItemViewType returns that value for every
 * position. onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item and
 * holder to the same kind before binding. indexOfStar lets callers find a star by id and copy its
 * focus state into the stored copy.
 */
package app.discover;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.module.discover.activity.StarGameDetailActivity;
import app.star.adapter.StarHallAdapter;
import app.callback.StarClickListener;
import app.image.ImageDisplay;

/**
 * 明星游戏ada
 */
public class StarGameAdapter extends BaseRecyclerAdapter<BaseBean> {

	/**
	 * Row kind for every item: 2 means Star rows and 3 means StarGame rows.
	 */
	private int viewType;
	/**
	 * Handed to each star row holder when it is created, once rather than on every bind.
	 */
	private StarClickListener listener;
	
	public StarGameAdapter(Context context,int viewType,StarClickListener listener) {
		super(context);
		this.viewType = viewType;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		int type = getItemViewType(i);
		// The item's class must match the adapter's kind; a Star under type 3 or a StarGame under
		// type 2 would fail the casts below.
		BaseBean bean = this.items.get(i);
		switch (type) {
		case 2:
			Star star = (Star)bean;
			((StarHallAdapter)viewHolder).bindStar(star,i);
			break;
		case 3:
			StarGame starGame= (StarGame)bean;
			((GameHolder)viewHolder).bindGame(starGame,i);
			break;
		default:
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		int type = i;
		BaseViewHolder holder = null;
		// Only types 2 and 3 create a holder; for any other viewType the method returns null.
		switch (type) {
		case 2:
			holder = new StarHallAdapter(this.mContext, this.mInflater, viewGroup);
			((StarHallAdapter)holder).setListener(this.listener);
			break;
		case 3:
			holder = new GameHolder(this.mContext, this.mInflater, viewGroup);
			break;
		default:
			break;
		}
		return holder;
	}
	
	@Override
	public int getItemViewType(int position) {
		return viewType;
	}
	
	/**查找数据
	 * @param item 查找数据
	 * @return 不存在返回-1,否则返回数据所在下标
	 */
	public int indexOfStar(Star item){
		// Linear scan that matches only Star items by id. On the first match it copies the given
		// item's focus flag into the stored one and returns that index. A null input or no match
		// gives -1.
		int index = -1;
		if(item == null){
			return index;
		}else{
			int num = this.getItemCount();
			if(num > 0){
				for(int i=0;i<num;i++){
					BaseBean newItem = this.getItem(i);
					if(newItem instanceof Star){
						Star mItem = (Star)newItem;
						if(item.id == mItem.id){
							if(item.isFocus() != mItem.isFocus()){
								mItem.setIsFocus(item.isFocus());
							}
							return i;
						}
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * Row for one StarGame: a cover image, a name and three label lines whose value part is
	 * coloured.
	 */
	private class GameHolder extends BaseViewHolder{
		
		ImageView coverImg;
		TextView gameNameTxt;
		TextView gameTypeTxt;
		TextView peopleTxt;
		TextView tieNumTxt;
		
		public GameHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
			super(R.layout.adapter_search_star_game_item, context, inflater, parent);
		}
		
		@Override
		public void initViews() {
			this.coverImg = (ImageView)this.itemView.findViewById(R.id.game_img);
			this.gameNameTxt = (TextView)this.itemView.findViewById(R.id.game_name_txt);
			this.gameTypeTxt = (TextView)this.itemView.findViewById(R.id.game_type_txt);
			this.peopleTxt = (TextView)this.itemView.findViewById(R.id.people_txt);
			this.tieNumTxt = (TextView)this.itemView.findViewById(R.id.tie_num_txt);
		}
		
		/**
		 * Tapping a game opens its detail screen; the position is not used.
		 */
		@Override
		public void onItemClick(Object item, int position) {
			openGameDetail((StarGame)item,position);
		}
		
		@Override
		public void bindView(Object item, int position) {
			this.bindGame((StarGame)item, position);
		}
		
		/**绑定数据
		 * @param model
		 */
		public void bindGame(StarGame model, int position){
			bindClickListener(model,position);
			ImageDisplay.displayImageDefault(mContext, this.coverImg, model.coverImageUrl);
			
			this.gameNameTxt.setText(StringUtils.toString(model.gameName));
			// One span colours only the value after each fixed label, starting at the text length
			// minus the value length. For example, "类型：RPG" has length 6, so characters 3 to 6 are
			// coloured.
			ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
			String type = StringUtils.toString(model.gameTypeName);
			SpannableString spannableString = new SpannableString("类型："+type);
			spannableString.setSpan(greenSpan, spannableString.length() - type.length(),
					spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			this.gameTypeTxt.setText(spannableString);

			Star peoply = model.getFirstStar();
			String speaker = peoply == null ? "" : StringUtils.toString(peoply.realName);
			// With no speaker, the placeholder text is shown, but speaker is empty, so the span
			// has zero length and the placeholder keeps the default colour.
			SpannableString spannableString2 = new SpannableString("代言人："+(TextUtils.isEmpty(speaker) ? "暂无" : speaker));
			spannableString2.setSpan(greenSpan, spannableString2.length() - speaker.length(),
					spannableString2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			this.peopleTxt.setText(spannableString2);
			
			// The post count is formatted by StringUtils.formatNumber, and the span covers exactly
			// that formatted text.
			String num = StringUtils.formatNumber(model.postNum);
			SpannableString spannableString3 = new SpannableString("帖子："+num);
			spannableString3.setSpan(greenSpan, spannableString3.length() - num.length(),
					spannableString3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			this.tieNumTxt.setText(spannableString3);
		}
		
		public void openGameDetail(StarGame model,int position){
			StarGameDetailActivity.start(mContext, model);
		}
		
	}
	
}
