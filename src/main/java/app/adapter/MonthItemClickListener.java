/*
 * Handles a tap on a month cell: it drops rapid repeat taps, clears checks in all year grids,
 * checks the tapped month, redraws this grid and reports the year and month to the rank listener.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.caltetia.yaya.module.welfare.FansHistroyRankActivity;

import com.framework.common.utils.UrlUtils;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final MonthGridAdapter adapter;
    final FansListAdapter.OnResetListener resetListener;
    final FansHistroyRankActivity.OnMonthSelectListener rankListener;

    MonthItemClickListener(MonthGridAdapter adapter, FansListAdapter.OnResetListener resetListener, FansHistroyRankActivity.OnMonthSelectListener rankListener) {
        this.adapter = adapter;
        this.resetListener = resetListener;
        this.rankListener = rankListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        if(UrlUtils.isFastClick()){
            return;
        }

        // The reset has to run before the flag is set, or it would also clear the month just
        // selected.
        resetListener.onReset();
        adapter.items.get(position).checked=true;
        adapter.notifyDataSetChanged();
        rankListener.onMonthSelected(adapter.year,adapter.items.get(position).month);
    }
}
