/*
 * Callback that receives a clicked Star together with its list position.
 */
package app.callback;

import com.caltetia.yaya.common.bean.Star;

/**
 * 明星点击事件
 */
public interface StarClickListener {
    void onStarClick(Star star, int position);
}
