/*
 * Lets the user reorder a list of channels by dragging them in a DragGrid, and reports the result
 * when the screen closes. The list and a type flag arrive as intent extras from start. initData
 * then shows either the grid backed by a ChannelAdapter or an empty layout. Each way out (back,
 * the close button, or tapping a channel) goes through postSortChange. It posts a video or info
 * sort event to the session manager with the tapped position and, if the adapter reports a changed
 * order, the sorted list.
 */
package com.caltetia.yaya.module.recreation.drag;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.ChannelItem;
import app.AppManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelDragActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the "type" extra in initData; it picks the event name in postSortChange.
     */
    public int type = 1;//2：视频，其他：资讯
    List<ChannelItem> channels = new ArrayList<>();
    ChannelAdapter adapter;
    /**
     * Set on the first accepted item tap, so a second tap before finish cannot post a second
     * event.
     */
    private boolean itemClicked = false;
    private DragGrid dragGrid;
    private LinearLayout subscribeLayout;
    private ViewGroup noDataLayout;

    /**
     * list must be an ArrayList, because it is cast to one to be stored as a Serializable extra.
     */
    public static void start(Context context, List<ChannelItem> list, int type){
        Intent intent = new Intent(context, ChannelDragActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("list", (ArrayList) list);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.drag_channel);
    }

    @Override
    public void initViews() {
        dragGrid = (DragGrid) findViewById(R.id.userGridView);
        Button bt = (Button) findViewById(R.id.right_btn);
        TextView mTitle = (TextView) this.findViewById(R.id.title_txt);
        mTitle.setText("排序管理");
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(this);
        bt.setBackgroundResource(R.drawable.close_drag);

        subscribeLayout = (LinearLayout) findViewById(R.id.subscribe_main_layout);
        noDataLayout = (ViewGroup) findViewById(R.id.no_data_layout);

        dragGrid.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // Both extras must be present; otherwise the defaults, type 1 and an empty list, stay in
        // place.
        if (intent != null && intent.hasExtra("type")
                && intent.hasExtra("list")) {
            type = intent.getIntExtra("type", 1);
            channels = (List<ChannelItem>) intent
                    .getSerializableExtra("list");
        }
        // getSerializableExtra can return null, which is replaced by an empty list so the size
        // check below cannot throw.
        if (channels == null) {
            channels = new ArrayList<>();
        }

        if (channels.size() > 0) {
            subscribeLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter = new ChannelAdapter(this, channels);
            dragGrid.setAdapter(adapter);

        } else {
            subscribeLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * position is -1 when leaving without tapping a channel. If the order changed, the event
     * carries position and the sorted list. If the order is unchanged but a channel was tapped, it
     * carries position and null. If unchanged with -1, no event is sent. adapter is null when the
     * list was empty, which falls into the latter two cases.
     */
    private void postSortChange(int position) {
        if (adapter != null && adapter.isSortChanged()) {
            Logger.e(TAG,"---排序发生改变");
            List<ChannelItem> dragChannels = adapter.getSortedChannels();
            if (type == 2) {
                AppManager.getInstance().getSessionManager().notifyEvent("ACTION_VIDEO_SORT_CHANGED",
                        position, dragChannels);
            } else {
                AppManager.getInstance().getSessionManager().notifyEvent("ACTION_INFO_SORT_CHANGED",
                        position, dragChannels);
            }
        } else if(position != -1) {
            if (type == 2) {
                AppManager.getInstance().getSessionManager().notifyEvent("ACTION_VIDEO_SORT_CHANGED",
                        position, null);
            } else {
                AppManager.getInstance().getSessionManager().notifyEvent("ACTION_INFO_SORT_CHANGED",
                        position, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posts with -1, since no channel was chosen, before super finishes the activity.
        postSortChange(-1);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                postSortChange(-1);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Taps inside the fast-click window are dropped before itemClicked is checked.
        if(UrlUtils.isFastClick()){
            return;
        }
        Logger.e(TAG,"---dragChannel 点击了 position=" + position);
        if (!itemClicked) {
            itemClicked = true;
            postSortChange(position);
            finish();
        }
    }


}
