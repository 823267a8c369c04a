/*
 * Binds one star row in the star hall list: portrait, name, fan and charisma counts whose number
 * part is drawn in an accent color, and an attention button. The color span and both format
 * strings are built once per holder in the constructor and reused on every bind. A row tap goes
 * through StarHallClickListener to the star's page. A tap on the attention button goes through
 * AttentionClickListener to the StarClickListener set with setListener.
 */
package app.star.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.ImageTextButton;

import app.callback.StarClickListener;
import app.image.ImageDisplay;
import app.image.NumberFormatter;

/**
 * 明星堂。
 */
public class StarHallAdapter extends BaseViewHolder {
    public ImageView headImg;
    public TextView nameTxt;
    public TextView fansNumTxt;
    public TextView charismaNumTxt;
    public ImageTextButton attentionBtn;
    /**
     * Built once from color_FD9316 in the constructor and applied by highlightSpan on each bind.
     */
    private ForegroundColorSpan focusColorSpan;
    private String fansFormat;
    private String charismaFormat;
    /**
     * Package-private so AttentionClickListener can reach it. It stays null until setListener is
     * called, and until then attention taps do nothing.
     */
    StarClickListener listener;

    public StarHallAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_add_hall_item, context, inflater, parent);
        focusColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FD9316));
        fansFormat = context.getResources().getString(R.string.fans_num_txt);
        charismaFormat = context.getResources().getString(R.string.charisma_num_txt);
    }

    @Override
    public void initViews() {
        headImg = (ImageView) itemView.findViewById(R.id.star_head_img);
        nameTxt = (TextView) itemView.findViewById(R.id.star_name_txt);
        fansNumTxt = (TextView) itemView.findViewById(R.id.fans_num_txt);
        charismaNumTxt = (TextView) itemView.findViewById(R.id.charisma_num_txt);
        attentionBtn = (ImageTextButton) itemView.findViewById(R.id.attention_btn);
    }

    public void setListener(StarClickListener l) {
        listener = l;
    }

    public void bindStar(final Star star, final int position) {
        int defaultSize = (int) mContext.getResources().getDimension(R.dimen.star_hall_header_icon_size);
        ImageDisplay.displayHead(mContext, headImg, star.portrait, defaultSize);
        nameTxt.setText(StringUtils.toString(star.realName));
        String fansNum = String.format(fansFormat, NumberFormatter.format(star.totalFocus));
        String charismaNum = String.format(charismaFormat, NumberFormatter.format(star.totalCharisma));
        // The highlight covers as many trailing characters as the formatted number has, so it
        // assumes the format string ends with the number. For example, a 20-character line with a
        // 4-character number highlights indices 16 to 20.
        highlightSpan(fansNumTxt, fansNum, fansNum.length() - NumberFormatter.format(star.totalFocus).length(), fansNum.length());
        highlightSpan(charismaNumTxt, charismaNum, charismaNum.length() - NumberFormatter.format(star.totalCharisma).length(), charismaNum.length());
        // New listeners are made on each bind so they capture this row's star and position.
        itemView.setOnClickListener(new StarHallClickListener(this, star));
        attentionBtn.setOnClickListener(new AttentionClickListener(this,star, position));
        // A star that is already followed shows has_attention, and its button is disabled.
        if (star.isFocus()) {
            attentionBtn.setText(R.string.has_attention);
            attentionBtn.setEnabled(false);
        } else {
            attentionBtn.setText(R.string.attention);
            attentionBtn.setEnabled(true);
        }
    }

    private void highlightSpan(TextView textView, String content, int start, int end) {
        SpannableString s = new SpannableString(content);
        s.setSpan(focusColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }

    @Override
    public void bindView(Object data, int position) {
        bindStar((Star) data, position);
    }
}
