/*
 * Binds a game card row. The card shows the first image of an EndorsementInfo, or a placeholder
 * for any other data, and a tap opens the game detail page for that item's id. initViews finds the
 * image and registers a StarGameLayoutSizer, so the image height becomes 0.17 of its width after
 * the first layout.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.discover.activity.StarGameDetailActivity;
import app.image.ImageDisplay;

public class StarGameAdapter extends ActionViewHolder{

    /**
     * Package-visible so that StarGameLayoutSizer can read and resize it.
     */
    ImageView gameImage;
    public StarGameAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_starhome_game, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();
        gameImage = (ImageView)itemView.findViewById(R.id.img);
        // This needs gameImage to be set first; e.g. a 1080 px wide image gets a height of 183
        // (183.6 truncated).
        adjustImageHeight(0.17f);
    }

    public void bindGame(BaseBean baseBean, int position){
        super.bindView(baseBean, position);
        bindClickListener(baseBean, position);
        if(baseBean instanceof DynamicListResponse.EndorsementInfo) {
            DynamicListResponse.EndorsementInfo data = (DynamicListResponse.EndorsementInfo) baseBean;
            ImageDisplay.displayImageDefault(mContext, gameImage, data.getFirstImage());
        } else{
            gameImage.setImageResource(R.drawable.default_nopic_img);
        }
    }

    @Override
    public void bindView(Object dataObject, int position) {
        bindGame((BaseBean)dataObject, position);
    }

    @Override
    public void onItemClick(Object dataObject, int position) {
        // The cast makes Java pick the BaseBean overload below instead of calling this method
        // again.
        onItemClick((BaseBean)dataObject, position);
    }

    private void adjustImageHeight(float heightPercent){
        gameImage.getViewTreeObserver().addOnGlobalLayoutListener(new StarGameLayoutSizer(this, heightPercent));
    }

    public void onItemClick(BaseBean data, int position) {
        super.onItemClick(data, position);
        if(data instanceof DynamicListResponse.EndorsementInfo) {
            DynamicListResponse.EndorsementInfo info = (DynamicListResponse.EndorsementInfo) data;
            // Only the id is copied into the new StarGame before it is passed to the detail page.
            StarGame game = new StarGame();
            game.id = info.id;
            StarGameDetailActivity.start(mContext, game);
        }
    }
}
