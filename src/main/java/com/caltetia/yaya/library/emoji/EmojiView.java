/*
 * Renders emoji sets as swipeable pages of GridViews with a row of page-indicator dots under the
 * pager. The view inflates its layout once, then a load method splits the list from
 * EmojiDataProvider into fixed-size pages, gives each page a copied slice, its own grid adapter
 * and a click listener built with this view, and installs a GridPagerAdapter over the pages.
 * Normal emojis use 8 columns and 3 rows per page; yaya emojis use 4 columns, 8 items per page and
 * a name label under each icon.
 */
package com.caltetia.yaya.library.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情包显示页面
 */
public class EmojiView extends FrameLayout{

    private Context mContext;
    private LayoutInflater mInflater;
    EmojiconEditText editText;
    private View contentView;
    private ViewPager viewPager;
    /**
     * The whole list last loaded; each page adapter holds a copy of its slice, not a view into
     * this list.
     */
    private List<Emojicon> emojis;
    LinearLayout pointLayout;

    /**
     * Emoji事件监听
     */
    public interface EmojiEditListener{
        /**
         * 选定一个Emoji
         */
        void onEmojiSelected(Emojicon icon);

        /**
         * 获取上一次输入焦点所在的控件
         */
        EmojiconEditText getLastEditText();
    }

    /**
     * 设置关联的输入框
     *
     * @param editText EMojiConEditText实例
     */
    public void setEditText(EmojiconEditText editText) {
        this.editText = editText;
    }

    EmojiEditListener emojiEditListener;

    public void setEmojiEditListener(EmojiEditListener emojiEditListener) {
        this.emojiEditListener = emojiEditListener;
    }

    public EmojiView(Context context) {
        super(context);
        initView(context,null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so this FrameLayout wraps the layout;
        // getRootView returns this inflated view.
        contentView = mInflater.inflate(R.layout.emojicon_layout, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        pointLayout = (LinearLayout)contentView.findViewById(R.id.point_layout);
        addView(contentView);
    }

    /**
     * 显示普通的表情
     */
    public EmojiView(Context context, EmojiconEditText editText) {
        this(context);
        this.editText = editText;
        // Normal emojis, with a trailing Emojicon(0, null) entry on each page.
        loadEmojiPages(true);
    }

    /**
     * 显示Yaya表情或普通表情
     */
    public EmojiView(Context context, boolean isYaya){
        this(context);

        // Yaya selects the 4-column named grid; otherwise normal pages without the trailing entry.
        if(isYaya){
            loadEmojiGridPages();
        }else{
            loadEmojiPages(false);
        }
    }

    /**
     * 载入表情包，并初始化分页器
     */
    public void loadEmojiPages(boolean xuan){
        // With xuan each page holds 23 emojis plus a trailing Emojicon(0, null), filling the
        // 24-cell grid; without it 24 emojis. A null list leaves pager and dots as they were.
        emojis = EmojiDataProvider.getEmojiList();
        if(emojis == null)
            return;
        int emojiCount = emojis.size();
        View gridView;
        ArrayList<View> views = new ArrayList<View>();
        // Each page holds 24 emojis, or 23 plus the placeholder when xuan is true.
        int perPage = xuan ? 3 * 8 - 1 : 3 * 8;
        // Ceiling division with at least one page: 50 emojis with xuan give (50+22)/23 = 3 pages;
        // an empty list still gives one page, holding only the trailing entry when xuan is true.
        int pageCount = Math.max(1, (emojiCount + perPage - 1) / perPage);

        for (int i = 0; i < pageCount; i++) {
            // Bounds equal i*perPage and (i+1)*perPage: with xuan, page 1 runs from 24-1 = 23 to
            // 48-2 = 46, and page 2 of 50 is clamped to end at 50.
            int end = (i + 1) * 3 * 8 - (xuan? i + 1 : 0);
            end = Math.min(end, emojis.size());
            gridView = mInflater.inflate(R.layout.emojicon_grid, null);
            GridView view = (GridView) gridView;
            view.setNumColumns(8);
            int start = i  * 3 * 8 - (xuan? i : 0);
            List<Emojicon> data = emojis.subList(start, end);
            // Copied because subList is backed by emojis, so adding the trailing entry to it would
            // insert into the source list.
            ArrayList<Emojicon> dataa = new ArrayList<Emojicon>();
            dataa.addAll(data);
            if(xuan){
                dataa.add(new Emojicon(0,null));
            }
            view.setAdapter(new EmojiGridAdapter(mContext, dataa));
            view.setOnItemClickListener(new EmojiGridClickListener(this));
            views.add(view);
        }

        GridPagerAdapter adapter = new GridPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //显示底部小点
        setPoinLayout(views);
    }

    public void loadEmojiGridPages(){
        emojis = EmojiDataProvider.getYayaEmojiList();
        // These layout changes run before the null check, so they apply even with no yaya list;
        // the pager's parent must be a RelativeLayout for this cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = DisplayUtils.dip2px(mContext, 180.0f);
        int verticalSpace = DisplayUtils.dip2px(mContext, 10.0f);
        layoutParams.setMargins(0, verticalSpace, 0, 0);
        pointLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if(emojis == null){
            return;
        }
        int emojiCount = emojis.size();
        View gridView;
        ArrayList<View> pageViews = new ArrayList<View>();
        // Ceiling division by 8: 17 emojis give 2 + 1 = 3 pages, the last holding one; an empty
        // list gives 0 pages, an empty pager and no dots.
        int pageCount = emojiCount % (4 * 2) == 0 ? emojiCount / (4 * 2) : emojiCount / (4 * 2) + 1;
        int columnWidth = DisplayUtils.dip2px(mContext, 70.0f);
        for(int i = 0 ; i < pageCount; i++){
            // Page i covers indexes i*8 up to (i+1)*8, clamped to the list end; four columns make
            // two rows.
            int end = Math.min((i + 1) * 8, emojis.size());
            gridView = mInflater.inflate(R.layout.emojicon_grid, null);
            GridView view = (GridView) gridView;
            view.setColumnWidth(columnWidth);
            view.setVerticalSpacing(verticalSpace);
            view.setNumColumns(4);
            List<Emojicon> data = emojis.subList(i * 8, end);
            List<Emojicon> dataa = new ArrayList<Emojicon>();
            dataa.addAll(data);
            view.setAdapter(new EmojiItemAdapter(mContext, dataa));
            view.setOnItemClickListener(new EmojiItemClickListener(this));
            pageViews.add(view);
        }

        GridPagerAdapter adapter = new GridPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        //底部小点
        setPoinLayout(pageViews);
    }

    /**
     * 设置底部的小点
     */
    private void setPoinLayout(ArrayList<View> views){
        //清空
        pointLayout.removeAllViews();
        if(views == null || views.isEmpty()){
            return;
        }
        int xiaoshu = views.size();
        // A single page gets no dots and no new page-change listener, keeping whatever listener
        // the pager had.
        if(xiaoshu <= 1){
            return;
        }

        for(int i = 0; i < xiaoshu; i++){
            ImageView imageView=new ImageView(mContext);
            imageView.setTag(i);
            int dotSize = DisplayUtils.dip2px(mContext, 4.0f);
            int dotSpace = DisplayUtils.dip2px(mContext, 5.0f);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(dotSpace, 0, dotSpace, 0);
            imageView.setLayoutParams(layoutParams);
            // Each dot's tag is its page index; the first starts with line_bar2 and the rest
            // line_bar1, as the pager opens on page 0.
            if(i == 0){
                imageView.setBackgroundResource(R.drawable.line_bar2);
            }else{
                imageView.setBackgroundResource(R.drawable.line_bar1);
            }
            pointLayout.addView(imageView);
        }
        // Replaces any earlier page-change listener; it receives this view and the dot count.
        viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this,xiaoshu));
    }

