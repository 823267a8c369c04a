/*
 * Grid adapter for one folder's image paths, which also owns the current selection. Each cell
 * shows a square thumbnail sized for three columns and a check icon drawn from selectedPaths,
 * visible only in multi-select mode. ImageCheckListener edits the map, and GalleryDialog reads it
 * for the title and the Done result.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.HashMap;

public class ImageAdapter extends BaseListAdapter<String> {
  /**
   * Maps each selected path to itself. It is never cleared here, so picks persist across
   * replaceItems calls.
   */
  HashMap<String, String> selectedPaths = new HashMap<String, String>();
  GalleryDialog galleryDialog;

  private int width;// 图片尺寸

  public ImageAdapter(Context context, GalleryDialog dialog) {
    super(context);
    this.galleryDialog = dialog;
    // Screen width minus 20 dp, split into three. On a 1080 px screen where 20 dp is 60 px, each
    // side is 340 px.
    this.width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils
        .dip2px(mContext, 20.0F)) / 3;
  }

  public int getSelectedCount() {
    return selectedPaths.size();
  }

  /**
   * Returns the live map itself, so callers see and share later changes.
   */
  public HashMap<String, String> getSelected() {
    return selectedPaths;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageViewHolder holder;
    if (convertView == null) {
      holder = new ImageViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(
          R.layout.dialog_gallery_img_item, null);
      holder.thumb = (ImageView) convertView
          .findViewById(com.prinodor.chat.ui.R.id.icon);
      holder.thumb.getLayoutParams().width = this.width;
      holder.thumb.getLayoutParams().height = this.width;

      holder.checkIcon = (TextView) convertView
          .findViewById(R.id.isselected);
      convertView.setTag(holder);
    } else {
      holder = (ImageViewHolder) convertView.getTag();
    }

    final String path = this.items.get(position);

    ImageDisplay.displayImageDefault(mContext, holder.thumb,
        ImageDownloader.Scheme.FILE.wrap(path));

    if (selectedPaths.containsKey(path)) {
      holder.checkIcon.setBackgroundResource(R.drawable.icon_check_yes);
    } else {
      holder.checkIcon.setBackgroundResource(R.drawable.icon_check_no);
    }

    if (galleryDialog.multiSelect) {
      holder.checkIcon.setVisibility(View.VISIBLE);
    } else {
      holder.checkIcon.setVisibility(View.GONE);
    }

    // New listeners on each bind capture this cell's path and holder, so a recycled view acts on
    // the image it now shows.
    holder.checkIcon.setOnClickListener(new ImageCheckListener(this, path,
        holder));

    convertView.setOnClickListener(new ImageClickListener(this));
    return convertView;
  }

  class ImageViewHolder {
    ImageView thumb;
    TextView checkIcon;

    private ImageViewHolder() {}
  }

}
