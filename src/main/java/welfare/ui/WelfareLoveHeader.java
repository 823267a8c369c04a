/*
 * Header of the detail page that shows a grid of up to five columns of avatars from the love list,
 * a coloured love-count tip and an optional top-N line. bindView does nothing; callers push data
 * through setPublicIdStatus, setLoveList, setLoveInfo and setTopN. Tapping the grid or the more
 * button goes through openLoveList, which opens the full list with the stored publicId and status.
 * An empty list or a love index of zero or less hides the whole header.
 */
package welfare.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.LoveUser;
import com.caltetia.yaya.module.welfare.WelfareLoveListActivity;
import app.adapter.RoundAvatarAdapter;
import app.image.NumberFormatter;

import java.util.List;

public class WelfareLoveHeader extends BaseViewHolder {

    private GridView gridView;

    private long publicId;

    private TextView tipText;

    private TextView topNText;

    private int status;

    @Override
    public void bindView(Object obj, int position) {
    }

    /**
     * These values are stored only to be passed to the love list screen, so they must be set
     * before the user taps the grid or the button.
     */
    public void setPublicIdStatus(long id, int status) {
        this.publicId = id;
        this.status = status;
    }

    public WelfareLoveHeader(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.welfare_detail_header_divide1, context, inflater, parent);
    }

    @Override
    public void initViews() {
        gridView = (GridView) itemView.findViewById(R.id.welfare_detail_grid);
        tipText = (TextView) itemView.findViewById(R.id.divider1_tip);
        topNText = (TextView) itemView.findViewById(R.id.divider1_top_n);
        gridView.setOnItemClickListener(new LoveGridItemClickListener(this));
        ImageButton toMoreLove = (ImageButton) itemView.findViewById(R.id.weldetail_to_lovelist);
        toMoreLove.setOnClickListener(new LoveButtonClickListener(this));
    }

    /**
     * The grid gets an adapter only from setLoveList with a non-empty list. Until then, and for an
     * empty adapter, taps do nothing.
     */
    final void openLoveList() {
        if (gridView.getAdapter() == null || gridView.getAdapter().getCount() <= 0) {
            return;
        }
        WelfareLoveListActivity.start(mContext, publicId, status);
    }

    /**
     * Only the leading number is coloured red; the appended tip text keeps the view's own colour.
     * For example, a value of "356" gets the span over characters 0 to 3.
     */
    private void setColoredTip(String value, int status, TextView textView) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e73850"));
        String tipStr = value + mContext.getString(R.string.love_num_tip);
        SpannableString ss = new SpannableString(tipStr);
        ss.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    public void setLoveList(List<LoveUser> loveList) {
        if (loveList == null || loveList.size() == 0) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // The number of columns is the list size capped at 5. For example, 3 users give 3 columns
        // and 8 users give 5.
        gridView.setNumColumns((loveList.size() > 5 ? 5 : loveList.size()));
        // A new adapter is created and filled on every call, replacing any earlier one.
        RoundAvatarAdapter mAdapter = new RoundAvatarAdapter(mContext);
        gridView.setAdapter(mAdapter);
        mAdapter.replaceItems(loveList);
        mAdapter.notifyDataSetChanged();
    }

    public void setLoveInfo(int loveIndex, int status) {
        // A positive index is formatted and shown as the coloured tip. Otherwise the whole header
        // is hidden, while the top-N visibility below is still set.
        if (loveIndex > 0) {
            String loveTip = NumberFormatter.format(loveIndex);
            setColoredTip(loveTip, status, tipText);
        } else {
            itemView.setVisibility(View.GONE);
        }

        // The top-N line is shown only for status 1. Its text comes from setTopN, which changes it
        // only for a positive index.
        if (status == 1) {
            topNText.setVisibility(View.VISIBLE);
        } else {
            topNText.setVisibility(View.GONE);
        }
    }

    public void setTopN(int topLoveIndex) {
        if (topLoveIndex > 0) {
            topNText.setText(String.format(mContext.getString(R.string.love_top_n), topLoveIndex));
        }
    }
}
