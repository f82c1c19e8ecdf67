/*
 * Overlays a card-number fingerprint on this layout and decides, from a list of scheduled entries,
 * which one to draw now and when to check again. initFingerPrint picks the first entry in list
 * order that matches customNo and is active now, or an active force entry found further down. It
 * draws that entry as a text label, a 10x10 dot grid or a 16x16 character matrix, and sets
 * clockTime to the next moment the choice may change. An exact alarm for that moment broadcasts to
 * the inner receiver, which reruns initFingerPrint, so the cycle keeps itself going. Nothing is
 * drawn until the layout has been measured and customNo is non-null.
 */
package com.teltavik.supertv.fp.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.supertv.fp.adapter.MatrixFingerPrintAdapter;
import com.teltavik.supertv.fp.adapter.PointFingerPrintAdapter;
import com.teltavik.supertv.fp.bean.FingerPrintBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FingerPrintLayout extends RelativeLayout {

    private static final String TAG = "FingerPrintLayout";
    /**
     * Only one of these three views is attached at a time; each draw method builds a fresh
     * instance, and removeAllView detaches all three.
     */
    private TextView mCardNoTextView;
    private RecyclerView mPointRecyclerView;
    private RecyclerView mMatrixRecyclerView;

    /**
     * Entries added by addNewFingerPrint go to index 0, so lower indexes hold the most recently
     * added entries and the scans in initFingerPrint see them first.
     */
    private List<FingerPrintBean> fingerPrints; //本频道需要播放的指纹列表
    private FingerPrintBean currentFingerPrint; //本频道需要立刻播放的指纹

    /**
     * Wall-clock time in milliseconds for the next alarm; 0 means no alarm is wanted, and the
     * callers check for 0 before startClock.
     */
    private long clockTime = 0L;
    private AlarmManager am;

    private static final int DRAW_CARDNO = 0;
    private static final int DRAW_POINT = 1;
    private static final int DRAW_MATRIX = 2;

    /**
     * Index in fingerPrints of currentFingerPrint; clearFP resets it to -1, and
     * findNearFingerPrint uses it to decide which entries may interrupt the current one.
     */
    private int  curser; //当前指纹在list中的位置

    private Context mContext;
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Kept so handlePersent100 can place the view at a new random spot without measuring it again.
     */
    private int viewWidth; //mCardNoTextView 或 mMatrixRecyclerView 的宽度

    private Timer mTimer;

    private int viewHeight;

    /**
     * Flips at each show/pause step of the blink cycle; in the flash modes it also gates the
     * Timer, which only flashes while this is true.
     */
    private boolean viewIsVisible = true;

    /**
     * 绘制的类型  0 DRAW_CARDNO， 1、DRAW_POINT  2、DRAW_MATRIX
     */
    private int drawViewType = DRAW_CARDNO;

    private String cardNo;

    private Handler mHandler  = new Handler();
    /**
     * One step of the blink cycle: invert the flag, and visibleOrInvisibleView both applies it and
     * posts this runnable again, so the cycle runs until clearFP removes the handler callbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewIsVisible = !viewIsVisible;
            visibleOrInvisibleView();
        }
    };
    private FingerPrintReceiver fingerPrintReceiver;
    private static final String FINGER_PRINT_ACTION_TAG = "FINGER_PRINT_ACTION_TAG";
    /**
     * Stays null until setCustomNo is called with a value; initFingerPrint draws nothing while it
     * is null.
     */
    private Integer customNo = null;

    private ForceFPListener mForceFPListener;

    public FingerPrintLayout(Context context)
    {
        this(context,null);
    }

    public FingerPrintLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs,0);
    }

    /**
     * Registers the alarm receiver here, so each instance needs a matching release call to
     * unregister it from the context.
     */
    public FingerPrintLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        Log.d(TAG,"FingerPrintLayout constr");

        this.mContext =  context;

        registerReceiver();

        // The first fingerprint is drawn only after the first layout pass, because every position
        // is computed from the measured width and height.
        setWidthObserverOfLayout();


        /* 安卓5.0及以上设置阴影 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both values are in pixels; they lift the overlay above sibling views on API 21 and
            // higher, and older versions skip this step.
            setElevation(20);
            setTranslationZ(20);
        }
    }

    private void setWidthObserverOfLayout() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself on its first call, so the size is read once; a later
                // resize does not update layoutWidth or layoutHeight.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                layoutWidth =  getMeasuredWidth();
                layoutHeight =  getMeasuredHeight();

                // The 10 ms post makes initFingerPrint run after this layout pass has finished
                // instead of adding views while the pass is still running.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initFingerPrint();

                    }
                },10);

                Log.d(TAG,"onGlobalLayout");
            }
        });
    }


    /**  开台:首次赋值
     * 初始化频道时指纹的数据
     */
    public void setFingerPrintList(List<FingerPrintBean> fingerPrints) {
       // The list is stored by reference, and later calls such as deleteAll and deleteForce change
       // this same list in place.
       this.fingerPrints = fingerPrints;
    }


    /** 播出 */
    public void start() {
        // Before the first layout both sizes are 0; the global layout listener will call
        // initFingerPrint then, so start does nothing in that case.
        if(layoutWidth!=0&&layoutHeight!=0){
            initFingerPrint();
        }
    }

    /** 切换或删除频道 */
    public void stop() {
       stopClock();
       clearFP();
    }



    /**
     * Empties the list and stops both the alarm and the drawing; the listener gets true first, so
     * any keys held back by a force entry are enabled again.
     */
    public void deleteAll() {

         //强制指纹来到需要关闭就使能
        if(mForceFPListener!=null){
            mForceFPListener.callback(true);
        }

        if (fingerPrints!=null) {
            fingerPrints.clear();
        }
        stopClock();
        clearFP();

    }

    public void deleteForce() {

        //强制指纹来到需要关闭就使能
        if(mForceFPListener!=null){
            mForceFPListener.callback(true);
        }

        /** 删除所有强制 */
        if (fingerPrints!=null) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<FingerPrintBean> iterator = fingerPrints.iterator();
            while (iterator.hasNext()) {
                FingerPrintBean fp = iterator.next();
                if(fp.isForce()){
                    iterator.remove();
                }
            }
        }

        // A clockTime of 0 means nothing is scheduled and nothing is shown, so there is nothing to
        // recompute.
        if(this.clockTime !=0){
            // When a force entry was on screen it may just have been deleted, so the choice starts
            // over; an ordinary entry stays on screen and only its next alarm time is worked out
            // again.
            if (currentFingerPrint == null || currentFingerPrint.isForce()){
                stopClock();
                initFingerPrint();
            }else {
                stopClock();
                findNearFingerPrint();
                startClock();
            }
        }

    }

    public  void addNewFingerPrint(FingerPrintBean fp){

        if(this.fingerPrints==null){
            this.fingerPrints = new ArrayList<>();
        }

        // Inserted at the front, so the scan in initFingerPrint meets this entry before older ones
        // that are active at the same time.
        this.fingerPrints.add(0,fp);
        // An entry for another channel is kept in the list but leaves the current display and
        // alarm alone; customNo 0 marks an entry for every channel.
        if(fp.getCustomNo()!=0&&fp.getCustomNo()!=this.customNo){
            return;
        }

        // With nothing on screen, the new entry may be active now or may move the next start time,
        // so a full rerun of initFingerPrint covers both cases.
        if(this.currentFingerPrint==null){
            stopClock();
            initFingerPrint();
            return;
        }

        // 强制和非强制都更新,根据有效时间区间比较
        if(!fp.isForce()&&this.currentFingerPrint.isForce()){
            return ;
        }

        //新指纹开始来了
        if(DateUtils.timeBetweenTwoTime(new Date().getTime(),fp.getBeginTime_T(),fp.getEndTime_T())){
            stopClock();
            initFingerPrint();
            return;
        }


        // A future entry that begins before the pending alarm moves the alarm earlier. Example:
        // clockTime is 12:30 and the new entry begins at 12:10, so the alarm is reset to 12:10.
        if(DateUtils.afterTime(fp.getBeginTime_T(),new Date().getTime())&&DateUtils.beforeTime(fp.getBeginTime_T(),this.clockTime)){
            stopClock();
            this.clockTime = fp.getBeginTime_T();
            startClock();
            return;
        }

    }

    /**
     * viewWidth and viewHeight go back to 0 together with the views, so handlePersent100 never
     * uses the size of a view that has been removed.
     */
    private void removeAllView() {

        this.viewWidth=0;
        this.viewHeight=0;
        removeView(mCardNoTextView);
        removeView(mPointRecyclerView);
        removeView(mMatrixRecyclerView);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = formatCardNo(cardNo);
    }

    /**
     * Normalises the card number to exactly 16 characters: shorter values get leading zeros, so
     * "1234" becomes "0000000000001234", and longer values keep their last 16 characters. Null
     * falls through to a fixed 16-character default.
     */
    private String formatCardNo(String cardNo) {
        if (cardNo!=null){
            if (cardNo.length() == 16) {
                return cardNo;
            }else if (cardNo.length() < 16) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < (16 - cardNo.length()); i++) {
                    sb.append("0");
                }
                return sb.toString() + cardNo;
            }else if (cardNo.length() > 16) {
                return cardNo.substring(cardNo.length() - 16,cardNo.length());
            }
        }
       

        return "0000000000000000";
    }


    /**
     * 初始化频道时指纹的数据, 找到指纹 0，或 customNo的指纹
     */
    private synchronized void  initFingerPrint() {

     //强制指纹来到需要关闭就使能
    if(mForceFPListener!=null){
        // Keys are enabled before each rebuild; the callback with false further down disables them
        // again only if a force entry ends up on screen.
        mForceFPListener.callback(true);
    }
        // clearFP sets currentFingerPrint to null and clockTime to 0, so each branch below starts
        // from an empty state.
        clearFP();

        if(this.fingerPrints==null
                ||this.fingerPrints.size()==0
                || this.customNo ==null
        ){
            Log.d(TAG,"this.fingerPrints == null || this.fingerPrints.size() == 0 || this.customNo == null");
            return;
        }


        //获取可以立刻执行的当前指纹
        for (int i = 0; i < this.fingerPrints.size(); i++) {
            FingerPrintBean fingerPrintBean = this.fingerPrints.get(i);
            if ((fingerPrintBean.getCustomNo() == 0
                    ||(fingerPrintBean.getCustomNo()==this.customNo))&&DateUtils.timeBetweenTwoTime(new Date().getTime(), fingerPrintBean.getBeginTime_T(), fingerPrintBean.getEndTime_T())){
                currentFingerPrint = fingerPrintBean;
                this.curser = i;
                break;
            }
        }


        if (currentFingerPrint != null) {

            // A force entry that is active now wins over an ordinary one. The downward search
            // starts at curser, so only entries at or after the chosen index are considered.
            if(!currentFingerPrint.isForce()){ //当前的是普通指纹
                FingerPrintBean fpForce = toDownFindForceFPinTime();
                if(fpForce!=null){
                    Log.d(TAG,"找到普通中正在进行的强制的");
                    currentFingerPrint = fpForce;
                }
            }
            // Sets clockTime to the moment the current choice may change: either an
            // earlier-starting entry that may interrupt it, or its own end time.
            findNearFingerPrint();
            drawView();
            //强制显示，通知去禁用控制键
            if(mForceFPListener!=null&&currentFingerPrint.isForce()){
                Log.d(TAG,"强制指纹来了，通知禁用遥控器按键"+currentFingerPrint.toString());
                mForceFPListener.callback(false);
            }
        }else {
            // Nothing is active now, so the alarm is set to the nearest future start; a result of
            // 0 means no future entry exists and no alarm is set.
            this.clockTime = findNearClockTime();
            Log.d(TAG,"现在没指纹，this.clockTime："+this.clockTime);
        }

        if(this.clockTime !=0){
            startClock();
        }


    }

    /**
     * 查找最近指纹, 也就是时间最短的指纹
     */
    private void findNearFingerPrint() {

        FingerPrintBean fingerPrintBean;

        long currentTime = System.currentTimeMillis();

        long minTimeBetween = -1;

        int index = -1;

        // While a force entry is shown, only entries at lower indexes, added after it, are
        // scanned; otherwise the whole list is scanned and the checks below filter it.
        int leng = this.currentFingerPrint.isForce()?this.curser: this.fingerPrints.size();

        for (int i = 0; i < leng; i++) {
            fingerPrintBean = this.fingerPrints.get(i);
            if(i==this.curser){
                continue;
            }
            if ((fingerPrintBean.getCustomNo() != 0&&fingerPrintBean.getCustomNo()!=this.customNo)) {
                continue;
            }

            //非强制只能向后比较
            if(!fingerPrintBean.isForce()&&this.currentFingerPrint.isForce()){
                continue;
            }

            // An ordinary entry can interrupt an ordinary one only from a lower index. Force
            // entries at any index may still interrupt an ordinary entry.
            if(!fingerPrintBean.isForce()&&!this.currentFingerPrint.isForce()&&i>this.curser){
                continue;
            }

            if (!DateUtils.afterTime(fingerPrintBean.getBeginTime_T(),currentTime)) {
                continue;
            }
            //查找的指纹必须开始在它之前
            if (!DateUtils.beforeTime(fingerPrintBean.getBeginTime_T(), this.currentFingerPrint.getEndTime_T()))
                continue;

            long timeBetween = fingerPrintBean.getBeginTime_T() - currentTime;
            // The first candidate with a positive gap sets the minimum; any later candidate
            // replaces it only with a strictly smaller positive gap, so on a tie the lower index
            // wins.
            if (minTimeBetween == -1&&timeBetween>0) { //遍历第一次
                minTimeBetween = timeBetween; //记录下之间的间隔时间
                index = i;
            } else {
                if(timeBetween<=0){
                    continue;
                }
                if (timeBetween < minTimeBetween) {
                    minTimeBetween = timeBetween;
                    index = i;
                }
            }
        }

        if (index != -1) { //找到了
            this.clockTime = this.fingerPrints.get(index).getBeginTime_T();
        } else {    //没找到
            this.clockTime = this.currentFingerPrint.getEndTime_T();
        }

        Log.d(TAG, "最近的 clocktime=" + this.clockTime);
    }

    /**
     * Returns the earliest start time still in the future among entries for this channel or for
     * every channel, or 0 when none exists. Example: now is 100, starts are 50, 400 and 250, so
     * the result is 250.
     */
    private long findNearClockTime(){
        FingerPrintBean fingerPrintBean;

        Log.d(TAG,"查找最近的时间");
        long currentTime = new Date().getTime();
        long minTimeBetween = -1;

        int index = -1;

        for (int i = 0; i < this.fingerPrints.size(); i++) {
            fingerPrintBean = this.fingerPrints.get(i);

            if ((fingerPrintBean.getCustomNo() == 0||(fingerPrintBean.getCustomNo()==this.customNo))){
                long timeBetween = fingerPrintBean.getBeginTime_T() - currentTime;
                if ((minTimeBetween == -1&&timeBetween>0)) { //遍历第一次
                    minTimeBetween = timeBetween; //记录下之间的间隔时间
                    index = i;
                } else {
                    if(timeBetween<=0){
                        continue;
                    }
                    if (timeBetween < minTimeBetween) {
                        minTimeBetween = timeBetween;
                        index = i;
                    }
                }

            }
        }

        if (index != -1) { //找到了
           return this.fingerPrints.get(index).getBeginTime_T();
        } else {    //没找到
            return 0;
        }
    }

    /**
     * 从this.curser 规定位置向后（大）查找符合时间段内的 强制的FingerPrint
     */

    private FingerPrintBean toDownFindForceFPinTime(){

        for (int i = this.curser; i < this.fingerPrints.size(); i++) {
            FingerPrintBean fp = this.fingerPrints.get(i);
            if ((fp.getCustomNo() == 0
                    ||(fp.getCustomNo()==this.customNo))
                    && (fp.isForce())
                    &&DateUtils.timeBetweenTwoTime(new Date().getTime(), fp.getBeginTime_T(), fp.getEndTime_T())){
                this.curser = i;
                return fp;
            }
        }
        return null;

    }

    private void drawView() {

        // Each draw method records drawViewType, sets viewIsVisible to true, attaches its view and
        // calls startTimer. Point and matrix modes need a 16-character card number, and an unknown
        // show mode draws nothing.
        switch (currentFingerPrint.getShowMode()) {
            case Constant.VISIBLE_CARDNO: //左右
            case Constant.INVISIBLE_CARDNO: //闪烁
                drawTextView();
                break;
            case Constant.VISIBLE_POINT: //翻转
            case Constant.INVISIBLE_POINT: //翻转并闪烁
            {
                if(this.cardNo!=null&&this.cardNo.length()==16){
                    drawPointGridView();
                }else {
                    Log.d(TAG, "drawPointGridView cardNo.length() <> 16 ");
                }

            }

            break;
            case Constant.VISIBLE_MATRIX: //矩阵
            case Constant.INVISIBLE_MATRIX: //矩阵 闪烁
                if(this.cardNo!=null&&this.cardNo.length()==16){
                    drawMatrixGridView();
                }else {
                    Log.d(TAG, "drawMatrixGridView cardNo.length() <> 16 ");
                }


                break;
            default:
                break;
        }
    }

    /**
     * Every alarm uses the same action and request code 0, so the PendingIntent is the same each
     * time; setting it again replaces any pending alarm, and only one is ever pending.
     */
    private void startClock() {

        Intent intent = new Intent(FINGER_PRINT_ACTION_TAG);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am = (AlarmManager) (mContext.getSystemService(Context.ALARM_SERVICE));

        // The exact, idle-allowed variant is picked where available so the alarm fires at
        // clockTime even in Doze; RTC_WAKEUP reads clockTime as wall-clock milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    clockTime,
                    sender
            );
        }else if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
            am.setExact(AlarmManager.RTC_WAKEUP, clockTime, sender);
        }else {
            am.set(AlarmManager.RTC_WAKEUP, clockTime, sender);
        }


        Log.d(TAG, "clock.set ok "+clockTime);
        Log.d(TAG, "---------------------------------------------------");
    }

    /**
     * Builds a PendingIntent equal to the one in startClock, with the same action and request
     * code, which AlarmManager.cancel needs in order to find the alarm.
     */
    private void stopClock() {

        Intent intent = new Intent(FINGER_PRINT_ACTION_TAG);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(
                mContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        am = (AlarmManager) (mContext.getSystemService(Context.ALARM_SERVICE));
        try {
            am.cancel(mPendingIntent);
            Log.d(TAG, "cancel ok");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "cancel error");

        }
    }

    /**
     * Posts the next step before it applies this one, using the show time while visible and the
     * pause time while hidden, both given in seconds.
     */
    private void visibleOrInvisibleView() {

        mHandler.postDelayed(runnable, viewIsVisible ?
                currentFingerPrint.getShowDuration()*1000 : currentFingerPrint.getPauseDuration()*1000);
        // In the flash modes this method only keeps the show/pause rhythm going; the Timer in
        // startTimer reads viewIsVisible and does the actual showing.
        if (currentFingerPrint.getShowMode()==Constant.INVISIBLE_CARDNO
                ||currentFingerPrint.getShowMode()==Constant.INVISIBLE_MATRIX
                ||currentFingerPrint.getShowMode()==Constant.INVISIBLE_POINT){
            return;
        }

        int showVisible = viewIsVisible ? View.VISIBLE : View.GONE;

        //非滚动，百分比为100%重新设置位置
        if((currentFingerPrint.getX()>=100||currentFingerPrint.getY()>=100)&&showVisible==View.VISIBLE){
            handlePersent100();
            return;
        }

        switch (drawViewType) {
            case DRAW_CARDNO:
                mCardNoTextView.setVisibility(showVisible);
                break;
            case DRAW_POINT:
                mPointRecyclerView.setVisibility(showVisible);
                break;
            case DRAW_MATRIX:
                mMatrixRecyclerView.setVisibility(showVisible);
                break;
        }
    }

    /**
     * Moves the current view to a random spot that keeps it on screen. Example: layoutWidth 1000
     * and viewWidth 200 give percentWidth 20 and a random percent from 1 to 75, so x is between 10
     * and 750, and 750 + 200 stays under 1000.
     */
    private void handlePersent100() {
        int percentWidth = (int) (((float)viewWidth/ (float)layoutWidth)*100);
        int xPercent = 100-percentWidth - 5;
        int xRandom = getRandom(xPercent);
        int x = xRandom*layoutWidth/100;
        // This clamp, and the one for y, leaves a 10 px gap from the right or bottom edge when the
        // random spot would overflow.
        if(x+viewWidth>layoutWidth){
            x = layoutWidth - viewWidth-10;
        }

        int percentHeight = (int) (((float)viewHeight/ (float)layoutHeight)*100);
        int yPercent = 100-percentHeight - 5;
        int yRandom = getRandom(yPercent);
        int y = yRandom*layoutHeight/100;
        if(y+viewHeight>=layoutHeight){
            y = layoutHeight-viewHeight-10;
        }
        switch (drawViewType) {
            case DRAW_CARDNO:
                mCardNoTextView.setX(x);
                mCardNoTextView.setY(y);
                mCardNoTextView.setVisibility(View.VISIBLE);
                break;
            case DRAW_POINT:
                mPointRecyclerView.setX(x);
                mPointRecyclerView.setY(y);
                mPointRecyclerView.setVisibility(View.VISIBLE);
                break;
            case DRAW_MATRIX:
                mMatrixRecyclerView.setX(x);
                mMatrixRecyclerView.setY(y);
                mMatrixRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Sizes and places the card-number label. Font codes 0, 1 and 2 map to 25, 32 and 18 px, and
     * any other value is used as a pixel size.
     */
    private void drawTextView() {
        drawViewType = DRAW_CARDNO;
        viewIsVisible = true;
        int textSize;
        switch (currentFingerPrint.getFontSize()){
            case 0: textSize = 25; break;
            case 1: textSize = 32; break;
            case 2: textSize = 18; break;
            default:
                textSize = currentFingerPrint.getFontSize();
                break;
        }
        mCardNoTextView = new TextView(mContext);
        mCardNoTextView.setText(cardNo);

        if (Constant.colorMap.get(currentFingerPrint.getBgColor()) != null) {
            mCardNoTextView.setBackgroundColor(Color.parseColor(Constant.colorMap.get(currentFingerPrint.getBgColor())));
        }
        mCardNoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        if (Constant.colorMap.get(currentFingerPrint.getFontColor()) != null) {
            mCardNoTextView.setTextColor(Color.parseColor(Constant.colorMap.get((currentFingerPrint.getFontColor()))));
        }
        //计算textview的宽度
        int widthmeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCardNoTextView.measure(widthmeasureSpec,widthmeasureSpec);
        int textWidth = mCardNoTextView.getMeasuredWidth();
        // The height is estimated as the text size plus 4 px instead of being read from the
        // measured view.
        int textHeight =textSize+4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);


        int y ;

        int percentYPoint = (int) (((float)textHeight/ (float)layoutHeight)*100);
        // Example of the random height: layoutHeight 720 and textHeight 36 give percentYPoint 5,
        // so the random percent runs from 1 to 90 and y from 7 to 648 px.
        if(currentFingerPrint.getY()>=100){ //随机的高度
            int yPercent = 100-percentYPoint - 5;
            int yRandomLoc = getRandom(yPercent);
            y = yRandomLoc*layoutHeight/100;
        }else { //指定的高度
            y = currentFingerPrint.getY()*layoutHeight/100;
        }
        if(y+textHeight>=layoutHeight){
            y = layoutHeight-textHeight-10;
        }

        int x ;
        /** 如果div宽度大于父布局，就让他靠左显示，并动态更改字体大小 */
        if(textWidth>layoutWidth){
            layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
            mCardNoTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX ,layoutWidth/16-10);
            mCardNoTextView.measure(widthmeasureSpec,widthmeasureSpec);
            textWidth = mCardNoTextView.getMeasuredWidth();
            x = 0;
        }else {
            int xPoint = (int) (((float)textWidth / (float)layoutWidth)*100);
            if(currentFingerPrint.getX()>=100){
                int xPercent = 100-xPoint - 5;
                int xRandomLoc = getRandom(xPercent);
                x = xRandomLoc*layoutWidth/100;
            }else {
                x = currentFingerPrint.getX()*layoutWidth/100; //指定的宽度
            }
            if(x+textWidth>layoutWidth){
                x = layoutWidth-textWidth-10;
            }
        }


        //保存当前View的宽度和高度
        this.viewWidth = textWidth;
        this.viewHeight = textHeight;

        // Placement uses left and top margins; handlePersent100 later moves the view with setX and
        // setY instead.
        layoutParams.setMargins(x, y, 0, 0);
        addView(mCardNoTextView);
        mCardNoTextView.setLayoutParams(layoutParams);
        startTimer();


        Log.d(TAG,"mCardNoTextView.getWidth()="+mCardNoTextView.getWidth());
        Log.d(TAG, "this.layoutWidth="+layoutWidth);

    }

    /**
     * Starts the blink cycle only when both durations are non-zero; the first hide comes after
     * showDuration seconds.
     */
    private void startTimer() {

        if (currentFingerPrint.getPauseDuration()!=0 && currentFingerPrint.getShowDuration()!= 0) {
            mHandler.postDelayed(runnable,
                    currentFingerPrint.getShowDuration()*1000);
        }

         /* 每60秒触发一次loop滚动 */
        if (currentFingerPrint.getShowMode()==Constant.INVISIBLE_CARDNO
                ||currentFingerPrint.getShowMode()==Constant.INVISIBLE_POINT
                || currentFingerPrint.getShowMode() == Constant.INVISIBLE_MATRIX) {
            // The Timer runs on a background thread, so each tick posts to mHandler to change
            // views on the main thread. The tick shows the view for ONE_FRAME_TIME and then hides
            // it.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "viewIsVisible:" + viewIsVisible);
                    if (viewIsVisible) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setViewVisibility(VISIBLE);
                                hideViewAfter1Frame();

                            }
                        });
                    }

                }
            }, Constant.INVISIBLE_MODE_DURATION, Constant.INVISIBLE_MODE_DURATION);

            // In the flash modes the view starts hidden just after it is drawn, and it then
            // appears only briefly on each Timer tick.
            hideViewAfter1Frame();
        }


    }

    private void hideViewAfter1Frame() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setViewVisibility(GONE);
            }
        }, Constant.ONE_FRAME_TIME);
    }

    private void setViewVisibility(int visibility) {

        // With a random position, showing goes through handlePersent100, which moves the view and
        // makes it visible; hiding falls through to the plain switch below.
        if((currentFingerPrint.getX()>=100||currentFingerPrint.getY()>=100) ){
            if(visibility == VISIBLE){
                handlePersent100();
                return;
            }

        }

        switch (currentFingerPrint.getShowMode()) {
            case Constant.INVISIBLE_CARDNO: mCardNoTextView.setVisibility(visibility); break;
            case Constant.INVISIBLE_POINT: mPointRecyclerView.setVisibility(visibility); break;
            case Constant.INVISIBLE_MATRIX: mMatrixRecyclerView.setVisibility(visibility); break;

        }
    }

    /**
     * Returns a value from 1 to maxNum. maxNum must be positive, because Random.nextInt throws
     * IllegalArgumentException for a bound of 0 or less.
     */
    private int getRandom(int maxNum) {
        Random random = new Random();
        return random.nextInt(maxNum)+1;
    }


    /**
     * Draws the card number as a 10x10 grid of cells inside a square one tenth of the layout width
     * wide. Example: layoutWidth 1920 gives a 192 px square and 19 px cells.
     */
    private void drawPointGridView() {

        try {
            drawViewType = DRAW_POINT;
            viewIsVisible = true;
            int blockLength = layoutWidth / 10;
            int xPercent = 0;
            if(currentFingerPrint.getX()>=100){
                // Random percents run from 1 to 85, and the clamps below keep the square inside
                // the layout.
                xPercent = getRandom(85);
            }else {
                xPercent = currentFingerPrint.getX();
            }
            int yPercent = 0;
            if(currentFingerPrint.getY()>=100){
                yPercent = getRandom(85);
            }else {
                yPercent = currentFingerPrint.getY();
            }

            int x = xPercent*layoutWidth/100;
            int y = yPercent*layoutHeight/100;

            int contentX = x+blockLength;
            int contentY = y+blockLength;

            if(contentX>layoutWidth){
                x = layoutWidth-blockLength-10;
            }
            if(contentY>layoutHeight){
                y = layoutHeight-blockLength-10;
            }
            //保存当前View的宽度和高度
            this.viewWidth = blockLength;
            this.viewHeight = blockLength;


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(blockLength, blockLength);
            layoutParams.setMargins(x, y, 0, 0);

            mPointRecyclerView = new RecyclerView(mContext);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 10) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mPointRecyclerView.setLayoutManager(layoutManager);
            List<String> list = new ArrayList<>();
            String[] array = new String[100];

   /*
   转换成以逗号分隔的二进制字符串
     */
            String cardNoBinary = StrBinaryTurnUtils.parseHexStr2Byte(cardNo);
      /*
       取需要整合的字符串  0001
        */
            String[] cardNoSplitStrings = cardNoBinary.split(",");

            // Only the first four characters of each piece are used. Pieces 0 to 7 fill rows 1 to
            // 8 at columns 1 to 4, and pieces 8 to 15 fill the same rows at columns 5 to 8; for
            // example piece 0 starts at cell 11 and piece 8 at cell 15.
            for (int i = 0; i < cardNoSplitStrings.length; i++) {
                String singleCardNO = cardNoSplitStrings[i];
                if (i <= 7) {
                    for (int j = 0; j <= 3; j++) {
                        array[(i + 1) * 10 + j + 1] = singleCardNO.substring(j, j + 1);
                    }
                }

                if (i > 7 && i <= 15) {
                    for (int j = 0; j <= 3; j++) {
                        array[(i - 7) * 10 + j + 5] = singleCardNO.substring(j, j + 1);

                    }
                }

            }


            Log.d("FingerPrintLayout", "array:" + array);
            // Frames the data area: the four corners get "+" and the other cells of the outer rows
            // and columns get "0". Inner cells that no piece fills stay null.
            for (int i = 0; i <= 99; i++) {
                if (i == 0 || i == 9 || i == 90 || i == 99) {
                    array[i] = "+";
                } else if (i % 10 == 0 || i % 10 == 9 || (i <= 9 || (i > 90 && i <= 98))) {
                    array[i] = "0";
                }
            }


            Log.d("FingerPrintLayout", "array:" + array);
            PointFingerPrintAdapter pointFingerPrintAdapter = new PointFingerPrintAdapter(array, mContext,blockLength/10);
            mPointRecyclerView.setAdapter(pointFingerPrintAdapter);
            addView(mPointRecyclerView);
            mPointRecyclerView.setLayoutParams(layoutParams);
            startTimer();
        } catch (NumberFormatException nfe) {
            Log.d("FingerPrintLayout", "SN NOT 16 Hex");
        }


    }

    /**
     * Draws the card digits scattered over a 16x16 grid; each digit's cell comes from two hex
     * characters of charPos, and the adapter gets the font and background colour codes.
     */
    private void drawMatrixGridView() {

        drawViewType = DRAW_MATRIX;
        viewIsVisible = true;
        int textHeight;
        int blockLength;
        switch (currentFingerPrint.getFontSize()){
            case 0: textHeight = 25; break;
            case 1: textHeight = 32; break;
            case 2: textHeight = 18; break;
            default:
                textHeight = currentFingerPrint.getFontSize();
                break;
        }
        //移动的字体长度乘以16要小于 屏幕高度
        blockLength = textHeight*16;
        if(blockLength>layoutHeight){
            blockLength = layoutHeight - 100;
            textHeight = blockLength/16;

        }


        // The square's share of the width is also used to limit the random y percent, so the y
        // clamp below keeps it on screen.
        int percentBlock = (int) (((float)blockLength/ (float)layoutWidth)*100);

        int xPercent = 0;
        if(currentFingerPrint.getX()>=100){
            xPercent = 100-percentBlock-5;
            xPercent = getRandom(xPercent);
        }else {
            xPercent = currentFingerPrint.getX();
        }
        int yPercent = 0;
        if(currentFingerPrint.getY()>=100){
            yPercent = 100-percentBlock-5;
            yPercent = getRandom(yPercent);
        }else {
            yPercent = currentFingerPrint.getY();
        }

        int x = xPercent*layoutWidth/100;
        int y = yPercent*layoutHeight/100;

        int contentX = x + blockLength;
        int contentY = y + blockLength;

        if(contentX>layoutWidth){
            x = layoutWidth-blockLength-10;
        }
        if(contentY>layoutHeight){
            y = layoutHeight-blockLength-10;
        }

        this.viewWidth = blockLength;
        this.viewHeight = blockLength;


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(blockLength, blockLength);

        layoutParams.setMargins(x, y, 0, 0);
        mMatrixRecyclerView = new RecyclerView(mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 16) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };


        mMatrixRecyclerView.setLayoutManager(layoutManager);

        String[] array = new String[256];


        // charPos needs two characters for each of the 16 digits, 32 in total; otherwise substring
        // throws.
        String charPos = currentFingerPrint.getCharPos(); // SN对应的位置，如478600
        for (int i = 0; i < cardNo.length(); i++) {
            String cardNoCharAt = cardNo.substring(i, i + 1);
            String posOfSingleCard = charPos.substring(i * 2, i * 2 + 2);
            // The first hex character is the column and the second the row. For example the pair
            // "47" puts the digit in column 4, row 7, which is cell 7*16+4 = 116.
            int row = Integer.parseInt(posOfSingleCard.substring(1, 2), 16);
            int column = Integer.parseInt(posOfSingleCard.substring(0, 1), 16);
            array[(row * 16 + column)] = cardNoCharAt;
        }

        MatrixFingerPrintAdapter matrixFingerPrintAdapter = new MatrixFingerPrintAdapter(array, mContext,textHeight ,currentFingerPrint.getFontColor(),currentFingerPrint.getBgColor());

        mMatrixRecyclerView.setAdapter(matrixFingerPrintAdapter);

        addView(mMatrixRecyclerView);
        mMatrixRecyclerView.setLayoutParams(layoutParams);
        startTimer();

        Log.d("FingerPrintLayout", "mMatrixRecyclerView:" + mMatrixRecyclerView.getWidth());

    }

    /** 清除所有定时器，intent等 */
    private void clearFP() {

        if (mTimer != null) {
            // A cancelled Timer cannot be used again, which is why startTimer creates a new one
            // for each draw.
            mTimer.cancel();
        }

        this.curser = -1;

        removeAllView();

        this.currentFingerPrint  = null;
        this.clockTime = 0L;
        // Also drops the pending flash and hide runnables, which read currentFingerPrint.
        mHandler.removeCallbacksAndMessages(null);
    }
    /** 销毁：取消闹钟、清除指纹并注销广播 */
    public void release() {

        stopClock();

        clearFP();

        removeAllView();

        unRegisterReceiver();

        Log.d(TAG,"销毁指纹layout");
    }

    private void registerReceiver() {
        // The receiver is an inner class, which the manifest cannot declare, so it is registered
        // in code on every version.
        fingerPrintReceiver = new FingerPrintReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This action string is the only link between startClock and the receiver below.
        intentFilter.addAction(FINGER_PRINT_ACTION_TAG); // 只有持有相同的action的接受者才能接收此广播
        mContext.registerReceiver(fingerPrintReceiver,intentFilter);

    }


    private void unRegisterReceiver() {
        mContext.unregisterReceiver(fingerPrintReceiver);

    }

    public void setForceFPListener(ForceFPListener forceFPListener) {
       this.mForceFPListener = forceFPListener;

    }

    /**
     * Gets false when a force entry has just been drawn, and true at each rebuild and at each
     * deletion, so the host can block and unblock input to match.
     */
    public interface ForceFPListener{
        void callback(boolean isEnable);
    }

    public class FingerPrintReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null &&intent.getAction().equals(FINGER_PRINT_ACTION_TAG)) {
               Log.d(TAG,"Receiver:"+ DateUtils.getTimeShort());
                // The alarm has fired, so this cancels what is left of it; initFingerPrint then
                // redraws and sets the next alarm when clockTime is non-zero.
                stopClock();
                initFingerPrint();
            }
        }
    }

    public void setCustomNo(Integer customNo) {

        // Setting the same channel again, including null again, is ignored, so the display and
        // alarm are not rebuilt needlessly.
        if(this.customNo == null ? customNo == null : this.customNo.equals(customNo)){
          return;
        }

        this.customNo  = customNo;

        Log.d(TAG,"切台了，重新显示指纹,新频道号是:"+this.customNo);

        stopClock();
        initFingerPrint();

    }

}
