/*
 * Binds one cell of an image grid that is either a picked local image or an add button, and routes
 * taps to an ImageActionListener. bindItem records the item's type and, for images, stores the
 * cell position as the view tag. onClick then reads both to choose between onImageClick(position)
 * and onAddClick.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import app.image.ImageDisplay;

public class ImageGridAdapter extends ActionViewHolder implements View.OnClickListener {

    private ImageView imageView;
    /**
     * Type of the last bound item; onClick relies on it, so it must stay in step with the current
     * binding.
     */
    private int type;
    private ImageActionListener listener;

    public interface ImageActionListener {
        void onImageClick(int position);
        void onAddClick();
    }

    /**
     * A grid item; imagePath holds a local file path and is used only when type is TYPE_IMAGE.
     */
    public static class ImageItem extends BaseBean {
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_ADD = 2;
        public String imagePath;
        public int type;
        public ImageItem(String imagePath, int type){
            this.imagePath = imagePath;
            this.type = type;
        }
    }

    public ImageGridAdapter(Context context, LayoutInflater inflater, ViewGroup parent, ImageActionListener actionListener) {
        super(R.layout.adapter_img_gv1, context, inflater, parent);
        listener = actionListener;
    }

    @Override
    public void initViews() {
        super.initViews();
        imageView = (ImageView)itemView.findViewById(R.id.img);
    }

    public void bindItem(BaseBean baseBean, int position){
        super.bindView(baseBean, position);
        if(baseBean instanceof ImageItem) {
            ImageItem item = (ImageItem) baseBean;
            type = item.type;
            switch (type){
                case ImageItem.TYPE_ADD:
                    imageView.setImageResource(R.drawable.icon_add_image);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setOnClickListener(this);
                    break;
                case ImageItem.TYPE_IMAGE:
                    imageView.setTag(position);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageDisplay.displayImageDefault(mContext, imageView, "file://" + item.imagePath);
                    imageView.setOnClickListener(this);
                    break;
            }
        }else{
            // Data that is not an ImageItem removes the click handler, so the cell stops reporting
            // taps.
            imageView.setOnClickListener(null);
        }
    }
    @Override
    public void bindView(Object dataObject, int position) {
        bindItem((BaseBean)dataObject, position);
    }

    @Override
    public void onClick(View v) {
        // Taps go on only when a listener is set and isFastClickFor returns false for this view's
        // id.
        if(listener != null && !UrlUtils.isFastClickFor(v.getId())) {
            switch (type) {
                case ImageItem.TYPE_ADD:
                    listener.onAddClick();
                    break;
                case ImageItem.TYPE_IMAGE:
                    listener.onImageClick((int) v.getTag());
                    break;
            }
        }
    }
}
