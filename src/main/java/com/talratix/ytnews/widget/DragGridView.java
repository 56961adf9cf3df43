/*
 * Grid of items that the user can reorder by long-pressing and dragging. Every ACTION_DOWN
 * installs a new long-click listener. That listener snapshots the pressed cell into a bitmap,
 * shows it in a floating WindowManager window, and hides the cell and the adapter's drop item.
 * While the floating image exists, onTouchEvent moves it with the finger and calls OnMove. OnMove
 * slides the cells between the origin and the cell under the finger by one slot each; when the
 * target cell's animation ends, the adapter exchanges the two positions. On release or cancel the
 * window is removed and the adapter shows the drop item again.
 */
package com.talratix.ytnews.widget;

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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.newschannel.adapter.DragAdapter;

public class DragGridView extends GridView {
    private Vibrator mVibrator;//震动器
    private WindowManager windowManager = null; // windows窗口控制类
    private WindowManager.LayoutParams windowParams = null; // 用于控制拖拽项的显示的参数
    public int dragPosition;// 刚开始拖拽的item对应的position
    private int dropPosition;// 拖拽到哪里的postion
    /**
     * Adapter position the drag counts as its origin; OnMove measures every slide from it, and it
     * moves to dropPosition after each exchange.
     */
    private int startPosition;
    private int itemHeight;// 每个item的高度
    private int itemWidth;
    private int nRows;  //行数
    /**
     * Row length that the slide math in OnMove uses to tell same-row moves from row wraps; it is
     * not read from the grid's own column setting.
     */
    private int nColumns = 4; //列数

    private View dragImageView = null; // 拖拽item的背影图片
    private ViewGroup dragItemView = null;// 拖拽item对应的view
    public int downY;// 按下时候的y
    public int downX;
    public int windowX;// 移动那一刻windows的x
    public int windowY;// 移动那一刻windows的y
    /**
     * Offset of the touch point inside the pressed cell, taken at long press; subtracting it from
     * raw screen coordinates keeps the floating image under the finger at the same spot of the
     * cell.
     */
    private int win_view_x;
    private int win_view_y;

    private int holdPosition; //滑移开始位置
    /**
     * Holds toString of the animation started on the cell at dropPosition, so that only that
     * animation's end triggers the adapter exchange.
     */
    private String LastAnimationID;
    private int itemTotalCount;

    /**
     * True from the start of a slide animation until the exchange completes; ACTION_MOVE skips
     * OnMove while it is set, so slides do not overlap.
     */
    private boolean isMoving = false;

    private int Remainder;
    /**
     * The floating image is drawn at this multiple of the snapshot size.
     */
    private double dragScale = 1.2;

    /**
     * item之间的间隔
     */
    private int mHorizontalSpacing = 15;
    /**
     * These gaps turn one cell step into a fraction of the cell size; init converts only the
     * horizontal gap from dp to pixels, so this one stays at 15 raw pixels.
     */
    private int mVerticalSpacing = 15;

    /**
     * 固定item
     */
    private int topFixed = 0;

    public int getTopFixed() {
        return topFixed;
    }

