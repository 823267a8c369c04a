/*
 * A GridView that lets the user long-press a cell and drag a floating copy of it to a new slot,
 * animating the cells in between to make room. Each touch-down installs a long-click listener
 * carrying that event. startDrag puts a scaled bitmap of the cell in its own window via
 * WindowManager. While that window exists and dragPosition is not -1, moves reposition it and call
 * reorderItems. Release removes it and puts the ChannelAdapter into drag mode. The slot math
 * assumes four columns, and onMeasure lets every item be laid out, so child index equals adapter
 * position.
 */
package com.caltetia.yaya.module.recreation.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;

public class DragGrid extends GridView {
    private View dragView = null;//拖动点UI
    ViewGroup dragContainer = null;
    private int animTarget;

    /**
     * Smallest window y allowed for the floating copy: title height plus status bar height minus
     * 4dp. This keeps the copy from being dragged over the title bar.
     */
    private int topOffset;
    //拖动点与点击范围
    int pointOffsetX;
    /**
     * The touch point's offset inside the dragged cell. It is subtracted from raw coordinates so
     * the copy keeps the spot where it was grabbed under the finger.
     */
    int pointOffsetY;
    //点击起始点
    public int touchStartX;
    public int touchStartY;
    public int downX;
    public int downY;
    /**
     * -1 means no drag is in progress, and onTouchEvent then skips drag handling.
     */
    public int dragPosition;
    int dropPosition;
    //点击初始位置
    int originPosition;
    int itemWidth;
    int itemHeight;
    int columnX;
    int columnY;
    int numColumns;
    int lastRow;
    int lastColumn;
    /**
     * The modulo checks in reorderItems also use a literal 4, so the two must change together.
     */
    int numColumnsDefault = 4;//默认每行4个
    //震动
    Vibrator vibrator;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragParams = null;
    String lastAnimationInfo;

