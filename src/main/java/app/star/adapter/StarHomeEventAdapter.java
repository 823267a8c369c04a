/*
 * Binds an event row and opens the matching page when it is tapped. Both bindEvent and
 * onEventClick branch on dynamicTag. Tag 1 shows the ticket icon and label and opens the ticket
 * web page. Tag 2 shows the public-love ones and opens the welfare detail by relationOperateId.
 * Tag 3 shows the ask ones and opens the ask detail by relationOperateId. initViews also registers
 * an EventLayoutSizer, so the event image becomes 0.36 of its width high after the first layout.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.star.activity.StarHomeAskDetailActivity;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;
import app.image.ImageDisplay;

public class StarHomeEventAdapter extends BaseViewHolder{

    /**
     * EventLayoutSizer reads eventImage directly from these public fields.
     */
    public ImageView  typeImage;
    public TextView typeText;
    public Button toTopButton;
    public TextView timeText;
    public ImageView eventImage;
    public TextView eventText;

    public StarHomeEventAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_starhome_event, context, inflater, parent);
    }

    @Override
    public void initViews() {
        typeImage = (ImageView) itemView.findViewById(R.id.type_img);
        typeText = (TextView)itemView.findViewById(R.id.type_txt);
        toTopButton = (Button)itemView.findViewById(R.id.to_top_btn);
        timeText = (TextView) itemView.findViewById(R.id.time_txt);
        eventImage = (ImageView)itemView.findViewById(R.id.event_img);
        eventText = (TextView)itemView.findViewById(R.id.event_txt);
        // This must run after eventImage is found; e.g. a 1000 px wide image is set to 360 px.
        adjustImageHeight(0.36f);
    }

    private void adjustImageHeight(float heightPercent){
        eventImage.getViewTreeObserver().addOnGlobalLayoutListener(new EventLayoutSizer(this, heightPercent));
    }

    public void bindEvent(Dynamic data, int position){
        bindClickListener(data, position);
        ImageDisplay.displayImageDefault(mContext, eventImage, data.getFirstImage());
        // A tag other than 1 to 3 leaves the type icon, label and colour from the row's previous
        // binding.
        switch(data.dynamicTag){
            case 1:
                typeImage.setImageResource(R.drawable.ticket);
                typeText.setText(R.string.buy_ticket);
                typeText.setTextColor(mContext.getResources().getColor(R.color.ticket));
                break;
            case 2:
                typeImage.setImageResource(R.drawable.public_love);
                typeText.setText(R.string.public_love);
                typeText.setTextColor(mContext.getResources().getColor(R.color.public_love));
                break;
            case 3:
                typeImage.setImageResource(R.drawable.ask);
                typeText.setText(R.string.ask);
                typeText.setTextColor(mContext.getResources().getColor(R.color.ask));
                break;
        }
        timeText.setText(DateUtils.formatTime(data.publishTime, true));
        eventText.setText(data.content);
        // When isTop is false, the to-top button is removed from the layout, not just hidden.
        toTopButton.setVisibility(data.isTop ? View.VISIBLE: View.GONE);
    }

    public void onEventClick(Dynamic data, int position){
        // For tags outside 1 to 3 no case matches, so the tap does nothing.
        switch(data.dynamicTag){
            case 1:
                Logger.i(TAG, "click DYNAMIC_TAG_TICKET");
                InteractWebActivity.startTicket(mContext, data.getTicketUrl());
                break;
            case 2:
                Logger.i(TAG, "click DYNAMIC_TAG_PUBLIC");
                WelfareDetailActivity.startByPublicId(mContext, data.relationOperateId);
                break;
            case 3:
                Logger.i(TAG, "click DYNAMIC_TAG_ASK");
                StarHomeAskDetailActivity.start(mContext, data.relationOperateId);
                break;
        }
    }

    @Override
    public void bindView(Object dataObject, int position) {
        // The data must be a Dynamic; any other object makes the cast throw ClassCastException.
        bindEvent((Dynamic)dataObject, position);
    }

    @Override
    public void onItemClick(Object dataObject, int position) {
        // Taps go straight to onEventClick; the position is passed on but is not used there.
        onEventClick((Dynamic)dataObject, position);
    }
}
