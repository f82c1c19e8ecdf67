/*
 * Draws a remote-control playback overlay over a video player and drives the player from key
 * presses. It inflates a key-catching root layout, binds its child views, and shows the channel
 * title, stream URL, logo, date, current EPG entry, decoder type and a buffering percentage. Most
 * content updates are posted as messages so that mHandler applies them to the views. The caller
 * sets a player through show or setCurrentState, and playSeek uses the latest state to decide
 * whether seeking is allowed. Keys arrive through onDispatchKey: Enter toggles pause and play,
 * left and right build up a seek, and Back hides the overlay. Every key and every show re-arms a
 * 5-second auto-hide, which does nothing while buffering is shown.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.constant.Constant;
import com.teltavik.supertv.indiatv.utlis.GlideUtils;
import com.teltavik.supertv.mediasdk.drm.INovelMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频控制框
 */
public class PlayControllView
        extends RelativeLayout implements PopupRootKeyView.OnDispatchKeyListener {
    private final static String TAG = "PlayControllView";

    /**
     * Message codes handled by mHandler. Any code sent through addMessage has at most one pending
     * instance, because addMessage removes the earlier one first.
     */
    private static final int DISMISS_POPUPWINDOW = 1;
    private static final int UPDATE_PF = 2;
    private static final int UPDATE_PROGRESS = 3;

    private static final int UPDATE_VIDEO_URL = 4;
    private static final int UPDATE_VIDEO_TITLE = 5;
    private static final int UPDATE_VIDEO_LOGO = 6;
    private static final int UPDATE_DATE_TIME = 7;
    /**
     * Not a message code: the delay in milliseconds between progress ticks, also used before the
     * first tick after play, prepare or a committed seek.
     */
    private static final int UPDATE_TIME = 1000;
    private PopupRootKeyView mRootLayout;
    /**
     * Set from the Enter toggle and from state changes; true while the player is playing or
     * buffering toward play.
     */
    private boolean currentPlaying = false;
    /**
     * True from STATE_PREPARED until the next idle, error, preparing or completed state. It gates
     * the immediate progress tick in showPlayCotroller and the one queued by initPlayTime.
     */
    private boolean isPrepared;
    /**
     * Set by loadingStart and cleared by loadingEnd; while it is true, the auto-hide message
     * leaves the overlay on screen.
     */
    private boolean isLoading;
    /**
     * Last state passed to setCurrentState; playSeek acts only when this is a playing, paused or
     * buffering state.
     */
    private int currentState;

    /**
     * Pending seek target in milliseconds. -1 means no seek is under way, so the next key-down
     * starts from the player's real position.
     */
    private long currentPos = -1;
    private Context mActivity;
    private LayoutInflater inflater;
    private IMediaPlayer mMediaPlayer;
    /**
     * Formats millisecond counts as HH:mm:ss. The UTC zone stops the local offset from shifting
     * the hours, so 3,725,000 ms reads 01:02:05.
     */
    private SimpleDateFormat formatter;

    @BindView(R.id.tv_player_series_name)
    TextView tv_player_series_name;

    @BindView(R.id.tv_current_date)
    TextView tv_current_date;

    @BindView(R.id.pb_wrapper)
    LinearLayout pb_wrapper;

    @BindView(R.id.pb_controll_loading)
    ProgressBar pb_controll_loading;

    @BindView(R.id.tv_player_speed_buffer)
    TextView tv_player_speed_buffer;

    @BindView(R.id.top_part_wrapper)
    RelativeLayout top_part_wrapper;

    @BindView(R.id.player_sn_text)
    TextView player_sn_text;

    @BindView(R.id.program_order_text)
    TextView program_order_text;

    @BindView(R.id.player_decoder_text)
    TextView player_decoder_text;

    @BindView(R.id.tv_current_prog)
    TextView tv_current_prog;

    @BindView(R.id.tv_current_duration)
    TextView tv_current_duration;

    @BindView(R.id.tv_current_desc)
    TextView tv_current_desc;

    @BindView(R.id.player_video_url)
    TextView player_video_url;

    @BindView(R.id.ch_logo)
    ImageView ch_logo;

    @BindView(R.id.epg_adv)
    ImageView epg_adv;


    private OnViewHideListner onViewHideListner;

    private OnViewShowListner onViewShowListner;

    private PlayStateChangedListener playStateChangedListener;

    /**
     * Built at field initialisation, so it uses the Looper of the thread that constructs the view.
     * All view changes posted through the update methods run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_POPUPWINDOW: {
                    // Skipped while buffering so the percentage stays visible; this message is not
                    // re-queued, but loadingEnd posts a fresh one.
                    if (!isLoading) {
                        hide();
                    }
                    break;
                }
                case UPDATE_PF:
                    // A null list goes through the same path as an empty one and resets the EPG
                    // fields to placeholders.
                    if (msg.obj != null) {
                        List<EpgInfo> epgInfos = (List<EpgInfo>) msg.obj;
                        updatePfViews(epgInfos);
                    } else {
                        updatePfViews(null);
                    }
                    break;
                // The tick reschedules itself every UPDATE_TIME ms while the overlay is shown, so
                // it ends once the overlay is hidden or off the screen (show starts it again), and
                // when removeMessage(UPDATE_PROGRESS) runs, as on pause, hide or a seek's start.
                case UPDATE_PROGRESS: {
                    removeMessage(UPDATE_PROGRESS);
                    updateProgress();
                    if (isShown()) {
                        addMessage(UPDATE_PROGRESS, UPDATE_TIME);
                    }
                    break;
                }
                case UPDATE_VIDEO_URL:
                    // A null URL blanks the label instead of showing the text "null".
                    if (msg.obj != null) {
                        String url = msg.obj.toString();
                        player_video_url.setText(url);
                    } else {
                        player_video_url.setText("");
                    }
                    break;
                case UPDATE_VIDEO_TITLE:
                    if (msg.obj != null) {
                        String title = msg.obj.toString();
                        tv_player_series_name.setText(title);
                    } else {
                        tv_player_series_name.setText("");
                    }
                    break;
                case UPDATE_VIDEO_LOGO:
                    // Unlike the title and URL cases, this one calls toString on the object
                    // directly, so updateVideoLogo expects a non-null string. The same holds for
                    // updateDateTime below.
                    String logo = msg.obj.toString();
                    GlideUtils.LoadImageWithoutPh(mActivity, GlideUtils.generateProgramPosterUri(logo,"",""), ch_logo);
                    break;
                case UPDATE_DATE_TIME:
                    String dateTime = msg.obj.toString();
                    tv_current_date.setText( dateTime );
                    break;

                default:
                    break;
            }

        }
    };
    /**
     * When true, left and right are consumed without seeking, Enter does not toggle, no progress
     * is read, and show leaves the view unfocusable.
     */
    private boolean isLive = false;
    private HideChannelNoListner mHideChannelNoListner;

    public PlayControllView(Context context) {
        super(context);
        init(context);
    }

    public PlayControllView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayControllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared setup for all three constructors. The views must be bound before the placeholder
     * texts below are set, or those fields are still null.
     */
    private void init(Context context) {
        this.mActivity = context;
        inflater = LayoutInflater.from(mActivity);
        formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Inflated with no parent, so addView gives the root RelativeLayout's default wrap-content
        // layout params.
        mRootLayout = (PopupRootKeyView) inflater.inflate(R.layout.popup_play_controll_layout, null);
        ButterKnife.bind(PlayControllView.this, mRootLayout);
        addView(mRootLayout);
        mRootLayout.setFocusable(true);

        mRootLayout.setFocusableInTouchMode(true);
        // Making the root focusable and registering this listener is what routes remote keys into
        // onDispatchKey.
        mRootLayout.setOnDispatchKeyListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_current_prog.setText("------");
        tv_current_duration.setText("--:--:--");
        tv_current_desc.setText("------");
        // Elevation and translationZ exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootLayout.setElevation(9f);
            mRootLayout.setTranslationZ(9f);
        }
        top_part_wrapper.setVisibility(GONE);
    }

    /**
     * Toggles by asking the player whether it is playing, and does nothing for live streams or
     * when no player is set. Pausing also cancels auto-hide and the progress tick, so a paused
     * overlay stays up with a frozen time. Resuming restarts the tick after UPDATE_TIME.
     */
    private void switchPlayState() {
        if (mMediaPlayer != null && !isLive ) {
            Log.i(TAG, "switchPlayState1 mMediaPlayer.isPlaying = " + mMediaPlayer.isPlaying());
            if (mMediaPlayer.isPlaying()) {
                currentPlaying = false;
                removeMessage(DISMISS_POPUPWINDOW);
                removeMessage(UPDATE_PROGRESS);
                mMediaPlayer.pause();
            } else {
                currentPlaying = true;
                mMediaPlayer.start();
                addMessage(UPDATE_PROGRESS, UPDATE_TIME);
            }
            Log.i(TAG, "switchPlayState2 mMediaPlayer.isPlaying = " + mMediaPlayer.isPlaying());
        }
    }

    @Override
    public boolean onDispatchKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        // Every event, handled or not and both down and up, pushes the auto-hide 5 seconds further
        // out.
        addMessage(DISMISS_POPUPWINDOW, 5000);
        {
            // Key-down only moves the pending target by 5 seconds, and each repeat while held adds
            // another step; key-up commits the seek without adding a step. For example, three
            // downs from 60,000 ms give 75,000 ms, and the up then seeks to 75,000 ms.
            if (action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (!isLive){
                        playSeek(2, 5, true, false);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (!isLive){
                        playSeek(1, 5, true, false);
                    }
                    return true;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hide();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    switchPlayState();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (!isLive){
                        playSeek(2, 5, false, true);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (!isLive){
                        playSeek(1, 5, false, true);
                    }
                    return true;
                }
            }
        }
        // Unhandled keys return false, so PopupRootKeyView passes them on to normal LinearLayout
        // dispatch.
        return false;
    }

    /**
     * Run on each UPDATE_PROGRESS tick. It returns without touching the player when none is set,
     * and reads nothing for live streams.
     */
    private void updateProgress() {

        if (mMediaPlayer == null) {
            return;
        }

        long position = 0, duration = 0;

        if (!isLive){

            position = mMediaPlayer.getCurrentPosition();
            duration = mMediaPlayer.getDuration();
            String _position = formatter.format(position);
        }


    }

    /**
     * type 1 seeks forward and any other value seeks backward, by seekSecond seconds. isNew
     * applies one step to currentPos, and commit performs the seek and clears the pending target.
     */
    private void playSeek(int type, int seekSecond, boolean isNew, boolean commit) {
        if (mMediaPlayer != null) {
            if (currentState == INovelMediaPlayer.STATE_PLAYING || currentState == INovelMediaPlayer.STATE_PAUSED
                    || currentState == INovelMediaPlayer.STATE_BUFFERING_PLAYING || currentState == INovelMediaPlayer.STATE_BUFFERING_PAUSED) {
                String duration = "";
                if (isNew) {
                    if (currentPos == -1) {
                        currentPos = mMediaPlayer.getCurrentPosition();
                    }
                    if (type == 1) {
                        currentPos += seekSecond * 1000;
                        // Forward steps clamp to 500 ms before the end: with a duration of 600,000
                        // ms, 598,000 + 5,000 becomes 599,500. A duration under 500 ms, such as 0,
                        // gives a negative value that is then raised to 0.
                        if (currentPos >= mMediaPlayer.getDuration()) {
                            currentPos = mMediaPlayer.getDuration() - 500;
                            if (currentPos < 0) {
                                currentPos = 0;
                            }
                        }
                    } else {
                        currentPos -= seekSecond * 1000;
                        // Backward steps stop at the start: 3,000 - 5,000 becomes 0.
                        if (currentPos < 0) {
                            currentPos = 0;
                        }
                    }
                    duration = formatter.format(currentPos);
                    mMediaPlayer.getDuration();
                    // Halts the progress tick while a seek is being built; the commit restarts it
                    // after UPDATE_TIME.
                    removeMessage(UPDATE_PROGRESS);
                }
                if (commit) {
                    // A key-up with no preceding key-down leaves currentPos at -1, so no seek is
                    // issued and only the tick restarts.
                    if (currentPos >= 0) {
                        mMediaPlayer.seekTo(currentPos);
                    }
                    currentPos = -1;
                    addMessage(UPDATE_PROGRESS, UPDATE_TIME);
                }
            }
        }
    }

    /**
     * Acts only when visible, so repeated calls fire the listeners once. Pending auto-hide and
     * progress messages are cancelled before hiding, and the channel-number listener runs before
     * the hide listener.
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            removeMessage(DISMISS_POPUPWINDOW);
            removeMessage(UPDATE_PROGRESS);
            setVisibility(GONE);
            if (mHideChannelNoListner != null) {
                mHideChannelNoListner.hideChannelNoListner();
            }

            if (onViewHideListner != null) {
                onViewHideListner.onViewHide();
            }
        }
    }

    public void setOnViewHideListner(OnViewHideListner onViewHideListner) {
        this.onViewHideListner = onViewHideListner;
    }

    public void setOnViewShowListner(OnViewShowListner onViewShowListner) {
        this.onViewShowListner = onViewShowListner;
    }

    private void removeMessage(int message) {
        mHandler.removeMessages(message);
    }

    /**
     * Replaces any pending message with the same code, so re-arming moves the deadline instead of
     * queueing a second one. A delay of 0 still runs later, from the queue.
     */
    private void addMessage(int message, long delayMillis) {
        mHandler.removeMessages(message);
        Message msg = mHandler.obtainMessage(message);
        msg.what = message;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }


    /**
     * Sets the text directly rather than through mHandler, so it must be called on the thread that
     * owns the views.
     */
    public void setChannelOrder(String order){
        program_order_text.setText("CH " + order);
    }

    /**
     * Unlike addMessage, these posting methods do not remove earlier messages, so every update
     * queued runs in order. The last one sent wins.
     */
    public void updatePfInfo(List<EpgInfo> epgInfos) {
        Message msg = new Message();
        msg.what = UPDATE_PF;
        msg.obj = epgInfos;
        mHandler.sendMessage(msg);
    }

    public void updateVideoUrl(String url) {
        Message msg = new Message();
        msg.what = UPDATE_VIDEO_URL;
        msg.obj = url;
        mHandler.sendMessage(msg);
    }

    public void updateVideoLogo(String url) {
        Message msg = new Message();
        msg.what = UPDATE_VIDEO_LOGO;
        msg.obj = url;
        mHandler.sendMessage(msg);
    }

    public void updateVideoTitle(String title) {
        Message msg = new Message();
        msg.what = UPDATE_VIDEO_TITLE;
        msg.obj = title;
        mHandler.sendMessage(msg);
    }

    public void updateDateTime(String dateTime) {
        Message msg = new Message();
        msg.what = UPDATE_DATE_TIME;
        msg.obj = dateTime;
        mHandler.sendMessage(msg);
    }

    public void setHideChannelNoListner(HideChannelNoListner listener) {
        this.mHideChannelNoListner = listener;
    }


    public interface HideChannelNoListner {
        void hideChannelNoListner();
    }

    /**
     * Because switchPlayState toggles, autoPlay pauses a player that is already playing. The title
     * is set directly here, and the progress tick starts at once only if the player is prepared.
     * The show listener runs before the view becomes visible.
     */
    public void show(String title, IMediaPlayer mediaPlayer, boolean autoPlay) {

        this.mMediaPlayer = mediaPlayer;
        if (autoPlay) {
            switchPlayState();
        }
        addMessage(DISMISS_POPUPWINDOW, 5000);

        tv_player_series_name.setText(title);
        setPlayImage();

        if (showPlayCotroller()) {
            try {
                setFocusable(isLive ? false : true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (onViewShowListner != null) {
            onViewShowListner.onViewShow();
        }
        setVisibility(VISIBLE);
    }

    /**
     * 更新Pf
     *
     * @param epgInfos
     */
    private void updatePfViews(List<EpgInfo> epgInfos) {

        // Only the first entry is treated as the current programme. On a null or empty list the
        // texts return to placeholders and the advertisement image is left as it was.
        if (epgInfos != null && epgInfos.size() > 0) {
            EpgInfo nowEpg = epgInfos.get(0);
            tv_current_prog.setText(nowEpg.getTitle());
            tv_current_duration.setText(nowEpg.getBeginTime() + " - " + nowEpg.getEndTime());
            tv_current_desc.setText(nowEpg.getDescription());
            GlideUtils.LoadImage(mActivity ,  nowEpg.getAdvertisement(), epg_adv, R.drawable.common_ph_error,R.drawable.common_ph_error);

        } else {
            tv_current_prog.setText("------");
            tv_current_duration.setText("--:--:--");
            tv_current_desc.setText("------");

        }
    }

    /**
     * Queues an immediate progress tick when prepared, and always returns true.
     */
    private boolean showPlayCotroller() {
        if (isPrepared) {
            addMessage(UPDATE_PROGRESS, 0);
        }
        return true;
    }

    public void setPlayStateChangedListener(PlayStateChangedListener listener) {
        this.playStateChangedListener = listener;
    }

    private void setPlayImage() {
    }

    /**
     * Records the player state and the player itself, then derives the decoder label. No media
     * info or an empty decoder name gives the loading text. A lowercased name containing either
     * hardware marker gives the hardware label, and anything else gives the software label. The
     * label is posted to player_decoder_text so it is applied on that view's thread.
     */
    public void setCurrentState(final int state, final IMediaPlayer mediaPlayer) {

        currentState = state;
        this.mMediaPlayer = mediaPlayer;
        String mediaInfoStr = "";
        if (mediaPlayer != null && mediaPlayer.getMediaInfo() != null) {
            mediaInfoStr = mediaPlayer.getMediaInfo().mVideoDecoder;
        }
        String decodeType;
        if (mediaInfoStr == null || mediaInfoStr.length() == 0) {
            decodeType = mActivity.getResources().getString(R.string.data_loading_text);
        } else if (mediaInfoStr.toLowerCase().contains(Constant.PlayerDecoder.HardLikeName) || mediaInfoStr.toLowerCase().contains(Constant.PlayerDecoder.LocalLikeName)) {
            decodeType = mActivity.getResources().getString(R.string.btn_player_set_decoder_hw);
        } else {
            decodeType = mActivity.getResources().getString(R.string.btn_player_set_decoder_sw);
        }
        final String finalDecodeType = decodeType;
        player_decoder_text.post(new Runnable() {
            @Override
            public void run() {
                player_decoder_text.setText(mActivity.getResources().getString(R.string.decoder_type_tag) + finalDecodeType);
            }
        });
        Log.d(TAG, "currentState = " + state + ", mediaInfoStr = " + mediaInfoStr);

        switch (currentState) {
            case INovelMediaPlayer.STATE_DRM_ERROR:
            case INovelMediaPlayer.STATE_ERROR:
                currentPlaying = false;
                isPrepared = false;
                break;
            case INovelMediaPlayer.STATE_IDLE:
                isPrepared = false;
                currentPlaying = false;
                break;
            case INovelMediaPlayer.STATE_PREPARING:
                isPrepared = false;
                // isPrepared was just cleared, so here initPlayTime returns at once. Only the
                // PREPARED case below actually queues a tick.
                initPlayTime();
                break;
            case INovelMediaPlayer.STATE_PREPARED:
                isPrepared = true;
                initPlayTime();
                break;
            case INovelMediaPlayer.STATE_PLAYING:
                currentPlaying = true;
                break;
            case INovelMediaPlayer.STATE_PAUSED:
                currentPlaying = false;
                break;
            case INovelMediaPlayer.STATE_BUFFERING_PLAYING:
                currentPlaying = true;
                break;
            case INovelMediaPlayer.STATE_BUFFERING_PAUSED:
                currentPlaying = false;
                break;
            case INovelMediaPlayer.STATE_COMPLETED:
                currentPlaying = false;
                isPrepared = false;
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless the player is prepared and set. Otherwise it schedules the first
     * progress tick after UPDATE_TIME.
     */
    private void initPlayTime() {
        if (!isPrepared || mMediaPlayer == null) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        String dura = formatter.format(duration);
        addMessage(UPDATE_PROGRESS, UPDATE_TIME);
    }


    /**
     * Shows the buffering row with the percentage appended, for example 42 gives the label
     * followed by " 42%". While loading, auto-hide is held off.
     */
    public void loadingStart(int valueProgress) {
        isLoading = true;
        pb_wrapper.setVisibility(VISIBLE);
        tv_player_speed_buffer.setText(mActivity.getResources().getString(R.string.tv_player_speed_buffer) + " " + valueProgress + "%");
    }

    /**
     * 网速完毕
     *
     */
    public void loadingEnd() {
        isLoading = false;
        pb_wrapper.setVisibility(GONE);
        tv_player_speed_buffer.setText("100%");
        // Paused playback or an auto-hide already pending keeps the overlay up. Otherwise a
        // zero-delay auto-hide is queued, and it now hides because isLoading is false.
        if (currentState == INovelMediaPlayer.STATE_PAUSED || currentState == INovelMediaPlayer.STATE_BUFFERING_PAUSED
                || mHandler.hasMessages(DISMISS_POPUPWINDOW)) {

        } else {
            addMessage(DISMISS_POPUPWINDOW, 0);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public interface PlayStateChangedListener {
        void onPlayStateChanged(int state);
    }

    public interface OnViewHideListner {
        void onViewHide();
    }

    public interface OnViewShowListner {
        void onViewShow();
    }

    /**
     * Read by show when setting focus, so set it before show for the new stream to take effect.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Replaces the buffering text only; the visibility of the buffering row is not changed.
     */
    public void setErrorText(String errorText) {
        Log.e("正在缓冲", "--------------------" + errorText);
        tv_player_speed_buffer.setText(errorText);
    }
}
