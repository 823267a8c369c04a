/*
 * Shows a top-anchored, full-width blurred dialog that lists stars in a five-column grid, with an
 * add tile after them, and reports taps through listener callbacks. newInstance stores the blur
 * settings in the arguments bundle and keeps the context. onAttach reads those settings back into
 * fields, and the blur base class queries them through the overridden getters. The adapter is
 * built by whichever of updateStarList or initViews runs first, so the list can be filled before
 * the view exists and appears once initViews attaches that same adapter.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.view.blurdialogfragment.SupportBlurDialogFragment;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Star;

import java.util.List;

public class StarSwitchDialogFragment extends SupportBlurDialogFragment{

    private static final String TAG = StarSwitchDialogFragment.class.getSimpleName();

    /**
     * newInstance writes only the radius, scale factor, dimming and RenderScript keys, so the
     * debug and blurred action bar keys read back as false.
     */
    private static final String KEY_BLUR_RADIUS = "bundle_key_blur_radius";
    private static final String KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
    private static final String KEY_DIMMING_EFFECT = "bundle_key_dimming_effect";
    private static final String KEY_DEBUG_EFFECT = "bundle_key_debug_effect";
    private static final String KEY_BLURRED_ACTION_BAR = "bundle_key_blurred_action_bar";
    private static final String KEY_USE_RENDERSCRIPT = "bundle_key_use_renderscript";

    // Bundle depending data members
    private int blurRadius;
    private float downScaleFactor;
    private boolean dimmingEffect;
    private boolean debugEffect;
    private boolean blurredActionBar;

    private boolean useRenderscript;

    private RecyclerView recyclerView;
    private StarListAdapter adapter;
    Context mContext;
    /**
     * Holds the list exactly as last passed to updateStarList, which may be null or longer than
     * the 20 items shown.
     */
    private List<BaseBean> starList;

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

    OnStarClickListener onStarClickListener;

    public void setOnStarSelectedListener(OnStarSelectedListener onStarSelectedListener) {
        this.onStarSelectedListener = onStarSelectedListener;
    }

    OnStarSelectedListener onStarSelectedListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    OnDismissListener onDismissListener;

    /**
     * 列表数据更新
     * @param starList
     */
    public synchronized void updateStarList(List<BaseBean> starList) {
        this.starList = starList;
        // mContext comes from newInstance, or from onAttach when newInstance did not set it.
        if (adapter == null) adapter = new StarListAdapter(mContext);

        adapter.clearItems();
        if (this.starList == null) {
            adapter.appendItems(java.util.Arrays.<BaseBean>asList(new AddStarItem()));
        } else {
            if (this.starList.size() < 20) {
                // Items go straight into the adapter's list, so the grid refreshes only through
                // the notifyDataSetChanged call that follows.
                adapter.getItems().addAll(this.starList);
                adapter.getItems().add(new AddStarItem());
                adapter.notifyDataSetChanged();
            } else {
                adapter.appendItems(starList.subList(0, 20));
            }
        }
    }

    public List<BaseBean> getStarList() {
        return starList;
    }

    /**
     * The context is kept only in a field, not in the arguments bundle, so an instance the system
     * recreates starts with it null and takes the activity in onAttach.
     */
    public static StarSwitchDialogFragment newInstance(Context mContext, int blurRadius,
                                                       float downScalingFactor, boolean dimmingEffect, boolean useRenderscript) {
        StarSwitchDialogFragment fragment = new StarSwitchDialogFragment();
        fragment.mContext = mContext;
        Bundle args = new Bundle();
        args.putInt(KEY_BLUR_RADIUS, blurRadius);
        args.putFloat(KEY_DOWN_SCALE_FACTOR, downScalingFactor);
        args.putBoolean(KEY_DIMMING_EFFECT, dimmingEffect);
        args.putBoolean(KEY_USE_RENDERSCRIPT, useRenderscript);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fallback for instances not built through newInstance, such as ones recreated from saved
        // state.
        if (mContext == null) mContext = activity;

        // 读取参数初始化数据
        Bundle args = getArguments();
        blurRadius = args.getInt(KEY_BLUR_RADIUS);
        downScaleFactor = args.getFloat(KEY_DOWN_SCALE_FACTOR);
        dimmingEffect = args.getBoolean(KEY_DIMMING_EFFECT);
        debugEffect = args.getBoolean(KEY_DEBUG_EFFECT);
        blurredActionBar = args.getBoolean(KEY_BLURRED_ACTION_BAR);
        useRenderscript = args.getBoolean(KEY_USE_RENDERSCRIPT);

        // 获取标题栏高度
        int titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.title_height);
        setTitleBarHeight(titleHeight);
        setTopOffset(DisplayUtils.dip2px(activity, 48.0F));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // STYLE_NO_FRAME with theme 0 drops the default dialog frame, so the inflated layout
        // supplies the whole look of the window.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView()....");
        // A window feature must be requested before content is set, and the dialog's content is
        // set only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With a null parent, the layout parameters of the layout's root element are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_star_switch, null);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stretches the dialog window to the display's full pixel width and pins it to the top of
        // the screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = metrics.widthPixels;
        params.gravity = Gravity.TOP;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal: back press, a touch outside the window and a tap on the top
        // spacer all end here.
        if (onDismissListener != null)
            onDismissListener.onDismiss();
    }

    /**
     * These getters hand the values read in onAttach to the blur base class.
     */
    @Override
    protected boolean isDebugEnable() {
        return debugEffect;
    }

    @Override
    protected boolean isDimmingEnabled() {
        return dimmingEffect;
    }

    @Override
    protected boolean isBlurredActionBar() {
        return blurredActionBar;
    }

    @Override
    protected float getDownScaleFactor() {
        return downScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return blurRadius;
    }

    @Override
    protected boolean isUseRenderscript() {
        return useRenderscript;
    }

    private void initViews(View view){

        // The top spacer works as a close area, so a tap above the grid dismisses the dialog.
        view.findViewById(R.id.top_space_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dismiss(); }
        });

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        // Five columns, matching the fifth of the width that StarListAdapter gives each head
        // image.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Adds 20dp above and below every cell; left and right stay at the zero set by the
                // default implementation.
                rect.top = DisplayUtils.dip2px(mContext, 20.0F);
                rect.bottom = DisplayUtils.dip2px(mContext, 20.0F);
            }
        });
        // Reuses an adapter that updateStarList may already have filled, so data set before the
        // view existed is shown.
        if (adapter == null) adapter = new StarListAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 星座列表适配器
     */
    class StarListAdapter extends BaseRecyclerAdapter<BaseBean> {

        /**
         * Side length in pixels of each head image: the screen width minus 80dp, split over five
         * columns with integer division. On a 1080px-wide screen where 80dp is 240px, that gives
         * 840 / 5 = 168px.
         */
        int width;

        public StarListAdapter(Context context) {
            super(context);
            width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 80.0F)) / 5;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            StarViewHolder starViewHolder = (StarViewHolder) holder;
            // Both item kinds share one view holder. The add tile hides the red dot and reports a
            // click with a null star. A star loads its portrait and shows the dot when
            // isDynamicUnread returns true for it. Click listeners are set again at every bind
            // because holders are recycled between positions.
            final BaseBean bean = getItem(position);

            if (bean instanceof AddStarItem) {
                starViewHolder.redTips.setVisibility(View.GONE);
                starViewHolder.headImage.setImageResource(R.drawable.icon_star_add_tag);
                starViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { onStarClickListener.onStarClick(null); }
                });
            } else if (bean instanceof Star) {
                final Star star = (Star) bean;
                app.image.ImageDisplay.displayImage(mContext, starViewHolder.headImage, star.portrait);
                starViewHolder.redTips.setVisibility(app.AppManager.getInstance().getCacheManager().isDynamicUnread(star) ? View.VISIBLE : View.GONE);
                starViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { onStarClickListener.onStarClick(star);}
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.adapter_star_switch_item, parent, false);
            return new StarViewHolder(view);
        }
        /**
         * 星座列表布局
         */
        public class StarViewHolder extends RecyclerView.ViewHolder {

            public ImageView headImage;
            public ImageView redTips;

            public StarViewHolder(View view) {
                super(view);
                headImage = (ImageView) view.findViewById(R.id.star_head_img);
                redTips = (ImageView)view.findViewById(R.id.icon_red_tips);
                // Makes each head image square, using the width the adapter computed once when it
                // was built.
                headImage.getLayoutParams().width = width;
                headImage.getLayoutParams().height = width;
            }
        }
    }

    /**
     * 添加星座 Bean
     */
    class AddStarItem extends BaseBean {

        /**
         * Carries no data; onBindViewHolder tells it apart from Star only by its type.
         */
        public AddStarItem() {
            super();
        }
    }

    /**
     * 星座选中回调
     */
    public interface OnStarClickListener {
        /**
         * Receives null for the add tile and the tapped Star for any other cell.
         */
        void onStarClick(Star star);
    }

    /**
     * 星座点击选中回调
     */
    public interface OnStarSelectedListener {
        void onStarSelected(int sid);
    }

    /**
     * 星座列表关闭回调
     */
    public interface OnDismissListener {
        void onDismiss();
    }

}
