/*
 * Shows overlay messages (DanMu) above the content. Callers queue DanMu objects with sendDanMu. A
 * Timer thread takes at most one every 100 ms and hands it to mHandler, where initDanMu either
 * builds a TextView in one of nine display-mode slots or removes views for a cancel request. Each
 * slot holds one view, and a newer DanMu for the same mode replaces it; onViewRemoved stops the
 * scroll animator of whatever leaves the layout. Fixed centre, top and bottom messages blink
 * through HideControl timers, while edge and side messages scroll by ObjectAnimator with pauses
 * between runs. The layout size saved on the first global layout drives every percentage and
 * travel distance, and the looper is first started at that point.
 */
package com.teltavik.supertv.indiatv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.utils.BusController;
import com.teltavik.supertv.indiatv.utils.DamuCommon.OsdCancelType;
import com.teltavik.supertv.indiatv.utils.DamuCommon.OsdDisplayMode;
import com.teltavik.supertv.indiatv.utils.DamuCommon.OsdType;
import com.teltavik.supertv.indiatv.utils.DamuCommon.OsdViewTag;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 弹幕工具父布局.
 * <p>
 * 用于显示弹幕和滚动字幕
 */
public class MyDanMuLayout extends RelativeLayout {

    private static final String TAG = "MyDanMuLayout";

    /**
     * Kept from construction. The looper's posted runnable passes it to initDanMu, and the size
     * helpers read scaledDensity from it.
     */
    private Context mContext;

    /**
     * 默认宽高，布局完成后更新为实际测量值
     */
    private int layoutWidth = 3840, layoutHeight = 2160;

    /**
     * Created with no looper argument, so it is bound to the thread that builds the layout. Every
     * view change made for a polled DanMu, and each delayed resume of a paused scroll, runs on
     * that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * OSD_PADDING is a pixel gap used in travel distances and the side start offset. The other two
     * are percentages of layoutWidth: 100 gives the full-width band behind edge scrolls, and 40
     * gives the width of the top, bottom and side messages.
     */
    private static final int OSD_PADDING = 10, OSD_LR_WIDTH_LIMIT = 100, OSD_WIDTH_LIMIT = 40;
    /**
     * 居中固定OSD的View
     */
    private View centerFixedView;

    /**
     * 底边中间固定的OSD
     */
    private View bottomFixedView;

    /**
     * Top-centre fixed slot. It blinks under hideControlBottom, the same controller field the
     * bottom slot uses.
     */
    private View topFixedView;
    /**
     * 底部右一左一
     */
    private View bottomDanmuRLView;
    /**
     * Coloured strip behind the bottom right-to-left text. In the four edge-scroll modes only this
     * band carries the background colour; the moving TextView has none.
     */
    private View bottomDanmuRLViewBg;

    /**
     * 底部左一右一
     */
    private View bottomDanmuLRView;
    /**
     * Band behind the bottom left-to-right text, replaced or removed together with its text view.
     */
    private View bottomDanmuLRViewBg;

    /**
     * Top edge slots, each a moving text view plus the band under it. They work like the bottom
     * pair, but align to the parent's top.
     */
    private View topDanmuLRView;
    private View topDanmuLRViewBg;
    private View topDanmuRLView;
    private View topDanmuRLViewBg;

    /**
     * 左上角向下滚动的OSD内容
     */
    private View leftDanmuView;

    /**
     * 右上角向下滚动的OSD内容
     */
    private View rightDanmuView;

    /**
     * sendDanMu adds on the caller's thread while the Timer thread polls, so the queue is a
     * thread-safe one.
     */
    private Queue<DanMu> danMuQueue = new ConcurrentLinkedQueue<>();

    /**
     * The animator of each scrolling view. Taking the view out of the layout cancels it.
     */
    private final Map<View, Animator> moveAnimators = new HashMap<>();

    /**
     * Recreated by startDanMuLooper and cancelled by release; null until the first layout.
     */
    private Timer timer;

    /**
     * 移动中的弹幕View的测量高度
     */
    private int measuredHeightOfDanMuView;

    /**
     * Base Z for the layout itself. Message text sits one or two above it, and the bands are given
     * no Z of their own.
     */
    private static final int BASIC_Z = 17;

    /**
     * Latest blink controller for the centre slot. cancelDanmuByType stops its pending hide and
     * show callbacks.
     */
    private HideControl hideControlCenter;
    /**
     * Latest blink controller for the bottom slot, also assigned for top fixed messages.
     */
    private HideControl hideControlBottom;

    /**
     * Code-only constructor, delegating down the chain with no attributes.
     */
    public MyDanMuLayout(Context context) {
        this(context, null);
    }

