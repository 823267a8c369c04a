/*
 * Screen for editing a station's description through data binding. start passes the Station under
 * KEY_STATION. onCreate reads it and seeds inputBean with the current description. It then
 * inflates the layout and hands the binding the observable fields, the input bean and the click
 * listener. The observables carry the editable state (initially true), a maximum length of 50, the
 * title text and a saving flag, so the layout updates whenever one of them is set. Clicks go to a
 * DescriptionClickListener built with this activity, and the title bar's exit action finishes the
 * screen.
 */
package com.caltetia.yaya.module.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.base.BaseBindingActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.common.view.CommonTitle;

import com.caltetia.yaya.module.station.model.DescriptionCallback;
import com.symeren.app.databinding.StationDescriptionEditBinding;
import com.caltetia.yaya.module.station.model.StationDescriptionModel;

/**
 * 圈子简介编辑
 */
public class StationDescriptionEditActivity extends BaseBindingActivity
		implements CommonTitle.OnTitleActionListener {

	protected Station station;

	protected StationDescriptionModel model = new StationDescriptionModel();

	protected ObservableField<View.OnClickListener> clickListenerField = new ObservableField<>();

	protected ObservableField<String> descField = new ObservableField<>();

	protected ObservableBoolean editable = new ObservableBoolean(true);

	/**
	 * Upper limit for the description, handed to the layout through the binding. It starts at 50.
	 */
	protected ObservableInt maxLength = new ObservableInt(50);

	protected ObservableField<String> titleField = new ObservableField<>();

	protected ObservableBoolean saving = new ObservableBoolean();

	/**
	 * Holds the text shown in the input, seeded from the station's current description in
	 * onCreate.
	 */
	protected DescriptionInput inputBean = new DescriptionInput();

	public static void start(Activity activity, Station station) {
		Intent intent = new Intent(activity, StationDescriptionEditActivity.class);
		intent.putExtra("KEY_STATION", station);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The extras are read before DataBindingUtil.setContentView, so inputBean already holds
		// the description when it is bound.
		if (intent != null) {
			Bundle args = intent.getExtras();
			if (args != null) {
				station = args.getParcelable("KEY_STATION");
				inputBean.setInput(station.stationDesc);
			}
		}
		final StationDescriptionEditBinding binding = DataBindingUtil
				.setContentView(this, R.layout.activity_station_description_edit);
		binding.commonTitle.setListener(this);
		// clickListener is a field initializer, so it is already built when onCreate runs, even
		// though it is declared further down.
		clickListenerField.set(clickListener);
		titleField.set(getResources().getString(R.string.station_description));

		binding.setClickListener(clickListenerField);
		binding.setDescField(descField);
		binding.setEditable(editable);
		binding.setMaxLength(maxLength);
		binding.setTitleField(titleField);
		binding.setInputBean(inputBean);
		binding.setSaving(saving);
	}

	private View.OnClickListener clickListener = new DescriptionClickListener(this);

	DescriptionCallback callback = new DescriptionCallbackImpl(this);

	@Override
	public void submitPublish() {

	}

	/**
	 * Bindable holder for the input text. setInput raises a property-change notification with a
	 * fixed numeric id so that bound views reread getInput.
	 */
	public static class DescriptionInput extends BaseBean {

		private String input;

		@Bindable
		public String getInput() {
			return input;
		}

		public void setInput(String input) {
			this.input = input;
			notifyPropertyChanged(43);
		}
	}

	@Override
	public void saveDraftAndExit() {
		finish();
	}
}
