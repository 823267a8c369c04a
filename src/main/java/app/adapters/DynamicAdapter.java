/*
 * Binds a list of Dynamic items to a RecyclerView with one holder type, CommonDynamicViewHolder.
 * The constructors store an optional more-click listener, module id and image type, and
 * onCreateViewHolder passes them to each holder it creates. onBindViewHolder then hands each item
 * and its position to the holder.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;

public class DynamicAdapter extends BaseRecyclerAdapter<Dynamic> {
	/**
	 * Passed to every holder at creation; stays 0 when the context-only constructor is used.
	 */
	private int moudleId;

	private CommonDynamicViewHolder.OnMoreClickListener listener;
	private CommonDynamicViewHolder.ImageType imageType;

	public DynamicAdapter(Context context) {
		super(context);
	}

	public DynamicAdapter(Context context, CommonDynamicViewHolder.OnMoreClickListener listener, int moudleId) {
		super(context);
		this.listener = listener;
		this.moudleId = moudleId;
	}

	public DynamicAdapter(Context context, CommonDynamicViewHolder.OnMoreClickListener listener, int moudleId, CommonDynamicViewHolder.ImageType imageType) {
		super(context);
		this.listener = listener;
		this.moudleId = moudleId;
		this.imageType = imageType;
	}

	/**
	 * The cast holds because onCreateViewHolder builds only CommonDynamicViewHolder, whatever the
	 * view type.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((CommonDynamicViewHolder) holder).bindDynamic(items.get(position), position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		CommonDynamicViewHolder holder = new CommonDynamicViewHolder(mContext, mInflater, parent, moudleId);
		// Listener and image type are applied once per holder here, not on each bind; a null value
		// leaves the holder's own default in place.
		if(listener != null){
			holder.setMoreClickListener(listener);
		}
		if(imageType != null){
			holder.setImageType(imageType);
		}
		return holder;
	}
}
