/*
 * Lists past searches whose keyword starts with the typed text, up to ten at a time, each row with
 * a delete icon. histories holds every entry, and HistoryFilter builds filteredHistories from it
 * off the UI thread. The row views, the count and DeleteClickListener all read filteredHistories.
 * Until a filter first publishes a non-null result, filteredHistories is null and the list shows
 * nothing.
 */
package com.caltetia.yaya.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter implements Filterable {
	/**
	 * Cap on matches per filter run; a value of zero or less removes the cap.
	 */
	private int maxResults = 10;
    private final Object mLock = new Object();
    
    private Context mContext;
    private LayoutInflater mInflater;
    
    List<SearchHistory> histories;
    List<SearchHistory> filteredHistories;
    private HistoryFilter filter;
    
    public SearchHistoryAdapter(Context context, List<SearchHistory> objects) {
    	this.mContext = context;
    	this.mInflater = LayoutInflater.from(this.mContext);
    	this.histories = objects;
	}
    
    public List<SearchHistory> getFilteredHistories(){
    	return filteredHistories;
    }

	@Override
	public int getCount() {
		return filteredHistories == null ? 0 : filteredHistories.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredHistories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_history_item, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.name_txt);
			holder.deleteImage = (ImageView)convertView.findViewById(R.id.delete_img);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(filteredHistories.get(position) != null){
			holder.nameText.setText(filteredHistories.get(position).keyword);
			// A new listener is set on each bind, because a recycled row may now stand for a
			// different position.
			holder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));
		}
		return convertView;
	}
	
	@Override
	public Filter getFilter() {
		if(filter == null)
			filter = new HistoryFilter();
		return filter;
	}

	private class HistoryFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			try {
				// Null or empty input yields null values and a count of zero.
				if (constraint != null && constraint.length() != 0) {
					String prefixString = constraint.toString().toLowerCase();
					final int count = histories.size();
					
					final ArrayList<SearchHistory> newValues = new ArrayList<SearchHistory>(count);
					for (int i = 0; i < count; i++) {
						final SearchHistory value = histories.get(i);
						
						// Matching is a case-insensitive prefix test: typing "ab" matches "Abc"
						// but not "cab".
						if (value.keyword.toLowerCase().startsWith(prefixString)) {
							newValues.add(value);
						}
	
						// Stops once the list reaches maxResults; with 10, the loop breaks right
						// after the tenth match is added.
						if (maxResults > 0 && newValues.size() > maxResults - 1) {
							break;
						}
					}
	
					results.values = newValues;
					results.count = newValues.size();
				} else {
					synchronized (mLock) {
						results.values = null;
						results.count = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Null values, as for an empty query, keep the previous filtered list in place; the
			// invalidation below then runs because the count is zero.
			if (results.values != null) {
				filteredHistories = (List<SearchHistory>) results.values;
			}
			if (results.count > 0) {
				SearchHistoryAdapter.this.notifyDataSetChanged();
			} else {
				SearchHistoryAdapter.this.notifyDataSetInvalidated();
			}
		}
	}
	
	class ViewHolder{
		TextView nameText;
		ImageView deleteImage;
	}
}
