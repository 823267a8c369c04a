/*
 * Hosts the emoji panel: a pager whose pages are EmojiView instances, two tab buttons that jump to
 * page 0 or 1, and a delete button. One of the show methods must be called to give the pager an
 * adapter, and each adapter item string decides which kind of page is built. The edit listener is
 * handed to every page the adapter creates, and the delete button asks it for the last focused
 * field.
 */
package com.caltetia.yaya.library.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的Emoji窗口
 */
public class EmojiMoreViewLayout extends LinearLayout implements View.OnClickListener {

	private Context context;
	/**
	 * Copied into each EmojiView when its page is instantiated, so set it before pages are built;
	 * pages made earlier keep the value they received.
	 */
	private EmojiView.EmojiEditListener emojiEditListener;
	private ViewPager viewPager;
	private ImageButton iconButton, yayaButton, delButton;

	public void setEmojiEditListener(EmojiView.EmojiEditListener emojiEditListener) {
		this.emojiEditListener = emojiEditListener;
	}
	public EmojiMoreViewLayout(Context context) {
		super(context);
		initView(context,null);
	}

	public EmojiMoreViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public EmojiMoreViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		inflate(context, R.layout.emoji_more_view_layout, this);
		viewPager = (ViewPager) findViewById(R.id.emoji_viewpager);
		// A limit of 3 with at most two tabs keeps every created page alive instead of destroying
		// it on swipe.
		viewPager.setOffscreenPageLimit(3);
		iconButton = (ImageButton) findViewById(R.id.emoji_icon_btn);
		yayaButton = (ImageButton)findViewById(R.id.emoji_yaya_btn);
		delButton = (ImageButton)findViewById(R.id.emoji_del_btn);

		iconButton.setOnClickListener(this);
		yayaButton.setOnClickListener(this);
		delButton.setOnClickListener(this);

		TabPageChangeListener changeListener = new TabPageChangeListener(this);
		viewPager.setOnPageChangeListener(changeListener);
	}

	/**
	 * 仅仅显示emoji页面
	 */
	public void showEmojiTab(){
		if(viewPager != null){
			iconButton.setVisibility(View.GONE);
			yayaButton.setVisibility(View.GONE);
			List<String> tabs = new ArrayList<String>();
			tabs.add("emoji");
			EmojiPagerAdapter adapter = new EmojiPagerAdapter(context);
			// A single "emoji" item yields one page of normal emojis, so the tab buttons are
			// hidden.
			adapter.replaceItems(tabs);

			viewPager.setAdapter(adapter);
		}
	}

	/**
	 * 显示Emoji和Yaya两个页面
	 */
	public void showEmojiAndYayaTabs(){
		if(viewPager != null){
			List<String> tabs = new ArrayList<String>();
			tabs.add("emoji");
			tabs.add("yaya");
			EmojiPagerAdapter adapter = new EmojiPagerAdapter(context);
			// Item order fixes page indexes: emoji is page 0 and yaya page 1, matching onClick and
			// setTab.
			adapter.replaceItems(tabs);

			viewPager.setAdapter(adapter);
		}
	}

	/**
	 * Gives the chosen tab's button the content background and the other a transparent one; 0
	 * means the emoji button, any other value the yaya button.
	 */
	final void setTab(int tab) {
		iconButton.setBackgroundColor(getResources().getColor(tab == 0 ? R.color.content_bg : com.prinodor.chat.ui.R.color.transparent));
		yayaButton.setBackgroundColor(getResources().getColor(tab == 0? com.prinodor.chat.ui.R.color.transparent : R.color.content_bg));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.emoji_icon_btn:
				viewPager.setCurrentItem(0);
				break;
			case R.id.emoji_yaya_btn:
				viewPager.setCurrentItem(1);
				break;
			case R.id.emoji_del_btn: {
				EmojiconEditText editText = null;
				if(emojiEditListener != null) {
					editText = emojiEditListener.getLastEditText();
				}
				// Nothing is deleted when no listener is set or it reports no field; only a
				// key-down flagged as a soft-keyboard key is sent, so the field treats it like
				// backspace.
				if(editText != null) {
					editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0,
							0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
				}
				break;
			}
		}
	}

	class EmojiPagerAdapter extends IBasePagerAdapter<String>{

		public EmojiPagerAdapter(Context context) {
			super(context);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// "yaya" builds the grid of yaya emojis; any other string builds normal emoji pages
			// without the trailing Emojicon(0, null) entry.
			String type = items.get(position);
			EmojiView emojiView = new EmojiView(mContext, "yaya".equals(type)? true : false);
			emojiView.setEmojiEditListener(emojiEditListener);
			EmojiView view = emojiView;

			((ViewPager) container).addView(view, 0);
			return view;
		}
	}
}
