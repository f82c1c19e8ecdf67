/*
 * Arranges a set of child views, one per picture, in a grid of cells separated by a fixed gap.
 * setAdapter or setBaseAdapter works out rows and columns from the item count and show style, then
 * adds or removes children to match, reusing views cached by position in mImageViewList. onMeasure
 * makes square cells from the container width, gives a lone child its own scaled size, and adds
 * mBottomHeight under each row. onLayout places each child by row and column, attaches a click
 * handler that reports the child's position, and asks the adapter to display each image. The
 * setters for gap, style, single-image size and bottom height request nothing themselves and only
 * show up on the next adapter call or layout pass.
 */
package com.mitano.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView extends ViewGroup {
    /**
     * Show styles passed to setShowStyle(int) and read by calculateGridParam; any other value gets
     * the STYLE_GRID shape.
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    public static final int STYLE_DETAIL = 2;

    /**
     * Pixel gap between cells, both across and down; it is also added once when a single image
     * spans two columns.
     */
    private int mGap = 10;
    /**
     * Extra height under each cell and under a lone image, so each grid row is mGridSize +
     * mBottomHeight tall.
     */
    private int mBottomHeight;
    private int mShowStyle;
    /**
     * Width of one cell, set in onMeasure and reused by onLayout; with a single child it is that
     * child's width.
     */
    private int mGridSize;

    private int mRowCount;
    /**
     * Assigned with mRowCount before any child is added through an adapter, and both adapters
     * return early on an empty count, so the divisions by mColumnCount in onMeasure and onLayout
     * see at least one column whenever those children exist.
     */
    protected int mColumnCount;
    private NineGridImageViewAdapter mAdapter;
    private BaseAdapter mBaseAdapter;
    /**
     * Cell width, measured height and child count saved at the end of the previous onLayout, so
     * the next pass can detect a change.
     */
    private int mWidth, mHeight, mCount;
    private boolean isMatchParent;
    private boolean isDisplay, isImgSizeChanged, mDataChange, isLayout;
    private boolean mIsIniting;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Width and height of a lone image; values of zero or less are replaced with a 4 x 3 shape in
     * onMeasure.
     */
    private int mSingleImgWidth = 600, mSingleImgHeight = 600;

    //显示的最小宽高 比率
    private float minRatio = 0.2f;

    //添加一个显示的样式
    private float showRatio = 1.0f;

    private List<View> mImageViewList = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Requests a new measure and layout; because layoutChildrenView calls onDisplayImage for every
     * child, this redraws the images but leaves rows, columns and the child count unchanged.
     */
    public void notifyDataChange(){
        isLayout=true;
        isDisplay=true;
        requestLayout();
    }

    /**
     * When true, a lone image fills the container width and its height follows mSingleImgHeight /
     * mSingleImgWidth.
     */
    public void setMatchParent(boolean matchParent) {
        isMatchParent = matchParent;
    }

    /**
     * Only stores showRatio; the grid style used by calculateGridParam is set through
     * setShowStyle(int).
     */
    public void setShowStyle(float newShowRatio){
        this.showRatio=newShowRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode; only the height is computed
        // here.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int containerWidth = width - getPaddingLeft() - getPaddingRight();
        int containerHeight = 0;
        int childCount = getChildCount();
        // 未设置有效宽高时按4:3处理
        if (mSingleImgWidth <= 0 || mSingleImgHeight <= 0) {
            mSingleImgWidth = 4;
            mSingleImgHeight = 3;
        }
        if (childCount > 0) {
            //只有1张图的时候 自己做缩放比例
            if (childCount == 1 && mSingleImgWidth != -1) {
                //如果设置了此参数则使用(作用于宽高任意给定了一个的情况);-1代表未设置,不等于-1则使用否则自动计算
                if (isMatchParent) {//使用宽度为基准设置宽度比例
                    mGridSize = containerWidth;
                    // For example, a 300px container with a 600 x 400 image gives a child 300px
                    // wide and 300 * 400 / 600 = 200px tall.
                    containerHeight = mGridSize * mSingleImgHeight / mSingleImgWidth;//高度按比例缩
                } else {
                    int maxCol = mColumnCount;
                    int defaultRatio = 2;//默认占两列宽
                    // A 320px container with 3 columns and a 10px gap gives a 100px cell, so
                    // maxImageSize is 2 * 100 + 10 = 210; with one column it is the container width.
                    int imageSize = (containerWidth - (maxCol - 1) * mGap) / maxCol;
                    // imageRatio is width over height; the longer side gets maxImageSize, and the
                    // shorter side is scaled to match but never falls below minRatio of it.
                    float imageRatio = mSingleImgWidth * 1.0f / mSingleImgHeight;
                    int maxImageSize = Math.min(imageSize * defaultRatio + mGap, containerWidth);
                    if (mSingleImgWidth > 0 && mSingleImgHeight > 0) {
                        if (mSingleImgWidth > mSingleImgHeight) {
                            mGridSize = maxImageSize;
                            // With maxImageSize 210, a 600 x 300 image gives 210 * max(0.2, 0.5) =
                            // 105px of height, while a 1000 x 100 image is held at 210 * 0.2 =
                            // 42px.
                            containerHeight = (int) (maxImageSize * Math.max(minRatio, 1 / imageRatio));
                        } else {
                            mGridSize = (int) (maxImageSize * Math.max(minRatio, imageRatio));
                            containerHeight = maxImageSize;
                        }
                    } else {
                        containerHeight = 0;
                    }
                }
                // 加上底部高度
                containerHeight = mBottomHeight + containerHeight;

            } else {
                // Grid path: with a 320px container, 3 columns and a 10px gap the cell is 100px,
                // so two rows measure 2 * 100 + 10 plus vertical padding plus 2 * mBottomHeight.
                mGridSize = (containerWidth - (mColumnCount - 1) * mGap) / mColumnCount;
                containerHeight = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
                // 每行加上bottomHeight
                containerHeight = containerHeight + (mBottomHeight * mRowCount);
            }

            setMeasuredDimension(width, containerHeight);
        } else {
            // With no children the view reports a square as tall as it is wide.
            setMeasuredDimension(width, width);
        }
        // Children get exact specs: a lone child gets the whole measured height, bottom strip
        // included, and each grid child gets mGridSize by mGridSize + mBottomHeight, matching the
        // row height used above.
        for (int i = 0, len = childCount; i < len; i++) {
            if (childCount == 1) {
                int cSize = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
                int size = MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.EXACTLY);
                getChildAt(i).measure(cSize, size);
            } else {
                int cSize = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
                int hSize = MeasureSpec.makeMeasureSpec(mGridSize + mBottomHeight, MeasureSpec.EXACTLY);
                getChildAt(i).measure(cSize, hSize);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Compared against the values saved at the end of the previous pass; the flag set here is
        // cleared again before onLayout returns.
        int currentWidth = mGridSize;
        int currentHeight = getMeasuredHeight();
        int currentCount = getChildCount();
        //尺寸、数量或数据有变化时做标记
        if (mWidth != currentWidth || mHeight != currentHeight || mCount != currentCount
                || mDataChange) {
            isImgSizeChanged = true;
        }
        // Runs on every layout pass, so click listeners are attached again and the adapter
        // displays every image again each time.
        layoutChildrenView();
        mWidth = mGridSize;
        mHeight = getMeasuredHeight();
        mCount = currentCount;
        mDataChange = false;
        isImgSizeChanged = false;
    }


    //管理位置以及事件处理
    private void layoutChildrenView() {
        final int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            final View childrenView = getChildAt(i);
            final int j = i;
            // A null child ends the loop, and the children after it are not positioned.
            if (childrenView == null) {
                return;
            }
            int singleHeight = mGridSize + mBottomHeight;

            if (childrenCount == 1) {
                // A lone child sits at the top-left corner at its measured size, with no padding
                // offset.
                childrenView.layout(0, 0, childrenView.getMeasuredWidth(), childrenView.getMeasuredHeight());
            } else {
                // Column and row come from the index, e.g. index 4 with 3 columns is column 1, row
                // 1.
                int x = i % mColumnCount;
                int y = i / mColumnCount;
                // Under STYLE_FILL and STYLE_DETAIL four pictures already use 2 columns and this
                // remap gives the same cells; under STYLE_GRID (3 columns) index 2 moves from the
                // first row to row 1, column 0, and index 3 to row 1, column 1, forming a 2 x 2
                // square.
                if (childrenCount == 4) {//适配2x2的情况
                    if (i == 2) {
                        x = 0;
                        y = 1;
                    } else if (i == 3) {
                        x = 1;
                        y = 1;
                    }
                }
                // Each step across or down is one cell plus one gap; rows step by singleHeight so
                // the bottom strip sits below each cell.
                int left = x * (mGridSize + mGap) + getPaddingLeft();
                int top = y * (singleHeight + mGap) + getPaddingTop();
                childrenView.layout(left, top, left + mGridSize, top + singleHeight);
            }
            //注册点击事件
            childrenView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, childrenView, j, j);
                    }
                }
            });
            //初始化数据
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), childrenView, j);
            }
        }
    }

    /**
     * A null or empty adapter is ignored, leaving the current children and the previous adapter in
     * place. Otherwise rows and columns are recomputed, the child list grows or shrinks to the new
     * count, and the adapter sets layout params on each child before layout is requested.
     */
    public void setAdapter(NineGridImageViewAdapter adapter) {
        if (adapter == null || adapter.getCount() < 1) {
            return;
        }
        //标记数据变化
        mDataChange = true;
        mIsIniting = true;

        mAdapter = adapter;
        int[] gridParam = calculateGridParam(mAdapter.getCount(), mShowStyle);
        this.mRowCount = gridParam[0];
        this.mColumnCount = gridParam[1];

        int oldViewCounts = getChildCount();
        int newViewCounts = adapter.getCount();

        if (oldViewCounts == 0) {//初始状态
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = getImageView(i);
                // If no view can be made, the method returns here without setting layout params or
                // requesting layout.
                if (view == null) return;
                addView(view, generateDefaultLayoutParams());
            }
        } else {//数据刷新
            //1.旧数据多于新数据 移除部分view即可
            if (oldViewCounts > newViewCounts) {
                try {
                    // Removes from the end, so the children that stay keep their positions.
                    removeViews(newViewCounts, oldViewCounts - newViewCounts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldViewCounts < newViewCounts) {//2.旧数据少于新数据 添加部分view
                for (int i = oldViewCounts; i < newViewCounts; i++) {
                    View view = getImageView(i);
                    if (view == null) return;
                    addView(view, generateDefaultLayoutParams());
                }
            }
        }
        mIsIniting = false;
        // Runs once the child count matches the adapter, so each index i is valid for
        // mImgDataList.get(i).
        for (int i = 0, len =
                getChildCount(); i < len; i++) {

            if (mAdapter != null) {
                View imageView = getChildAt(i);
                mAdapter.setLayoutParam(getContext(), imageView, i);
            }
        }
        requestLayout();
    }

    /**
     * 获取imageview实例
     */
    private View getImageView(int position) {
        // Views are cached by position and never discarded, so a position always gets back the
        // view first created for it, even after removal; mBaseAdapter rebinds it in place.
        // mBaseAdapter takes precedence over mAdapter.
        if (position < mImageViewList.size()) {
            if (mBaseAdapter != null) {
                mBaseAdapter.getView(position, mImageViewList.get(position), this);
            }
            return mImageViewList.get(position);
        } else {
            if (mBaseAdapter != null) {
                View imageView = mBaseAdapter.getView(position, null, this);
                mImageViewList.add(imageView);
                return imageView;
            } else if (mAdapter != null) {
                // Reached only when no BaseAdapter is set; callers ask for positions in increasing
                // order starting at the current child count, so the new view lands at list index
                // position.
                View imageView = mAdapter.generateImageView(getContext(), position);
                mImageViewList.add(imageView);
                return imageView;
            }
        }
        // Reached when neither adapter is set; the callers then stop adding views.
        return null;
    }

    //计算显示多少行，多少列
    protected static int[] calculateGridParam(int pictureCounts, int showStyle) {
        int rowCount = 0;
        int columnCount = 0;
        int[] param = new int[2];
        switch (showStyle) {
            case STYLE_FILL:
                //行数计算，+2是为了向上取整
                rowCount = (pictureCounts + 2) / 3;

                // Fewer than three pictures share one row with one column each; three or four use
                // a 2 x 2 grid, so three leave one cell empty.
                if (pictureCounts < 3) {
                    rowCount = 1;
                    columnCount = pictureCounts;
                } else if (pictureCounts <= 4) {
                    rowCount = 2;
                    columnCount = 2;
                } else {
                    columnCount = 3;
                }
                break;
            case STYLE_DETAIL:
                // Two or four pictures use two columns; any other count uses three columns with
                // rows rounded up, e.g. 5 gives 2 rows.
                if (pictureCounts == 2 || pictureCounts == 4) {
                    rowCount = pictureCounts / 2;
                    columnCount = 2;
                } else {
                    rowCount = pictureCounts / 3 + ((pictureCounts % 3 == 0) ? 0 : 1);
                    columnCount = 3;
                }
                break;
            case STYLE_GRID:
            default:
                // E.g. 4 pictures give 2 rows of 3 columns.
                rowCount = pictureCounts / 3 + ((pictureCounts % 3 == 0) ? 0 : 1);
                columnCount = 3;
                break;
        }
        param[0] = rowCount;
        param[1] = columnCount;
        return param;
    }

    public void setGap(int gap) {
        this.mGap = gap;
    }

    /**
     * Read only by the next setAdapter or setBaseAdapter call; a constant such as STYLE_FILL
     * resolves to this int overload rather than setShowStyle(float).
     */
    public void setShowStyle(int showStyle) {
        this.mShowStyle = showStyle;
    }

    public void setSingleImgWidth(int singleImgWidth) {
        this.mSingleImgWidth = singleImgWidth;
    }

    public void setSingleImgHeight(int singleImgHeight) {
        this.mSingleImgHeight = singleImgHeight;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setBottomHeight(int bottomHeight) {
        this.mBottomHeight = bottomHeight;
    }

    /**
     * Unlike setAdapter, a null or empty adapter clears the children. Otherwise the children
     * already present are rebound in place through getView, then extra children are removed from
     * the end or new views are appended; setLayoutParam is not called on this path.
     */
    public void setBaseAdapter(BaseAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        if (mBaseAdapter == null || mBaseAdapter.getCount() < 1) {
            // Views stay in mImageViewList and are rebound and reused when positions reappear.
            removeAllViews();
            return;
        }
        mDataChange = true;
        mIsIniting = true;
        int[] gridParam = calculateGridParam(mBaseAdapter.getCount(), mShowStyle);
        this.mRowCount = gridParam[0];
        this.mColumnCount = gridParam[1];

        int oldViewCounts = getChildCount();
        int newViewCounts = mBaseAdapter.getCount();

        if (oldViewCounts == 0) {//初始状态
            for (int i = 0; i < mBaseAdapter.getCount(); i++) {
                View view = getImageView(i);
                if (view == null) return;
                addView(view, generateDefaultLayoutParams());
            }
        } else {//数据刷新
            // Passes each attached child as convertView and ignores the returned view, so the
            // adapter must fill in the view it is given.
            for (int i = 0; i < Math.min(oldViewCounts, newViewCounts); i++) {
                mBaseAdapter.getView(i, getChildAt(i), this);
            }
            //1.旧数据多于新数据 移除部分view即可
            if (oldViewCounts > newViewCounts) {
                try {
                    removeViews(newViewCounts, oldViewCounts - newViewCounts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (oldViewCounts < newViewCounts) {//2.旧数据少于新数据 添加部分view
                for (int i = oldViewCounts; i < newViewCounts; i++) {
                    View view = getImageView(i);
                    if (view == null) return;
                    addView(view, generateDefaultLayoutParams());
                }
            }
        }
        mIsIniting = false;
        requestLayout();
    }

}
