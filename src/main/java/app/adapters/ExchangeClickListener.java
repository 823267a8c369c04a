/*
 * Forwards a click on an exchange button to the owning adapter's exchange listener, with the item
 * and row position captured when the row was bound.
 */
package app.adapters;

import android.view.View;

import com.caltetia.yaya.common.bean.IntegralList;

class ExchangeClickListener implements View.OnClickListener {

    final IntegralAdapter adapter;
    final IntegralList.IntegralItem item;
    final int position;

    ExchangeClickListener(IntegralAdapter adapter, IntegralList.IntegralItem item, int position){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets the call; with
        // none set the click is dropped.
        if (adapter.exchangeListener != null) {
            adapter.exchangeListener.onExchange(item, position);
        }
    }
}