    /**
     * 设置固定锁定的item
     * @param topFixed
     */
    public void setTopFixed(int topFixed) {
        this.topFixed = topFixed;
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 2.0 gives 15 * 2 + 0.5 = 30.5, which the cast
     * turns into 30.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void init(Context context) {
        // The vibrator gives a short buzz when a long press starts a drag.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);  //获取系统振动服务
        mHorizontalSpacing = this.dip2px(context, mHorizontalSpacing);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure tall enough for every row, so it does
        // not scroll by itself and can sit inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    // 按下需要拖拽的位置，获取拖拽item的view，并开始拖拽
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every press records its point and replaces the long-click listener, so the listener sees
        // this press's event; windowX and windowY later give the in-cell offset.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            //初始化WindoX和WindowY
            windowX = (int) ev.getX();
            windowY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 停止拖拽事件
     */
    private void stopDrag() {
        // Does nothing when no drag is under way, since it only acts while the floating image
        // exists.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 拖拽过程中更新拖拽镜像的位置
     *
     * @param x
     * @param y
     */
    private void onDrag(int x, int y, int windowX1, int windowY1) {
        if (dragImageView != null) {
            // The image is set to 60% opacity on each move and follows the raw screen coordinates
            // minus the in-cell offset.
            windowParams.alpha = 0.6f; // 透明度
            windowParams.x = windowX1 - win_view_x;
            windowParams.y = windowY1 - win_view_y;
            windowManager.updateViewLayout(dragImageView, windowParams); // 更新ImageView的位置
        }
    }

    /**
     * 开始拖拽，显示拖拽镜像
     *
     * @param bm
     * @param x
     * @param y
     */
    public void startDrag(Bitmap bm, int x, int y) {
        // Any previous floating image is removed first, so at most one drag window exists at a
        // time.
        stopDrag();
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT; // 这个必须加
        // 得到preview左上角相对于屏幕的坐标
        windowParams.x = x - win_view_x;
        windowParams.y = y - win_view_y;

        // 设置宽和高
        windowParams.width = (int) (dragScale * bm.getWidth());
        windowParams.height = (int) (dragScale * bm.getHeight());

        // Not touchable and not focusable, so touch events keep reaching this grid while the image
        // floats above it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        windowParams.format = PixelFormat.TRANSLUCENT; // 支持透明
        windowParams.windowAnimations = 0;// 设置窗口所使用的动画

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm); // 设置要显示的Bitmap
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);// 创建WindowManager
        windowManager.addView(iv, windowParams); // 显示ImageView到windows上
        dragImageView = iv;
    }

    /**
     * 拖动隐藏事件
     */
    private void hideDropItem() {
        ((DragAdapter) getAdapter()).setShowDropItem(false);
    }

    // 记录拖拽到的位置并显示该位置元素
    private void onDrop(int x, int y) {
        // The drop position is the cell under the release point, or INVALID_POSITION if there is
        // none.
        dropPosition = pointToPosition(x, y);
        DragAdapter adapter = (DragAdapter) getAdapter();
        // Shows again the drop item hidden by hideDropItem at drag start, and redraws the grid.
        adapter.setShowDropItem(true);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(MotionEvent ev) {
        // The listener captures ev, the ACTION_DOWN that installed it, and uses its raw
        // coordinates to place the floating image.
        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ev.getX();
                ev.getY();
                startPosition = position;
                dragPosition = position;
                // Cells below topFixed are locked; returning false starts no drag and leaves the
                // long press unconsumed.
                if (startPosition < topFixed){
                    return false;
                }
                ViewGroup itemView = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());

                // Each cell layout must contain a TextView with id text_item; it is marked
                // selected and disabled for the length of the drag.
                TextView dragTextView = (TextView) itemView.findViewById(R.id.text_item);

                dragTextView.setSelected(true);
                dragTextView.setEnabled(false);
                itemHeight = itemView.getHeight();
                itemWidth = itemView.getWidth();

                itemTotalCount = getCount();
                // 设置OnItemLongClickListener是为了触发拖拽
                if (dragPosition != AdapterView.INVALID_POSITION) {
                    win_view_x = windowX - itemView.getLeft();
                    win_view_y = windowY - itemView.getTop();

                    dragItemView = itemView;
                    itemView.destroyDrawingCache();
                    itemView.setDrawingCacheEnabled(true);
                    Bitmap bm =Bitmap.createBitmap(itemView
                            .getDrawingCache());
                    // 设置震动效果
                    mVibrator.vibrate(50);
                    startDrag(bm, (int) ev.getRawX(), (int) ev.getRawY());
                    hideDropItem();
                    // The real cell is hidden so only the floating image shows; isMoving is
                    // cleared so the first move can start a slide.
                    itemView.setVisibility(View.INVISIBLE);
                    isMoving = false;
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only while a floating image exists; the event is still passed on to
        // GridView afterwards.
        if (dragImageView != null && dragPosition != INVALID_POSITION) {
            int action = ev.getAction();
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    windowX = (int) ev.getX();
                    downY = (int) ev.getY();
                    windowY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!isMoving) {
                        // OnMove is skipped while a slide animation is running.
                        OnMove(x, y);
                    }
                    pointToPosition(x, y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release and cancel both end the drag: the window is removed, the drop
                    // position is recorded, and the parent may intercept touches again.
                    stopDrag();
                    onDrop(x, y);
                    requestDisallowInterceptTouchEvent(false);//事件通过父容器处理
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a slide when the finger enters a new cell. The movement is the target position minus
     * startPosition. Going forward, the cells after the origin up to the target each shift one
     * step toward the origin; going back, the cells before it do the same, and cells at a row edge
     * wrap to the next row. Example with 4 columns, start 2 and target 5: cell 3 moves left, cell
     * 4 moves right three cells and up one row, and cell 5 moves left.
     */
    public void OnMove(int x, int y) {
        int tempPostion = pointToPosition(x, y);
        if (tempPostion >= 0) {
            // Targets under topFixed and the origin cell itself start no slide.
            if (tempPostion < topFixed){
                return;
            }
            if (tempPostion != dragPosition && tempPostion != INVALID_POSITION) {
                dropPosition = tempPostion;
                // After this, the slide is always measured from startPosition.
                if (dragPosition !=  startPosition) {
                    dragPosition = startPosition;
                }
                int movePostion;
                if (dragPosition !=  startPosition && dragPosition == dropPosition){
                    movePostion = 0;
                }else{
                    movePostion = dropPosition - dragPosition;
                }
                if (movePostion == 0) {
                    return;
                }
                int movecount = Math.abs(movePostion);

                if (tempPostion != dragPosition) {
                    // The origin child is hidden again before its neighbours slide.
                    ViewGroup moveView = (ViewGroup) getChildAt(dragPosition);
                    moveView.setVisibility(View.INVISIBLE);

                    // Translate values are multiples of the cell's own size, so one step is one
                    // width plus the gap: a 30 px gap and a 200 px cell give 30 / 200 + 1 = 1.15.
                    float x_vlaue = mHorizontalSpacing / (float) itemWidth + 1;
                    float y_vlaue = mVerticalSpacing / (float) itemHeight + 1;
                    Log.d("x_vlaue","x_vlaue = "+x_vlaue);
                    for (int i = 0; i < movecount; i++) {
                        float to_x_delat = 0;
                        float to_y_delat = 0;
                        /**
                         *  |0|1|2|
                         *  |3|4|5|
                         * X向右移动的情况
                         */
                        if (movePostion > 0) {
                            holdPosition = dragPosition + i + 1;
                            // Going forward, a cell shifts one step left, unless it sits in the
                            // first column of its row; then it wraps to the last column of the row
                            // above, moving nColumns - 1 steps right and one row up.
                            if (dragPosition / nColumns == holdPosition / nColumns) {
                                to_x_delat = -x_vlaue;
                            } else if (holdPosition % nColumns == 0) {
                                to_x_delat = x_vlaue * (nColumns - 1);
                                to_y_delat = -y_vlaue;
                            } else {
                                to_x_delat = -x_vlaue;
                            }
                        } else {
                            //向左移动的情况
                            holdPosition = dragPosition - i - 1;
                            //同一行移动情况
                            if (dragPosition / nColumns == holdPosition / nColumns) {
                                // Going back, a cell shifts one step right, unless it sits in the
                                // last column of its row; then it wraps to the first column of the
                                // row below, moving nColumns - 1 steps left and one row down.
                                to_x_delat = x_vlaue;
                            } else if ((holdPosition + 1) % nColumns == 0) {
                                to_x_delat = -x_vlaue * (nColumns - 1);
                                to_y_delat = y_vlaue;
                            } else {
                                to_x_delat = x_vlaue;
                            }
                        }

                        ViewGroup moveViewGroup = (ViewGroup) getChildAt(holdPosition);
                        Animation moveAnimation = getMoveAnimation(to_x_delat, to_y_delat);
                        moveViewGroup.startAnimation(moveAnimation);
                        // Only the target cell's animation is remembered, so the adapter exchange
                        // happens once per slide.
                        if (holdPosition == dropPosition) {
                            LastAnimationID = moveAnimation.toString();
                        }
                        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                isMoving = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // When the target's animation ends, the adapter swaps start and
                                // drop, both positions move to the drop cell, and new slides are
                                // allowed again.
                                if (animation.toString().equalsIgnoreCase(LastAnimationID)) {
                                    DragAdapter adapter = (DragAdapter) getAdapter();
                                    adapter.exchange(startPosition, dropPosition);
                                    startPosition = dropPosition;
                                    dragPosition = dropPosition;
                                    isMoving = false;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Offsets are relative to the animated view's own size; fillAfter keeps the view at its end
     * position after the 300 ms slide.
     */
    public Animation getMoveAnimation(float toXDelta, float toYDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, toYDelta
        );
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        return translateAnimation;
    }
}
