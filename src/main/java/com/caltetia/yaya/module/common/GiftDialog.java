/*
 * Shows up to eight gift cells in a dialog, lets the user pick one and hands it to a
 * GiftSelectListener when "give now" is tapped. initViews fills the coverViews array and wires
 * every click to onClick. That means setGifts can only run after initViews. A tap on a cell stores
 * that cell's array index in selectedIndex and enables the button. The dismiss listener calls
 * resetSelection, so every showing starts with nothing selected.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.GiftResponse;
import com.caltetia.yaya.common.view.CoverImageTop;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import app.AppManager;
import app.image.ImageDisplay;

import java.util.List;

public class GiftDialog extends BaseDialog implements View.OnClickListener {

	private ImageView closeImage;
	/**
	 * initViews wires exactly eight cells by layout id, so changing this count also needs matching
	 * views and ids.
	 */
	private final int maxGifts = 8; // maximum count of gifts to show in grid view
	private List<GiftResponse.Gift> giftList; // model data source
	private CoverImageTop[] coverViews; // view data source
	private Button giveButton;
	/**
	 * -1 means nothing is chosen. Any other value indexes both coverViews and giftList.
	 */
	private int selectedIndex = -1;
	private long starId;
	private GiftSelectListener listener;

	/**
	 * The back key and outside touches do not close the dialog. The close image and the give
	 * button are the ways out.
	 */
	protected GiftDialog(Context context, int theme) {
		super(context, theme);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	public GiftDialog(Context context, GiftSelectListener listener){
		this(context, R.style.BaseDialog);
		this.listener = listener;
	}

	/**
	 * Use to initialize gift list
	 * @param gifts all gifts
	 */
	public void setGifts(List<GiftResponse.Gift> gifts) {
		this.giftList = gifts;
		// A null list counts as zero gifts, so every cell takes the hidden branch.
		final int giftCount = giftList == null ? 0 : giftList.size();
		for (int i = 0; i < maxGifts; i++) {
			final CoverImageTop top = coverViews[i];
			if (i < giftCount) {
				top.setVisibility(View.VISIBLE);
				GiftResponse.Gift gift = giftList.get(i);
				ImageDisplay.displayImageDefault(mContext, top.getTopImg(), gift.giftImageUrl);
				// The gift's integral value is formatted into the integrate_format string
				// resource.
				top.getDesTv().setText(String.format(mContext.getResources().getString(R.string.integrate_format), giftList.get(i).integral));
			} else {
				// Empty cells in the second half are GONE only when four or fewer gifts exist;
				// otherwise empty cells stay INVISIBLE and keep their space. Example: 3 gifts
				// leaves cell 3 invisible and cells 4 to 7 gone. With 6 gifts, cells 6 and 7 are
				// invisible.
				top.setVisibility(giftCount <= maxGifts/2 && i >= maxGifts/2 ? View.GONE : View.INVISIBLE);
			}
		}
	}

	/**
	 * Get gifts count
	 * @return zero if gift list == empty or null;otherwise, count of the gift list
	 */
	public int getGiftCount() { return giftList == null ? 0 : giftList.size(); }

	@Override
	public void setContentView() {
        setContentView(R.layout.dialog_gifs);
	}


	@Override
	public void initViews() {
		closeImage = (ImageView) findViewById(R.id.close_img);
		closeImage.setOnClickListener(this);
		giveButton = (Button) findViewById(R.id.give_now_btn);
		giveButton.setEnabled(false); // disable initially
		giveButton.setOnClickListener(this);
		coverViews = new CoverImageTop[maxGifts];
		coverViews[0] = (CoverImageTop)findViewById(R.id.gift_it_1);
		coverViews[0].setOnClickListener(this);
        coverViews[1] = (CoverImageTop)findViewById(R.id.gift_it_2);
		coverViews[1].setOnClickListener(this);
        coverViews[2] = (CoverImageTop)findViewById(R.id.gift_it_3);
		coverViews[2].setOnClickListener(this);
        coverViews[3] = (CoverImageTop)findViewById(R.id.gift_it_4);
		coverViews[3].setOnClickListener(this);
        coverViews[4] = (CoverImageTop)findViewById(R.id.gift_it_5);
		coverViews[4].setOnClickListener(this);
        coverViews[5] = (CoverImageTop)findViewById(R.id.gift_it_6);
		coverViews[5].setOnClickListener(this);
        coverViews[6] = (CoverImageTop)findViewById(R.id.gift_it_7);
		coverViews[6].setOnClickListener(this);
        coverViews[7] = (CoverImageTop)findViewById(R.id.gift_it_8);
		coverViews[7].setOnClickListener(this);

		this.setOnDismissListener(new GiftDialogDismissListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		// Taps that UrlUtils.isFastClickFor reports for this view id are dropped before any
		// action.
		if(UrlUtils.isFastClickFor(v.getId())) {
            return;
        }
		switch (v.getId()) {
			case R.id.gift_it_1:
			case R.id.gift_it_2:
			case R.id.gift_it_3:
			case R.id.gift_it_4:
			case R.id.gift_it_5:
			case R.id.gift_it_6:
			case R.id.gift_it_7:
			case R.id.gift_it_8:
			selectGift(v.getId());
			break;
			case R.id.close_img:
			this.dismiss();
			break;
			case R.id.give_now_btn:
			giveGift();
			break;
		}
	}

	private void giveGift() {
		// A missing or logged-out user is sent to the login screen, and the dialog stays open with
		// its selection.
		LoginUser _loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
        if (_loginUser == null || !_loginUser.isLogin) {
            LoginActivity.launch(mContext);
        } else {
			this.dismiss();
			// This guard also keeps giftList.get from running on a null or empty list.
			if (-1 == selectedIndex || getGiftCount() <= 0) {
				return; // no gift selected yet
			}
			if (listener != null) {
				listener.onGiftSelected(giftList.get(selectedIndex));
			}
		}
	}

	/**
	 * Checks every cell against viewId. The matching cell gets the choice background and sets
	 * selectedIndex, and every other cell's background is cleared. If no cell matches,
	 * selectedIndex keeps its value and the give button is disabled.
	 */
	private void selectGift(int viewId) {
		boolean selected = false;
		for (int i=0;i<coverViews.length;i++) {
			final CoverImageTop view = coverViews[i];
			if (view.getId() == viewId) {
				selectedIndex = i;
				view.getCoverTopImg().setBackgroundResource(R.drawable.starhome_gift_choice);
				selected = true;
			} else {
				view.getCoverTopImg().setBackgroundResource(android.R.color.transparent);
			}
		}
		giveButton.setEnabled(selected);
	}

	final void resetSelection() {
		selectedIndex = -1;
		// No cell's view id equals 0, so this clears every highlight and disables the give button.
		selectGift(0); // or any other non-gift view id
	}

	/**
	 * Receives the chosen gift, only for a logged-in user who has a selection when "give now" is
	 * tapped.
	 */
	public static interface GiftSelectListener {
		void onGiftSelected(final GiftResponse.Gift gift); // result callback
	}
}
