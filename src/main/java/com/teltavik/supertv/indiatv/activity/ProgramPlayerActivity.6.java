package com.teltavik.supertv.indiatv.activity;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.adapter.ChannelRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ChannelTypeRecAdapter;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.myapp.MyAppliaction;
import com.teltavik.supertv.indiatv.utils.BusController;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.AudioLanguagesSetWindow;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.indiatv.view.VerticalSeekBar;
import com.squareup.otto.Bus;
import java.util.ArrayList;
import java.util.List;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {

    TextView tv_current_page;
    TextView tv_total_page;
    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;
    @BindView(R.id.rv_prog_type_listview)
    RecyclerView rv_prog_type_listview;
    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;

    @BindView(R.id.rl_player_menu_view)
    RelativeLayout rl_player_menu_view;

    @BindView(R.id.play_controller)
    PlayControllView play_controller;

    @BindView(R.id.rl_epg)
    RelativeLayout rl_epg;

    @BindView(R.id.tv_error_hint)
    TextView tv_error_hint;

    @BindView(R.id.tv_channel_no)
    TextView tv_channel_no;

    @BindView(R.id.rl_mail_wrapper)
    LinearLayout rl_mail_wrapper;

    @BindView(R.id.audioLanguagesSetWindow)
    AudioLanguagesSetWindow audioLanguagesSetWindow;

    @BindView(R.id.iv_channel_dolby_icon)
    ImageView iv_channel_dolby_icon;

    @BindView(R.id.type_scrollview)
    NestedScrollView type_scrollview;

    @BindView(R.id.ll_pay_qr)
    LinearLayout ll_pay_qr;
    @BindView(R.id.pay_qr_pb)
    ProgressBar pay_qr_pb;

    @BindView(R.id.volume_bar_ll)
    LinearLayout volume_bar_ll;

    @BindView(R.id.volume_iv)
    ImageView volume_iv;

    @BindView(R.id.volume_bar)
    VerticalSeekBar volume_bar;

    private List<ChannelDto> allChannelListData;

    private ChannelWithEpgDto programDetailDtos;
    private long programId;
    private boolean isChangeChannelIn500;
    private volatile boolean isNoEntitle = false;

    private Resources resources;
    private Handler scrollHandler = new Handler();
    private ChannelTypeRecAdapter programTypeRecAdapter;
    private ChannelRecAdapter liveListRecAdapter;
    private Bus bus;
    private List<ChannelDto> channelListData;
    private volatile boolean isReactKeyCode = true;
    /**
     * -1 means nothing is playing yet.
     */
    private int mCurrentPlayIndex = -1;
    /**
     * Channel up and down only step through channels while this is 1.
     */
    private int channelType = 1;
    private int mProgType = -1;
    private int mProgTypeForView = -1;
    /**
     * Holds the digits typed so far, at most 4. "" means no number is being typed.
     */
    private String mCustomNoFromKey = "";

    private long mLastKeyVolumeSetTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取到application
        mMyAppliaction = (MyAppliaction) getApplicationContext();
        mSharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        loadLanguage(mSharedPreferences.getString("language", getString(R.string.text_language_en)));
        setContentView(R.layout.activity_program_player);
        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        bus = BusController.getInstance();
        bus.register(this);
        tv_current_page = findViewById(R.id.tv_epg_page_no);
        tv_total_page = findViewById(R.id.tv_epg_page_all);
        allChannelListData = new ArrayList<>();
        init();
        initListener();
        initHttp();
        initMedia();
        initUI();
        initProgTypeListView();
        initLiveChannelListView();
        initMailListView();
    }

    private boolean isDigitalKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_0 ||
                keyCode == KeyEvent.KEYCODE_1 ||
                keyCode == KeyEvent.KEYCODE_2 ||
                keyCode == KeyEvent.KEYCODE_3 ||
                keyCode == KeyEvent.KEYCODE_4 ||
                keyCode == KeyEvent.KEYCODE_5 ||
                keyCode == KeyEvent.KEYCODE_6 ||
                keyCode == KeyEvent.KEYCODE_7 ||
                keyCode == KeyEvent.KEYCODE_8 ||
                keyCode == KeyEvent.KEYCODE_9
        ) {
            // Cancels pending delayed messages so that a new digit replaces any earlier scheduled
            // work instead of running alongside it.
            handler.removeMessages(53);
            handler.removeMessages(52);

            handler.removeMessages(51);
            handler.removeMessages(56);
            String numStr = getNumFromDigitalKey(keyCode);

            // An empty buffer means no number is being typed, so the first digit clears the old
            // text and shows the view.
            if ("".equals(mCustomNoFromKey)) {
                tv_channel_no.setVisibility(View.VISIBLE);
                tv_channel_no.setText("");
            }

            // Keeps at most 4 digits. A fifth digit starts a new number, so "1234" followed by 5
            // gives "5", not "12345".
            if (mCustomNoFromKey.length() < 4) {
                mCustomNoFromKey += numStr;
            } else {
                mCustomNoFromKey = numStr;
            }

            tv_channel_no.setText(mCustomNoFromKey);

            if (tv_channel_no.getVisibility() != View.VISIBLE) {
                tv_channel_no.setVisibility(View.VISIBLE);
            }
            queryChannelByCustomNum();
            return true;
        } else {
            tv_channel_no.setVisibility(View.GONE);
            handler.removeMessages(53);
            handler.removeMessages(52);
            mCustomNoFromKey = "";
            return false;
        }
    }

    private MyAppliaction mMyAppliaction;
    private AudioManager mAudioManager;
    private int mVolume;
    private int mMaxVol;
    private SharedPreferences mSharedPreferences;

    /**
     * Runs once. Later calls keep the first manager and leave the bar's range and position
     * unchanged.
     */
    private void initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mMaxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume_bar.setMax(mMaxVol);
            volume_bar.setProgress(mVolume);
        }
    }

    public void setVolume(int volumeDirection) {
        // Locks on the activity so that the adjustment and the read-back of mVolume happen as one
        // unit.
        synchronized (this) {
            MyLog.d("KeyAction", "before setVolume mVolume = " + mVolume + ", mMaxVol = " + mMaxVol);
            if (mAudioManager != null) {
                switch (volumeDirection) {
                    case -1:
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        volume_iv.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_media));
                        break;
                    case 1:
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        volume_iv.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_media));
                        break;
                    case -100:
                        boolean isnot_mute = true;
                        // isStreamMute exists only from API 23. Below that the stream is treated
                        // as not muted, so this key always mutes and never unmutes.
                        if (Build.VERSION.SDK_INT >= 23) {
                            isnot_mute = !mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                        }
                        if (isnot_mute) {
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_MUTE, AudioManager.FLAG_PLAY_SOUND);
                            volume_iv.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_media_mute));
                        } else {
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_PLAY_SOUND);
                            volume_iv.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_media));
                        }
                        break;
                    default:
                        break;
                }
                // Reads the volume back from the stream after adjusting, because the adjustment
                // step size is decided by the system, not by this code.
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            MyLog.d("KeyAction", "setVolume mVolume = " + mVolume + ", mMaxVol = " + mMaxVol);
            // The bar is shown even when mAudioManager is null. In that case it shows the last
            // known mVolume.
            if (volume_bar_ll.getVisibility() != View.VISIBLE) {
                volume_bar_ll.setVisibility(View.VISIBLE);
            }
            volume_bar.setProgress(mVolume);

            // Removing the earlier message first makes each press restart the 3000 ms delay
            // instead of adding another message.
            handler.removeMessages(54);
            handler.sendEmptyMessageDelayed(54, 3000);
        }
    }

    /**
     * Returns the channel list view, its tag and the type mark to mProgType, which undoes any
     * browsing done in the menu.
     */
    private void restoreChannelList() {
        rv_channel_listview.setTag(mProgType);
        if (null != programTypeRecAdapter) {
            programTypeRecAdapter.updateCurMark(mProgType);
        }
        getChannelDtoFromAllChannelListData(mProgType, true);
    }

    /**
     * While blocked, neither the type list items nor its scroll view can take focus, so D-pad
     * moves cannot land on them.
     */
    private void channelTypeListCanGetFocus(boolean canFocus) {
        if (canFocus) {
            rv_prog_type_listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            type_scrollview.setFocusable(true);
        } else {
            rv_prog_type_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            type_scrollview.setFocusable(false);
        }
    }

    /**
     * The Dolby icon is shown only together with the audio window, so both are hidden together.
     */
    private void hideDolbyMarkWhenAudioWinHide() {
        audioLanguagesSetWindow.setVisibility(View.GONE);
        iv_channel_dolby_icon.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // While isReactKeyCode is false, every key event is consumed and nothing reaches the
        // views.
        if (!isReactKeyCode) {
            return true;
        }

        int acton = event.getAction();
        int keyCode = event.getKeyCode();
        String tag = "";
        View view = getCurrentFocus();
        int viewId = -1;
        if (view != null) {
            // A missing tag becomes "", so the tag comparisons below never see null.
            tag = (view.getTag() == null) ? "" : view.getTag().toString();
            viewId = view.getId();
        }
        MyLog.d("KeyAction", "keyCode = " + keyCode + ", viewId = " + viewId + ", tag = " + tag
                + ", action = " + ((acton == KeyEvent.ACTION_DOWN) ? "ACTION_DOWN" : "ACTION_UP")
                + ", mVolume = " + mVolume + ", mMaxVol = " + mMaxVol);

        long curLastKeyVolumeSetTime = 0;
        switch (acton) {
            case KeyEvent.ACTION_DOWN:
                // While the EPG, the audio window or the mail list is open, arrow and enter keys
                // go to normal view focus handling. Because this check runs first, those keys
                // never change the volume or the channel list below.
                if (rl_epg.getVisibility() == View.VISIBLE
                        || audioLanguagesSetWindow.getVisibility() == View.VISIBLE
                        || rl_mail_wrapper.getVisibility() == View.VISIBLE) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP
                            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Inside the audio window, DPAD_DOWN focus is worked out by the window
                        // itself rather than by the default focus search.
                        if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                            return audioLanguagesSetWindow.calSubViewsFocusOnDownKey(viewId);
                        }
                        return super.dispatchKeyEvent(event);
                    }
                }

                // isDigitalKey is called for every key press that gets this far and has side
                // effects. A non-digit key clears the typed channel number and hides it. Keys
                // consumed by the overlay check above never get here, so they leave the typed
                // number alone.
                if (isDigitalKey(keyCode)) {
                    if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE) {
                        hideDolbyMarkWhenAudioWinHide();
                    }
                    // Closing the menu also puts back the channel list of the type that is
                    // playing, so browsing another type does not stay in effect.
                    if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
                        restoreChannelList();
                        rl_player_menu_view.setVisibility(View.GONE);
                    }
                    hidePlayControll();
                    if (ll_pay_qr.getVisibility() == View.VISIBLE) {
                        ll_pay_qr.setVisibility(View.GONE);
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                    curLastKeyVolumeSetTime = System.currentTimeMillis();
                    // Presses less than 100 ms apart are dropped but still consumed, so
                    // auto-repeat cannot change the volume on every event.
                    if (curLastKeyVolumeSetTime - mLastKeyVolumeSetTime > 100) {
                        // AudioManager.ADJUST_MUTE is -100, ADJUST_RAISE is 1 and ADJUST_LOWER is
                        // -1, which are the exact values setVolume switches on. Passing any other
                        // value only shows the bar and restarts its timer.
                        setVolume(AudioManager.ADJUST_MUTE);
                        mLastKeyVolumeSetTime = curLastKeyVolumeSetTime;
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    curLastKeyVolumeSetTime = System.currentTimeMillis();
                    if (curLastKeyVolumeSetTime - mLastKeyVolumeSetTime > 100) {
                        setVolume(AudioManager.ADJUST_RAISE);
                        mLastKeyVolumeSetTime = curLastKeyVolumeSetTime;
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    curLastKeyVolumeSetTime = System.currentTimeMillis();
                    if (curLastKeyVolumeSetTime - mLastKeyVolumeSetTime > 100) {
                        setVolume(AudioManager.ADJUST_LOWER);
                        mLastKeyVolumeSetTime = curLastKeyVolumeSetTime;
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_LAST_CHANNEL ||
                        keyCode == KeyEvent.KEYCODE_DEL) {
                    queryLastChannelByCustomNum();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_LANGUAGE_SWITCH) {
                    showOptionSetDialog();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F9) {
                    if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE) {
                        hideDolbyMarkWhenAudioWinHide();
                    }
                    gotoEpgPage();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_CLEAR) {
                    showOptionSetDialog();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                    if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE) {
                        hideDolbyMarkWhenAudioWinHide();
                    }
                    gotoEpgPage();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
                    showMailListDialog();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F11) {
                    setChannelFav();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_INFO) {
                    if (programDetailDtos != null) {
                        tv_channel_no.setText(programDetailDtos.getCustomNo());
                        tv_channel_no.setVisibility(View.VISIBLE);
                    }
                    MyLog.d("KeyAction", "press Constant.WeKeyEvent.KEYCODE_CHANNEL_INFO_BAR");
                    showPlayController();
                    return true;
                } else if (isNoEntitle && keyCode == KeyEvent.KEYCODE_MENU) {
                    hidePlayControll();
                    if (ll_pay_qr.getVisibility() == View.VISIBLE) {
                        ll_pay_qr.setVisibility(View.GONE);
                    }
                    if (pay_qr_pb.getVisibility() == View.VISIBLE) {
                        pay_qr_pb.setVisibility(View.GONE);
                    }
                    getPayQrCode();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // BACK closes one layer per press, in this order: EPG, audio window, menu,
                    // play controller, mail list, pay QR. If none is open, the key falls through
                    // to the default handling.
                    if (rl_epg.getVisibility() == View.VISIBLE) {
                        rl_epg.setVisibility(View.GONE);
                        // Leaving the EPG puts the player and the error hint back at full
                        // 1920x1080 from the top-left corner, and cancels any pending scroll
                        // callbacks.
                        ViewGroup.LayoutParams layoutParams = program_player_view.getLayoutParams();
                        layoutParams.width = 1920;
                        layoutParams.height = 1080;
                        program_player_view.setX(0.0F);
                        program_player_view.setY(0.0F);
                        ViewGroup.LayoutParams layoutParams2 = tv_error_hint.getLayoutParams();
                        layoutParams2.width = 1920;
                        layoutParams2.height = 1080;
                        tv_error_hint.setX(0.0F);
                        tv_error_hint.setY(0.0F);
                        scrollHandler.removeCallbacksAndMessages(null);
                        return true;
                    } else if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE) {
                        hideDolbyMarkWhenAudioWinHide();
                        return true;
                    } else if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
                        restoreChannelList();
                        rl_player_menu_view.setVisibility(View.GONE);
                        return true;
                    } else if (play_controller.getVisibility() == View.VISIBLE) {
                        play_controller.hide();
                        return true;
                    } else if (rl_mail_wrapper.getVisibility() == View.VISIBLE) {
                        rl_mail_wrapper.setVisibility(View.GONE);
                        return true;
                    } else if (ll_pay_qr.getVisibility() == View.VISIBLE) {
                        ll_pay_qr.setVisibility(View.GONE);
                        return true;
                    }
                }

                // On the left-edge item of the channel list, LEFT moves focus back into the type
                // list and RIGHT is swallowed, so focus cannot leave the list on either side.
                if (tag.equals("LeftEdge")) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        MyLog.d("KeyAction", "List_Edge_Item_Tag Press Left");

                        channelTypeListCanGetFocus(true);

                        calcTypeListItemFocusByLeft();

                        requestListViewItemFocus(1);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        MyLog.d("KeyAction", "List_Edge_Item_Tag Press Right");
                        return true;
                    }
                }

                // Both horizontal keys are swallowed on the mail edge item, which keeps focus
                // inside the mail list.
                if (tag.equals("MailEdge")) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        MyLog.d("KeyAction", "Mail_Edge_Item_Tag Press Left");
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        MyLog.d("KeyAction", "Mail_Edge_Item_Tag Press Right");
                        return true;
                    }
                }

                // From a type item, RIGHT or ENTER opens that type's channel list at its first
                // entry. The type list is locked so that focus stays in the channel list.
                if (tag.equals("ListType")) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    ) {

                        MyLog.d("KeyAction", "tag.equals(Constant.PageLayoutParams.List_Type_Item_Tag) &&\n" +
                                "                    (keyCode == Constant.WeKeyEvent.KEYCODE_DPAD_RIGHT ||\n" +
                                "                            keyCode == Constant.WeKeyEvent.KEYCODE_ENTER ||\n" +
                                "                            keyCode == KeyEvent.KEYCODE_DPAD_CENTER\n" +
                                "                    ");

                        getChannelAdvData(programId, true);

                        channelTypeListCanGetFocus(false);

                        hidePlayControll();

                        liveListRecAdapter.setCurrentSelectPosition(0);
                        rv_channel_listview.smoothScrollToPosition(0);

                        requestListViewItemFocus(2);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                    // ENTER is ignored while isChangeChannelIn500 is set.
                    if (isChangeChannelIn500) {
                        return true;
                    }

                    if (rl_player_menu_view.getVisibility() != View.VISIBLE) {
                        MyLog.d("KeyAction", "!tag.equals(Constant.PageLayoutParams.List_Type_Item_Tag) &&\n" +
                                "                    (keyCode == Constant.WeKeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)");

                        getChannelAdvData(programId, true);

                        channelTypeListCanGetFocus(false);

                        hidePlayControll();
                        // The menu opens on the type that is currently playing, not on whatever
                        // type was browsed last.
                        mProgTypeForView = mProgType;

                        calcTypeListItemFocus();
                        calcChannelListItemFocus();
                        requestChannelListViewItemFocus(100);
                        return true;
                    }
                }

                // With no audio window and no menu on screen, LEFT and RIGHT act as volume keys,
                // using the same 100 ms gap as the hardware volume keys.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                        audioLanguagesSetWindow.getVisibility() != View.VISIBLE &&
                        rl_player_menu_view.getVisibility() != View.VISIBLE) {
                    curLastKeyVolumeSetTime = System.currentTimeMillis();
                    if (curLastKeyVolumeSetTime - mLastKeyVolumeSetTime > 100) {
                        setVolume(AudioManager.ADJUST_LOWER);
                        mLastKeyVolumeSetTime = curLastKeyVolumeSetTime;
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                        audioLanguagesSetWindow.getVisibility() != View.VISIBLE &&
                        rl_player_menu_view.getVisibility() != View.VISIBLE) {
                    curLastKeyVolumeSetTime = System.currentTimeMillis();
                    if (curLastKeyVolumeSetTime - mLastKeyVolumeSetTime > 100) {
                        setVolume(AudioManager.ADJUST_RAISE);
                        mLastKeyVolumeSetTime = curLastKeyVolumeSetTime;
                    }
                    return true;
                }

                break;

            case KeyEvent.ACTION_UP:
                // Channel stepping runs on key release, not key press, so each release moves one
                // channel. Held-key repeats arrive as ACTION_DOWN and go on to the default
                // handling instead.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_CHANNEL_UP:
                        if (rl_epg.getVisibility() == View.VISIBLE
                                || audioLanguagesSetWindow.getVisibility() == View.VISIBLE
                                || rl_mail_wrapper.getVisibility() == View.VISIBLE) {
                            return super.dispatchKeyEvent(event);
                        }

                        if (rl_player_menu_view.getVisibility() != View.VISIBLE && channelListData.size() > 0
                                && channelType == 1) {
                            int targetP = 0;
                            // Wraps from the last channel back to the first. With 5 channels,
                            // index 4 gives 0 and index 2 gives 3. The starting value -1 gives 0.
                            if (mCurrentPlayIndex != channelListData.size() - 1) {
                                targetP = mCurrentPlayIndex + 1;
                            }
                            MyLog.d("KeyAction", "KEYCODE_CHANNEL_UP ++ targetP = " + targetP);
                            switchChannelByCustomNo(targetP);
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_CHANNEL_DOWN:
                        if (rl_epg.getVisibility() == View.VISIBLE
                                || audioLanguagesSetWindow.getVisibility() == View.VISIBLE
                                || rl_mail_wrapper.getVisibility() == View.VISIBLE) {
                            return super.dispatchKeyEvent(event);
                        }

                        if (rl_player_menu_view.getVisibility() != View.VISIBLE && channelListData.size() > 0
                                && channelType == 1) {
                            // Wraps from the first channel to the last. With 5 channels, index 0
                            // gives 5 and then 4, and index 3 gives 2.
                            int targetP = mCurrentPlayIndex == 0 ? channelListData.size() : mCurrentPlayIndex;
                            --targetP;
                            MyLog.d("KeyAction", "KEYCODE_CHANNEL_DOWN -- targetP = " + targetP);
                            switchChannelByCustomNo(targetP);
                            return true;
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }
}
