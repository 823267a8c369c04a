/*
 * List adapter for the folder list. Each row shows a folder's cover thumbnail, its name and its
 * image count, and rows are reused through a view holder kept in the view tag.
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class DirAdapter extends BaseListAdapter<ImageDir> {

  public DirAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DirViewHolder holder;
    // Only a fresh row is inflated and looked up. Recycled rows bring their holder in the tag,
    // which avoids repeating findViewById.
    if (convertView == null) {
      holder = new DirViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(
          R.layout.dialog_gallery_dir_item, null);
      holder.image = (ImageView) convertView
          .findViewById(R.id.gallery_image);
      holder.count = (TextView) convertView
          .findViewById(R.id.gallery_num);
      holder.name = (TextView) convertView
          .findViewById(R.id.gallery_name);
      convertView.setTag(holder);
    } else {
      holder = (DirViewHolder) convertView.getTag();
    }

    ImageDir imageItem = this.items.get(position);
    if (imageItem != null) {
      holder.count.setText(imageItem.count + "张");
      // dirPath already holds only a folder name from DirLoaderThread, so getName returns it
      // unchanged.
      holder.name.setText(new File(imageItem.dirPath).getName());

      // The cover is the first entry of the reversed path list. Wrapping adds the file scheme that
      // the image loader uses for local paths.
      ImageDisplay.displayImageDefault(mContext, holder.image,
          ImageDownloader.Scheme.FILE.wrap(imageItem.path));
    }

    return convertView;
  }

  private class DirViewHolder {
    ImageView image;
    TextView count;
    TextView name;
  }
}
