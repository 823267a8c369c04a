/*
 * Binds a question header row: it shows an AnswerInfo's image, subject and backup answer text, and
 * hides the tip label when there is no backup text. initViews finds the views once and registers a
 * HeaderLayoutSizer, which sets the image height to 0.36 of its width after the first layout.
 * bindView forwards to bindAskItem, which accepts the data only when it is a TypedData wrapping an
 * AnswerInfo.
 */
package app.star.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.AnswerInfo;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.common.TypedData;
import app.image.ImageDisplay;

public class AskDetailHeaderAdapter extends BaseViewHolder {

    public ImageView starImage;
    public TextView questionText;
    public TextView answerTipText;
    public TextView tipText;
    /**
     * The last AnswerInfo bound; a bind with any other data leaves it and all views as they were.
     */
    private AnswerInfo askItem;

    public AskDetailHeaderAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_ask_detail_header, context, inflater, parent);
    }

    @Override
    public void initViews() {
        starImage = (ImageView) itemView.findViewById(R.id.star_img);
        questionText = (TextView) itemView.findViewById(R.id.question_txt);
        answerTipText = (TextView)itemView.findViewById(R.id.answer_tip_txt);
        tipText = (TextView) itemView.findViewById(R.id.tip_txt);
        // This must follow the starImage lookup, since the sizer reads starImage from this holder;
        // e.g. a 1000 px wide image becomes 360 px tall.
        adjustImageHeight(0.36f);
    }

    public void bindAskItem(BaseBean baseBean, int position){
        if(baseBean instanceof TypedData) {
            TypedData data = (TypedData)baseBean;
            if (data.data != null && data.data instanceof AnswerInfo) {
                askItem = (AnswerInfo) data.data;
                ImageDisplay.displayImageDefault(mContext, starImage, askItem.imageUrl);
                questionText.setText(askItem.subject);
                answerTipText.setText(askItem.answerBackup);
                tipText.setVisibility(TextUtils.isEmpty(askItem.answerBackup) ? View.GONE : View.VISIBLE );
            }
        }
    }


    @Override
    public void bindView(Object dataObject, int position) {
        bindAskItem((BaseBean)dataObject, position);
    }

    private void adjustImageHeight(float heightPercent){
        starImage.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutSizer(this, heightPercent));
    }
}