    public MyDanMuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The size listener is registered before the view is attached,
     * and the queue is not polled until that listener has run.
     */
    public MyDanMuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "MyDanMuLayout constr");
        mContext = context;

        // 监听获取本View的大小
        setWidthObserverOfLayout();

        // Elevation and translationZ exist only from Lollipop on. Below it the layout draws at the
        // default order among its siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setElevation(BASIC_Z);
            this.setTranslationZ(BASIC_Z);
        }

        // Transparent, so only message text and bands cover the content beneath.
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 监听整个布局的大小，并保存下来
     */
    private void setWidthObserverOfLayout() {
        // The observer comes from the view while it is being built; the listener fires once the
        // layout has been measured and laid out.
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so the size is saved once and
                // the looper started here (the activity starts it again on each resume after
                // release()). No DanMu leaves the queue before this, so placement always uses a
                // measured size. Later size changes are not picked up.
                MyDanMuLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // These replace the 3840x2160 defaults. A 1920x1080 layout gives 1920 and 1080
                // here, and every later band width, percentage size and travel distance is
                // computed from them.
                layoutWidth = MyDanMuLayout.this.getMeasuredWidth();
                layoutHeight = MyDanMuLayout.this.getMeasuredHeight();
                startDanMuLooper();
            }
        });
    }

    /**
     * 启动一个计时器
     */
    public void startDanMuLooper() {
        // Cancelling the old Timer first keeps two pollers from draining the queue at once when
        // the looper is restarted.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // Each java.util.Timer runs its tasks on its own background thread. That is why the queue
        // is polled off the UI thread and each result is handed over to mHandler.
        timer = new Timer();

        // The first poll is 50 ms after scheduling, then one every 100 ms. Because each tick takes
        // at most one DanMu, no more than ten are shown per second; a backlog of 30 takes about
        // three seconds to clear.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // poll does not block. On an empty queue it returns null, and the tick does
                // nothing.
                final DanMu danmu = danMuQueue.poll();
                if (danmu != null) {
                    // Views may be changed only on the thread that owns them, so view work is
                    // posted instead of done on the timer thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initDanMu(mContext, danmu);
                        }
                    });
                }
            }
        }, 50, 100);
    }

    /**
     * 根据字体算控件的高度
     *
     * @param context  activity
     * @param fontSize 文字的磅数
     * @return 控件的高度（文字高度的1.2被）
     */
    public int calcViewHeightByFontSize(Context context, float fontSize) {
        // A fresh Paint with the default typeface. Its text size is taken as raw pixels; the
        // density is applied afterwards.
        Paint textPaint = new Paint();
        textPaint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative, so descent minus top is the full glyph height. ceil rounds it up to
        // whole pixels.
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
        // scaledDensity turns the sp size that TextView.setTextSize uses into pixels. As an
        // example, with a metrics height of 29 px and scaledDensity 2, the view height is 29 * 2 *
        // 1.2 = 69.6, cast down to 69.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        double viewHeight = textHeight * scale * 1.2;
        // The cast truncates, so the 20% margin is a little less than 20% after rounding down.
        return (int) viewHeight;
    }

    /**
     * 取得文字所需要的具体宽度
     */
    public int calcViewWidth(Context context, float fontSize, String message) {
        // The width is an estimate from the text length alone, not from measured glyph widths.
        // Every character gets the same share, whatever its actual shape.
        int viewHeight = calcViewHeightByFontSize(context, fontSize);
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // 假设算出的字高， 每个宽度是字高多少倍
        int width = (int) (viewHeight / 1.25 * message.length() / (scale * 1.2));

        // Example: a height of 69, scaledDensity 2 and 10 characters give 69 / 1.25 * 10 / 2.4 =
        // 230 px. Dividing by scale * 1.2 takes back most of the scaling done in the height, so
        // each character is about textHeight / 1.25 wide.
        return width;
    }

    /**
     * Codes 0, 1 and 2 stand for 24, 36 and 12. Any other value is used as the size itself, so a
     * raw 3 means 3 sp. The result feeds both TextView.setTextSize and the size estimates.
     */
    public float formatFontSize(DanMu danmu) {
        float fontSize = danmu.getFontSize() == 0 ? 24f :
                (danmu.getFontSize() == 1 ? 36f :
                        (danmu.getFontSize() == 2 ? 12f : danmu.getFontSize()));
        return fontSize;
    }

    /**
     * 配置新的OSD
     *
     * @param context activity/context
     * @param danMu   弹幕对象
     */
    private void initDanMu(Context context, DanMu danMu) {
        // An isCancel of 0 means a message to show. Any other value is a cancel request handled in
        // the else branch.
        Boolean addOsd = danMu.getIsCancel() == 0;
        if (addOsd) {
            RelativeLayout.LayoutParams layoutParams = null;
            int viewWidth = 0, viewHeight;
            float fontSize;
            fontSize = formatFontSize(danMu);
            // A band view is built for every DanMu, but only the four edge-scroll modes add it to
            // the layout. In other modes it is simply dropped.
            TextView bgView = new TextView(context);
            TextView showView = new TextView(context);
            // TextView.setTextSize(float) takes sp, which matches the scaledDensity used by the
            // size helpers.
            showView.setTextSize(fontSize);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // Nothing here catches it, so a bad colour ends this runnable before the view is
            // added.
            showView.setTextColor(Color.parseColor(danMu.getTextColor()));
            // 本场合是绝对不会有背景颜色的
            if (danMu.getDisplayMode() == OsdDisplayMode.BottomLR
                    || danMu.getDisplayMode() == OsdDisplayMode.TopLR
                    || danMu.getDisplayMode() == OsdDisplayMode.BottomRL
                    || danMu.getDisplayMode() == OsdDisplayMode.TopRL) {
                // 不需要设置背景颜色
            } else {
                // Fixed and side modes paint the background on the text view itself. The
                // edge-scroll modes leave it clear, and their band carries the colour instead.
                showView.setBackgroundColor(Color.parseColor(danMu.getBgColor()));
            }
            // A contentLength of 0 or less shows only the card number. Otherwise displayCardNo 1
            // gives the content followed by the card number, and any other value gives the content
            // alone.
            String content = danMu.getContentLength() <= 0 ?
                    danMu.getCardNo() :
                    (danMu.getDisplayCardNo() == 1 ?
                            (danMu.getContent() + danMu.getCardNo()) // cardNo added at behind of content
                            : danMu.getContent());
            showView.setText(content);

            // 在取消的时候，需要判断 弹幕还是区域的
            showView.setTag(danMu.getType() == OsdType.Forced ? OsdViewTag.Forced : OsdViewTag.Others);

            // The size is computed from the final text, so the card number, when added, counts
            // toward the width.
            viewWidth = calcViewWidth(mContext, fontSize, showView.getText().toString());
            viewHeight = calcViewHeightByFontSize(mContext, fontSize);

            // The first switch sizes and attaches the view for its slot. The second, below, starts
            // its timing once every view is in place.
            switch (danMu.getDisplayMode()) {
                case OsdDisplayMode.CenterFixed: // 区域居中
                    // backgroundArea is a percentage applied to both sides. An area of 50 on
                    // 1920x1080 gives 960x540, and integer division truncates odd results.
                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * danMu.getBackgroundArea() / 100, layoutHeight * danMu.getBackgroundArea() / 100);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // A newer centre message replaces the older one. Removing it also fires
                    // onViewRemoved for the old view.
                    if (centerFixedView != null) {
                        removeView(centerFixedView);
                    }
                    showView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    centerFixedView = showView;
                    // Padding is in raw pixels and is not scaled by density.
                    centerFixedView.setPadding(8, 8, 8, 8);
                    // addView attaches the view with default params. The setLayoutParams call that
                    // follows replaces them and asks for a new layout.
                    addView(showView);
                    showView.setLayoutParams(layoutParams);

                    break;
                case OsdDisplayMode.BottomFixed: // 底部居中
                    // Width is 40% of the layout (768 px on a 1920-wide layout), and the height
                    // wraps, so longer text wraps onto more lines.
                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * OSD_WIDTH_LIMIT / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (bottomFixedView != null) {
                        removeView(bottomFixedView);
                    }

                    showView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    bottomFixedView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);

                    break;
                case OsdDisplayMode.TopFixed: // 顶部居中
                    // Same sizing as the bottom message, aligned to the top edge instead.
                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * OSD_WIDTH_LIMIT / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (topFixedView != null) {
                        removeView(topFixedView);
                    }
                    showView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    topFixedView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);

                    break;
                case OsdDisplayMode.TopLR: // 顶部左一右一
                    // The old band goes first, so the slot never keeps two bands.
                    if (topDanmuLRViewBg != null) {
                        removeView(topDanmuLRViewBg);
                        topDanmuLRViewBg = null;
                    }
                    bgView.setBackgroundColor(Color.parseColor(danMu.getBgColor()));

                    // The band spans 100% of the layout width and is exactly one text line high,
                    // centred at the top. The scrolling text slides across it.
                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * (OSD_LR_WIDTH_LIMIT) / 100, calcViewHeightByFontSize(mContext, fontSize));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    topDanmuLRViewBg = bgView;
                    this.addView(topDanmuLRViewBg);
                    topDanmuLRViewBg.setLayoutParams(layoutParams);

                    // Width and height come from the estimates, not from wrap_content, so the text
                    // keeps a fixed box while it moves.
                    layoutParams = new RelativeLayout.LayoutParams(
                            viewWidth, viewHeight);
                    layoutParams.leftMargin = 0 - viewWidth; // starts just outside the left edge
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Removing the old text view cancels its animator and its pending resume
                    // through onViewRemoved before the new one is added.
                    if (topDanmuLRView != null) {
                        removeView(topDanmuLRView);
                    }
                    // One line with vertical centring keeps the text inside the one-line band.
                    showView.setMaxLines(1);
                    showView.setGravity(Gravity.CENTER_VERTICAL);

                    topDanmuLRView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);
                    break;
                case OsdDisplayMode.BottomLR: // 底部左一右一
                    if (bottomDanmuLRViewBg != null) {
                        removeView(bottomDanmuLRViewBg);
                        bottomDanmuLRViewBg = null;
                    }
                    bgView.setBackgroundColor(Color.parseColor(danMu.getBgColor()));

                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * (OSD_LR_WIDTH_LIMIT) / 100, calcViewHeightByFontSize(mContext, fontSize));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomDanmuLRViewBg = bgView;
                    this.addView(bottomDanmuLRViewBg);
                    bottomDanmuLRViewBg.setLayoutParams(layoutParams);

                    layoutParams = new RelativeLayout.LayoutParams(
                            viewWidth, viewHeight);
                    layoutParams.leftMargin = 0 - viewWidth; // starts just outside the left edge
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (bottomDanmuLRView != null) {
                        removeView(bottomDanmuLRView);
                    }
                    showView.setMaxLines(1);
                    showView.setGravity(Gravity.CENTER_VERTICAL);

                    bottomDanmuLRView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);

                    break;
                case OsdDisplayMode.TopRL: // 顶部右一左一
                    if (topDanmuRLViewBg != null) {
                        removeView(topDanmuRLViewBg);
                        topDanmuRLViewBg = null;
                    }
                    bgView.setBackgroundColor(Color.parseColor(danMu.getBgColor()));

                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * (OSD_LR_WIDTH_LIMIT) / 100, calcViewHeightByFontSize(mContext, fontSize));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    topDanmuRLViewBg = bgView;
                    this.addView(topDanmuRLViewBg);
                    topDanmuRLViewBg.setLayoutParams(layoutParams);

                    layoutParams = new RelativeLayout.LayoutParams(
                            viewWidth, viewHeight);
                    // leftMargin equal to the layout width puts the view's left edge on the
                    // parent's right edge, fully off screen.
                    layoutParams.leftMargin = layoutWidth; // starts just outside the right edge
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // RelativeLayout limits a child's width to the room between its left margin
                    // and the parent's right bound less the right margin. This negative margin
                    // leaves exactly viewWidth of room, so the view is measured at full width even
                    // though it lies past the edge.
                    layoutParams.rightMargin = (0 - viewWidth);
                    if (topDanmuRLView != null) {
                        removeView(topDanmuRLView);
                    }
                    showView.setMaxLines(1);
                    showView.setGravity(Gravity.CENTER_VERTICAL);

                    topDanmuRLView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);
                    break;
                case OsdDisplayMode.BottomRL: // 底部右一左一
                    if (bottomDanmuRLViewBg != null) {
                        removeView(bottomDanmuRLViewBg);
                        bottomDanmuRLViewBg = null;
                    }
                    bgView.setBackgroundColor(Color.parseColor(danMu.getBgColor()));

                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * (OSD_LR_WIDTH_LIMIT) / 100, calcViewHeightByFontSize(mContext, fontSize));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomDanmuRLViewBg = bgView;
                    this.addView(bottomDanmuRLViewBg);
                    bottomDanmuRLViewBg.setLayoutParams(layoutParams);

                    layoutParams = new RelativeLayout.LayoutParams(
                            viewWidth, viewHeight);
                    layoutParams.leftMargin = layoutWidth; // starts just outside the right edge
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = (0 - viewWidth);
                    if (bottomDanmuRLView != null) {
                        removeView(bottomDanmuRLView);
                    }
                    showView.setMaxLines(1);
                    showView.setGravity(Gravity.CENTER_VERTICAL);

                    bottomDanmuRLView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);
                    break;
                case OsdDisplayMode.LeftTB: // 左侧
                    // Left column, 40% of the layout wide and aligned to the top-left. move later
                    // pushes it up above the top edge before it scrolls down.
                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * OSD_WIDTH_LIMIT / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    if (leftDanmuView != null) {
                        removeView(leftDanmuView);
                    }

                    showView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    leftDanmuView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);

                    break;
                // Right column, mirroring the left one against the right edge.
                case OsdDisplayMode.RightTB: // 右侧
                    layoutParams = new RelativeLayout.LayoutParams(
                            layoutWidth * OSD_WIDTH_LIMIT / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (rightDanmuView != null) {
                        removeView(rightDanmuView);
                    }

                    showView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    rightDanmuView = showView;
                    addView(showView);
                    showView.setLayoutParams(layoutParams);

                    break;
                default:
                    break;
            }

            // On Lollipop and later, text draws above the bands, which keep the default Z of 0.
            // Forced messages, at 19, also draw above other messages, at 18.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // force DanMu 显示在最上
                if (danMu.getType() == OsdType.Forced) {
                    showView.setElevation(BASIC_Z + 2);
                    showView.setTranslationZ(BASIC_Z + 2);
                } else {
                    showView.setElevation(BASIC_Z + 1);
                    showView.setTranslationZ(BASIC_Z + 1);
                }
            }

            showView.setVisibility(View.GONE);
            // Every mode this branch starts ends with the view VISIBLE. The scrolling modes begin
            // moving only after their next layout pass.
            switch (danMu.getDisplayMode()) {
                case OsdDisplayMode.CenterFixed: {
                    // Centre messages blink under their own controller rather than moving.
                    hideAndShowCenter(showView, danMu);
                }
                break;
                case OsdDisplayMode.BottomFixed:
                case OsdDisplayMode.TopFixed: {
                    // Top and bottom fixed messages share hideControlBottom, so starting one
                    // replaces the field's reference to the other.
                    hideAndShowBottom(showView, danMu);
                }
                break;
                case OsdDisplayMode.BottomRL:
                case OsdDisplayMode.TopRL: {
                    // -1 makes the travel distance negative, moving the view from just past the
                    // right edge toward the left.
                    move(showView, danMu, "translationX", -1);
                }
                break;
                case OsdDisplayMode.BottomLR:
                case OsdDisplayMode.TopLR: {
                    // Positive travel moves the text from just left of the screen toward the
                    // right.
                    move(showView, danMu, "translationX", 1);
                }
                break;
                case OsdDisplayMode.LeftTB:
                case OsdDisplayMode.RightTB: {
                    // Both side columns move downward from above the top edge.
                    move(showView, danMu, "translationY", 1);
                }
                break;
                default:
                    break;
            }
            showView.setVisibility(View.VISIBLE);
        } else {
            // Action 0x00 - forced DanMu(s) should be stopped and cleared immediately
            // Action 0xFF - all DanMu(s) should be stopped and cleared immediately
            int cancelType = danMu.getCancelType();
            // Cancel types other than All and Forced change nothing. The invalidate below still
            // runs.
            if (cancelType == OsdCancelType.All) {
                cancelAllDanmus();
            }
            if (cancelType == OsdCancelType.Forced) {
                cancelDanmusByTag(OsdViewTag.Forced);
            }
        }

        // Requests a redraw after either branch, including a cancel that removed nothing.
        invalidate();
    }

    /**
     * Clears all nine text slots and all four bands, leaving every slot field null so the next
     * DanMu for any mode starts fresh. Each removeView fires onViewRemoved, which stops the
     * animators of the scrolling views.
     */
    private void cancelAllDanmus() {
        if (centerFixedView != null) {
            // Hiding before removal keeps the view from drawing again even if the removal is
            // delayed during layout.
            centerFixedView.setVisibility(GONE);
            removeView(centerFixedView);
            centerFixedView = null;
        }
        if (bottomFixedView != null) {
            bottomFixedView.setVisibility(GONE);
            removeView(bottomFixedView);
            bottomFixedView = null;
        }
        if (bottomDanmuRLView != null) {
            bottomDanmuRLView.setVisibility(GONE);
            removeView(bottomDanmuRLView);
            bottomDanmuRLView = null;
        }
        if (bottomDanmuLRView != null) {
            bottomDanmuLRView.setVisibility(GONE);
            removeView(bottomDanmuLRView);
            bottomDanmuLRView = null;
        }
        if (topFixedView != null) {
            topFixedView.setVisibility(GONE);
            removeView(topFixedView);
            topFixedView = null;
        }
        if (topDanmuRLView != null) {
            topDanmuRLView.setVisibility(GONE);
            removeView(topDanmuRLView);
            topDanmuRLView = null;
        }
        if (topDanmuLRView != null) {
            topDanmuLRView.setVisibility(GONE);
            removeView(topDanmuLRView);
            topDanmuLRView = null;
        }

        if (leftDanmuView != null) {
            leftDanmuView.setVisibility(GONE);
            removeView(leftDanmuView);
            leftDanmuView = null;
        }
        if (rightDanmuView != null) {
            rightDanmuView.setVisibility(GONE);
            removeView(rightDanmuView);
            rightDanmuView = null;
        }

        if (bottomDanmuRLViewBg != null) {
            bottomDanmuRLViewBg.setVisibility(GONE);
            removeView(bottomDanmuRLViewBg);
            bottomDanmuRLViewBg = null;
        }
        if (bottomDanmuLRViewBg != null) {
            bottomDanmuLRViewBg.setVisibility(GONE);
            removeView(bottomDanmuLRViewBg);
            bottomDanmuLRViewBg = null;
        }
        if (topDanmuRLViewBg != null) {
            topDanmuRLViewBg.setVisibility(GONE);
            removeView(topDanmuRLViewBg);
            topDanmuRLViewBg = null;
        }
        if (topDanmuLRViewBg != null) {
            topDanmuLRViewBg.setVisibility(GONE);
            removeView(topDanmuLRViewBg);
            topDanmuLRViewBg = null;
        }
    }

    /**
     * Text views match by the OsdViewTag string set in initDanMu, so passing OsdViewTag.Forced
     * clears forced messages and leaves the others in their slots.
     */
    public void cancelDanmusByTag(String tagValue) {
        // Every text view placed in a slot by initDanMu has a tag, so getTag is not null for any
        // slot that is set.
        if (centerFixedView != null && centerFixedView.getTag().toString().equals(tagValue)) {
            centerFixedView.setVisibility(GONE);
            removeView(centerFixedView);
            centerFixedView = null;
        }
        if (bottomFixedView != null && bottomFixedView.getTag().toString().equals(tagValue)) {
            bottomFixedView.setVisibility(GONE);
            removeView(bottomFixedView);
            bottomFixedView = null;
        }
        if (bottomDanmuRLView != null && bottomDanmuRLView.getTag().toString().equals(tagValue)) {
            bottomDanmuRLView.setVisibility(GONE);
            removeView(bottomDanmuRLView);
            bottomDanmuRLView = null;
        }
        if (bottomDanmuLRView != null && bottomDanmuLRView.getTag().toString().equals(tagValue)) {
            bottomDanmuLRView.setVisibility(GONE);
            removeView(bottomDanmuLRView);
            bottomDanmuLRView = null;
        }
        if (topFixedView != null && topFixedView.getTag().toString().equals(tagValue)) {
            topFixedView.setVisibility(GONE);
            removeView(topFixedView);
            topFixedView = null;
        }
        if (topDanmuRLView != null && topDanmuRLView.getTag().toString().equals(tagValue)) {
            topDanmuRLView.setVisibility(GONE);
            removeView(topDanmuRLView);
            topDanmuRLView = null;
        }
        if (topDanmuLRView != null && topDanmuLRView.getTag().toString().equals(tagValue)) {
            topDanmuLRView.setVisibility(GONE);
            removeView(topDanmuLRView);
            topDanmuLRView = null;
        }

        if (leftDanmuView != null && leftDanmuView.getTag().toString().equals(tagValue)) {
            leftDanmuView.setVisibility(GONE);
            removeView(leftDanmuView);
            leftDanmuView = null;
        }
        if (rightDanmuView != null && rightDanmuView.getTag().toString().equals(tagValue)) {
            rightDanmuView.setVisibility(GONE);
            removeView(rightDanmuView);
            rightDanmuView = null;
        }

        if (bottomDanmuRLViewBg != null) {
            bottomDanmuRLViewBg.setVisibility(GONE);
            removeView(bottomDanmuRLViewBg);
            bottomDanmuRLViewBg = null;
        }
        if (bottomDanmuLRViewBg != null) {
            bottomDanmuLRViewBg.setVisibility(GONE);
            removeView(bottomDanmuLRViewBg);
            bottomDanmuLRViewBg = null;
        }
        if (topDanmuRLViewBg != null) {
            topDanmuRLViewBg.setVisibility(GONE);
            removeView(topDanmuRLViewBg);
            topDanmuRLViewBg = null;
        }
        if (topDanmuLRViewBg != null) {
            topDanmuLRViewBg.setVisibility(GONE);
            removeView(topDanmuLRViewBg);
            topDanmuLRViewBg = null;
        }
    }

    /**
     * The slot is chosen by the display mode of the given DanMu alone. Whatever message currently
     * fills that slot is removed, even if it came from another DanMu.
     */
    public void cancelDanmu(DanMu danMu) {
        cancelDanmuByType(danMu.getDisplayMode());
    }

    /**
     * Clears one slot by display-mode value; unknown values fall to the empty default. The edge
     * modes also drop their band, and the fixed centre and bottom modes first stop their blink
     * timers.
     */
    private void cancelDanmuByType(int cancelType) {
        Log.d("DanMu", "cancelDanmuByType cancelType = " + cancelType);
        switch (cancelType) {
            case OsdDisplayMode.CenterFixed:
                if (centerFixedView != null) {
                    // Stopping the timers keeps a pending hide or show from acting on the removed
                    // view.
                    if (hideControlCenter != null) {
                        hideControlCenter.endTimers();
                    }
                    centerFixedView.setVisibility(GONE);
                    removeView(centerFixedView);
                    centerFixedView = null;
                }
                break;
            case OsdDisplayMode.BottomFixed:
                if (bottomFixedView != null) {
                    if (hideControlBottom != null) {
                        hideControlBottom.endTimers();
                    }
                    bottomFixedView.setVisibility(GONE);
                    removeView(bottomFixedView);
                    bottomFixedView = null;
                    Log.d("DanMu", "bottomFixedView cancel = ");
                }
                break;
            // Right-left  bottomDanmuRLView
            case OsdDisplayMode.BottomRL:
                if (bottomDanmuRLView != null) {
                    bottomDanmuRLView.setVisibility(GONE);
                    removeView(bottomDanmuRLView);
                    bottomDanmuRLView = null;
                    Log.d("DanMu", "bottomDanmuRLView cancel = ");
                }

                // The band goes with its text, so no empty coloured strip is left behind.
                if (bottomDanmuRLViewBg != null) {
                    removeView(bottomDanmuRLViewBg);
                    bottomDanmuRLViewBg = null;
                }
                break;
            // Left-Right - bottomDanmuLRView
            case OsdDisplayMode.BottomLR:
                if (bottomDanmuLRView != null) {
                    bottomDanmuLRView.setVisibility(GONE);
                    removeView(bottomDanmuLRView);
                    bottomDanmuLRView = null;
                    Log.d("DanMu", "bottomDanmuLRView cancel = ");
                }

                if (bottomDanmuLRViewBg != null) {
                    removeView(bottomDanmuLRViewBg);
                    bottomDanmuLRViewBg = null;
                }
                break;
            // Only the view is removed here; hideControlBottom is left as it is.
            case OsdDisplayMode.TopFixed:
                if (topFixedView != null) {
                    topFixedView.setVisibility(GONE);
                    removeView(topFixedView);
                    topFixedView = null;
                    Log.d("DanMu", "topFixedView cancel = ");
                }
                break;
            // Right-left  topDanmuRLView
            case OsdDisplayMode.TopRL:
                if (topDanmuRLView != null) {
                    topDanmuRLView.setVisibility(GONE);
                    removeView(topDanmuRLView);
                    topDanmuRLView = null;
                    Log.d("DanMu", "topDanmuRLView cancel = ");
                }

                if (topDanmuRLViewBg != null) {
                    removeView(topDanmuRLViewBg);
                    topDanmuRLViewBg = null;
                }
                break;
            // Left-Right - topDanmuLRView
            case OsdDisplayMode.TopLR:
                if (topDanmuLRView != null) {
                    topDanmuLRView.setVisibility(GONE);
                    removeView(topDanmuLRView);
                    topDanmuLRView = null;
                    Log.d("DanMu", "topDanmuLRView cancel = ");
                }

                if (topDanmuLRViewBg != null) {
                    removeView(topDanmuLRViewBg);
                    topDanmuLRViewBg = null;
                }
                break;
            case OsdDisplayMode.LeftTB:
                if (leftDanmuView != null) {
                    leftDanmuView.setVisibility(GONE);
                    removeView(leftDanmuView);
                    leftDanmuView = null;
                    Log.d("DanMu", "leftDanmuView cancel = ");
                }
                break;
            case OsdDisplayMode.RightTB:
                if (rightDanmuView != null) {
                    rightDanmuView.setVisibility(GONE);
                    removeView(rightDanmuView);
                    rightDanmuView = null;
                    Log.d("DanMu", "rightDanmuView cancel = ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The controller is kept in a field so a later cancel of this slot can stop its callbacks.
     * Showing starts at once.
     */
    private void hideAndShowCenter(View view, DanMu danMu) {
        hideControlCenter = new HideControl(danMu, view);
        hideControlCenter.startHideTimer();
    }

    /**
     * Shared by top and bottom fixed messages, so the field always points to the most recent of
     * the two.
     */
    private void hideAndShowBottom(View view, DanMu danMu) {
        hideControlBottom = new HideControl(danMu, view);
        hideControlBottom.startHideTimer();
    }

    /**
     * 文字的移动方法.
     * <p>
     * 等待弹幕View布局完成后取其高度，再开始移动动画
     *
     * @param danMuView      TextView
     * @param danMu          弹幕文字
     * @param translationStr 动画属性名（translationX / translationY）
     * @param direction      int 方向标记
     */
    private void move(final View danMuView, final DanMu danMu, final String translationStr, final int direction) {
        // The animation needs the height that the view's first layout pass measures. Until then
        // getMeasuredHeight is 0, so the start waits for this callback.
        danMuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听事件，防止多次初始化
                danMuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取高度，到此就能正确获取高度了
                measuredHeightOfDanMuView = danMuView.getMeasuredHeight();
                // This width is used only in the log line that follows.
                int viewWidth = calcViewWidth(mContext, formatFontSize(danMu), ((TextView) danMuView).getText().toString());

                Log.d("DanMu", "OSD viewWidth = " + viewWidth + "，viewHeight = " + calcViewHeightByFontSize(mContext, formatFontSize(danMu)) + ",  layoutWidth = " + layoutWidth + "，layoutHeight = " + layoutHeight);

                // Only vertical scrolls are repositioned here. Horizontal ones got their
                // off-screen start margins in initDanMu.
                if (translationStr.equals("translationY")) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) danMuView.getLayoutParams();
                    // Example: a measured height of 100 gives a topMargin of -110, so the column
                    // starts just above the top edge with a 10 px gap.
                    layoutParams.topMargin = (0 - measuredHeightOfDanMuView - OSD_PADDING);
                    Log.d("DanMu", "OSD layoutParams.topMargin = " + layoutParams.topMargin);

                    danMuView.setLayoutParams(layoutParams);
                }

                invalidate();
                // The animator starts inside the layout callback, so its travel is computed from
                // the margins just set.
                movementAnim(danMuView, danMu, translationStr, direction);
            }
        });
    }

    /**
     * Builds one ObjectAnimator per scrolling view and ties it to the DanMu's timing. Duration is
     * in seconds, interval is the pause between runs in seconds, and repetition is the total
     * number of runs.
     */
    private void movementAnim(final View showView, final DanMu danMu, final String translationStr, final int direction) {
        int viewDuration = danMu.getDuration(); // 控件出现时间
        int showInterval = danMu.getInterval(); // 循环间隔
        int repeatCount = danMu.getRepetition(); // 总共重复次数

        final int displayMode = danMu.getDisplayMode();
        final int type = danMu.getType();
        // Repetition counts runs in total, while setRepeatCount counts extra runs after the first,
        // hence the minus one.
        final int remainCount = repeatCount > 0 ? (repeatCount - 1) : 0;

        // The same width estimate that sized the view, so the travel covers the full box.
        int viewWidth = calcViewWidth(mContext, formatFontSize(danMu), ((TextView) showView).getText().toString());
        int viewHeight = calcViewHeightByFontSize(mContext, formatFontSize(danMu));

        float targetDistance = 0f;

        if (translationStr.equals("translationX")) {
            // Horizontal travel example: layoutWidth 1920 and viewWidth 230 give 2130 px. A
            // right-to-left view starting at x 1920 ends at -210, and a left-to-right one starting
            // at -230 ends at 1900.
            targetDistance = viewWidth + layoutWidth - OSD_PADDING * 2;
        } else {
            // Vertical travel example: layoutHeight 1080 and viewHeight 69 give 1169 px. A column
            // starting at topMargin -110 ends with its top at 1059.
            targetDistance = viewHeight + layoutHeight + OSD_PADDING * 2;
        }

        // The margins are read only for the log line below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showView.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int leftMargin = layoutParams.leftMargin;
        int rightMargin = layoutParams.rightMargin;

        // direction is +1 or -1, so this only sets the sign of the travel.
        targetDistance *= direction;

        Log.d("DanMu", "layoutParams.topMargin = " + topMargin + ", layoutParams.leftMargin = "
                + leftMargin + ", layoutParams.rightMargin = " + rightMargin + ", targetDistance = " + targetDistance);

        // With one value, ObjectAnimator animates from the view's current translation to the
        // target. Each repeat restarts from 0, putting the view back at its start margin.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(showView, translationStr, targetDistance);
        // Duration is in whole seconds turned into milliseconds. A value of 0 or less uses 10
        // seconds.
        animator.setDuration(viewDuration > 0 ? viewDuration * 1000 : 10 * 1000); // 10s
        // Repetition 3 gives remainCount 2, which means two extra runs after the first, three in
        // all, and repetition 1 runs once. Repetition 0 or less sets -1 (ValueAnimator.INFINITE),
        // which loops until the animator is cancelled.
        animator.setRepeatCount(repeatCount > 0 ? remainCount : -1); // no repetition: repeat forever
        // A linear interpolator gives a constant speed across the whole travel.
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Between runs the animator is paused. The view and its band are hidden for
                // interval seconds, then shown again before resuming. Only modes 2, 3, 7 and 8 are
                // hidden here; modes 4 and 5 just pause and resume. The delayed runnable is posted
                // with the animator as its token and is dropped when the view leaves its slot, so
                // the slot fields it reads still hold this DanMu's view and band.
                animator.pause(); // Pause动画
                // Only the four edge modes have a case here. For the side columns nothing matches,
                // so the view stays visible while paused.
                switch (displayMode) {
                    case OsdDisplayMode.BottomLR: {
                        if (bottomDanmuLRView != null) {
                            bottomDanmuLRView.setVisibility(GONE);
                        }
                        if (bottomDanmuLRViewBg != null) {
                            bottomDanmuLRViewBg.setVisibility(GONE);
                        }
                    }
                    break;
                    case OsdDisplayMode.BottomRL: {
                        if (bottomDanmuRLView != null) {
                            bottomDanmuRLView.setVisibility(GONE);
                        }
                        if (bottomDanmuRLViewBg != null) {
                            bottomDanmuRLViewBg.setVisibility(GONE);
                        }
                    }
                    break;
                    case OsdDisplayMode.TopLR: {
                        if (topDanmuLRView != null) {
                            topDanmuLRView.setVisibility(GONE);
                        }
                        if (topDanmuLRViewBg != null) {
                            topDanmuLRViewBg.setVisibility(GONE);
                        }
                    }
                    break;
                    case OsdDisplayMode.TopRL: {
                        if (topDanmuRLView != null) {
                            topDanmuRLView.setVisibility(GONE);
                        }
                        if (topDanmuRLViewBg != null) {
                            topDanmuRLViewBg.setVisibility(GONE);
                        }
                    }
                    break;
                }

                // The animator is passed as the token, so removing the view can drop this resume.
                // postAtTime with uptime plus the interval delays it by interval seconds; an
                // interval of 0 resumes on the next pass of the looper.
                mHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // Interval之后，重新显示，动画resume
                        switch (displayMode) {
                            case OsdDisplayMode.BottomLR: {
                                if (bottomDanmuLRView != null) {
                                    bottomDanmuLRView.setVisibility(View.VISIBLE);
                                }
                                if (bottomDanmuLRViewBg != null) {
                                    bottomDanmuLRViewBg.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                            case OsdDisplayMode.BottomRL: {
                                if (bottomDanmuRLView != null) {
                                    bottomDanmuRLView.setVisibility(View.VISIBLE);
                                }
                                if (bottomDanmuRLViewBg != null) {
                                    bottomDanmuRLViewBg.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                            case OsdDisplayMode.TopLR: {
                                if (topDanmuLRView != null) {
                                    topDanmuLRView.setVisibility(View.VISIBLE);
                                }
                                if (topDanmuLRViewBg != null) {
                                    topDanmuLRViewBg.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                            case OsdDisplayMode.TopRL: {
                                if (topDanmuRLView != null) {
                                    topDanmuRLView.setVisibility(View.VISIBLE);
                                }
                                if (topDanmuRLViewBg != null) {
                                    topDanmuRLViewBg.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        }
                        animator.resume();
                    }
                }, animator, SystemClock.uptimeMillis() + showInterval * 1000);

                // Counts down the repetitions left on the DanMu itself. For repetition 3 the two
                // repeats take it 3 to 2 to 1, the value onAnimationEnd checks.
                danMu.setRepetition(danMu.getRepetition() - 1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("DanMu", "--------------- onAnimationCancel ");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs when the last run finishes. With infinite repeats it runs only on cancel,
                // and by then onViewRemoved has already removed the listeners.
                int remainCounts = danMu.getRepetition();
                Log.d("DanMu", "--------------- onAnimationEnd remainCounts = " + remainCounts);
                // Reached with 1 after the countdown above, and also when repetition was 1 from
                // the start, since no repeats then happen. The slot is hidden, not removed, so the
                // view and its band stay attached until replaced or cancelled.
                if (remainCounts == 1) {
                    switch (displayMode) {
                        case OsdDisplayMode.BottomLR: {
                            if (bottomDanmuLRView != null) {
                                bottomDanmuLRView.setVisibility(GONE);
                            }
                            if (bottomDanmuLRViewBg != null) {
                                bottomDanmuLRViewBg.setVisibility(GONE);
                            }
                        }
                        break;
                        case OsdDisplayMode.BottomRL: {
                            if (bottomDanmuRLView != null) {
                                bottomDanmuRLView.setVisibility(GONE);
                            }
                            if (bottomDanmuRLViewBg != null) {
                                bottomDanmuRLViewBg.setVisibility(GONE);
                            }
                        }
                        break;
                        case OsdDisplayMode.TopLR: {
                            if (topDanmuLRView != null) {
                                topDanmuLRView.setVisibility(GONE);
                            }
                            if (topDanmuLRViewBg != null) {
                                topDanmuLRViewBg.setVisibility(GONE);
                            }
                        }
                        break;
                        case OsdDisplayMode.TopRL: {
                            if (topDanmuRLView != null) {
                                topDanmuRLView.setVisibility(GONE);
                            }
                            if (topDanmuRLViewBg != null) {
                                topDanmuRLViewBg.setVisibility(GONE);
                            }
                        }
                        break;
                    }
                    // The finished DanMu, with its lowered repetition, is posted through
                    // BusController.
                    BusController.getInstance().post(danMu);
                }
            }
        });
        // Keyed by view, so onViewRemoved can find and stop the animator whatever path removes the
        // view.
        moveAnimators.put(showView, animator);
        // Started on the handler's thread from inside the layout callback.
        animator.start();
    }

    /**
     * Blinks a fixed view: it stays shown for the duration, hides, waits the interval, then shows
     * again, until it has been hidden once per repetition. Both timers run through one handler, so
     * endTimers can drop them together.
     */
    class HideControl {

        /**
         * What codes handled by HideHandler: MSG_HIDE hides and counts, and MSG_SHOW restarts the
         * shown phase.
         */
        public static final int MSG_HIDE = 0x01;
        public static final int MSG_SHOW = 0x02;

        private View mView;
        private DanMu mDanMu;
        /**
         * Number of times the view has been hidden so far; it is compared with mRepeatCount.
         */
        private int currentCount;
        private int mDuration;
        private int mInterval;
        private int mRepeatCount;

        /**
         * Built in the constructor with no looper argument, so it runs on the thread that created
         * the controller, the same thread that runs initDanMu.
         */
        private HideControl.HideHandler mHideHandler;

        public HideControl(DanMu danMu, View view) {
            this.mView = view;
            this.mDanMu = danMu;
            mHideHandler = new HideControl.HideHandler();
            currentCount = 0;
            // Duration in seconds becomes milliseconds, and 0 or less becomes 10 seconds. The
            // interval has no such default, so 0 shows the view again at once.
            mDuration = danMu.getDuration() > 0 ? (danMu.getDuration() * 1000) : 10 * 1000; // 10s
            mInterval = danMu.getInterval() * 1000;
            // The repetition at creation time is the total number of shown phases. Later
            // setRepetition calls on the DanMu do not change this copy.
            mRepeatCount = danMu.getRepetition();
        }

        /**
         * Shows the view and arms one hide. The earlier removal keeps a second call from leaving
         * two hides pending.
         */
        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);

            mView.setVisibility(View.VISIBLE);
            invalidate();

            // A repetition of 0 or less never arms the hide, so the message stays shown until it
            // is cancelled or replaced.
            if (mDuration > 0 && mRepeatCount > 0) {
                mHideHandler.postDelayed(hideRunable, mDuration);
            }
        }

        /**
         * Drops both pending runnables. Called when the slot's view is cancelled.
         */
        public void endTimers() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.removeCallbacks(showRunable);
        }

        /**
         * The runnable only sends a message. The actual hide happens in handleMessage on the same
         * handler.
         */
        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        private Runnable showRunable = new Runnable() {
            @Override
            public void run() {
                mHideHandler.obtainMessage(MSG_SHOW).sendToTarget();
            }
        };

        /**
         * Handles the hide and show steps for the controller it belongs to, using the controller's
         * view and counters.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Example: repetition 2, duration 5 s, interval 3 s. The view shows at 0,
                    // hides at 5 (count 1, show queued for 8), shows at 8, and hides at 13 (count
                    // 2, the DanMu is marked cancelled).
                    case MSG_HIDE:
                        mView.setVisibility(View.GONE);
                        invalidate();
                        currentCount++;

                        Log.d("DanMu", "HideControl mDanMu = " + mDanMu.toString() + "，currentCount = " + currentCount + ", mRepeatCount = " + mRepeatCount);
                        // While more shown phases remain, a show is queued after the interval. The
                        // DanMu's repetition is set to the phases left, 2 - 1 = 1 in the example.
                        if (currentCount < mRepeatCount) { // 未达次数，不做删除处理
                            mHideHandler.postDelayed(showRunable, mInterval);
                            mDanMu.setRepetition(mRepeatCount - currentCount);
                        } else { // 达到次数，标记为取消
                            // At the last hide the DanMu is marked cancelled, and the view stays
                            // GONE in its slot.
                            mDanMu.setIsCancel(1);
                        }

                        break;
                    case MSG_SHOW:
                        // Starting the shown phase again makes the view visible and arms the next
                        // hide.
                        startHideTimer();
                        break;
                }
            }
        }

    }

    /**
     * 发送文字事件，lcn为0或与当前的lcn一致时才加入队列
     *
     * @param danMu      弹幕对象
     * @param currentLcn lcn
     */
    public void sendDanMu(DanMu danMu, long currentLcn) {
        // A DanMu with lcn 0 is queued on any channel; any other lcn must equal the current one.
        // Non-matching ones are dropped and never reach the queue.
        if (danMu.getLcn() == 0 || danMu.getLcn() * 1L == currentLcn) {
            // Can be called from any thread, since the queue is concurrent and only the timer
            // thread takes from it.
            danMuQueue.add(danMu);
        }
    }

    /**
     * Hides the whole overlay without removing any view, so showDanMu can bring the same views
     * back in place.
     */
    public void hideDanMu() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // INVISIBLE keeps every child's layout, so positions and running animations are
            // unchanged while hidden. Children left GONE stay GONE.
            if (v.getVisibility() == VISIBLE) {
                v.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Undoes hideDanMu. Visibility changes made by the blink and scroll logic since then are left
     * as they are.
     */
    public void showDanMu() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Only the children hideDanMu made INVISIBLE come back. Those left GONE between
            // repeats or after their last showing stay hidden.
            if (v.getVisibility() == INVISIBLE) {
                v.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 销毁对象
     */
    public void release() {
        // The queue looper stops and every DanMu is taken off the layout, which cancels the
        // scrolling ones' animators. Items still queued stay there, and hide timers are not
        // touched. The activity sends the stored DanMus again when it resumes.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        cancelAllDanmus();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // A scrolling view that is replaced, cancelled or released stops its animator, without
        // its end handling, and its pending resume, which would act on the slot's next view.
        Animator animator = moveAnimators.remove(child);
        if (animator != null) {
            // Removes the delayed resume posted with this animator as its token. Any other message
            // on mHandler is left alone.
            mHandler.removeCallbacksAndMessages(animator);
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
