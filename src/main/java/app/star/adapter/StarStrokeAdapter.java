/*
 * View holder for a Dynamic entry that has a route time and address. bindView casts the row to a
 * Dynamic and shows its route date, content, route address, and a top marker when isTop is set.
 * initViews calls the base version before finding the child views.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

public class StarStrokeAdapter extends ActionViewHolder {

    protected TextView timeText;

    protected Button topButton;

    protected Button strokeButton;

    protected TextView thingText;

    protected TextView addressText;

    @Override
    public void bindView(Object obj, int position) {
        updateItemViews((Dynamic)obj, position);
    }

    public StarStrokeAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_stroke, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();

        bindViews(itemView);
    }

    public void updateItemViews(Dynamic item, int position) {
        super.bindView(item, position);

        // Set on every bind so a reused row does not keep the marker from an earlier item.
        topButton.setVisibility(item.isTop?View.VISIBLE : View.GONE);
        // The yyyy-MM-dd E pattern gives the date followed by the weekday name.
        timeText.setText(DateUtils.format(item.routerTime, "yyyy-MM-dd E"));
        thingText.setText(item.content);
        addressText.setText(item.routerAddress);
    }

    private void bindViews(View rootView) {
        timeText = (TextView) rootView.findViewById(R.id.time_txt);
        topButton = (Button) rootView.findViewById(R.id.top_btn);
        strokeButton = (Button) rootView.findViewById(R.id.stroke_btn);
        thingText = (TextView) rootView.findViewById(R.id.thing_txt);
        addressText = (TextView) rootView.findViewById(R.id.address_txt);
    }
}