    class GridPagerAdapter extends PagerAdapter{

        ArrayList<View> pageViews;

        public GridPagerAdapter(ArrayList<View> pageViews){
            this.pageViews = pageViews;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and recreate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, since instantiateItem returns the page view.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * The page view stays in pageViews, so the same view is added again when the pager returns
         * to it.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }
    }

    @Override
    public View getRootView() {
        // Returns the inflated content rather than the top of the window's hierarchy.
        return contentView;
    }

    public class EmojiItemAdapter extends ArrayAdapter<Emojicon> {

        /**
         * Stays false; passed to each EmojiconTextView when its row is created.
         */
        private boolean useSystemDefault = false;

        public EmojiItemAdapter(Context context, List<Emojicon> data) {
            super(context, com.symeren.app.R.layout.emojicon_yaya_item, data);
            useSystemDefault = false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // New rows are inflated and configured once; recycled rows reuse the holder stored in
            // the tag.
            if (convertView == null) {
                view = View.inflate(getContext(), com.symeren.app.R.layout.emojicon_yaya_item, null);
                holder = new ViewHolder();
                holder.emojiIcon = (EmojiconTextView) view.findViewById(com.symeren.app.R.id.emojicon_icon);
                holder.emojiIcon.setUseSystemDefault(useSystemDefault);
                holder.emojiIcon.setBigEmojiEnable(true);
                holder.emojiIcon.setBigEmojiSize(0);
                holder.nameText = (TextView) view.findViewById(com.symeren.app.R.id.name_txt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Emojicon emojicon = getItem(position);
            holder.emojiIcon.setText(emojicon.getEmoji());
            // The icon shows the emoji text and the label shows its value through
            // StringUtils.toString.
            holder.nameText.setText(StringUtils.toString(emojicon.getValue()));
            return view;
        }

        class ViewHolder {
            EmojiconTextView emojiIcon;
            TextView nameText;
        }
    }
}