    boolean dragLocked = false;//拖动时不移动动画
    /**
     * The floating copy is 1.35 times the bitmap size in each dimension.
     */
    private double dragScale = 1.35;//拖动后放大
    /**
     * Gaps in dp, converted to pixels in init. reorderItems adds them to the cell size when
     * computing how far a cell moves.
     */
    private int scaledOffsetX = 12;
    private int scaledOffsetY = 18;
    /**
     * Positions below this one, which is only position 0, are never drop targets in reorderItems.
     */
    int firstMovablePosition = 1;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        topOffset = context.getResources().getDimensionPixelSize(R.dimen.title_height) +
                DisplayUtils.getStatusBarHeight(context) - DisplayUtils.dip2px(context, 4);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Overwrites the dp values with pixels, so init must run only once; each constructor calls
        // it once.
        scaledOffsetX = DisplayUtils.dip2px(context, scaledOffsetX);
        scaledOffsetY = DisplayUtils.dip2px(context, scaledOffsetY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for every gesture before the children see it. A new LongClickListener is built with
        // the down event, so a later long press knows where it started.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //用户按下获取坐标
            touchStartX = (int) ev.getX();
            touchStartY = (int) ev.getY();
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only between startDrag and release; otherwise the grid behaves as a
        // plain GridView.
        if (dragView != null && dragPosition != -1) {//用户开始拖动了
            super.onTouchEvent(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = (int) ev.getX();
                    downX = (int) ev.getX();
                    touchStartY = (int) ev.getY();
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateDragView(x, y, (int) ev.getRawX(),
                            (int) ev.getRawY());
                    if (!dragLocked) {
                        reorderItems(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The floating window is removed first, then the drop slot is read from the
                    // release point.
                    removeDragView();
                    handleDrop(x, y);
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 拖动移动
     */
    private void updateDragView(int x, int y, int rawx, int rawy) {
        if (dragView != null) {
            dragParams.x = rawx - pointOffsetX;
            int rawY = rawy - pointOffsetY;
            if (rawY < topOffset) {
                rawY = topOffset;
            }
            dragParams.y = rawY;
            windowManager.updateViewLayout(dragView, dragParams);
        }
    }

    /**
     * 放手动作执行
     */
    private void handleDrop(int x, int y) {
        // pointToPosition returns INVALID_POSITION (-1) when the release is outside any cell. The
        // adapter is switched to drag mode and redrawn either way.
        dropPosition = pointToPosition(x, y);
        ChannelAdapter adapter = (ChannelAdapter) getAdapter();
        adapter.setDragMode(true);
        adapter.notifyDataSetChanged();
    }


    /**
     * 长按事件
     */
    public void setOnItemClickListener(MotionEvent ev) {
        // Replaces the listener on every touch-down, so only the latest down event is used.
        setOnItemLongClickListener(new
                LongClickListener(this, ev));
    }


    /**
     * 开始拖动
     */
    public void startDrag(Bitmap bm, int x, int y) {
        // Clears any earlier floating view, so a second call replaces the copy rather than adding
        // another.
        removeDragView();
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragParams.x = x - pointOffsetX;
        int rawY = y - pointOffsetY;
        if (rawY < topOffset) {
            rawY = topOffset;
        }
        dragParams.y = rawY;

        dragParams.width = (int) (dragScale * bm.getWidth());
        dragParams.height = (int) (dragScale * bm.getHeight());

        // Not touchable, so touches fall through to the grid, which keeps receiving the move
        // events. Layout-in-screen lets raw screen coordinates be used as window positions.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        windowManager = (WindowManager)
                getContext().getSystemService(Context.
                        WINDOW_SERVICE);
        windowManager.addView(iv, dragParams);

        dragView = iv;
    }

    /**
     * 移除拖动视图
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 不限高度，显示全部条目
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height lets the grid grow to fit all rows. Shifting right by 2 keeps
        // the value within MeasureSpec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 退出拖动模式
     */
    final void stopDragMode() {
        ((ChannelAdapter) getAdapter()).setDragMode(false);
    }


    /**
     * 创建移动的动画效果
     */
    public Animation createMoveAnimation(float fromXDelta, float fromYDelta) {
        // RELATIVE_TO_SELF deltas are multiples of the cell's own size. The cell moves from 0 to
        // fromXDelta/fromYDelta, so both parameters act as end offsets.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta);

        // Fill-after keeps each cell at its shifted spot once the 300 ms animation ends.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void reorderItems(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        // Acts only on a valid cell at or after firstMovablePosition that is not the dragged one.
        if (tempPosition > firstMovablePosition - 1 && tempPosition != INVALID_POSITION && tempPosition != dragPosition) {
            dropPosition = tempPosition;
            // Offsets are always measured from the original slot, so each move rebuilds the whole
            // shift from the start.
            if (dragPosition != originPosition) {
                dragPosition = originPosition;
            }

            int moveCount = 0;
            //如果用户拖到了原始位置，则不做移动
            if (dragPosition == originPosition || dragPosition != dropPosition) {
                // moveCount is the signed slot distance; for example, origin 1 and drop 6 give 5.
                moveCount = dropPosition - dragPosition;
            }

            // step is how many cells shift; each cell between origin and drop moves one slot.
            int step = 1;
            if (moveCount != 0) {
                step = Math.abs(moveCount);
            }

            if (tempPosition == dragPosition) {
                //do nothing
            } else {
                // The dragged cell is hidden while the floating copy stands in for it.
                ViewGroup dragViewItem = (ViewGroup) this.getChildAt(dragPosition);
                dragViewItem.setVisibility(View.INVISIBLE);

                float fromXDelta, fromYDelta;
                // One slot, measured in units of the cell's width: the cell plus the gap. For
                // example, itemWidth 200 px and scaledOffsetX 36 px give 36/200 + 1 = 1.18.
                float x_vlaue = (float) scaledOffsetX / itemWidth + 1;
                float y_vlaue = (float) scaledOffsetY / itemHeight + 1;

                Log.d("x_vlaue", "x_vlaue = " + x_vlaue);


                for (int i = 0; i < step; i++) {
                    fromXDelta = 0;
                    fromYDelta = 0;
                    // Dragging forward shifts cells origin+1 through drop back one slot. Trace
                    // origin 1, drop 6: cells 2 and 3 share row 0 and move left. Cell 4 starts row
                    // 1, so it moves up a row and right 3 slots to the end of row 0. Cells 5 and 6
                    // move left.
                    if (moveCount > 0) {
                        animTarget = dragPosition + i + 1;
                        if (dragPosition / numColumnsDefault == animTarget / numColumnsDefault) {
                            fromXDelta = -x_vlaue;//向前移，x坐标移动一个item距离
                        } else if (animTarget % 4 == 0) {
                            fromYDelta -= y_vlaue;//向前移，换行后为最后一个，y坐标上移一个item距离
                            fromXDelta = 3 * x_vlaue;//换行后，x坐标恢复
                        } else {
                            fromXDelta = -x_vlaue;//同上
                        }
                    } else {
                        // Dragging backward shifts cells origin-1 down to drop forward one slot.
                        // Trace origin 6, drop 2: cells 5 and 4 move right. Cell 3 ends row 0, so
                        // it moves down a row and left 3 slots to the start of row 1. Cell 2 moves
                        // right.
                        animTarget = dragPosition - i - 1;
                        if (dragPosition / numColumnsDefault == animTarget / numColumnsDefault) {
                            fromXDelta = x_vlaue;
                        } else if ((animTarget + 1) % 4 == 0) {
                            fromYDelta += y_vlaue;
                            fromXDelta = -3 * x_vlaue;
                        } else {
                            fromXDelta = x_vlaue;
                        }
                    }

                    ViewGroup targetViewItem = (ViewGroup) this.getChildAt(animTarget);
                    Animation animation = createMoveAnimation(fromXDelta, fromYDelta);
                    targetViewItem.startAnimation(animation);

                    // lastAnimationInfo holds the toString of the drop cell's animation, which is
                    // the last one started in this loop.
                    if (animTarget == dropPosition) {
                        //记录落点的动画
                        lastAnimationInfo = animation.toString();
                    }
                    // Each animation gets its own DragAnimationListener bound to this grid.
                    DragAnimationListener animationlistner = new DragAnimationListener(this);
                    animation.setAnimationListener(animationlistner);
                }
            }
        }
    }

}
