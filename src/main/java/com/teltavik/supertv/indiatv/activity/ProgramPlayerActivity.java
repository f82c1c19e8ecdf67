/*
 * Runs a full-screen live TV player: it takes channels from a server list, authorizes each stream
 * through a DRM-enabled media player, and overlays a channel menu, a program guide grid, on-screen
 * messages, fingerprints, mail and a payment QR code. Channel and type lists arrive through
 * mUIHandler into sendMessage, which fills allChannelListData and calls getDetailFromChannel. That
 * posts MSG_INIT_DATA to the main handler, whose initData sets up DRM, loads now/next info and
 * calls playVideo, leading on to authContent, startToPlay and setDataSource. Player callbacks feed
 * onPlayStateChanged, which turns states into error-tip messages on the same handler. Network
 * callbacks and timers post messages rather than touching views, and shared fields such as
 * programId, programDetail, mProgType and the isBoBroken, isNoSignal and isNoEntitle flags tie
 * these paths together.
 */
package com.teltavik.supertv.indiatv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.droidlogic.app.SystemControlManager;
import com.teltavik.orange.app.receiver.NetWorkBroadCastReceiver;
import com.teltavik.supertv.fp.view.FingerPrintLayout;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.adapter.ChannelRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ChannelTypeRecAdapter;
import com.teltavik.supertv.indiatv.adapter.MailRecAdapter;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayData;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayItemInfo;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.db.DaoManager.BMailHistoryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.ChannelLanguageHistryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.FingerPrintDao;
import com.teltavik.supertv.indiatv.db.DaoManager.OsdHistoryDao;
import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.myapp.MyAppliaction;
import com.teltavik.supertv.indiatv.view.AudioLanguagesSetWindow;
import com.teltavik.supertv.indiatv.view.EpgChannelView;
import com.teltavik.supertv.indiatv.view.MyDanMuLayout;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.indiatv.view.VerticalSeekBar;
import com.squareup.otto.Bus;
import java.util.List;
import okhttp3.OkHttpClient;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.os.Message;
import android.view.View;
import com.teltavik.orange.utils.BitmapTools;
import com.teltavik.supertv.indiatv.bean.DanMu;
import com.teltavik.supertv.indiatv.db.tables.OsdHistory;
import com.teltavik.supertv.indiatv.utlis.GlideUtils;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.orange.utils.DateFormat;
import com.teltavik.supertv.indiatv.bean.BMailDto;
import com.teltavik.supertv.indiatv.bean.FingerPrintDto;
import com.teltavik.supertv.indiatv.player.VideoUtil;
import com.teltavik.supertv.mediasdk.api.OnBufferingUpdateListener;
import com.teltavik.supertv.mediasdk.api.OnCompletionListener;
import com.teltavik.supertv.mediasdk.api.OnErrorListener;
import com.teltavik.supertv.mediasdk.api.OnInfoListener;
import com.teltavik.supertv.mediasdk.api.OnMsgListener;
import com.teltavik.supertv.mediasdk.api.OnPreparedListener;
import com.teltavik.supertv.mediasdk.api.OnSeekCompleteListener;
import com.teltavik.supertv.mediasdk.api.OnVideoSizeChangedListener;
import java.util.Timer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayChannelInfo;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayProgramInfo;
import com.bumptech.glide.Glide;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayRootDto;
import com.teltavik.supertv.indiatv.bean.HomeProgramRootDto;
import com.teltavik.supertv.indiatv.bean.ProgramSimpleDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeListDto;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.view.utils.RecyclerViewUtlis;
import com.teltavik.tools.NetTools;
import com.teltavik.tools.StringUtils;
import java.io.IOException;
import java.util.Objects;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import com.teltavik.supertv.indiatv.utils.BusController;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.teltavik.orange.utils.SystemTime;
import java.util.Locale;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.animation.AnimationUtils;
import com.mitano.widget.ViewUtils;
import com.teltavik.supertv.fp.bean.FingerPrintBean;
import com.teltavik.supertv.indiatv.bean.EpgRootDto;
import com.teltavik.supertv.indiatv.db.tables.DaoUtils;
import com.teltavik.supertv.indiatv.db.tables.FingerPrint;
import com.teltavik.supertv.indiatv.player.VideoPlayerManager;
import com.teltavik.supertv.indiatv.request.HomeRequest;
import com.teltavik.supertv.indiatv.utlis.ChannelSpUtil;
import com.teltavik.supertv.indiatv.utlis.FormatUtils;
import com.teltavik.supertv.indiatv.utlis.SpUtil;
import com.teltavik.supertv.indiatv.utlis.ToastUtil;
import com.teltavik.supertv.mediasdk.drm.DrmServiceImpl;
import com.teltavik.supertv.mediasdk.drm.INovelMediaPlayer;
import com.squareup.otto.Subscribe;
import java.text.SimpleDateFormat;
import java.util.Date;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import android.net.Uri;
import com.teltavik.supertv.indiatv.utlis.DrmErrorUtlis;
import java.util.TimerTask;
import android.content.Intent;
import com.teltavik.drm.user.RequestManager;
import com.teltavik.supertv.indiatv.bean.PayQrErrorRootDto;
import com.teltavik.supertv.indiatv.bean.PayQrRootDto;
import com.teltavik.supertv.indiatv.utlis.AndroidDes3Util;
import com.teltavik.supertv.indiatv.bean.AdvRootDto;
import com.teltavik.supertv.indiatv.bean.RootDto;
import com.teltavik.supertv.indiatv.db.tables.ChannelLanguageHistry;
import com.teltavik.supertv.indiatv.view.PopupRootKeyView;
import okhttp3.FormBody;

/**
 * Serves as the IUIHandler target of mUIHandler, whose messages are handled in the sendMessage
 * override, and as the SurfaceHolder callback of the video surface, whose three callbacks only
 * log.
 */
public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {
    private static final String TAG = "ProgramPlayerActivity";
    private final static String KEY_TAG = "KeyAction";
    private final static String PLAY_TAG = "Play";
    private final static String MSG_TAG = "MSG_IJK";
    private static final String SYS_TAG = "sysset";
    private static final String TAG_DRM = "TAG_DRM";
    private static final String PAY_QR_TAG = "PayQR";
    private static final String MAIL_TAG = "BMail";
    /**
     * Video surface. gotoEpgPage shrinks it to a 400 x 255 preview at x 1480, y 135, and the Back
     * key in dispatchKeyEvent puts it back to 1920 x 1080 at the origin.
     */
    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;
    /**
     * Error tip whose background drawable carries the message: error_tip_api, error_tip_conn or
     * error_tip_drm, chosen by the handler case. It is moved and resized together with the video
     * surface when the EPG opens or closes.
     */
    @BindView(R.id.tv_error_hint)
    TextView tv_error_hint;
    @BindView(R.id.sv_epg_table)
    HorizontalScrollView sv_epg_table;
    /**
     * Overlay that shows and cancels OSD messages (DanMu) coming from the player, from the stored
     * history on resume and from the expiry timers.
     */
    @BindView(R.id.super_osd_danmu)
    MyDanMuLayout super_osd_danmu;
    @BindView(R.id.type_scrollview)
    NestedScrollView type_scrollview;
    @BindView(R.id.iv_channel_dolby_icon)
    ImageView iv_channel_dolby_icon;
    @BindView(R.id.iv_channel_type_icon)
    ImageView iv_channel_type_icon;
    @BindView(R.id.layout_finger_print)
    FingerPrintLayout fingerPrintLayout;
    /**
     * Shows "SN:" and the login serial. The error cases show it only while the EPG overlay is
     * hidden, and gotoEpgPage hides it.
     */
    @BindView(R.id.tv_showerror_stbsn)
    TextView tv_showerror_stbsn;
    /**
     * EPG overlay. Its visibility decides how keys are routed in dispatchKeyEvent and whether the
     * controller, the channel number or the serial may appear.
     */
    @BindView(R.id.rl_epg)
    RelativeLayout rl_epg;
    @BindView(R.id.grid_layout_epg)
    GridLayout grid_layout_epg;
    @BindView(R.id.sv_epg_desc)
    ScrollView sv_epg_desc;
    @BindView(R.id.tv_epg_time)
    TextView tv_epg_time;
    @BindView(R.id.tv_epg_title)
    TextView tv_epg_title;
    @BindView(R.id.tv_epg_desc)
    TextView tv_epg_desc;
    /**
     * Info bar with title, channel number, logo, now/next info, clock and error text; shown by
     * showPlayController and hidden by hidePlayControll or Back.
     */
    @BindView(R.id.play_controller)
    PlayControllView play_controller;
    /**
     * Container whose size and margins setPlayerViewParms sets from the stored fill mode, or to a
     * fixed window when not full screen.
     */
    @BindView(R.id.fl_program_player_content)
    RelativeLayout fl_program_player_content;
    @BindView(R.id.tv_show_channel)
    TextView tv_show_channel;
    @BindView(R.id.current_date_tv)
    TextView current_date_tv;
    /**
     * Channel list of the menu. Its tag holds the program type it is currently showing, which the
     * type-list focus listener and the filtered result in sendMessage compare before replacing the
     * data.
     */
    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;
    /**
     * Program type list of the menu; channelTypeListCanGetFocus blocks or allows focus on its
     * items.
     */
    @BindView(R.id.rv_prog_type_listview)
    RecyclerView rv_prog_type_listview;
    @BindView(R.id.epg_channel_view_1)
    EpgChannelView epg_channel_view_1;
    @BindView(R.id.epg_channel_view_2)
    EpgChannelView epg_channel_view_2;
    @BindView(R.id.epg_channel_view_3)
    EpgChannelView epg_channel_view_3;
    @BindView(R.id.epg_channel_view_4)
    EpgChannelView epg_channel_view_4;
    @BindView(R.id.epg_channel_view_5)
    EpgChannelView epg_channel_view_5;
    @BindView(R.id.epg_channel_view_6)
    EpgChannelView epg_channel_view_6;
    @BindView(R.id.epg_channel_view_today)
    EpgChannelView epg_channel_view_today;
    @BindView(R.id.rv_mails_listview)
    RecyclerView rv_mails_listview;
    /**
     * Page labels of the EPG; looked up with findViewById in onCreate instead of being bound.
     */
    TextView tv_current_page;
    TextView tv_total_page;
    @BindView(R.id.bt_epg_previous)
    Button bt_epg_previous;
    @BindView(R.id.bt_epg_next)
    Button bt_epg_next;
    @BindView(R.id.current_program_name_tv)
    TextView current_program_name_tv;
    /**
     * Big channel number. Digit entry writes into it, and
     * MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS clears and hides it when one of the five second
     * timers ends.
     */
    @BindView(R.id.tv_channel_no)
    TextView tv_channel_no;
    /**
     * Menu holding the type and channel lists. Closing it through Back, digits, the options
     * window, the mail list or the controller calls restoreChannelList first, so the lists go back
     * to the playing type.
     */
    @BindView(R.id.rl_player_menu_view)
    RelativeLayout rl_player_menu_view;
    @BindView(R.id.volume_bar_ll)
    LinearLayout volume_bar_ll;
    @BindView(R.id.volume_iv)
    ImageView volume_iv;
    @BindView(R.id.volume_bar)
    VerticalSeekBar volume_bar;
    @BindView(R.id.ll_epg_channel_info)
    LinearLayout ll_epg_channel_info;
    /**
     * Options window for the audio track and the left/right output choice; filled by
     * readAudioTrack and answered through the select listener set in initUI.
     */
    @BindView(R.id.audioLanguagesSetWindow)
    AudioLanguagesSetWindow audioLanguagesSetWindow;
    @BindView(R.id.iv_bmail_new_wrapper)
    LinearLayout iv_bmail_new_wrapper;
    @BindView(R.id.rl_mail_wrapper)
    LinearLayout rl_mail_wrapper;
    @BindView(R.id.iv_pay_qr)
    ImageView iv_pay_qr;
    @BindView(R.id.pay_qr_pb)
    ProgressBar pay_qr_pb;
    /**
     * Payment QR panel. MSG_GET_PAY_QR shows it; channel switches, digits, Back, the Menu request
     * and the empty MSG_404_ERROR_TIP_VISIBILITY case hide it.
     */
    @BindView(R.id.ll_pay_qr)
    LinearLayout ll_pay_qr;
    @BindView(R.id.iv_epg_advertisement)
    ImageView iv_epg_advertisement;
    @BindView(R.id.channel_adv)
    ImageView channel_adv;
    /**
     * Fallback colour for OSD text and background when the colour code in the message is outside
     * colorMap.
     */
    private static final String TRANS_COLOR_STR = "#00000000";
    private SurfaceHolder mSurfaceHolder;
    /**
     * Every channel from the last MSG_INIT_ALL_LIVEPROGRAMS result, with its types, advertisement
     * and detail. Lookups by program id or channel number all search this list.
     */
    private List<ChannelDto> allChannelListData;
    /**
     * Channels of one program type shown in the menu, as copies built from allChannelListData.
     * mCurrentPlayIndex and the up/down keys index into it.
     */
    private List<ChannelDto> channelListData;
    /**
     * JSON of the last channel list result. onDestroy writes it to storage, and
     * loadDataFromLocalFile reads it back when the server cannot be reached.
     */
    private String allChannelListDataStr;
    /**
     * Raw text of the last successful all-channels now/next response, written to storage in
     * onDestroy for offline use.
     */
    private String allPfDataStr;
    private List<ProgramTypeDto> programTypeListDtoData;
    private ChannelRecAdapter liveListRecAdapter;
    private ChannelTypeRecAdapter programTypeRecAdapter;
    /**
     * Colour strings from the osd_color_map array; OSD messages carry an index into it for text
     * and background.
     */
    private String[] colorMap;

    /**
     * Detail of the channel being played, taken from the matching ChannelDto by
     * getDetailFromChannel. Most play and UI steps read it, and initData and realDrmInit skip work
     * while it is null.
     */
    private ChannelWithEpgDto programDetail;
    /**
     * Program id of the channel to play. -1 makes getDetailFromChannel and the network requests
     * return early; the intent supplies the first value in init.
     */
    private long programId;
    /**
     * Now/next entries for all channels, from getAllPfData or the stored copy;
     * loadAllPfFromLocalFile picks the current channel's entries out of it.
     */
    private List<EpgInfo> allEpgInfoList;
    /**
     * Now/next entries for the current channel, drawn on the controller by MSG_INIT_PF.
     */
    private List<EpgInfo> epgInfoList;
    /**
     * Last EPG page from getEpgData: time header, channel rows with their programs, and the page
     * numbers.
     */
    private EPGAllTodayData epgAllTodayData;
    /**
     * Grid cells in the order GridLayout places them: the time header row first, then each
     * channel's cells from left to right.
     */
    private List<EPGAllTodayItemInfo> epgAllTodayItemInfos;
    private int totalEpgPage;
    /**
     * Set while a switch started from the up/down keys is pending. It drops now/next updates,
     * keeps OK from opening the menu and keeps initData from updating the fingerprint and channel
     * number; cleared after initData runs or when a switch ends without one.
     */
    private boolean isChangeChannelIn500;
    /**
     * Makes initEpgTable focus the first cell of the playing channel once after gotoEpgPage.
     */
    private boolean isFirstEnterEPG;
    /**
     * Set in onPause so onResume, which follows every pause, restarts the OSD looper and reloads
     * the current channel.
     */
    private boolean isPause;
    /**
     * Position to seek to when the first frame renders; zero or less means no seek.
     */
    private long skipToPosition;
    private Resources resources;
    private Bus bus;
    /**
     * Audio track indexes within the player's track array, filled in onPrepared and used by the
     * track selection calls.
     */
    private Integer atArr[];
    private Integer vtArr[];
    private AudioManager mAudioManager;
    private Animation animation;
    private long mExitTime;
    /**
     * Text of the current play or DRM error, or null when there is none. MSG_602_ERROR_TIP_HIDE
     * leaves the tip on screen while it is set, and windowed mode re-sends it.
     */
    private String errorHint;

    /**
     * Set when the network drops, a program info request fails or the channel list request reports
     * MSG_BO_ERROR_TIP_VISIBILITY; cleared when the network returns, a program info request gets
     * HTTP 200 or types arrive with arg1 0. Volatile because OkHttp callbacks write it off the UI
     * thread.
     */
    private volatile boolean isBoBroken = false;
    /**
     * Set by player message 100 and cleared by message 101 or a new play; it turns the
     * connection-tip hide into a no-signal tip.
     */
    private volatile boolean isNoSignal = false;
    /**
     * Set from the DRM error code in onPlayStateChanged and cleared by playVideo; while set, the
     * Menu key requests a payment QR code.
     */
    private volatile boolean isNoEntitle = false;

    /**
     * True when the selected audio track's description contains ac3; drives the Dolby icon through
     * MSG_DOLBY_JUDGE and the controller show and hide listeners.
     */
    private boolean isCurrentDolby = false;


    private FingerPrintDao mFingerPrintDao;
    private List<BMailHistory> bMailHistoryList;
    private MailRecAdapter mailRecAdapter;
    /**
     * Count of mails not yet opened, recounted from the database by updateMailCount; above zero
     * shows the new-mail badge.
     */
    private int unReadMailCount = 0;
    private SharedPreferences mSharedPreferences;
    private int mCurrentMailIndex = 0;

    private ChannelLanguageHistryDao mChannelLanguageHistryDao;

    private OsdHistoryDao mOsdHistoryDao;
    private BMailHistoryDao mBMailHistoryDao;
    private NetWorkBroadCastReceiver mNetWorkBroadCastReceiver;

    private MyAppliaction mMyAppliaction;
    private OkHttpClient mHttpClient;
    private int mMaxVol;
    private int mVolume;
    /**
     * Time of the last volume change from a key; any volume key within 100 ms of it is ignored.
     */
    private long mLastKeyVolumeSetTime;
    /**
     * Player instance, created by initMedia and released and set to null by destroyPlayer. Several
     * calls cast it to the ijk, Android or DRM player type.
     */
    private IMediaPlayer mMediaPlayer;

    private static final int MSG_MAIL_COMING = 1009;
    private static final int BIT_NUM_LCN = 4;
    private SystemControlManager mSystemControlManager;

    /**
     * Message codes. Most go to handler; MSG_UPDATETIME, MSG_INIT_ROGRAM_TYPES and
     * MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL_BYFILTER go through mUIHandler to sendMessage. Each
     * switch reads only the codes posted to it, so a value only has to be distinct among codes
     * sent to the same handler.
     */
    private static final int MSG_UPDATETIME = 1000;
    private static final int MSG_PLAY_VIDEO = 1001;
    private static final int MSG_404_ERROR_TIP_VISIBILITY = 1002;
    private static final int MSG_503_ERROR_TIP_VISIBILITY = 1003;
    private static final int MSG_602_ERROR_TIP_VISIBILITY = 1004;
    private static final int MSG_602_ERROR_TIP_HIDE = 10041;
    private static final int MSG_INIT_ROGRAM_TYPES = 2;
    private static final int MSG_INIT_DATA = 3;
    private static final int MSG_INIT_LIVEPROGRAMS = 4;
    private static final int MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL = 6;
    private static final int MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL_BYFILTER = 601;
    private static final int MSG_ADD_COLLECTION_SUCCESS = 100;
    private static final int MSG_DELETE_COLLECTION_SUCCESS = 101;
    private static final int MSG_SHOW_EPG = 1005;
    private static final int MSG_UPDATETIME_FIX = 1008;
    private static final int MSG_SHOW_CHANNEL_NO = 1007;
    private static final int MSG_CLEAN_PF = 7;
    private static final int MSG_INIT_PF = 6;
    private static final int MSG_SET_CHANNEL_ADV = 10;
    private static final int MS_FUTURE_OSD_ARRIVED = 8;
    private static final int MS_FUTURE_OSD_END = 9;
    private static final int MSG_DOLBY_JUDGE = 10010;
    private static final int MSG_GET_PAY_QR = 12;
    private static final int MSG_INIT_DATA_AND_TYPE = 11;
    private static final int MSG_GET_PAY_QR_LOADING_START = 120;
    private static final int MSG_GET_PAY_QR_LOADING_END = 121;
    private static final int MSG_GET_PAY_QR_ERROR = 122;
    private static final int MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO = 51;
    private static final int MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL = 56;
    private static final int MSG_RE_AUTH = 57;
    private static final int MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL = 52;
    private static final int MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS = 53;
    private static final int MSG_VOLUME_BAR_DISMISS = 54;
    private static final int MSG_SWITCH_LIVEPROGRAM_BY_LAST_CUSTOMNO = 55;
    /**
     * Content id sent to DRM authorization and to the payment QR request; authContent replaces it
     * with a fixed id for free content.
     */
    private String mContentId;
    /**
     * Pixel size of one EPG cell. A cell spanning n slots is n times as wide plus n - 1 pixels for
     * the margins it covers.
     */
    int oneColWidth = 300;
    int oneColHeight = 78;
    /**
     * Drives ScrollRunnable for the EPG description; Back from the EPG removes all its callbacks.
     */
    private Handler scrollHandler = new Handler();
    // Periodically scrolls the EPG description while it is taller than its scroll view
    private Runnable ScrollRunnable = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Overflow is the text height minus the visible height. At zero or below everything
            // fits, so nothing scrolls and the runnable is not posted again; otherwise the view
            // moves 20 px and the next step follows two seconds later.
            int scrollY = tv_epg_desc.getMeasuredHeight() - sv_epg_desc.getHeight();
            if (scrollY > 0) {
                sv_epg_desc.scrollBy(0, 20);
                if (sv_epg_desc.getScaleY() >= scrollY)
                    Thread.currentThread().interrupt();//停止线程
                else
                    scrollHandler.postDelayed(this, 2000);
            }
        }
    };
    /**
     * Current EPG page, starting at 1. The page buttons keep it between 1 and totalEpgPage, and
     * refreshEpgTable takes the value the server returns.
     */
    private int epgCurrentPage = 1;
    /**
     * When false, dispatchKeyEvent swallows every key and Back does nothing. Type 0 OSD messages,
     * their cancellation and the forced fingerprint callback switch it.
     */
    private volatile boolean isReactKeyCode = true;
    /**
     * Position of the playing channel in channelListData, -1 before any. calcChannelListItemFocus
     * recalculates it and the switch methods set it.
     */
    private int mCurrentPlayIndex = -1;

    /**
     * initData sets this to 1. Channel up/down keys only work while it is 1, and setIjkOption
     * passes whether it is 1 to the option setup.
     */
    private int channelType = 1;
    /**
     * Set by setPlayerViewParms; showPlayController only shows the bar in full screen.
     */
    private boolean isVideoFullScreen = true;
    /**
     * Program type of the channel being played. mProgTypeForView is the type browsed in the menu,
     * and switching to a channel from the list copies it over.
     */
    private int mProgType = -1;
    private int mProgTypeForView = -1;

    /**
     * Channel number of the playing channel, parsed from the detail in initData; mLastCustomNo
     * keeps the previous one for the last-channel key.
     */
    private Integer mCustomNo;
    private Integer mLastCustomNo;
    private String mUrl;
    private String mDrmUrl;
    private String mDrmSn;
    private String mUdpServerAddr;
    private String mUdpServerPort;
    private String mBoIp;
    private String mPayQr;
    private String mChannelAdv;
    /**
     * Set to 2 by initData, which makes setPlayerViewParms use full screen.
     */
    private int currentPayState = 1;
    /**
     * Posts messages handled in this class's sendMessage override, such as the clock tick, program
     * types and the filtered channel list.
     */
    private UIHandler<ProgramPlayerActivity> mUIHandler = new UIHandler<>(this);

    // Applies player screen updates posted by message code
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_INIT_DATA: {
                    initData();
                    // This is cleared after initData, so later MSG_INIT_PF updates draw the data
                    // initData just loaded.
                    isChangeChannelIn500 = false;
                    // With the menu open, the type and channel lists move their marks and focus to
                    // the channel now playing.
                    if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
                        handleChannelListFocus();
                    }
                }
                break;
                case MSG_INIT_PF:
                    // While this flag is set, program info updates are dropped so the previous
                    // channel's guide is not drawn. MSG_INIT_DATA and MSG_INIT_DATA_AND_TYPE clear it only after initData
                    // has run.
                    if (!isChangeChannelIn500) {
                        play_controller.updatePfInfo(epgInfoList);
                    }
                    break;
                case MSG_CLEAN_PF:
                    play_controller.updatePfInfo(null);
                    break;
                case MSG_INIT_DATA_AND_TYPE: {
                    initData();
                    isChangeChannelIn500 = false;
                    if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
                        handleChannelListFocus();
                    }
                    // Keeps the current type if the new channel belongs to it. Example: mProgType
                    // 5 and the channel's types [2, 7] give no match, so mProgType and the browsed
                    // type become 2, the type list mark moves there, and the channel list is
                    // filtered to type 2.
                    List<ProgramTypeDto> typeList = programDetail.getChannelType();
                    if (typeList != null && typeList.size() > 0) {
                        boolean found = false;
                        for (int index = 0; index < typeList.size(); index++) {
                            if (typeList.get(index).getType() == mProgType) {
                                found = true;
                            }
                        }
                        // fall back to the first type when the current one is no longer listed
                        if (!found) {
                            mProgType = typeList.get(0).getType();
                            mProgTypeForView = mProgType;
                            calcTypeListItemFocus();
                        }
                        // The tag is set before filtering so the filtered list, posted with arg1
                        // equal to mProgType, matches the tag in sendMessage and is applied.
                        rv_channel_listview.setTag(Integer.valueOf(mProgType));
                        filterChannelListByType();
                    }
                }
                break;
                case MSG_GET_PAY_QR:
                    tv_show_channel.setText(programDetail.getTitle());
                    // mPayQr holds the QR image as Base64 text from the payment QR response.
                    BitmapTools.setBase64ToImageView(mPayQr, iv_pay_qr);
                    ll_pay_qr.setVisibility(View.VISIBLE);
                    break;
                case MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO: {
                    ChannelDto channelDto = (ChannelDto) msg.obj;
                    // arg1 100 comes from queryChannelByCustomNumRightNow (up/down keys), which
                    // skips the type check; the typed-number and menu paths leave arg1 at 0 and
                    // check the channel's types. The typed digits and the Dolby flag are reset for
                    // the new channel.
                    programId = channelDto.getProgramId();
                    mCustomNoFromKey = "";
                    isCurrentDolby = false;
                    MyLog.d("KeyAction", "MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO ----------------------------");
                    getDetailFromChannel(msg.arg1 == 100 ? false : true, false);
                }
                break;
                case MSG_SWITCH_LIVEPROGRAM_BY_LAST_CUSTOMNO: {
                    ChannelDto channelDto = (ChannelDto) msg.obj;
                    programId = channelDto.getProgramId();
                    MyLog.d("KeyAction", "MSG_SWITCH_LIVEPROGRAM_BY_LAST_CUSTOMNO ----------------------------");
                    // Unlike MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO, the typed number and the Dolby flag are left as they are.
                    getDetailFromChannel(true, false);
                }
                break;
                case MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL:
                    // The controller only appears when neither the EPG nor the menu covers the
                    // screen; the typed digits are cleared either way.
                    if (rl_epg.getVisibility() == View.GONE
                            && rl_player_menu_view.getVisibility() != View.VISIBLE) {
                        showPlayController();
                    }
                    mCustomNoFromKey = "";
                    break;
                case MSG_RE_AUTH:
                case MSG_PLAY_VIDEO:
                    // MSG_RE_AUTH shares this case, so each DRM retry clears the old tips and runs
                    // authContent again from the start.
                    current_program_name_tv.setText(programDetail.getTitle());
                    //错误信息

                    errorHint = null;
                    // Tips and the QR panel of the previous attempt are cleared before
                    // authorization starts, so only errors of this attempt remain.
                    tv_error_hint.setBackground(null);
                    tv_error_hint.setVisibility(View.GONE);
                    tv_showerror_stbsn.setVisibility(View.GONE);
                    ll_pay_qr.setVisibility(View.GONE);
                    // with the BO out of reach (no network) the connection tip stays
                    if (isBoBroken) handler.sendEmptyMessage(MSG_602_ERROR_TIP_VISIBILITY);

                    // The controller gets the new channel's number and logo and no error text.
                    play_controller.setErrorText("");
                    play_controller.setChannelOrder(programDetail.getCustomNo());
                    play_controller.updateVideoLogo(programDetail.getPost());
                    authContent();
                    break;
                case MSG_503_ERROR_TIP_VISIBILITY:
                    // A non-empty text shows the API tip, with the serial unless the EPG is open.
                    // An empty message, as sent on signal recovery or any network change, hides
                    // the tip and clears errorHint.
                    if (msg.obj != null && msg.obj.toString().length() > 0) {
                        MyLog.d("ProgramPlayerActivity", "MSG_API_ERROR msg = " + msg.obj.toString() + "，currentPayState = " + currentPayState);
                        tv_error_hint.setVisibility(View.VISIBLE);
                        tv_error_hint.setBackground(resources.getDrawable(R.drawable.error_tip_api));
                        if (rl_epg.getVisibility() != View.VISIBLE) {
                            tv_showerror_stbsn.setVisibility(View.VISIBLE);
                        }
                        // Removing the pending dismiss first restarts the five second timer. The
                        // channel number then hides five seconds after the latest error, not the
                        // first one.
                        handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
                        handler.sendEmptyMessageDelayed(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS, 5000);
                    } else {
                        MyLog.d("ProgramPlayerActivity", "MSG_API_ERROR hide");
                        errorHint = null;
                        tv_error_hint.setVisibility(View.GONE);
                        tv_showerror_stbsn.setVisibility(View.GONE);
                    }
                    break;
                case MSG_602_ERROR_TIP_VISIBILITY:
                    // Connection tip. Unlike the other tip cases it also makes the channel number
                    // visible, which then hides with the five second dismiss.
                    MyLog.d("ProgramPlayerActivity", "MSG_CONN_ERROR currentPayState = " + currentPayState);
                    tv_error_hint.setVisibility(View.VISIBLE);
                    tv_error_hint.setBackground(resources.getDrawable(R.drawable.error_tip_conn));
                    if (rl_epg.getVisibility() != View.VISIBLE) {
                        tv_showerror_stbsn.setVisibility(View.VISIBLE);
                    }

                    if (tv_channel_no.getVisibility() != View.VISIBLE) {
                        tv_channel_no.setVisibility(View.VISIBLE);
                    }

                    handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
                    handler.sendEmptyMessageDelayed(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS, 5000);
                    break;
                case MSG_404_ERROR_TIP_VISIBILITY:
                    // A non-empty DRM text shows the DRM tip. Player message type 3 and windowed
                    // mode with no errorHint send it empty.
                    if (msg.obj != null && msg.obj.toString().length() > 0) {
                        MyLog.d("ProgramPlayerActivity", "MSG_404_ERROR_TIP_VISIBILITY msg = " + msg.obj.toString() + "，currentPayState = " + currentPayState);
                        tv_error_hint.setVisibility(View.VISIBLE);
                        tv_error_hint.setBackground(resources.getDrawable(R.drawable.error_tip_drm));

                        if (rl_epg.getVisibility() != View.VISIBLE) {
                            tv_showerror_stbsn.setVisibility(View.VISIBLE);
                        }
                        handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
                        handler.sendEmptyMessageDelayed(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS, 5000);
                    } else {
                        // Unlike MSG_503_ERROR_TIP_VISIBILITY, an empty message here also hides the pay QR panel and
                        // its progress bar.
                        MyLog.d("ProgramPlayerActivity", "MSG_404_ERROR_TIP_VISIBILITY hide");
                        errorHint = null;
                        tv_error_hint.setVisibility(View.GONE);
                        tv_showerror_stbsn.setVisibility(View.GONE);
                        if (ll_pay_qr.getVisibility() == View.VISIBLE) {
                            ll_pay_qr.setVisibility(View.GONE);
                        }
                        if (pay_qr_pb.getVisibility() == View.VISIBLE) {
                            pay_qr_pb.setVisibility(View.GONE);
                        }
                    }

                    break;

                case MSG_602_ERROR_TIP_HIDE:
                    MyLog.d("ProgramPlayerActivity", "MSG_602_ERROR hide");
                    // With no signal, this hide is turned into a MSG_503_ERROR_TIP_VISIBILITY no-signal tip instead. It is
                    // posted rather than run directly, so it is drawn on a later pass of the
                    // queue.
                    if (isNoSignal) {
                        Message message = new Message();
                        MyLog.d("BMail", "-------------- MSG_602 but NoSignal ---------------");
                        message.what = MSG_503_ERROR_TIP_VISIBILITY;
                        message.obj = getString(R.string.ERR_NO_SIGNAL);
                        handler.sendMessage(message);
                    } else if (errorHint == null) { // only the BO (602) tip: a play/DRM tip of this channel stays
                        errorHint = null;
                        tv_error_hint.setVisibility(View.GONE);
                        tv_showerror_stbsn.setVisibility(View.GONE);
                    }

                    break;
                case MSG_SHOW_CHANNEL_NO:
                    // The pending dismiss is removed first so the number stays the full five
                    // seconds from now.
                    handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
                    tv_channel_no.setText(programDetail.getCustomNo());
                    tv_channel_no.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS, 5000);
                    break;
                case MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS:
                    // Shared end step of every five second timer: clears and hides the channel
                    // number.
                    tv_channel_no.setText("");
                    tv_channel_no.setVisibility(View.GONE);
                    break;
                case MSG_VOLUME_BAR_DISMISS:
                    volume_bar_ll.setVisibility(View.GONE);
                    break;
                case MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL://非法lcn
                    // The rejected number stays on screen for five seconds. Clearing the digits
                    // and the switch flag lets a new number or OK through at once.
                    tv_channel_no.setText("Invalid LCN");
                    mCustomNoFromKey = "";
                    isChangeChannelIn500 = false;
                    handler.sendEmptyMessageDelayed(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS, 5000);
                    break;
                case MSG_MAIL_COMING:
                    // The mail list and unread badge are refreshed from the database before the
                    // new mail's dialog opens.
                    getHistoryBmail();
                    BMailHistory bMailHistory = (BMailHistory) msg.obj;
                    MyLog.d("ProgramPlayerActivity", "MSG_MAIL_COMING bMailHistory = " + bMailHistory.getTitle());
                    showMailDialog(bMailHistory);
                    break;
                case MS_FUTURE_OSD_ARRIVED://osd
                    DanMu danMu = (DanMu) msg.obj;
                    // A type 0 message stops key handling until MS_FUTURE_OSD_END cancels a type 0 entry.
                    if (danMu.getType() == 0) {
                        isReactKeyCode = false;
                    }
                    super_osd_danmu.sendDanMu(danMu, mCustomNo);
                    //启动轮询任务，检查结束时间
                    startOsdCheckerLooper(danMu);
                    break;
                case MS_FUTURE_OSD_END: {
                    List<OsdHistory> historyList = (ArrayList<OsdHistory>) msg.obj;
                    // Each expired entry is removed from the database and rebuilt as a DanMu with
                    // all its stored fields, so the overlay can cancel the matching message.
                    for (OsdHistory history : historyList) {
                        mOsdHistoryDao.delete(history);
                        // Cancelling a type 0 entry turns key handling back on, undoing MS_FUTURE_OSD_ARRIVED.
                        if (history.getType() == 0) {
                            isReactKeyCode = true;
                        }
                        super_osd_danmu.cancelDanmu(new DanMu(history.getFontColor(), history.getBackgroundColor(),
                                history.getDisplayCardNo(), history.getContentLength(),
                                history.getContent(), history.getCtrLen(), history.getFontSize(),
                                history.getBackgroundArea(), history.getDisplayMode(), history.getLcn(),
                                history.getType(), history.getIsCancel(),
                                history.getCancelType(), history.getDuration(), history.getRepetition(),
                                history.getInterval(), history.getLock(), history.getCardNo(),
                                history.getStartTime(), history.getEndTime()));
                    }
                    break;
                }
                case MSG_ADD_COLLECTION_SUCCESS://收藏成功
                    programDetail.setCollection(true);
                    break;
                case MSG_DELETE_COLLECTION_SUCCESS://收藏取消成功
                    programDetail.setCollection(false);
                    break;
                case MSG_SET_CHANNEL_ADV: {
                    // Loads the advertisement image chosen by getChannelAdvData into channel_adv,
                    // with no placeholder.
                    GlideUtils.LoadImageNoPh(ProgramPlayerActivity.this, mChannelAdv, channel_adv);
                }
                break;
                case MSG_SHOW_EPG://epg刷新
                    refreshEpgTable();
                    break;
                case MSG_DOLBY_JUDGE: {
                    // arg1 1 shows the Dolby icon; any other value hides it.
                    iv_channel_dolby_icon.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
                }
                break;
                case MSG_GET_PAY_QR_LOADING_START:
                    pay_qr_pb.setVisibility(View.VISIBLE);
                    break;
                case MSG_GET_PAY_QR_LOADING_END:
                    pay_qr_pb.setVisibility(View.GONE);
                    break;
                case MSG_GET_PAY_QR_ERROR:
                    // Only logged; the serial numbers and cascodes are not shown on screen.
                    MyLog.d("KeyAction", "MSG_GET_PAY_QR_ERROR msg = " + msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Time of the previous up/down press, 0 before the first; used to debounce queued switches.
     */
    private long lastUpClickTime = 0;
    private String mCustomNoFromKey = "";//通过按键输入的customNo

    /**
     * Held for the whole of each list switch method so the index, type and typed number are
     * updated together.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * 0 selects IjkMediaPlayer and ijk options; 1 selects AndroidMediaPlayer. initMedia,
     * resetPlayer and startToPlay branch on it.
     */
    private int mPlayerType = 0;
    /**
     * From the detail. 1 adds the ContentId header and turns on the proxy for the Android player;
     * 0 makes authContent use the free content id.
     */
    private int mVideoType = 0;
    /**
     * Passed to the ijk player by setDecodeType each time options are applied.
     */
    private int mDecoderType = 1;
    /**
     * Last player state. The player callbacks, setDataSource, authContent and destroyPlayer write
     * it; startToPlay and the track methods read it.
     */
    private int mCurrentState = INovelMediaPlayer.STATE_IDLE;
    /**
     * Defaults for stream analysis time and probe size. playVideo overwrites them from the detail,
     * and setIjkOption doubles them.
     */
    private long mAnalyzeduration = 1100000L;
    private long mProbesize = 727040L;
    /**
     * Headers for setDataSource; cleared by initMedia and given ContentId for video type 1 on the
     * Android player.
     */
    private Map<String, String> mHeaders = new HashMap<>();

    /**
     * When true, onPrepared reads the saved position for mUrl into skipToPosition, which the first
     * rendered frame then seeks to.
     */
    private boolean continueFromLastPosition = false;

    /**
     * Audio tracks in discovery order, matching atArr by position, so one index picks both the
     * player track number and its description.
     */
    private List<IjkTrackInfo> atList = new ArrayList<>();
    /**
     * Last audio output choice from the options window: 1 left only, 2 right only, any other value
     * both sides.
     */
    private int mAfIndex = 0;

    /**
     * Set when DRM setup starts; setDrm only treats a call as the first one while this is false.
     */
    private boolean isDrmIniting = false;

    /**
     * Shows one mail in a fixed-size dialog with its title, content, received time, importance
     * mark and read state. Confirm marks it read and saves it, Delete removes it from the
     * database, and both reload the list and the unread badge before dismissing.
     */
    private void showMailDialog(BMailHistory bMailHistory) {
        AlertDialog.Builder mailDialog = new AlertDialog.Builder(this);

        View mailDialogContentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_mail_detail, null);

        TextView title = mailDialogContentView.findViewById(R.id.dialog_mail_item_title);
        TextView time = mailDialogContentView.findViewById(R.id.dialog_mail_item_time);
        TextView content = mailDialogContentView.findViewById(R.id.dialog_mail_item_content);
        ImageView img = mailDialogContentView.findViewById(R.id.dialog_mail_item_importance);
        TextView status = mailDialogContentView.findViewById(R.id.dialog_mail_item_open_status);

        title.setText(bMailHistory.getTitle());
        content.setText(bMailHistory.getCont());
        String week = DateFormat.longToString(bMailHistory.getCreateTime(), "E.");
        String hour = DateFormat.longToString(bMailHistory.getCreateTime(), "HH:mm");
        time.setText(week + " " +
                DateFormat.longToString(bMailHistory.getCreateTime(), "dd.MMM.") + " " +
                hour
                );
        // Importance 1 shows the important mark; other values hide it.
        img.setVisibility(bMailHistory.getImportance() == 1 ? View.VISIBLE : View.GONE);

        status.setText(bMailHistory.getIsOpened() ? "READ" : "UNREAD");


        mailDialog.setView(mailDialogContentView);
        mailDialog.setNegativeButton("Confirm", null);
        mailDialog.setPositiveButton("Delete", null);

        AlertDialog dialog = mailDialog.create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.mail_dialog_show_anim);

        window.setBackgroundDrawable(resources.getDrawable(R.drawable.alert_dark_bg, null));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is 510 x 440 px and moved 510 px along x from its gravity position.
        layoutParams.width = 510;
        layoutParams.height = 440;

        layoutParams.x = 510;

        window.setAttributes(layoutParams);

        // Buttons are fetched and wired after show(), since AlertDialog's getButton returns null
        // before the dialog is shown; the null listeners given to the builder are replaced here.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLACK);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(resources.getColor(R.color.logo_red, null));

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bMailHistory.setIsOpened(true);
                mBMailHistoryDao.update(bMailHistory);
                getHistoryBmail();
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBMailHistoryDao.delete(bMailHistory);
                getHistoryBmail();
                dialog.dismiss();
            }
        });

        // Focus starts on Confirm, so pressing OK straight away marks the mail read instead of
        // deleting it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).requestFocus();
    }

    private void setChannelFav() {
        // The local flag only flips when MSG_ADD_COLLECTION_SUCCESS or
        // MSG_DELETE_COLLECTION_SUCCESS arrives, so a second press before the reply sends the same
        // request again.
        if (programDetail != null) {
            boolean isFavor = programDetail.getCollection();
            MyLog.d("ProgramPlayerActivity", "operations_favor click isFavor = " + isFavor);
            if (isFavor) {
                cancelProgramCollection();
            } else {
                addProgramToCollection();
            }
        }
    }

    /**
     * DRM authorization retries used for the current attempt; reset on success, on a non-retry
     * error and after the last retry.
     */
    private volatile int retryTimes = 0;

    private OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Track info is rebuilt for each new source. Example: tracks [video, audio, audio]
            // give vtMap key 0 and atMap keys 1 and 2, so atArr holds 1 and 2 and atList holds the
            // two audio tracks in order.
            atList.clear();
            HashMap<Integer, ITrackInfo> vtMap = new HashMap<Integer, ITrackInfo>();
            HashMap<Integer, ITrackInfo> atMap = new HashMap<Integer, ITrackInfo>();
            ITrackInfo[] iTrackInfos = mMediaPlayer.getTrackInfo();
            MyLog.d("Track", " ------------ iTrackInfos " + iTrackInfos + ", iTrackInfos.length = " + iTrackInfos.length);
            for (int i = 0; i < iTrackInfos.length; i++) {
                IjkTrackInfo ijkTrackInfo = (IjkTrackInfo) iTrackInfos[i];
                MyLog.d("Track", " ------------ ijkTrackInfo getInfoInline: " + ijkTrackInfo.getInfoInline());
                if (ijkTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    vtMap.put(i, ijkTrackInfo);
                }
                if (ijkTrackInfo.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    atMap.put(i, ijkTrackInfo);
                    atList.add(ijkTrackInfo);
                }
            }
            vtArr = new Integer[vtMap.size()];
            atArr = new Integer[atMap.size()];
            vtMap.keySet().toArray(vtArr);
            atMap.keySet().toArray(atArr);
            readAudioTrack();

            // The state is set before start(); the rendering-start info later moves it to playing.
            mCurrentState = INovelMediaPlayer.STATE_PREPARED;
            onPlayStateChanged(mCurrentState, -1);
            MyLog.d("ProgramPlayerActivity", "onPrepared ——> mCurrentState " + mCurrentState);
            // 媒体加载成功准备就绪，开始播放视频
            mp.start();

            MyLog.d("ProgramPlayerActivity", "onPrepared ——> mp.isPlaying() " + mp.isPlaying());
            if (continueFromLastPosition) {
                long lastPlayPosition = VideoUtil.getSavedPlayPosition(ProgramPlayerActivity.this, mUrl);
                skipToPosition = lastPlayPosition;
                MyLog.d("ProgramPlayerActivity", "onPrepared ——> lastPlayPosition " + lastPlayPosition + " mUrl " + mUrl);
            }
        }

    };

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            MyLog.d("ProgramPlayerActivity", "onVideoSizeChanged ——> width：" + width + "， height：" + height);
        }
    };

    private OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // 缓冲的进度 ，可以不用管
        }

    };

    private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = INovelMediaPlayer.STATE_COMPLETED;
            onPlayStateChanged(mCurrentState, -1);
            MyLog.d("Play", "onCompletion ——> STATE_COMPLETED");
            program_player_view.setKeepScreenOn(false);
        }

        @Override
        public void onCompletion(IMediaPlayer mp, int what, int extra) {
            MyLog.d("Play", "onCompletion ——> STATE_COMPLETED what = " + what + ", extra = " + extra);
        }
    };

    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Codes -38 and Integer.MIN_VALUE in either value are returned unhandled, with no
            // state change and no tip.
            if (what == -38 || what == Integer.MIN_VALUE ||
                    extra == -38 || extra == Integer.MIN_VALUE) {
                return false;
            }

            // Example: what -10000 with extra -40000 is at most -36800, so DRM error. Extra -50000
            // also lies in [-53248, -49115], so the state becomes 100. Both reach the DRM branch
            // of onPlayStateChanged with extra as the code; any other pair becomes a play error.
            if (what == -10000 && (extra <= -36800 || extra == -1)) {
                mCurrentState = INovelMediaPlayer.STATE_DRM_ERROR;
            } else {
                mCurrentState = INovelMediaPlayer.STATE_ERROR;
            }
            if ((extra >= -53248) && (extra <= -49115)) {
                mCurrentState = 100;
            }
            if (mCurrentState == 101) {
                onPlayStateChanged(mCurrentState, what);
            } else {
                onPlayStateChanged(mCurrentState, extra);
            }
            MyLog.d("ProgramPlayerActivity", "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra + " mCurrentState " + mCurrentState);

            return true;
        }
    };

    private OnInfoListener mOnInfoListener = new OnInfoListener() {
        // True once the first frame of the current input has rendered; a buffering end only ends
        // the loading spinner after that.
        private boolean isRenderingStart = false;

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_OPEN_INPUT:
                case IMediaPlayer.MEDIA_INFO_COMPONENT_OPEN:
                    // Opening a new input resets the rendering flag, so buffering before the first
                    // frame keeps the spinner up.
                    isRenderingStart = false;
                    break;
                case IMediaPlayer.MEDIA_INFO_FIND_STREAM_INFO:
                    MyLog.d("ProgramPlayerActivity", "MEDIA_INFO_FIND_STREAM_INFO onInfo ——> what：" + what + ", mVideoDecoder: " + mMediaPlayer.getMediaInfo().mVideoDecoder + " mVideoDecoderImpl: " + mMediaPlayer.getMediaInfo().mVideoDecoderImpl);
                    isRenderingStart = false;
                    break; // 媒体信息_找到_流_信息
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    isRenderingStart = true;
                    // 此时已进入可播放状态
                    mCurrentState = INovelMediaPlayer.STATE_PLAYING;
                    // the channel's saved track: the call in onPrepared (state 1) only lists and marks it
                    readAudioTrack();
                    onPlayStateChanged(mCurrentState, extra);
                    play_controller.loadingEnd();
                    MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
                    // A positive skipToPosition is applied once video renders.
                    if (skipToPosition > 0) {
                        MyLog.d("ProgramPlayerActivity", "onPrepared ——> seekTo " + skipToPosition);
                        mp.seekTo(skipToPosition);

                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 视频缓冲的时候，获取不到数据显示，一直在加载中
                    if (mCurrentState == INovelMediaPlayer.STATE_PAUSED || mCurrentState == INovelMediaPlayer.STATE_BUFFERING_PAUSED) {
                        mCurrentState = INovelMediaPlayer.STATE_BUFFERING_PAUSED;
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                    } else {
                        mCurrentState = INovelMediaPlayer.STATE_BUFFERING_PLAYING;
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                    }
                    onPlayStateChanged(mCurrentState, extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // 视频缓冲结束
                    if (mCurrentState == INovelMediaPlayer.STATE_BUFFERING_PLAYING) {
                        mCurrentState = INovelMediaPlayer.STATE_PLAYING;
                        onPlayStateChanged(mCurrentState, extra);
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                    }
                    if (mCurrentState == INovelMediaPlayer.STATE_BUFFERING_PAUSED) {
                        mCurrentState = INovelMediaPlayer.STATE_PAUSED;
                        onPlayStateChanged(mCurrentState, extra);
                        MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                    }
                    MyLog.d("ProgramPlayerActivity", "onInfo ——> MEDIA_INFO_BUFFERING_END： isRenderingStart " + isRenderingStart);
                    if (isRenderingStart) {
                        play_controller.loadingEnd();
                    }
                    break;
                case 10001: // 视频旋转变化
                    break;
                case 801: // 不能seek
                    MyLog.d("ProgramPlayerActivity", "视频不能seekTo，为直播视频");
                    break;
                case 999: //收到Drm指纹
                    MyLog.d("ProgramPlayerActivity", "Drm指纹上来了（机顶盒的） extra = " + extra);
                    break;
                default:
                    MyLog.d("ProgramPlayerActivity", "onInfo ——> what：" + what);
                    break;
            }

            // Every info code is reported as handled.
            return true;
        }
    };
    private OnMsgListener mOnMsgListener = new OnMsgListener() {
        @Override
        public boolean onMsg(IMediaPlayer iMediaPlayer, int msgType, String msgData) {
            MyLog.d("MSG_IJK", "onMsg ——> msgType：" + msgType + ", msgData: " + msgData);
            /**
             * msgType 涵义
             * 0  弹幕、OSD
             * 1 Fingerprint
             * 2 B-Mail
             * 3 频率校验
             * 100 无信号
             * 101 有信号
             */
            if (msgType == 0) {
                // Each message type parses its own JSON text with the same date pattern.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                DanMu danmu = gson.fromJson(msgData, DanMu.class);
                // The card number is replaced by the login serial before the message is shown and
                // stored.
                danmu.setCardNo(mDrmSn);
                int fontColor = danmu.getFontColor();
                // Colour codes index colorMap. Example: with n colours, code 2 gives colorMap[2]
                // when n is above 2; a negative code or one of at least n falls back to
                // transparent.
                if (fontColor >= 0 && fontColor < colorMap.length) {
                    danmu.setTextColor(colorMap[fontColor]);
                } else {
                    danmu.setTextColor(TRANS_COLOR_STR);
                }
                int backgroundColor = danmu.getBackgroundColor();
                if (backgroundColor >= 0 && backgroundColor < colorMap.length) {
                    danmu.setBgColor(colorMap[backgroundColor]);
                } else {
                    danmu.setBgColor(TRANS_COLOR_STR);
                }
                MyLog.d("DanMu", "-------------- onMsg OSD " + "danmu: " + danmu.toString());
                handleOsd(danmu);
            }
            if (msgType == 1) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                FingerPrintDto fingerPrintDto = gson.fromJson(msgData, FingerPrintDto.class);
                MyLog.d("FingerPrintLayout", "-------------- onMsg Fp, " + "danmu: " + fingerPrintDto.toString());
                handleFP(fingerPrintDto);
            }
            if (msgType == 2) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                BMailDto bMailDto = gson.fromJson(msgData, BMailDto.class);
                MyLog.d("BMail", "-------------- onMsg bMail : " + bMailDto.toString());
                handleBmail(bMailDto);
            }
            // Sent empty, so MSG_404_ERROR_TIP_VISIBILITY takes its hide branch and clears the
            // error tips and the QR panel.
            if (msgType == 3) {
                // 频率不对
                handler.sendEmptyMessage(MSG_404_ERROR_TIP_VISIBILITY);
            }
            if (msgType == 100) {
                // 无信号
                isNoSignal = true;
                Message msg = new Message();
                String text = getString(R.string.ERR_NO_SIGNAL);
                MyLog.d("BMail", "-------------- onMsg NoSignal isBoBroken = " + isBoBroken);
                // When isBoBroken is set, MSG_602_ERROR_TIP_VISIBILITY is sent with no text; otherwise
                // MSG_503_ERROR_TIP_VISIBILITY carries the
                // no-signal text. The controller text and errorHint are updated in both cases.
                if (isBoBroken) {
                    msg.what = MSG_602_ERROR_TIP_VISIBILITY;
                } else {
                    msg.what = MSG_503_ERROR_TIP_VISIBILITY;
                    msg.obj = text;
                }
                play_controller.setErrorText(text);
                errorHint = text;
                handler.sendMessage(msg);
            }
            if (msgType == 101) {
                // 有信号了
                isNoSignal = false;
                // Signal recovery reuses MSG_503_ERROR_TIP_VISIBILITY but with no obj, unlike the no-signal case above.
                handler.sendEmptyMessage(MSG_503_ERROR_TIP_VISIBILITY);
            }

            return true;
        }
    };

    /**
     * osdFutureTimer waits for the start of a future OSD; osdValidCheckTimer fires at an OSD's end
     * time to cancel expired entries.
     */
    private Timer osdFutureTimer = null;
    private Timer osdValidCheckTimer = null;

    private OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            MyLog.d("ProgramPlayerActivity", "onSeekComplete");
            // Playback resumes after a seek if the player is not playing.
            if (!mp.isPlaying()) {
                mp.start();
            }
        }

    };


    @OnClick(R.id.bt_epg_previous)
    void onShowEpgPrevious() {
        // Stays on page 1; otherwise loads the previous page without the program id.
        if (epgCurrentPage <= 1) {
            return;
        }
        epgCurrentPage -= 1;
        getEpgData(false);
    }

    @OnClick(R.id.bt_epg_next)
    void onShowEpgNext() {
        // Stops at the last page reported by the server.
        if (epgCurrentPage >= totalEpgPage) {
            return;
        }
        epgCurrentPage += 1;
        getEpgData(false);
    }



    private void gotoEpgPage() {

        // Hides the controller and menu, shows the EPG in a loading state and turns the video into
        // a small preview in the upper right; the grid fills in when MSG_SHOW_EPG arrives.
        hidePlayControll();
        rl_player_menu_view.setVisibility(View.GONE);
        tv_epg_time.setText("LOADING...");
        tv_epg_title.setText("");
        tv_epg_desc.setText("");
        rl_epg.setVisibility(View.VISIBLE);
        sv_epg_desc.setVisibility(View.INVISIBLE);
        // The launcher icon stands in until a focused cell loads an advertisement.
        iv_epg_advertisement.setImageResource(R.mipmap.ic_launcher);
        tv_total_page.setText("0");
        tv_current_page.setText("0");
        tv_showerror_stbsn.setVisibility(View.GONE);


        grid_layout_epg.removeAllViews();//重置epg的内容 显示为加载中

        grid_layout_epg.setBackgroundColor(getResources().getColor(R.color.epg_color_bg));

        ViewGroup.LayoutParams playerParams;
        playerParams = program_player_view.getLayoutParams();
        playerParams.height = 255;
        playerParams.width = 400;
        program_player_view.setX(1480);
        program_player_view.setY(135);

        ViewGroup.LayoutParams errorHintParams;
        errorHintParams = tv_error_hint.getLayoutParams();
        errorHintParams.height = 255;
        errorHintParams.width = 400;
        tv_error_hint.setX(1480);
        tv_error_hint.setY(135);





        this.epgCurrentPage = 1; //每次开始获取epg数据时页码置为1
        hideOrShowEpgChannelLogo(View.INVISIBLE); // 默认隐藏 所有有关频道的view
        isFirstEnterEPG = true;
        // useCode true asks for the page that holds the current program.
        getEpgData(true);
    }

    /**
     * 展示或隐藏epg table中的图标与图标对应台号
     */
    private void hideOrShowEpgChannelLogo(int visibility) {
        epg_channel_view_1.setVisibility(visibility);
        epg_channel_view_2.setVisibility(visibility);
        epg_channel_view_3.setVisibility(visibility);
        epg_channel_view_4.setVisibility(visibility);
        epg_channel_view_5.setVisibility(visibility);
        epg_channel_view_6.setVisibility(visibility);
        epg_channel_view_today.setVisibility(visibility);
    }

    private int findIndex(String[]timeArr, String startTime) {
        // Returns the position of the entry equal to startTime, or -1 when none is.
        for(int i=0;i<timeArr.length;i++) {
            if(timeArr[i].equals(startTime)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 处理EPG的第一列
     */
    private void handleFirstColEpg(){
        // A program that began before the first visible slot has no cell pinned there. Example:
        // slots start at 10:00 and a program's skipTime is "09:30,10:00,10:30"; it is pinned to
        // 10:00 with colspan 3 - 1 = 2, covering 10:00 and 10:30.
        String startTime = epgAllTodayData.getTimeHeadList()[0];
        for (EPGAllTodayChannelInfo channelInfo: epgAllTodayData.getList()) {
            //遍历出非空的频道并且是该频道没有当前时间点的节目信息
            if (!(channelInfo.getProgramEpgs()==null || channelInfo.getProgramEpgs().size( )==0)
                    && isSkipEpg(channelInfo,startTime) && isLocationTime(channelInfo,startTime)==null){
                List<EPGAllTodayProgramInfo> todayProgramInfos = channelInfo.getProgramEpgs();
                for (int i = 0; i < todayProgramInfos.size(); i++) {
                    EPGAllTodayProgramInfo programInfo = todayProgramInfos.get(i);
                    // Only programs whose skipped slots include the first slot are pinned; the
                    // others keep their own location.
                    if (programInfo.getSkipTime() != null && programInfo.getSkipTime().indexOf(startTime)!=-1){
                        programInfo.setStopTimeLocation(startTime);
                        String[] split = programInfo.getSkipTime().split(",");
                        //跟於当前时间位置  知道改节目持续列数 用于GrideLayout合并单元格
                        programInfo.setColspan(split.length - findIndex(split,startTime));
                    }
                }
            }
        }
    }

    /**
     * 处理重复位置的item 如果某节目占两格grid layout 会出现重复的现象 因此改用下面方法解决该问题
     */
    private void handleRepeatLocationItem(){
        for (EPGAllTodayChannelInfo channelInfo : epgAllTodayData.getList()) {
            if (!(channelInfo.getProgramEpgs()==null || channelInfo.getProgramEpgs().size( )==0)){
                channelInfo.setProgramEpgs(handleRepeat(channelInfo.getProgramEpgs()));
            }
        }
    }

    /**
     * Rebuilds one channel's programs so each slot holds at most one cell. A later program on an
     * occupied slot either moves right by half an hour, losing one column, when it spans several
     * slots, or, when it spans one, is merged into the existing cell as a list of programs with a
     * joined title.
     */
    private List<EPGAllTodayProgramInfo> handleRepeat(List<EPGAllTodayProgramInfo> programInfos){
        List<EPGAllTodayProgramInfo> epgItemList = new ArrayList<>();
        for (EPGAllTodayProgramInfo itemInfo : programInfos) {
            EPGAllTodayProgramInfo sameSlotItem = isExistInlist(epgItemList, itemInfo);
            if (sameSlotItem == null) {
                epgItemList.add(itemInfo);
            } else { //该位置已存在节目
                if (itemInfo.getColspan() > 1) {
                    //分割该程序不显示的部分
                    String stopTimeLocation = itemInfo.getStopTimeLocation();//10:00
                    // Example: "10:00" has minute "00", so the next slot is "10:30"; "08:30" has
                    // minute "30", so hour 8 + 1 is padded to "09:00". The text must be HH:mm.
                    String minute = stopTimeLocation.substring(3);//分钟  xx:xx
                    String hour = stopTimeLocation.substring(0, 2);//小时  xx:xx
                    String nextMinute = "00";
                    if (minute.equals("00")) {
                        nextMinute = "30";
                    }
                    stopTimeLocation = "30".equals(nextMinute)? hour + ":" + nextMinute
                            : (Integer.parseInt(hour) + 1) < 10? "0" + (Integer.parseInt(hour) + 1) + ":" + nextMinute: (Integer.parseInt(hour) + 1) + ":" + nextMinute;

                    itemInfo.setStopTimeLocation(stopTimeLocation);

                    //程序所占用的格子数减一
                    itemInfo.setColspan(itemInfo.getColspan() - 1);
                    epgItemList.add(itemInfo);
                } else { //只占一个
                    //判断sameSlotItem 里面的moreEpgs  EPGAllTodayItemInfo 对象中是否有别的共存在该时间段的节目，如果有 直接更新，没有就新创建
                    List moreEpgs = sameSlotItem.getMoreEpgs();
                    // The first merge also copies the occupying cell's own program into the list,
                    // so the list starts with it.
                    if (moreEpgs == null) {
                        moreEpgs = new ArrayList<>();
                        EPGAllTodayProgramInfo item = new EPGAllTodayItemInfo();
                        item.setBeginTime(sameSlotItem.getBeginTime());
                        item.setEndTime(sameSlotItem.getEndTime());
                        item.setTitle(sameSlotItem.getTitle());
                        item.setDescription(sameSlotItem.getDescription());
                        moreEpgs.add(item);
                    }
                    moreEpgs.add(itemInfo);
                    MyLog.d("itemInfo.getMoreEpgs()", "moreEpgs.size=" + moreEpgs.size());
                    //更新栅格的EPG信息
                    sameSlotItem.setBeginTime(sameSlotItem.getStopTimeLocation());
                    // The merged cell starts at its slot and has no end time, since it covers
                    // several programs.
                    sameSlotItem.setEndTime(null);
                    sameSlotItem.setMoreEpgs(moreEpgs); //更新其他同开始时间的节目的list 给跳转用
                    StringBuffer title = new StringBuffer();
                    // Titles are joined with " | " and the trailing separator is cut: "News",
                    // "Sport" build "News | Sport | " and end as "News | Sport".
                    for (EpgInfo epgInfo : (List<EpgInfo>) moreEpgs) {
                        title.append(epgInfo.getTitle()).append(" | ");
                    }
                    //重组title
                    sameSlotItem.setTitle(title.toString().substring(0, title.toString().length() - 3));
                }
            }
        }
        return epgItemList;
    }

    /**
     * 判断该list中是否重复
     */
    private EPGAllTodayProgramInfo isExistInlist(List<EPGAllTodayProgramInfo> list, EPGAllTodayProgramInfo itemInfo) {
        // First cell with the same slot, compared as text, or null.
        for (EPGAllTodayProgramInfo item : list) {
            if (item.getStopTimeLocation().equals(itemInfo.getStopTimeLocation())) {
                return item;
            }
        }
        return null;
    }


    /**
     * 处理epg的频道图标
     */
    private void handleEpgChannelPicAndNo(EPGAllTodayData epgAllTodayData) {
        // epg 标头 显示 today
        epg_channel_view_today.setVisibility(View.VISIBLE);
        epg_channel_view_today.updateChannelNo("TODAY");
        epg_channel_view_today.hideLogo(); //因为是today 就不显示logo了

        // Only the first six channels have header views; later rows get no logo or number.
        for (int i = 0; i < epgAllTodayData.getList().size(); i++) {
            EPGAllTodayChannelInfo epgChannelInfo = epgAllTodayData.getList().get(i);
            switch (i) {
                case 0:
                    updateEpgChannelView(epg_channel_view_1, epgChannelInfo);
                    break;
                case 1:
                    updateEpgChannelView(epg_channel_view_2, epgChannelInfo);
                    break;
                case 2:
                    updateEpgChannelView(epg_channel_view_3, epgChannelInfo);
                    break;
                case 3:
                    updateEpgChannelView(epg_channel_view_4, epgChannelInfo);
                    break;
                case 4:
                    updateEpgChannelView(epg_channel_view_5, epgChannelInfo);
                    break;
                case 5:
                    updateEpgChannelView(epg_channel_view_6, epgChannelInfo);
                    break;
            }
        }
    }

    private void updateEpgChannelView(EpgChannelView view, EPGAllTodayChannelInfo epgChannelInfo) {
        view.updateChannelNo(epgChannelInfo.getCustomNo());
        view.updateChannelLogo(epgChannelInfo.getPoster());
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新显示榜单数据
     */
    private void refreshEpgTable() {

        // Cells are rebuilt from scratch on each page; the list object is reused between calls.
        if (epgAllTodayItemInfos == null) {
            epgAllTodayItemInfos = new ArrayList<EPGAllTodayItemInfo>();
        } else {
            epgAllTodayItemInfos.clear();
        }
        // Page numbers come from the server's page, not from the local counter.
        this.epgCurrentPage = epgAllTodayData.getCurrPage();
        this.totalEpgPage = epgAllTodayData.getTotalPage();
        tv_total_page.setText(totalEpgPage + "");
        tv_current_page.setText(epgCurrentPage + "");

        // This colour shows through the 1 px margins that initEpgTable leaves, drawing the grid
        // lines.
        grid_layout_epg.setBackgroundColor(getResources().getColor(R.color.epg_table_border));

        // Header row: one single-width cell per time slot, titled with the slot time.
        for (String s : epgAllTodayData.getTimeHeadList()) {
            EPGAllTodayItemInfo epgItemInfo = new EPGAllTodayItemInfo();
            epgItemInfo.setTitle(s);
            epgItemInfo.setColspan(1);
            epgAllTodayItemInfos.add(epgItemInfo);
        }

        //处理EPG第一列
        handleFirstColEpg();
        //因为有colspan 为2的 所以需要处理重复位置item
        handleRepeatLocationItem();
        //隐藏频道对应图标
        hideOrShowEpgChannelLogo(View.INVISIBLE);
        //更新图标 title es:'today' 台号
        handleEpgChannelPicAndNo(epgAllTodayData);
        // 拼装Epg数据
        for (EPGAllTodayChannelInfo channelInfo : epgAllTodayData.getList()) {
            int currentProgramId = channelInfo.getProgramId();
            if (channelInfo.getProgramEpgs() == null
                    || channelInfo.getProgramEpgs().size() <= 0) {
                //填入空数据
                String[] timeHeadList = epgAllTodayData.getTimeHeadList();
                for (String s : timeHeadList
                ) {
                    addEmptyEpg(channelInfo, s, channelInfo.getAdvertisement());
                }
                continue;
            }
            // Each slot adds a program cell, nothing when a spanning cell already covers it, or a
            // filler cell. Example with four slots: a two-slot program at slot 0, nothing at slot
            // 2 and a program at slot 3 give three cells filling four columns.
            for (String time : epgAllTodayData.getTimeHeadList()) {
                MyLog.d("ProgramPlayerActivity", "epgAllTodayData.getTimeHeadList()= time" + time);
                //判断是否有该时间段的节目
                EPGAllTodayProgramInfo epg = isLocationTime(channelInfo, time);

                if (epg != null) {
                    EPGAllTodayItemInfo epgItem = new EPGAllTodayItemInfo();
                    epgItem.setTitle(epg.getTitle());
                    epgItem.setDescription(epg.getDescription());
                    epgItem.setBeginTime(epg.getBeginTime());
                    epgItem.setEndTime(epg.getEndTime());
                    epgItem.setAdvertisement(epg.getAdvertisement());
                    epgItem.setColspan(epg.getColspan());
                    epgItem.setProgramId(currentProgramId);
                    epgItem.setChannelName(channelInfo.getTitle());
                    epgItem.setMoreEpgs(epg.getMoreEpgs());
                    epgAllTodayItemInfos.add(epgItem);
                    MyLog.d("ProgramPlayerActivity", "epg != null " + epg.toString());
                } else if (isSkipEpg(channelInfo, time)) {
                    MyLog.d("ProgramPlayerActivity", "epg isSkipEpg(channelInfo,time) " + time);
                } else {
                    //填入空数据
                    addEmptyEpg(channelInfo, time, channelInfo.getAdvertisement());
                }
            }
        }

        // Columns are the slots and rows are the channels plus the header row.
        initEpgTable(epgAllTodayItemInfos, this.epgAllTodayData.getTimeHeadList().length, this.epgAllTodayData.getList().size() + 1);
    }

    private void addEmptyEpg(EPGAllTodayChannelInfo channelInfo, String time, String advertisement) {
        // Filler cell titled NO PROGRAM. It still carries the channel's id, name and
        // advertisement, so focus and click work as on other cells.
        EPGAllTodayItemInfo epgItem;
        epgItem = new EPGAllTodayItemInfo();
        epgItem.setBeginTime(time);
        epgItem.setTitle("NO PROGRAM");
        epgItem.setProgramId(channelInfo.getProgramId());
        epgItem.setColspan(1);
        epgItem.setChannelName(channelInfo.getTitle());
        epgItem.setAdvertisement(advertisement);
        epgAllTodayItemInfos.add(epgItem);
    }

    /**
     * 判断该频道是否在该时间点有直接的节目信息
     */
    private EPGAllTodayProgramInfo isLocationTime(EPGAllTodayChannelInfo epgChannelInfo, String time) {
        // Returns the program pinned to slot time, or null. Every program must have a non-null
        // stopTimeLocation.
        List<EPGAllTodayProgramInfo> epgs = epgChannelInfo.getProgramEpgs();
        for (EPGAllTodayProgramInfo todayProgramInfo : epgs) {
            if (todayProgramInfo.getStopTimeLocation().equals(time)) return todayProgramInfo;
        }
        return null;
    }


    /**
     * 判断节目信息是否再puttime中
     */
    private boolean isSkipEpg(EPGAllTodayChannelInfo epgChannelInfo, String putTime) {
        // True when any program's comma-separated skipTime contains putTime as text, meaning a
        // spanning cell already covers that slot.
        List<EPGAllTodayProgramInfo> programEpgs = epgChannelInfo.getProgramEpgs();
        for (EPGAllTodayProgramInfo todayProgramInfo : programEpgs) {
            if (todayProgramInfo.getSkipTime() != null && todayProgramInfo.getSkipTime().indexOf(putTime) >= 0)
                return true;
        }
        return false;
    }


    private void beginScroll() {

        // Pending scrolls are removed and the view returns to the top before the first step two
        // seconds later.
        scrollHandler.removeCallbacks(ScrollRunnable);
        sv_epg_desc.scrollTo(0, 0);
        scrollHandler.postDelayed(ScrollRunnable, 2000);

    }

    private void initEpgTable(final List<EPGAllTodayItemInfo> epgAllTodayItemInfos, final int colCount, final int rowCount) {

        sv_epg_desc.setVisibility(View.INVISIBLE);

        // The focus border of the description pane is reset on every table build.
        sv_epg_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sv_epg_desc.setBackground(resources.getDrawable(R.drawable.scroll_view_border));
                } else {
                    sv_epg_desc.setBackgroundColor(getResources().getColor(R.color.epg_color_bg));
                }
            }
        });

        if (grid_layout_epg != null) {

            grid_layout_epg.removeAllViews();
        }

        grid_layout_epg.setColumnCount(colCount);
        grid_layout_epg.setRowCount(rowCount);
        for (int i = 0; i < epgAllTodayItemInfos.size(); i++) {
            EPGAllTodayItemInfo itemInfo = epgAllTodayItemInfos.get(i);

            GridLayout.LayoutParams lp = null;
            if (itemInfo.getColspan() == 1) {
                // Single-slot cells get the plain size; wider cells need a column span spec.
                lp = new GridLayout.LayoutParams();
                lp.width = oneColWidth;
                lp.height = oneColHeight;

            } else {
                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED);
                GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, itemInfo.getColspan());

                lp = new GridLayout.LayoutParams(rowSpec, columnSpec);

                // Example: colspan 3 gives 300 * 3 + 2 = 902 px, the width of three cells and the
                // two margins between them.
                lp.width =  oneColWidth * itemInfo.getColspan() + itemInfo.getColspan() - 1;
                lp.height =  oneColHeight;
            }
            final Button button = new Button(this);

            // The tag is the index into epgAllTodayItemInfos, which the listeners use to find the
            // cell's data.
            button.setTag(i);
            button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            button.setMarqueeRepeatLimit(-1);
            button.setSingleLine(true);
            button.setBackgroundColor(getResources().getColor(R.color.epg_button_bg));

            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);


            // Margins of 1 px on the right, top and bottom let the grid background show as lines.
            lp.setMargins(0, 1, 1, 1);


            button.setText(itemInfo.getTitle());

            // Indexes below colCount are the header row and get the header colour.
            if (i < colCount) {
                button.setBackgroundColor(getResources().getColor(R.color.epg_head_bg));
            }

            button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int tag = ((Integer) v.getTag()).intValue();

                    if (hasFocus) {
                        v.setBackgroundColor(getResources().getColor(R.color.epg_button_focus));
                        // Header cells do not change the detail pane.
                        if (tag >= colCount) {
                            EPGAllTodayItemInfo itemInfo = epgAllTodayItemInfos.get((Integer) v.getTag());
                            epgButtonOnFocus(itemInfo);

                        }
                    } else {
                        v.setBackgroundColor(getResources().getColor(R.color.epg_button_bg));
                        if (tag < colCount) {
                            button.setBackgroundColor(getResources().getColor(R.color.epg_head_bg));
                        }
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header cells ignore clicks; a cell of another channel switches to it with
                    // the type check on.
                    if(((Integer) v.getTag()).intValue() >= colCount) {
                        long pid = epgAllTodayItemInfos.get((Integer) v.getTag()).getProgramId();
                        if (pid != programId) {
                            programId = pid;
                            getDetailFromChannel(true, false);
                        }
                    }
                }
            });

            grid_layout_epg.addView(button, lp);
            // Focus goes to the first cell of the playing channel, once per gotoEpgPage.
            if(isFirstEnterEPG && programId == itemInfo.getProgramId()) {
                button.requestFocus();
                isFirstEnterEPG = false;
            }
        }
    }

	private void epgButtonOnFocus(EPGAllTodayItemInfo itemInfo) {
		// Example: channel "News" with begin 10:00 and end 10:30 gives "News 10:00-10:30"; merged
		// cells have no end time, so only the start shows.
		tv_epg_time.setText(itemInfo.getChannelName() + " "
				+ (itemInfo.getBeginTime() != null ? itemInfo.getBeginTime() : "")
				+ (itemInfo.getEndTime() != null ? "-" + itemInfo.getEndTime() : ""));

		if (itemInfo.getMoreEpgs() == null) {
			MyLog.d("itemInfo.getMoreEpgs()", "itemInfo.getMoreEpgs()==null");
			tv_epg_title.setVisibility(View.VISIBLE);
			tv_epg_title.setText(itemInfo.getTitle());
			tv_epg_desc.setText(itemInfo.getDescription() != null ? itemInfo.getDescription() : "");
		} else {
			MyLog.d("itemInfo.getMoreEpgs()", "itemInfo.getMoreEpgs()=" + itemInfo.getMoreEpgs().size());
			StringBuilder sb = new StringBuilder();
			// A merged cell lists each program as time range, title and description, and hides the
			// separate title line.
			for (EpgInfo epgInfo : itemInfo.getMoreEpgs()) {
				sb.append(epgInfo.getBeginTime() + "-");
				sb.append(epgInfo.getEndTime() + "  ");
				sb.append(epgInfo.getTitle() + "\n");
				sb.append(epgInfo.getDescription() + "\n\n");
			}
			MyLog.d("itemInfo.getMoreEpgs()", "sb=" + sb.toString());
			tv_epg_title.setVisibility(View.INVISIBLE);
			tv_epg_desc.setText(sb.toString());
		}

		if (itemInfo.getAdvertisement() == null || "".equals(itemInfo.getAdvertisement())) {
			// fall back to the advertisement of the matching channel, or the launcher icon
			boolean found = false;
			for (ChannelDto channel : allChannelListData) {
				if (channel.getProgramId() == itemInfo.getProgramId()
						&& channel.getAdvertisement() != null
						&& !"".equals(channel.getAdvertisement())) {
					Glide.with(this).load(channel.getAdvertisement()).into(iv_epg_advertisement);
					found = true;
					break;
				}
			}
			if (!found) {
				iv_epg_advertisement.setImageResource(R.mipmap.ic_launcher);
			}
		} else {
			Glide.with(this).load(itemInfo.getAdvertisement()).into(iv_epg_advertisement);
		}

		sv_epg_desc.setVisibility(View.VISIBLE);
		beginScroll();
	}

	/**
	 * Loads an EPG page into epgAllTodayData. Nothing is requested offline or while programId is
	 * -1, even for the page-only URL.
	 */
	private void getEpgData(boolean useCode) {
		if (NetTools.checkNetState(this) == NetTools.NETWORK_NONE)
			return;
		String url;
		if (programId != -1)
			url = TvAppUrlFactory.getTodayAllEpg(String.valueOf(epgCurrentPage), String.valueOf(programId));
		else return;
		
		// The page buttons drop the program id and ask for the page number alone.
		if (!useCode)
			url = TvAppUrlFactory.getTodayAllEpgPage(String.valueOf(epgCurrentPage));

		MyLog.i("ProgramPlayerActivity", "getEpgData url " + url);
		Request request = new Request.Builder().url(url).tag(this).build();
		// The callback runs on an OkHttp worker thread, so views are not touched here. A result
		// reaches the UI only as MSG_SHOW_EPG, and only for flag 10000 with a non-empty list. An
		// empty list still replaces epgAllTodayData.
		mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MyLog.i("ProgramPlayerActivity", "getEpgData onFailure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				MyLog.i("ProgramPlayerActivity", response.code() + ",getPfData = " + result);
				if (response.code() == 200) {
					Gson gson = new GsonBuilder()
							.setDateFormat("yyyy-MM-dd HH:mm:ss")
							.create();
					EPGAllTodayRootDto rootDto = gson.fromJson(result, EPGAllTodayRootDto.class);
					MyLog.i("ProgramPlayerActivity", String.valueOf(rootDto));
					if (rootDto != null && rootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
						epgAllTodayData = rootDto.getData();
						if (epgAllTodayData.getList() != null && epgAllTodayData.getList().size() > 0) {
							handler.sendEmptyMessage(MSG_SHOW_EPG);
						}
					}
				}
			}
		});
		
	}

	private void requestChannelListViewItemFocus(int delay) {
        // The menu becomes visible only when the delayed focus runs; the type list loses
        // focusability at once.
        handler.postDelayed(new Runnable() {
            public void run() {
				rl_player_menu_view.setVisibility(View.VISIBLE);
				RecyclerViewUtlis.requestFocusForRecyclerView(rv_channel_listview, liveListRecAdapter);
            }
        }, delay);
        
        rv_prog_type_listview.setFocusable(false);
    }

	private void requestListViewItemFocus(int list) {
		// The argument picks the list, not a delay: 1 is the type list, 2 is the channel list
		// after 20 ms, 3 is the mail list. Any other value does nothing.
		if (list == 1) {
			handler.postDelayed(new Runnable() {
				public void run() {
					RecyclerViewUtlis.requestFocusForRecyclerView(rv_prog_type_listview, programTypeRecAdapter);
				}
			}, 0);
		}
		
		if (list == 2) {
			handler.postDelayed(new Runnable() {
				public void run() {
					RecyclerViewUtlis.requestFocusForRecyclerView(rv_channel_listview, liveListRecAdapter);
				}
			}, 20);
        
			rv_prog_type_listview.setFocusable(false);
		}
		
		if (list == 3) {
			handler.postDelayed(new Runnable() {
				public void run() {
					RecyclerViewUtlis.requestFocusForRecyclerView(rv_mails_listview, mailRecAdapter);
				}
			}, 0);
		}
	}

	/**
	 * Handles messages posted through mUIHandler: the clock tick, the filtered channel list,
	 * program types, the full channel list from the server or the local copy, and the server error
	 * that switches to local data.
	 */
	@Override
	public void sendMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATETIME: {
				updateTime();
			}
			break;

		case MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL_BYFILTER:
			int pType = msg.arg1;
			
			if (rv_channel_listview.getTag() != null) {
				// Results for a type no longer shown in the list are dropped, but the controller
				// and menu steps below still run.
				if ((int)rv_channel_listview.getTag() == pType) {
					List<ChannelDto> pList = (List<ChannelDto>) msg.obj;

					MyLog.d("ProgramPlayerActivity", "sendMessage MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL_BYFILTER pList size = " + pList.size() + ", pType = " + pType);
					
					// Copies carry id, title, number, poster and detail but no types or
					// advertisement.
					List<ChannelDto> copies = new ArrayList<>();
					for (ChannelDto channel : pList) {
						ChannelDto channelDto = new ChannelDto();
						channelDto.setProgramId(channel.getProgramId());
						channelDto.setTitle(channel.getTitle());
						channelDto.setCustomNo(channel.getCustomNo());
						channelDto.setPoster(channel.getPoster());
						channelDto.setDetail(channel.getDetail());
						copies.add(channelDto);
					}

					channelListData = copies;

					updateChannelListAdapter(true);
				}
			}
			

			// The filtered list from MSG_INIT_DATA_AND_TYPE ends with the controller shown when
			// nothing covers it, and the menu closed.
			if (rl_epg.getVisibility() == View.GONE && rl_player_menu_view.getVisibility() != View.VISIBLE) {
				showPlayController();
			}

			if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
				rl_player_menu_view.setVisibility(View.GONE);
			}
			break;

		case MSG_INIT_ROGRAM_TYPES:
			// arg1 0 clears the broken flag and sends MSG_602_ERROR_TIP_HIDE.
			if (msg.arg1 == 0) {
				isBoBroken = false;
				handler.sendEmptyMessage(MSG_602_ERROR_TIP_HIDE);
				
				MyLog.d("BMail", "-------------- onMsg NoSignal isBoBroken = " + isBoBroken);
			}
			
			// All types are unmarked, then the adapter is set up or refreshed and the mark and
			// scroll move to mProgTypeForView.
			programTypeListDtoData = ((ProgramTypeListDto) msg.obj).getData();
			
			for (int i = 0; i < programTypeListDtoData.size(); i++) {
				programTypeListDtoData.get(i).setCurrent(false);
			}

			initProgTypeListViewData();
			
			calcTypeListItemFocus();
			break;
			
		case HomeRequest.MSG_INIT_ALL_LIVEPROGRAMS:
			// The list is rebuilt from scratch each time the server or the local copy delivers it.
			allChannelListData.clear();
			
			Gson gson = new GsonBuilder()
					.create();
			HomeProgramRootDto homeProgramRootDto = (HomeProgramRootDto) msg.obj;
			allChannelListDataStr = gson.toJson(homeProgramRootDto);
			List<ProgramSimpleDto> programSimpleDtos = homeProgramRootDto.getData();
			
			for (ProgramSimpleDto programSimpleDto : programSimpleDtos) {
				ChannelDto channelDto = new ChannelDto();
				channelDto.setProgramId(programSimpleDto.getProgramId());
				channelDto.setTitle(programSimpleDto.getTitle());
				channelDto.setCustomNo(programSimpleDto.getCustomNo());
				channelDto.setAdvertisement(programSimpleDto.getAdvertisement());
				channelDto.setPoster(programSimpleDto.getPoster());
				channelDto.setDetail(programSimpleDto.getDetail());

				// Types arrive as comma-separated numbers: "3,7" gives types 3 and 7 and "5" gives
				// type 5. An empty or null string leaves the channel without types.
				String types = programSimpleDto.getTypes();
				if (types != null && !"".equals(types)) {
					List<ProgramTypeDto> programTypeDtos = new ArrayList<>();
					if (types.indexOf(",") == -1) {
						ProgramTypeDto programTypeDto = new ProgramTypeDto(Integer.parseInt(types), null);
						programTypeDtos.add(programTypeDto);
						channelDto.setChannelType(programTypeDtos);
					} else {
						String typeParts[] = types.split(",");
						for (String typePart : typeParts) {
							ProgramTypeDto programTypeDto = new ProgramTypeDto(Integer.parseInt(typePart), null);
							programTypeDtos.add(programTypeDto);
						}
						channelDto.setChannelType(programTypeDtos);
					}
				}
				allChannelListData.add(channelDto);
			}

			// Forces reloading and playing programId with the type check, even if the same detail
			// is already loaded.
			getDetailFromChannel(true, true);
			
			break;

		case HomeRequest.MSG_BO_ERROR_TIP_VISIBILITY:
			MyLog.d("ProgramPlayerActivity", "MSG_BO_ERROR_TIP_VISIBILITY loadDataFromLocalFile =======================");
			// The flag is set and MSG_602_ERROR_TIP_VISIBILITY sent before the local-file fallback loads.
			isBoBroken = true;
			handler.sendEmptyMessage(MSG_602_ERROR_TIP_VISIBILITY);
			loadDataFromLocalFile();

			break;

		default:
			break;
		}
	}
	
	private void filterChannelListByType() {
		MyLog.d("ProgramPlayerActivity", "filterChannelListByType ----------------------------");
		List<ChannelDto> pList = new ArrayList<>();
		
		for (int i = 0; i < allChannelListData.size(); i++) {
			ChannelDto channel = allChannelListData.get(i);
			List<ProgramTypeDto> channelTypes = channel.getChannelType();
			// Matching relies on ProgramTypeDto equality against a probe holding mProgType and an
			// empty name.
			if (channelTypes.contains(new ProgramTypeDto(mProgType, ""))) {
				pList.add(channel);
			}
		}
		
		// Posted with the type in arg1, so the receiver can discard results for a type that
		// is no longer shown.
		Message message = new Message();
        message.what = MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL_BYFILTER;
        message.arg1 = mProgType;
        message.obj = pList;
        mUIHandler.sendMessage(message);
	}

	/**
	 * Blocks the type list, hides the controller and moves both list marks to the playing channel
	 * before focusing it 100 ms later.
	 */
	private void handleChannelListFocus() {
		channelTypeListCanGetFocus(false);
		hidePlayControll();

		mProgTypeForView = mProgType;
		calcTypeListItemFocus();
		calcChannelListItemFocus();
		requestChannelListViewItemFocus(100);
	}

	private void showOptionSetDialog() {
		// Only opens when hidden: it closes the menu after restoring its type, hides the
		// controller, requests focus on child 1 and refreshes the track list and Dolby state.
		if (audioLanguagesSetWindow.getVisibility() != View.VISIBLE) {
			if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
				restoreChannelList();
				rl_player_menu_view.setVisibility(View.GONE);
			}
			hidePlayControll();
			audioLanguagesSetWindow.setVisibility(View.VISIBLE);
			audioLanguagesSetWindow.requestChildFocus(1);
			readAudioTrack();
		}
	}
	
	private void showMailListDialog() {
		// Opens the mail list the same way and focuses its current item.
		if (rl_mail_wrapper.getVisibility() != View.VISIBLE) {
			if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
				restoreChannelList();
				rl_player_menu_view.setVisibility(View.GONE);
			}
			hidePlayControll();
			rl_mail_wrapper.setVisibility(View.VISIBLE);
			
			requestListViewItemFocus(3);
		}
	}

	@Override
	public void onBackPressed() {
		// While key handling is off, after a type 0 OSD or a forced fingerprint, Back does not
		// close the player.
		if (!isReactKeyCode)
			return;
		
		finish();
	}

	private void queryLastChannelByCustomNum() {
		ChannelDto dto = null;
		for (ChannelDto c : allChannelListData) {
			// Numbers are compared zero-padded to four digits, so a channel numbered "12" or
			// "0012" matches 12.
			if (String.format("%04d", Integer.parseInt(c.getCustomNo())).equals(String.format("%04d", mLastCustomNo))) {
				dto = c;
				break;
			}
		}
		Message message = new Message();
		if (dto != null) {
			// Sends MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL when the found channel is already current
			// or nothing matches, and MSG_SWITCH_LIVEPROGRAM_BY_LAST_CUSTOMNO with
			// the channel only when it differs.
			if (Objects.equals(mLastCustomNo, mCustomNo)) {
				handler.sendEmptyMessage(MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL);
			} else {
				message.what = MSG_SWITCH_LIVEPROGRAM_BY_LAST_CUSTOMNO;
				message.obj = dto;
				handler.sendMessage(message);
			}
		} else {
			handler.sendEmptyMessage(MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL);
		}
	}

	private void queryChannelByCustomNum() {
		ChannelDto dto = null;
		for (ChannelDto c : allChannelListData) {
			// Example: typed "7" and a channel numbered "0007" both format as "0007" and match.
			if (String.format("%04d", Integer.parseInt(c.getCustomNo())).equals(String.format("%04d", Integer.parseInt(mCustomNoFromKey)))) {
				dto = c;
				break;
			}
		}
		Message message = new Message();
		if (dto != null) {
			if (StringUtils.isNotEmpty(dto.getCustomNo())) {
				// This is an exact text match against the current number, unlike the padded match
				// above. Same channel sends MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL after 750 ms,
				// another channel sends MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO after 1250 ms, and no match or an
				// empty number sends MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL after 2000 ms.
				if (String.valueOf(mCustomNo).equals(dto.getCustomNo())) {
					message.what = MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL;
					handler.sendMessageDelayed(message, 750);
				} else {
					message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO;
					message.obj = dto;
					handler.sendMessageDelayed(message, 1250);
				}
			} else {
				message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL;
				handler.sendMessageDelayed(message, 2000);
			}
		} else {
			message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL;
			handler.sendMessageDelayed(message, 2000);
		}
	}

	private void queryChannelByCustomNumRightNow() {
		ChannelDto dto = null;
		String poster = "";
		// Searches only the filtered list, by exact text, so "0012" does not match "12". If
		// nothing matches, no preview is shown, but a switch carrying a null channel is still queued.
		for (ChannelDto c : channelListData) {
			if (mCustomNoFromKey.equals(c.getCustomNo())) {
				dto = c;
				if (dto.getPoster() != null)
					poster = dto.getPoster();
				break;
			}
		}

		if (dto != null) {
			tv_channel_no.setText(dto.getCustomNo());
			tv_channel_no.setVisibility(View.VISIBLE);
			
			play_controller.show(dto.getTitle(), mMediaPlayer, false);
			play_controller.setChannelOrder(dto.getCustomNo());
			
			play_controller.updateVideoLogo(poster);
			play_controller.updatePfInfo(null);
		}

		// Debounce for typed channel numbers: each call queues a switch (arg1 100) for
		// 500 ms later. A press within 500 ms of the previous one first removes every pending switch,
		// including those queued by queryChannelByCustomNum. For example, presses at 0 and 300 ms
		// produce a single switch, at 800 ms.
		long beginTime = System.currentTimeMillis();

		// presses closer than 500 ms cancel the pending channel switch
		if (lastUpClickTime == 0) {
			lastUpClickTime = beginTime;
		} else {
			if (beginTime - lastUpClickTime < 500) {
				lastUpClickTime = beginTime;
				handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO);
			} else {
				lastUpClickTime = beginTime;
			}

		}

		Message message = new Message();
		message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO;
		message.obj = dto;
		message.arg1 = 100;
		handler.sendMessageDelayed(message, 500);
	}

	private void queryChannelByCustomNumRightNowFromMenu() {
		ChannelDto dto = null;
		for (ChannelDto c : allChannelListData) {
			if (String.format("%04d", Integer.parseInt(c.getCustomNo())).equals(String.format("%04d", Integer.parseInt(mCustomNoFromKey)))) {
				dto = c;
				break;
			}
		}

		Message message = new Message();
		if (dto != null) {
			if (StringUtils.isNotEmpty(dto.getCustomNo())) {
				// Sends the switch at once only when the channel differs from the current one, and
				// nothing when it is the same. No match sends MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL
				// after 3000 ms.
				if (!String.valueOf(mCustomNo).equals(dto.getCustomNo())) {
					message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO;
					message.obj = dto;
					handler.sendMessageDelayed(message, 0);
				}
			} else {
				message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL;
				handler.sendMessageDelayed(message, 3000);
			}
		} else {
			message.what = MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL;
			handler.sendMessageDelayed(message, 3000);
		}
	}

    /**
     * Order matters: the language is applied before setContentView so the layout uses it, views
     * are bound before the init steps that touch them, and initLiveChannelListView runs after
     * initUI because initUI sets channelListData to null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取到application
        mMyAppliaction = (MyAppliaction) getApplicationContext();
        mSharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // The language comes from the config preferences, English when unset.
        loadLanguage(mSharedPreferences.getString("language", getString(R.string.text_language_en)));
        setContentView(R.layout.activity_program_player);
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
            // A digit cancels any pending switch, same-number check and dismiss, then is appended
            // to the typed number. Up to four digits are kept and a fifth starts again: 1, 2, 3,
            // 4, 5 show "1234" and then "5".
            handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
            handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL);

            handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO);
            handler.removeMessages(MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL);
            String numStr = getNumFromDigitalKey(keyCode);

            if ("".equals(mCustomNoFromKey)) {
                tv_channel_no.setVisibility(View.VISIBLE);
                tv_channel_no.setText("");
            }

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
            // Any other key hides the typed number and drops the digits, so this runs for every
            // key down that reaches it in dispatchKeyEvent.
            tv_channel_no.setVisibility(View.GONE);
            handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
            handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_NO_CHANNEL);
            mCustomNoFromKey = "";
            return false;
        }
    }

    private void initAudioManager() {
        // Runs once per audio manager; release sets it to null, so each resume reads the current
        // and maximum volume again.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mMaxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume_bar.setMax(mMaxVol);
            volume_bar.setProgress(mVolume);
        }
    }

    public void setVolume(int volumeDirection) {
        // Mute toggles on API 23 and later using isStreamMute; on older versions the stream is
        // always muted. Each call shows the volume bar and restarts its three second dismiss.
        synchronized (this) {
            MyLog.d("KeyAction", "before setVolume mVolume = " + mVolume + ", mMaxVol = " + mMaxVol);
            if (mAudioManager != null) {
                switch (volumeDirection) {
                    case AudioManager.ADJUST_LOWER:
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        volume_iv.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_media));
                        break;
                    case AudioManager.ADJUST_RAISE:
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        volume_iv.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_media));
                        break;
                    case AudioManager.ADJUST_MUTE:
                        boolean isnot_mute = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                // The stored volume is read back after the adjustment so the bar matches the
                // system value.
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            MyLog.d("KeyAction", "setVolume mVolume = " + mVolume + ", mMaxVol = " + mMaxVol);
            if (volume_bar_ll.getVisibility() != View.VISIBLE) {
                volume_bar_ll.setVisibility(View.VISIBLE);
            }
            volume_bar.setProgress(mVolume);

            handler.removeMessages(MSG_VOLUME_BAR_DISMISS);
            handler.sendEmptyMessageDelayed(MSG_VOLUME_BAR_DISMISS, 3000);
        }
    }

    /**
     * Returns the browsed type, the channel list view, its tag and the type mark to mProgType,
     * which undoes any browsing done in the menu.
     */
    private void restoreChannelList() {
        mProgTypeForView = mProgType;
        rv_channel_listview.setTag(mProgType);
        if (null != programTypeRecAdapter) {
            programTypeRecAdapter.updateCurMark(mProgType);
        }
        getChannelDtoFromAllChannelListData(mProgType, true);
    }

    private void channelTypeListCanGetFocus(boolean canFocus) {
        // Blocking descendants keeps focus out of the type list; the scroll view's focusability
        // follows the same setting.
        if (canFocus) {
            rv_prog_type_listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            type_scrollview.setFocusable(true);
        } else {
            rv_prog_type_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            type_scrollview.setFocusable(false);
        }
    }

    private void hideDolbyMarkWhenAudioWinHide() {
        // Hides the options window and the Dolby icon together.
        audioLanguagesSetWindow.setVisibility(View.GONE);
        iv_channel_dolby_icon.setVisibility(View.GONE);
    }

    /**
     * Routes remote keys in order: everything is swallowed while keys are off, arrows and OK go to
     * open overlays, then digits and hot keys on key down, list edge tags, OK to open the menu,
     * Left/Right for volume, and channel up/down on key up. Returning true consumes the key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (!isReactKeyCode) {
            return true;
        }

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        String tag = "";
        View view = getCurrentFocus();
        int viewId = -1;
        if (view != null) {
            tag = (view.getTag() == null) ? "" : view.getTag().toString();
            viewId = view.getId();
        }
        MyLog.d("KeyAction", "keyCode = " + keyCode + ", viewId = " + viewId + ", tag = " + tag
                + ", action = " + ((action == KeyEvent.ACTION_DOWN) ? "ACTION_DOWN" : "ACTION_UP")
                + ", mVolume = " + mVolume + ", mMaxVol = " + mMaxVol);

        long curLastKeyVolumeSetTime = 0;
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                // While the EPG, options window or mail list is open, arrows and OK go to the
                // focused views, except Down in the options window.
                if (rl_epg.getVisibility() == View.VISIBLE
                        || audioLanguagesSetWindow.getVisibility() == View.VISIBLE
                        || rl_mail_wrapper.getVisibility() == View.VISIBLE) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP
                            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                            return audioLanguagesSetWindow.calSubViewsFocusOnDownKey(viewId);
                        }
                        return super.dispatchKeyEvent(event);
                    }
                }

                if (isDigitalKey(keyCode)) {
                    // isDigitalKey already queued the lookup; a digit also closes the options
                    // window, menu, controller and QR panel.
                    if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE) {
                        hideDolbyMarkWhenAudioWinHide();
                    }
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
                    // Volume keys closer than 100 ms apart are skipped: presses at 0, 60 and 150
                    // ms change the volume at 0 and 150.
                    if (curLastKeyVolumeSetTime - mLastKeyVolumeSetTime > 100) {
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
                    // Last-channel and Del jump back to mLastCustomNo, or only show the controller
                    // when it is the current channel or unknown.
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
                    if (programDetail != null) {
                        tv_channel_no.setText(programDetail.getCustomNo());
                        tv_channel_no.setVisibility(View.VISIBLE);
                    }
                    MyLog.d("KeyAction", "press Constant.WeKeyEvent.KEYCODE_CHANNEL_INFO_BAR");
                    showPlayController();
                    return true;
                } else if (isNoEntitle && keyCode == KeyEvent.KEYCODE_MENU) {
                    // Menu fetches a payment QR code only while the channel has no entitlement;
                    // the old panel and spinner are hidden first.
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
                    // Back closes one overlay per press in this order: EPG, options, menu,
                    // controller, mail list, QR panel. With none open it falls through to
                    // onBackPressed.
                    if (rl_epg.getVisibility() == View.VISIBLE) {
                        rl_epg.setVisibility(View.GONE);
                        // Undoes the preview size and position set by gotoEpgPage.
                        ViewGroup.LayoutParams playerParams = program_player_view.getLayoutParams();
                        playerParams.width = 1920;
                        playerParams.height = 1080;
                        program_player_view.setX(0.0F);
                        program_player_view.setY(0.0F);
                        ViewGroup.LayoutParams errorHintParams = tv_error_hint.getLayoutParams();
                        errorHintParams.width = 1920;
                        errorHintParams.height = 1080;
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

                // LeftEdge marks an edge item of the channel list: Left moves focus into the type
                // list at the browsed type, Right is swallowed.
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

                // Mail list edges swallow Left and Right so focus stays in the list.
                if (tag.equals("MailEdge")) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        MyLog.d("KeyAction", "Mail_Edge_Item_Tag Press Left");
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        MyLog.d("KeyAction", "Mail_Edge_Item_Tag Press Right");
                        return true;
                    }
                }

                if (tag.equals("ListType")) {
                    // Right or OK on a type enters its channel list at the first item and
                    // refreshes the channel advertisement.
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

                    // OK is ignored while an up/down switch is pending.
                    if (isChangeChannelIn500) {
                        return true;
                    }

                    // Elsewhere OK opens the menu at the playing channel's type and position.
                    if (rl_player_menu_view.getVisibility() != View.VISIBLE) {
                        MyLog.d("KeyAction", "!tag.equals(Constant.PageLayoutParams.List_Type_Item_Tag) &&\n" +
                                "                    (keyCode == Constant.WeKeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)");

                        getChannelAdvData(programId, true);

                        channelTypeListCanGetFocus(false);

                        hidePlayControll();
                        mProgTypeForView = mProgType;

                        calcTypeListItemFocus();
                        calcChannelListItemFocus();
                        requestChannelListViewItemFocus(100);
                        return true;
                    }
                }

                // With no options window or menu open, Left lowers and Right raises the volume
                // under the same 100 ms throttle.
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

            // Channel up/down are handled on key up and wrap around channelListData.
            case KeyEvent.ACTION_UP:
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
                            // Up wraps: with 5 channels, index 4 goes to 0, otherwise index + 1;
                            // index -1 also gives 0.
                            int targetP = 0;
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
                            // Down wraps: with 5 channels, index 0 goes to 4, otherwise index - 1.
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


    /**
     * @Title initSystemProperties
     * @Description 设定系统参数，亮度 对比度 饱和度 PQ模式
     * @return void
     */
    private void initSystemProperties() {
        // Loads the native library on every resume; on success it sets picture values and logs
        // what the device reports back. restoreSystemProperties sets them back to 50 in onDestroy.
        boolean isLibraryLoaded = false;
        try {
            System.loadLibrary("systemcontrol_jni");
            isLibraryLoaded = true;
            MyLog.d("sysset", "load systemcontrol_jni ok");
        } catch (UnsatisfiedLinkError ule) {
            isLibraryLoaded = false;
            ule.printStackTrace();
            MyLog.d("sysset", "load systemcontrol_jni error");
        }

        if (isLibraryLoaded) {
            mSystemControlManager = SystemControlManager.getInstance();

            if (mSystemControlManager != null) {
                mSystemControlManager.SetBrightness(47, 1);
                mSystemControlManager.SetContrast(60, 1);
                mSystemControlManager.SetSaturation(57, 1);
                mSystemControlManager.SetPQMode(3, 1, 0);

                int brightness = mSystemControlManager.GetBrightness();
                int contrast = mSystemControlManager.GetContrast();
                int saturation = mSystemControlManager.GetSaturation();
                int pqmode = mSystemControlManager.GetPQMode();

                MyLog.d("sysset", "onResume initSystemProperties brightness=" + brightness
                        + " contrast=" + contrast + " color=" + saturation);
                MyLog.d("sysset", "onResume initSystemProperties PQMODE=" + pqmode);
            }
        }
    }

    /**
     * @Title restoreSystemProperties
     * @Description 恢复系统参数
     * @return void
     */
    private void restoreSystemProperties() {
        if (mSystemControlManager != null) {
            mSystemControlManager.SetBrightness(50, 1);
            mSystemControlManager.SetContrast(50, 1);
            mSystemControlManager.SetSaturation(50, 1);
            mSystemControlManager.SetPQMode(3, 1, 0);
            int brightness = mSystemControlManager.GetBrightness();
            int contrast = mSystemControlManager.GetContrast();
            int saturation = mSystemControlManager.GetSaturation();
            int pqmode = mSystemControlManager.GetPQMode();

            MyLog.d("sysset", "onDestroy restoreSystemProperties brightness=" + brightness
                    + " contrast=" + contrast + " color=" + saturation);
            MyLog.d("sysset", "onDestroy restoreSystemProperties PQMODE=" + pqmode);
        }
    }


    /**
     * @Title updateTime
     * @Description 更新系统的年月日星期时间
     * @return void
     */
    private void updateTime() {
        // Week day, date and time use SystemTime, formatted "E.", "dd.MMM." and "HH:mm" and joined
        // with spaces for both the menu clock and the controller.
        String week, time, date;
        week = DateFormat.longToString(SystemTime.currentTimeMillis(), "E.");
        time = DateFormat.longToString(SystemTime.currentTimeMillis(), "HH:mm");
        date = DateFormat.longToString(SystemTime.currentTimeMillis(), "dd.MMM.");
        current_date_tv.setText(week + " " + date + " " + time);
        play_controller.updateDateTime(week + " " + date + " " + time);
        // MSG_UPDATETIME brings this method back after 60 seconds, so the clock refreshes once a
        // minute for as long as the handler keeps delivering messages.
        mUIHandler.sendEmptyMessageDelayed(MSG_UPDATETIME, 60 * 1000);
    }

    /**
     * @Title initProgTypeListView
     * @Description 初始化节目类型RecycleView
     * @return void
     */
    private void initProgTypeListView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_prog_type_listview.setLayoutManager(linearLayoutManager);
        rv_prog_type_listview.setHasFixedSize(false);

        ((SimpleItemAnimator) rv_prog_type_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off and then the animator is removed, so item updates
        // redraw without animation.
        rv_prog_type_listview.setItemAnimator(null);

        programTypeListDtoData = new ArrayList<>();

    }

    /**
     * @Title initLiveChannelListView
     * @Description 初始化直播频道列表RecycleView
     * @return void
     */
    private void initLiveChannelListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_channel_listview.setLayoutManager(linearLayoutManager);
        rv_channel_listview.setHasFixedSize(false);
        ((SimpleItemAnimator) rv_channel_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_channel_listview.setItemAnimator(null);
        channelListData = new ArrayList<>();
    }


    /**
     * @Title initMailListView
     * @Description 初始化邮件列表RecycleView
     * @return void
     */
    private void initMailListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_mails_listview.setLayoutManager(linearLayoutManager);
        rv_mails_listview.setHasFixedSize(false);
        ((SimpleItemAnimator) rv_mails_listview.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_mails_listview.setItemAnimator(null);
        bMailHistoryList = new ArrayList<>();
    }


    /**
     * 初始化节目类型列表数据
     */
    private void initProgTypeListViewData() {
        // The adapter and its listeners are created once; later calls only replace its data.
        if (programTypeRecAdapter == null) {
            programTypeRecAdapter = new ChannelTypeRecAdapter(this, programTypeListDtoData, mUIHandler);
            rv_prog_type_listview.setAdapter(programTypeRecAdapter);
            /*
             * 当ITEM项被点击事件
             */
            programTypeRecAdapter.setOnItemClickLitener(new ChannelTypeRecAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position, int type) {

                    MyLog.d("KeyAction", "programTypeRecAdapter onItemClick itemPosition = " + position);
                }
            });

            /*
             * 当ITEM项焦点发生变化时触发（主要用于更新节目类型列表）
             */
            programTypeRecAdapter.setOnItemFocusListener(new ChannelTypeRecAdapter.OnItemFocusListener() {

                @Override
                public void onItemFocusChanged(View view, int itemPosition, boolean isFocus, int type) {
                    // Moving focus over a type shows that type's channels without changing
                    // mProgType; only a channel switch commits it.
                    if (isFocus) {
                        mProgTypeForView = type;

                        MyLog.i("KeyAction", "programTypeRecAdapter onItemFocusChanged mProgTypeForView = "
                                + mProgTypeForView + ", type = " + type +
                                "Tag = " + rv_channel_listview.getTag());

                        /* 当前焦点的分类与节目单展示的分类不同时，需要更新节目单数据 */
                        if (rv_channel_listview.getTag() == null) {
                            programTypeRecAdapter.updateCurMark(type);
                            rv_channel_listview.setTag(type);
                            getChannelDtoFromAllChannelListData(type, false);
                        } else if (((int) rv_channel_listview.getTag()) != type) {
                            programTypeRecAdapter.updateCurMark(type);
                            rv_channel_listview.setTag(type);
                            getChannelDtoFromAllChannelListData(type, false);
                        }
                    }
                }
            });

            programTypeRecAdapter.setOnCircleListener(new ChannelTypeRecAdapter.OnCircleListener() {

                @Override
                public void onTop() {
                    // Moving past the top wraps to the last type, and past the bottom to the
                    // first.
                    programTypeRecAdapter.setCurrentSelectPosition(programTypeRecAdapter.getItemCount() - 1);
                    rv_prog_type_listview.smoothScrollToPosition(programTypeRecAdapter.getItemCount() - 1);
                    requestListViewItemFocus(1);
                }

                @Override
                public void onBottom() {
                    programTypeRecAdapter.setCurrentSelectPosition(0);
                    rv_prog_type_listview.smoothScrollToPosition(0);
                    requestListViewItemFocus(1);
                }
            });

        } else {
            programTypeRecAdapter.setData(programTypeListDtoData);
        }
        // The list tag is reset to the playing type.
        rv_channel_listview.setTag(mProgType);
    }

    /**
     * 从allChannelListData中获取指定type的节目列表
     * @param programType (type of program)
     * @param needRefreshFocus 是否需要重新计算焦点项（true：需要）
     */
    private void getChannelDtoFromAllChannelListData(int programType, boolean needRefreshFocus) {

        // Does nothing until the channel list has arrived.
        if ((allChannelListData == null) || (allChannelListData.size() == 0)) {
            return;
        }
        channelListData.clear();
        for (ChannelDto channelDto : allChannelListData) {
            List<ProgramTypeDto> programTypeDtoList = channelDto.getChannelType();
            if (programTypeDtoList == null || programTypeDtoList.size() <= 0) {
                continue;
            }
            for (ProgramTypeDto programTypeDto : programTypeDtoList) {
                if (programTypeDto.getType() == programType) {
                    // Copies carry id, title, number and poster only; the detail is found again by
                    // program id in getDetailFromChannel.
                    ChannelDto channelCopy = new ChannelDto();
                    channelCopy.setProgramId(channelDto.getProgramId());
                    channelCopy.setTitle(channelDto.getTitle());
                    channelCopy.setCustomNo(channelDto.getCustomNo());
                    channelCopy.setPoster(channelDto.getPoster());
                    channelListData.add(channelCopy);
                    break;
                }
            }
        }

        updateChannelListAdapter(needRefreshFocus);
    }

    /**
     * 更新节目单列表
     * @param isRefreshFocus 是否需要重新计算焦点项（true：需要）
     */
    private void updateChannelListAdapter(boolean isRefreshFocus) {
        // Stable ids are enabled when the adapter is first built; the circle listeners wrap focus
        // from top to bottom and back.
        if (liveListRecAdapter == null) {
            liveListRecAdapter = new ChannelRecAdapter(this, channelListData, mUIHandler);
            liveListRecAdapter.setHasStableIds(true);
            rv_channel_listview.setAdapter(liveListRecAdapter);
            /*
             * 当ITEM项被点击事件
             */
            liveListRecAdapter.setOnItemClickLitener(new ChannelRecAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    MyLog.i("KeyAction", "onItemClick position = " + position);
                    switchChannelByCustomNoByMenu(position);
                }
            });

            liveListRecAdapter.setOnCircleListener(new ChannelRecAdapter.OnCircleListener() {

                @Override
                public void beforeOnTop() {
                    channelTypeListCanGetFocus(false);
                }

                @Override
                public void onTop() {
                    rv_channel_listview.smoothScrollToPosition(liveListRecAdapter.getItemCount() - 1);
                    requestListViewItemFocus(2);
                }

                @Override
                public void beforeOnBottom() {
                    channelTypeListCanGetFocus(false);
                }

                @Override
                public void onBottom() {
                    rv_channel_listview.smoothScrollToPosition(0);
                    requestListViewItemFocus(2);
                }
            });

        } else {
            MyLog.d("updateChannelList", "liveListRecAdapter.setData(channelListData)");
            liveListRecAdapter.setData(channelListData);
        }

        if (isRefreshFocus) {
            /* 用户指定时需要重新计算焦点项 */
            calcChannelListItemFocus();
        }
    }


    private void updateMailListAdapter() {
        if (mailRecAdapter == null) {
            mailRecAdapter = new MailRecAdapter(this, bMailHistoryList, mUIHandler);
            mailRecAdapter.setHasStableIds(true);
            rv_mails_listview.setAdapter(mailRecAdapter);
            /*
             * 当ITEM项被点击事件
             */
            mailRecAdapter.setOnItemClickLitener(new MailRecAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    MyLog.i("KeyAction", "onItemClick position = " + position);
                    showMailDialog(bMailHistoryList.get(position));
                }
            });

            mailRecAdapter.setOnCircleListener(new MailRecAdapter.OnCircleListener() {

                @Override
                public void beforeOnTop() {

                }

                @Override
                public void onTop() {
                    rv_mails_listview.smoothScrollToPosition(mailRecAdapter.getItemCount() - 1);
                    requestListViewItemFocus(3);
                }

                @Override
                public void beforeOnBottom() {
                    channelTypeListCanGetFocus(false);
                }

                @Override
                public void onBottom() {
                    rv_mails_listview.smoothScrollToPosition(0);
                    requestListViewItemFocus(3);
                }
            });

        } else {
            MyLog.d("updateMailListAdapter", "mailRecAdapter.setData(bMailHistoryList)");
            mailRecAdapter.setData(bMailHistoryList);
        }

        // Every refresh puts the selection back on the first, newest mail.
        if (mailRecAdapter != null) {
            mailRecAdapter.setCurrentSelectPosition(0);
        }
        rv_mails_listview.smoothScrollToPosition(0);
    }

    /**
     * @Title switchChannelByCustomNo
     * @Description 切换到频道列表中指定位置的频道，播放这一频道.
     * @return void
     */
    private void switchChannelByCustomNo(int index) {

        lock.lock();

        // Set first so OK is ignored and now/next updates are dropped until the switch finishes.
        isChangeChannelIn500 = true;

        ChannelDto programDto = channelListData.get(index);
        // The browsed type becomes the playing type.
        mProgType = this.mProgTypeForView;
        mCurrentPlayIndex = index;

        if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
            rl_player_menu_view.setVisibility(View.GONE);
        }
        if (ll_pay_qr.getVisibility() == View.VISIBLE) {
            ll_pay_qr.setVisibility(View.GONE);
        }

        // The switch goes through the typed-number path with the chosen channel's number, which
        // also shows its preview on the controller.
        mCustomNoFromKey =  programDto.getCustomNo();
        queryChannelByCustomNumRightNow();

        lock.unlock();

    }

    private void switchChannelByCustomNoByMenu(int index) {
        // Menu selection uses the same steps but leaves isChangeChannelIn500 alone and switches at
        // once through queryChannelByCustomNumRightNowFromMenu.
        lock.lock();

        ChannelDto programDto = channelListData.get(index);
        mProgType = this.mProgTypeForView;
        mCurrentPlayIndex = index;

        if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
            rl_player_menu_view.setVisibility(View.GONE);
        }
        if (ll_pay_qr.getVisibility() == View.VISIBLE) {
            ll_pay_qr.setVisibility(View.GONE);
        }

        mCustomNoFromKey = programDto.getCustomNo();
        queryChannelByCustomNumRightNowFromMenu();

        lock.unlock();
    }




    /**
     * 根据节目类型（mProgTypeForView）列表中的位置计算出焦点位置
     */
    private void calcTypeListItemFocus() {
        // Index of mProgTypeForView in the type list; if absent it ends at the list size. The
        // scroll view moves 86 px per row, so index 3 scrolls to 258.
        int index = 0;
        for (ProgramTypeDto programTypeDto : programTypeListDtoData) {
            if (mProgTypeForView == programTypeDto.getType()) {
                break;
            } else {
                index++;
            }
        }
        if (this.programTypeRecAdapter != null) {
            programTypeRecAdapter.setCurrentSelectPosition(index);
            programTypeRecAdapter.updateCurMark(mProgTypeForView);
            rv_prog_type_listview.smoothScrollToPosition(index);
            type_scrollview.scrollTo(0, 86 * index);
        }
    }

    private void calcTypeListItemFocusByLeft() {
        // Same search without moving the outer scroll view.
        int index = 0;
        for (ProgramTypeDto programTypeDto : programTypeListDtoData) {
            if (mProgTypeForView == programTypeDto.getType()) {
                break;
            } else {
                index++;
            }
        }
        if (this.programTypeRecAdapter != null) {
            programTypeRecAdapter.setCurrentSelectPosition(index);
            programTypeRecAdapter.updateCurMark(mProgTypeForView);
            rv_prog_type_listview.smoothScrollToPosition(index);
        }
    }


    /**
     * 重新计算正在播放的频道在频道列表中的焦点位置
     */
    private void calcChannelListItemFocus() {
        // 重新定位目前播放的频道在直播列表的index
        mCurrentPlayIndex = 0;
        // The last match wins, and 0 is used when the playing number is not in the list.
        for (int i = 0; i < channelListData.size(); i++) {
            if (mCustomNo != null
                    && channelListData.get(i)
                    .getCustomNo().equals(String.valueOf(mCustomNo))) {
                mCurrentPlayIndex = i;

                MyLog.d("calcChannelListItemFocus", "mCurrentPlayIndex=" + mCurrentPlayIndex);
            }
        }

        MyLog.d("calcChannelListItemFocus", "programId=" + programId);
        MyLog.d("calcChannelListItemFocus", "cno=" + mCustomNo);

        // 设定焦点到正在播放的行
        if (liveListRecAdapter != null) {
            // Selection and scroll use the index modulo 10: index 23 gives row 3 on the page the
            // adapter works out from the index and size.
            liveListRecAdapter.updatePageIndex(mCurrentPlayIndex, channelListData.size());
            liveListRecAdapter.setCurrentSelectPosition(mCurrentPlayIndex % 10);
        }
        rv_channel_listview.smoothScrollToPosition(mCurrentPlayIndex % 10);

    }

    // 切换系统语言
    private void loadLanguage(String language) {
        MyLog.i("ProgramPlayerActivity", "loadLanguage langCode = " + language);
        // Chooses English or Simplified Chinese by comparing with trimmed resource strings, the
        // default locale otherwise, then updates the resources in place.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        String langCode = getString(R.string.text_language_en);
        if (language.equals(langCode.trim())) {
            config.locale = Locale.ENGLISH;
        } else if (language.equals(getString(R.string.text_language_zh_CN).trim())) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = Locale.getDefault();
        }

        resources.updateConfiguration(config, dm);
    }

    private void initGreenDao() {
        // Runs on every resume. It also hands the serial to the fingerprint layout and lets forced
        // fingerprints turn key handling off and on.
        DaoUtils.init(ProgramPlayerActivity.this);
        mOsdHistoryDao = DaoUtils.getOsdHistoryInstance().daoSession.getOsdHistoryDao();
        fingerPrintLayout.setCardNo(mDrmSn);
        mFingerPrintDao = DaoUtils.getFingerPrintManagerInstance().daoSession.getFingerPrintDao();
        fingerPrintLayout.setForceFPListener(new FingerPrintLayout.ForceFPListener() {

            @Override
            public void callback(boolean isCanReact) {
                isReactKeyCode = isCanReact;
            }
        });

        mBMailHistoryDao = DaoUtils.getBMailHistoryManagerInstance().daoSession.getBMailHistoryDao();
        mChannelLanguageHistryDao = DaoUtils.getChannelLanguageHistoryManagerInstance().daoSession.getChannelLanguageHistryDao();
    }

    private void getHistoryFP() {
        // Stored fingerprints, newest id first, are given to the layout on resume.
        List<FingerPrint> allFPList = DaoUtils.getFingerPrintManagerInstance().getAllByIdDesc();

        if (allFPList != null && allFPList.size() > 0) {
            List<FingerPrintBean> fingerPrintBeanList = fpDBToFpBeanList(allFPList);
            fingerPrintLayout.setFingerPrintList(fingerPrintBeanList);
        }

        if (allFPList != null) {
            MyLog.d("FingerPrintLayout", "数据库中存在:" + allFPList.size() + "条指纹");
        } else {
            MyLog.d("FingerPrintLayout", "数据库中没有指纹");
        }
    }

    //FingerPrint------>FingerPrintBean
    private List<FingerPrintBean> fpDBToFpBeanList(List<FingerPrint> fingerPrintArrayList) {
        List<FingerPrintBean> fingerPrintArrayBeanList = new ArrayList<>();
        for (FingerPrint fp : fingerPrintArrayList) {
            fingerPrintArrayBeanList.add(fpDBToFpBean(fp));
        }
        return fingerPrintArrayBeanList;
    }

    private FingerPrintBean fpDBToFpBean(FingerPrint fp) {
        FingerPrintBean fingerPrintBean = new FingerPrintBean();
        fingerPrintBean.setShowMode(fp.getShowMode());//显示模式
        fingerPrintBean.setX(fp.getPositionx());
        fingerPrintBean.setY(fp.getPositiony());
        fingerPrintBean.setCharPos(fp.getCharPos());//指纹显示位置
        fingerPrintBean.setForce(fp.getForcedDisplay() == 1 ? true : false);//是否强制显示
        // Stored times are seconds and the bean takes milliseconds, so 60 becomes 60000.
        fingerPrintBean.setBeginTime_T(fp.getStartTime() * 1000L);//开始时间 秒转毫秒
        fingerPrintBean.setEndTime_T(fp.getEndTime() * 1000L);//结束时间 秒转毫秒
        fingerPrintBean.setFontSize(fp.getFontSize()); //字号大小
        fingerPrintBean.setFontColor(fp.getFontColor());  //字号颜色
        fingerPrintBean.setPauseDuration(fp.getPauseTime());   //暂停时间
        fingerPrintBean.setShowDuration(fp.getDuration());//显示时间
        fingerPrintBean.setBgColor(fp.getBackgroundColor());//背景色
        fingerPrintBean.setCustomNo(fp.getCustomNo()); //客户号
        return fingerPrintBean;
    }

    /**
     * 返回日期的格式化时间日期
     */
    public String getCurDate(Date date) {
        // Formats as yyyy-MM-dd HH:mm:ss for log lines.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date.getTime());
    }

    //删除与该弹幕类型和显示模式相同的历史记录
    @Subscribe
    public void subscribeEvent(DanMu danMu) {
        MyLog.d("DanMu", "subscribeEvent delete danMu = " + danMu);
        // Otto bus event; the activity registers in onCreate and unregisters in onDestroy.
        List<OsdHistory> osdHistoryList = mOsdHistoryDao.queryBuilder()
                .where(OsdHistoryDao.Properties.Type.eq(danMu.getType()),
                        OsdHistoryDao.Properties.DisplayMode.eq(danMu.getDisplayMode())).list();
        for (OsdHistory osdHistory : osdHistoryList) {
            mOsdHistoryDao.delete(osdHistory);
        }
    }

    private void init() {
        // Reads the channel type, program id, login serial and server address from the intent;
        // absent extras fall back to fixed defaults.
        resources = getResources();
        colorMap = resources.getStringArray(R.array.osd_color_map);

        mProgType = getIntent().getIntExtra("channelType", 22);
        programId = getIntent().getLongExtra("channelID", 404);
        mDrmSn = getIntent().getStringExtra("LoginSN");
        mBoIp = StringUtils.isNotEmpty(getIntent().getStringExtra("BOIP")) ? getIntent().getStringExtra("BOIP") : "http://203.0.113.1:8025";

        if (StringUtils.isNotEmpty(mBoIp)) {
            // The address check only logs; an address judged invalid is still used.
            if (FormatUtils.isIPLegal(mBoIp)) {
                MyLog.d("ProgramPlayerActivity", "---------------------- valid mBoIp ");
            } else {
                MyLog.d("ProgramPlayerActivity", "---------------------- invalid mBoIp ");
            }
        }

        if (!mBoIp.contains("http://")) {
            mBoIp = "http://" + mBoIp;
        }
        SpUtil.putString(ProgramPlayerActivity.this, "BO_URL", mBoIp);
        mMyAppliaction.updateBoSets();

        // A missing serial becomes an empty string.
        if (StringUtils.isEmpty(mDrmSn)) {
            mDrmSn = "";
        }
        mProgTypeForView = mProgType;

        MyLog.d("ProgramPlayerActivity", "initHttp loginSn = " + mDrmSn + ", channelID = " + programId + ", channelType = " + mProgType + ", mBoIp = " + mBoIp);
    }

    private void loadDataFromLocalFile() {
        // Local copies are read only for lists that are still empty, and posted to sendMessage
        // like a server result.
        Gson parGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        if (allChannelListData == null || allChannelListData.size() == 0) {
            HomeProgramRootDto homeProgramRootDto = parGson.fromJson(ChannelSpUtil.getString(ProgramPlayerActivity.this, "ALLCHANNELS_STR"), HomeProgramRootDto.class);
            // Only payloads with flag 10000 are posted. The message code is the one
            // initListener passes to HomeRequest.getPageData.
            if (homeProgramRootDto != null && homeProgramRootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {

                Message resultMsg = mUIHandler.obtainMessage();
                resultMsg.what = HomeRequest.MSG_INIT_ALL_LIVEPROGRAMS;
                resultMsg.obj = homeProgramRootDto;
                resultMsg.arg1 = -1;
                mUIHandler.sendMessage(resultMsg);
            }
        }

        if ((programTypeListDtoData == null || programTypeListDtoData.size() == 0)) {
            ProgramTypeListDto programTypeListDto = parGson.fromJson(SpUtil.getString(ProgramPlayerActivity.this, "CHANNELTYPES_STR"), ProgramTypeListDto.class);
            if (programTypeListDto != null && programTypeListDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {

                Message resultMsg = mUIHandler.obtainMessage();
                resultMsg.what = MSG_INIT_ROGRAM_TYPES;
                resultMsg.obj = programTypeListDto;
                // arg1 1 makes MSG_INIT_ROGRAM_TYPES keep isBoBroken set.
                resultMsg.arg1 = 1;
                mUIHandler.sendMessage(resultMsg);
            }
        }

    }

    private void loadAllPfFromLocalFile() {
        Gson parGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        EpgRootDto epgRootDto =
                parGson.fromJson(SpUtil.getString(ProgramPlayerActivity.this, "ALL_PF_STR"), EpgRootDto.class);
        // If the stored payload is missing or not flagged 10000, allEpgInfoList keeps its previous
        // value. The string is kept too, so onDestroy stores it back instead of removing it.
        if (epgRootDto != null && epgRootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
            allEpgInfoList = epgRootDto.getData();
            allPfDataStr = SpUtil.getString(ProgramPlayerActivity.this, "ALL_PF_STR");
        }

        // epgInfoList is rebuilt from the entries whose program id matches the current channel.
        if (allEpgInfoList != null && allEpgInfoList.size() > 0) {
            if (epgInfoList != null) {
                epgInfoList.clear();
            } else {
                epgInfoList = new ArrayList<>();
            }

            for (int i = 0; i < allEpgInfoList.size(); i++) {
                EpgInfo epgInfo = allEpgInfoList.get(i);
                if (programId == epgInfo.getProgramId()) {
                    epgInfoList.add(epgInfo);
                }
            }
        }

        // Draws the entries, or clears the controller's now/next when none match.
        if (epgInfoList != null && epgInfoList.size() > 0) {

            MyLog.d("ProgramPlayerActivity", "---------------------- loadAllPfFromLocalFile epgInfoList.size() = " + epgInfoList.size() + "， programId = " + programId);

            handler.sendEmptyMessage(MSG_INIT_PF);
        } else {
            handler.sendEmptyMessage(MSG_CLEAN_PF);
        }
    }

    private void initListener() {
        // Every network change first hides the API tip. No network marks the server broken, shows
        // the connection tip and loads the local lists; NETWORK_NET or NETWORK_WIFI clears the
        // flag and requests any list still empty plus all now/next data. CONNECTIVITY_ACTION is a
        // sticky broadcast, so this also runs soon after registration.
        mNetWorkBroadCastReceiver = new NetWorkBroadCastReceiver(new NetWorkBroadCastReceiver.OnNetWorkWatchListener() {
            @Override
            public void onNetWorkChanged(int state) {
                MyLog.d("ProgramPlayerActivity", "onNetWorkChanged state = " + state);
                handler.sendEmptyMessage(MSG_503_ERROR_TIP_VISIBILITY);
                if (state == NetTools.NETWORK_NONE) {
                    MyLog.d("ProgramPlayerActivity", "onNetWorkChanged state == NETWORK_NONE");
                    isBoBroken = true;
                    handler.sendEmptyMessage(MSG_602_ERROR_TIP_VISIBILITY);

                    loadDataFromLocalFile();

                }
                if (state == NetTools.NETWORK_NET || state == NetTools.NETWORK_WIFI) {
                    MyLog.d("ProgramPlayerActivity", "onNetWorkChanged state == NETWORK_NET");
                    isBoBroken = false;
                    if (allChannelListData == null || allChannelListData.size() == 0) {
                        HomeRequest.getPageData(ProgramPlayerActivity.this, -1, mUIHandler, HomeRequest.MSG_INIT_ALL_LIVEPROGRAMS);
                    }

                    if (programTypeListDtoData == null || programTypeListDtoData.size() == 0)
                        HomeRequest.getNavigationData(ProgramPlayerActivity.this, mUIHandler, MSG_INIT_ROGRAM_TYPES);

                    getAllPfData();
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy.
        registerReceiver(mNetWorkBroadCastReceiver, filter);

    }

    /**
     * Plays the focus scale animation; the helpers below play the menu, translate and rotate
     * animations the same way, keeping the last one in animation.
     */
    private void OnItemFocus(View view) {
        //聚焦放大效果
        animation = AnimationUtils.loadAnimation(this, R.anim.item_focus_scale_change_anim);
        view.startAnimation(animation);
    }

    private void OnMenuShow(View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.menu_show_scale_anim);
        view.startAnimation(animation);
    }

    private void OnTranslate(View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.translate_change_anim);
        view.startAnimation(animation);
    }

    private void OnRotate(View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_change_anim);
        view.startAnimation(animation);
    }

    /**
     * 设置一些参数,自动拉伸全屏和默认显示原始大小
     *
     * @param isFull 是否全屏
     */
    private void setPlayerViewParms(boolean isFull) {
        // The fill mode comes from stored settings; the first entry of video_fill_mode is the
        // default.
        String[] fill_mode_array = getResources().getStringArray(R.array.video_fill_mode);
        String curMode = SpUtil.getString(ProgramPlayerActivity.this, "video_fill_mode", fill_mode_array[0]);
        isVideoFullScreen = isFull;
        play_controller.setLive(true);
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) fl_program_player_content.getLayoutParams();
        if (isFull) {

            // In full screen the channel list marks the playing channel when the index is valid.
            if (channelListData.size() > 0) {
                if( mCurrentPlayIndex>=0&&mCurrentPlayIndex<channelListData.size()) {
                    liveListRecAdapter.updatePageIndex(mCurrentPlayIndex, channelListData.size());
                    liveListRecAdapter.setCurrentSelectPosition(mCurrentPlayIndex % 10);
                    rv_channel_listview.smoothScrollToPosition(mCurrentPlayIndex % 10);
                }
            }
            int screenWidth = ViewUtils.getActivityWidth(ProgramPlayerActivity.this);
            int screenHeight = ViewUtils.getActivityHeight(ProgramPlayerActivity.this);
            int top = 0;
            int left;
            // Mode 0 fills the activity width; modes 1 and 2 set a 16:9 or 4:3 width from the
            // height and center it. Example: 1920 x 1080 in 4:3 gives width 1440 and left margin
            // (1920 - 1440) / 2 = 240.
            if (curMode.equals(fill_mode_array[0])) {
                //原始比例
                screenWidth = ViewUtils.getActivityWidth(ProgramPlayerActivity.this);
                left = 0;
            } else {
                if (curMode.equals(fill_mode_array[1])) {
                    screenWidth = (int) (screenHeight * (16.0 / 9.0));
                }
                if (curMode.equals(fill_mode_array[2])) {
                    screenWidth = (int) (screenHeight * (4.0 / 3.0));
                }
                left = (ViewUtils.getActivityWidth(ProgramPlayerActivity.this) - screenWidth) / 2;
            }

            MyLog.d("ProgramPlayerActivity", "curMode = " + curMode + ", w = " + screenWidth + ", h = " + screenHeight + ", top = " + top + ", left = " + left);

            videoParams.width = screenWidth;
            videoParams.height = screenHeight;
            videoParams.topMargin = top;
            videoParams.leftMargin = left;
        } else {
            // Windowed mode closes the menu and controller and uses fixed dimensions from
            // resources.
            rl_player_menu_view.setVisibility(View.GONE);
            hidePlayControll();
            videoParams.width = resources.getDimensionPixelSize(R.dimen.px720);
            videoParams.height = resources.getDimensionPixelSize(R.dimen.px450);
            videoParams.leftMargin = resources.getDimensionPixelSize(R.dimen.px130);
            videoParams.topMargin = resources.getDimensionPixelSize(R.dimen.px120);

            // errorHint is re-sent so a DRM error stays visible; null hides the tips and the QR
            // panel.
            Message errorMsg = new Message();
            errorMsg.what = MSG_404_ERROR_TIP_VISIBILITY;
            errorMsg.obj = errorHint;
            handler.sendMessage(errorMsg);
        }
        fl_program_player_content.setLayoutParams(videoParams);
    }

    private void initMedia() {
        // A new player is made only when none exists; openMediaPlayer attaches every listener, and
        // the surface callback is added for each new player.
        if (mMediaPlayer == null) {
            if (mPlayerType != 1) {
                mMediaPlayer = new IjkMediaPlayer();
            } else {
                mMediaPlayer = new AndroidMediaPlayer();
            }
            MyLog.d("ProgramPlayerActivity", "initMedia mPlayerType = " + mPlayerType + "，VideoUtil.getDrmSwitch = " + VideoUtil.getDrmSwitch(ProgramPlayerActivity.this));

            ((DrmServiceImpl) mMediaPlayer).setDrmLogSwitch(VideoUtil.getDrmSwitch(ProgramPlayerActivity.this));

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            openMediaPlayer();

            mSurfaceHolder = program_player_view.getHolder();
            mSurfaceHolder.addCallback(this);

            // The main handler is handed to the player's DRM agent.
            mMediaPlayer.setDRMAgentListeners(handler);
        } else {
            MyLog.d("ProgramPlayerActivity", "initMedia mMediaPlayer exists !!!");
        }

        // Headers are cleared on every call, so startToPlay adds ContentId after initMedia.
        mHeaders.clear();
    }

    //绑卡 退卡 用户切换 方法
    public void setDrm(String sn, String url) {
        MyLog.d("ProgramPlayerActivity", "setDrm sn = " + sn + ", drmUrl = " + url);

        // An empty serial or URL is ignored.
        if (sn == null || sn.isEmpty() || url == null || url.isEmpty()) {
            return;
        }

        // First setup means nothing under way, not initialized and no stored pair yet; the second
        // check means initialized with the same serial and URL. Example: the same pair after a
        // successful init does nothing, while a new URL starts setup again.
        boolean isFirst = !isDrmIniting
                && !VideoPlayerManager.instance().getIsDrmInit()
                && this.mDrmSn == null
                && this.mDrmUrl == null;

        boolean needReInit = VideoPlayerManager.instance().getIsDrmInit()
                && sn.equals(this.mDrmSn)
                && url.equals(this.mDrmUrl);

        if (isFirst || !needReInit) {
            this.mDrmSn = sn;
            this.mDrmUrl = url;
            // initDrm runs realDrmInit again unless the manager is initialized with the pair it saved.
            initDrm();
        }
    }

    private synchronized void initDrm() {
        // Returns without player, serial or URL. The pair saved in storage is compared, so a setup
        // already done for this pair is skipped.
        if (mMediaPlayer == null) {
            return;
        }
        if (mDrmSn == null || mDrmSn.isEmpty()) {
            return;
        }
        if (mDrmUrl == null || mDrmUrl.isEmpty()) {
            return;
        }
        String sn = VideoUtil.getDrmSn(ProgramPlayerActivity.this);
        String url = VideoUtil.getDrmUrl(ProgramPlayerActivity.this);

        if (VideoPlayerManager.instance().getIsDrmInit() && mDrmSn.equals(sn) && mDrmUrl.equals(url)) {
            return;
        }
        isDrmIniting = true;
        VideoUtil.saveDrmSn(ProgramPlayerActivity.this, mDrmSn);
        VideoUtil.saveDrmUrl(ProgramPlayerActivity.this, mDrmUrl);

        realDrmInit();

    }

    private void realDrmInit() {
        // DRM files live under the app's files directory. Result 0 marks the manager initialized
        // and starts playback if a detail is loaded; any other value is kept as the error code
        // that authContent later shows.
        int ret = ((DrmServiceImpl) mMediaPlayer).initDrmtFunction(mDrmUrl, mDrmSn, getFilesDir().getPath());
        VideoPlayerManager.instance().setErrorCode(ret);
        if (ret ==  0) {
            VideoPlayerManager.instance().setIsDrmInit(true);
            if(programDetail != null){
                MyLog.d("ProgramPlayerActivity","playVideo();  2970");
                playVideo();
            }
        } else {
            VideoPlayerManager.instance().setIsDrmInit(false);
            isDrmIniting = false;
        }
        MyLog.d("ProgramPlayerActivity", "initDrm sn = " + mDrmSn + ", mDrmUrl = " + mDrmUrl + ", ret = " + ret);
    }

    private void setIjkOption() {
        if (this.mMediaPlayer != null) {
            ((IjkMediaPlayer) this.mMediaPlayer).setLogEnabled(true);
            ((IjkMediaPlayer) this.mMediaPlayer).initOptionsByCpCode(91, channelType == 1);
            // Non-positive values fall back to the defaults and both are doubled: 1100000 becomes
            // 2200000 and 727040 becomes 1454080.
            long analyzeduration = this.mAnalyzeduration > 0 ? this.mAnalyzeduration : 1100000;
            long probesize = this.mProbesize > 0 ? this.mProbesize : 727040;
            ((IjkMediaPlayer) this.mMediaPlayer).setIOptions(2 * analyzeduration, 2 * probesize);
            ((IjkMediaPlayer) this.mMediaPlayer).setMaxBufferSize(512000);
            ((IjkMediaPlayer) this.mMediaPlayer).setOptCategoryFormat("flush_packets", 1);
            setDecodeType(mDecoderType);
            MyLog.d("ProgramPlayerActivity", "setIjkOption analyzeduration = " + analyzeduration + ", probeSize = " + probesize);
        }
    }

    private void setDecodeType(int decoderType) {
            ((IjkMediaPlayer) mMediaPlayer).setDecodeType(decoderType);
    }

    private void openMediaPlayer() {
        // Keeping the screen on is posted to the surface's queue.
        this.program_player_view.post(new Runnable() {
            public void run() {
                ProgramPlayerActivity.this.program_player_view.setKeepScreenOn(true);
            }
        });
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnMsgListener(mOnMsgListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setScreenOnWhilePlaying(true);
    }

    private void setDataSource() {
        // An empty URL leaves the state unchanged and nothing is opened.
        if (StringUtils.isEmpty(mUrl)) {
            MyLog.d("ProgramPlayerActivity", "setDataSource player_emtpy_url");
            return;
        }
        try {
            MyLog.d("ProgramPlayerActivity", "setDataSource mUrl = " + mUrl);
            mMediaPlayer.setDataSource(getApplicationContext(), Uri.parse(mUrl),mHeaders);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.prepareAsync();
            // State 1 is set once prepareAsync has been requested, not when preparation finishes.
            // A thrown exception sets the play error state (-1).
            mCurrentState = INovelMediaPlayer.STATE_PREPARING;
            onPlayStateChanged(mCurrentState, -1);
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentState = INovelMediaPlayer.STATE_ERROR;
            onPlayStateChanged(mCurrentState, -1);
        }
    }

    private void launchFutureDanMu(DanMu msg) {
        // Only one future OSD waits at a time, as the previous future timer is cancelled.
        // startTime is in seconds, and the daemon timer fires at that moment.
        stopDanMuChecker();
        osdFutureTimer = new Timer(true);
        Date futureTime = new Date(msg.getStartTime() * 1000L);
        MyLog.d("DanMu", "futureTime = " + getCurDate(futureTime));
        osdFutureTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts MS_FUTURE_OSD_ARRIVED with the DanMu. Display work is left to
                // the handler.
                Message message = new Message();
                message.what = MS_FUTURE_OSD_ARRIVED;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, futureTime);
    }

    private void stopDanMuChecker() {
        if (osdFutureTimer != null) {
            osdFutureTimer.cancel();
            osdFutureTimer.purge();
        }
    }

    private void startOsdCheckerLooper(DanMu sendDanMu) {
        // Fires once at the OSD's end time, given in seconds.
        final Date endDate = new Date(sendDanMu.getEndTime() * 1000L);
        osdValidCheckTimer = new Timer(true);
        osdValidCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Entries whose end time in seconds is at or before now are expired; a failed
                // query leaves the list empty.
                long timeStamp = new Date().getTime() / 1000L;
                List<OsdHistory> allOsdHistory = null;
                try {
                    allOsdHistory = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.EndTime.le(timeStamp)).list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<OsdHistory> expiredList = new ArrayList<>();
                if (allOsdHistory != null) {
                    for (int i = 0; i < allOsdHistory.size(); ++i) {
                        if (timeStamp >= allOsdHistory.get(i).getEndTime()) {
                            expiredList.add(allOsdHistory.get(i));
                        }
                    }
                }
                if (expiredList.size() > 0) {
                    MyLog.d("DanMu", "startOsdCheckerLooper expiredList.size() = " + expiredList.size() + " at " + endDate.toString());
                    Message message = new Message();
                    // MS_FUTURE_OSD_END carries every expired entry found, not only the one this timer was
                    // started for.
                    message.what = MS_FUTURE_OSD_END;
                    message.obj = expiredList;
                    handler.sendMessage(message);
                }
            }
        }, endDate);
    }

    private void stopOsdCheckerLooper() {
        if (osdValidCheckTimer != null) {
            osdValidCheckTimer.cancel();
            osdValidCheckTimer.purge();
        }
    }


    private void getHistoryOsd() {
        // Restores OSD messages active now, started at or before now and ending later, when the
        // activity resumes, with colours mapped as in onMsg and an expiry timer each.
        long timeStamp = new Date().getTime() / 1000L;
        List<OsdHistory> history = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.StartTime.le(timeStamp), OsdHistoryDao.Properties.EndTime.gt(timeStamp)).list();
        for (OsdHistory osdHistory : history) {
            DanMu danMu = new DanMu(osdHistory.getFontColor(), osdHistory.getBackgroundColor(), osdHistory.getDisplayCardNo(), osdHistory.getContentLength(), osdHistory.getContent(), osdHistory.getCtrLen(), osdHistory.getFontSize(), osdHistory.getBackgroundArea(), osdHistory.getDisplayMode(), osdHistory.getLcn(), osdHistory.getType(), osdHistory.getIsCancel(), osdHistory.getCancelType(), osdHistory.getDuration(), osdHistory.getRepetition(), osdHistory.getInterval(), osdHistory.getLock(), osdHistory.getCardNo(), osdHistory.getStartTime(), osdHistory.getEndTime());
            if (danMu.getFontColor() >= 0 && danMu.getFontColor() < colorMap.length) {
                danMu.setTextColor(this.colorMap[danMu.getFontColor()]);
            } else {
                danMu.setTextColor(TRANS_COLOR_STR);
            }
            if (danMu.getBackgroundColor() >= 0 && danMu.getBackgroundColor() < colorMap.length) {
                danMu.setBgColor(this.colorMap[danMu.getBackgroundColor()]);
            } else {
                danMu.setBgColor(TRANS_COLOR_STR);
            }
            // A null channel number is passed as 0.
            super_osd_danmu.sendDanMu(danMu, mCustomNo == null ? 0 : mCustomNo);
            if(danMu.getType() == 0){
                isReactKeyCode = false;
            }
            MyLog.d("DanMu", "osdHistory = " + osdHistory.toString());
            startOsdCheckerLooper(danMu);
        }
    }

    private void handleOsd(DanMu sendDanMu) {
        try {
            if (sendDanMu.getIsCancel() == 0) {//0为发弹幕,否则为删除弹幕
                long currentTimeStamp = new Date().getTime() / 1000;
                if (currentTimeStamp >= sendDanMu.getEndTime()) {
                    MyLog.d("DanMu", "-------------------- Expired danMu");
                    return;
                }
                // A new message replaces stored ones of the same type and display mode, then is
                // stored and either scheduled for its start time or shown now.
                List<OsdHistory> matchingList = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.Type.eq(sendDanMu.getType()), OsdHistoryDao.Properties.DisplayMode.eq(sendDanMu.getDisplayMode())).list();
                for (OsdHistory osdHistory : matchingList) {
                    mOsdHistoryDao.delete(osdHistory);
                }
                OsdHistory osdHistory = new OsdHistory(sendDanMu);
                mOsdHistoryDao.insert(osdHistory);
                if (currentTimeStamp < sendDanMu.getStartTime()) {
                    MyLog.d("DanMu", "-------------------- In Future");
                    launchFutureDanMu(sendDanMu);
                } else {
                    MyLog.d("DanMu", "-------------------- In Now");
                    if(sendDanMu.getType() == 0){
                        isReactKeyCode = false;
                    }
                    super_osd_danmu.sendDanMu(sendDanMu, mCustomNo);
                    startOsdCheckerLooper(sendDanMu);
                }
            } else {
                super_osd_danmu.sendDanMu(sendDanMu, mCustomNo);
                isReactKeyCode = true;
                MyLog.d("DanMu", "delete danMu = " + sendDanMu.toString());
                // A cancel also re-sends the message to the overlay and turns keys back on; cancel
                // type 255 clears all history and stops the expiry timer, 0 clears type 0 history.
                if (sendDanMu.getCancelType() == 255) {
                    mOsdHistoryDao.deleteAll();
                    stopOsdCheckerLooper();
                }
                if (sendDanMu.getCancelType() == 0) {
                    List<OsdHistory> matchingList = mOsdHistoryDao.queryBuilder().where(OsdHistoryDao.Properties.Type.eq(0)).list();
                    for (OsdHistory osdHistory : matchingList) {
                        mOsdHistoryDao.delete(osdHistory);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFP(FingerPrintDto fingerPrintDto) {
        // enable 0 with cancel type 0 deletes every fingerprint and with 1 deletes forced ones;
        // enable 1 stores and shows a new one. Other combinations do nothing.
        if (fingerPrintDto == null) {
            return;
        }
        if (fingerPrintDto.getEnable() == 0) {
            //取消全部
            if (fingerPrintDto.getCancelType() == 0) {
                MyLog.d("FingerPrintLayout", "取消全部");
                mFingerPrintDao.deleteAll();
                fingerPrintLayout.deleteAll();
                return;
            }
            //取消强制
            if (fingerPrintDto.getCancelType() == 1) {
                MyLog.d("FingerPrintLayout", "取消强制");
                DaoUtils.getFingerPrintManagerInstance().deleteForce();
                fingerPrintLayout.deleteForce();
                return;
            }
        }
        if (fingerPrintDto.getEnable() == 1) {
            FingerPrint print = new FingerPrint();
            print.setEncryptNum(fingerPrintDto.getEncryptNum());
            print.setPositionx(fingerPrintDto.getPositionx());
            print.setPositiony(fingerPrintDto.getPositiony());
            print.setShowMode(fingerPrintDto.getShowMode());
            print.setFontSize(fingerPrintDto.getFontSize());
            print.setFontColor(fingerPrintDto.getFontColor());
            print.setBackgroundColor(fingerPrintDto.getBackgroundColor());
            print.setDuration(fingerPrintDto.getDuration());
            print.setPauseTime(fingerPrintDto.getPauseTime());
            print.setStartTime(fingerPrintDto.getStartTime());
            print.setEndTime(fingerPrintDto.getEndTime());
            print.setForcedDisplay(fingerPrintDto.getForcedDisplay());
            print.setCharPos(fingerPrintDto.getCharPos());
            print.setCustomNo(fingerPrintDto.getLcn());
            mFingerPrintDao.insert(print);
            fingerPrintLayout.addNewFingerPrint(fpDBToFpBean(print));
        }
    }
    
    private void getHistoryBmail(){
        // Reloads every mail, newest first, then recounts unread and refreshes the list.
        bMailHistoryList.clear();
        List<BMailHistory> mailHistoryList = this.mBMailHistoryDao.queryBuilder().orderDesc(BMailHistoryDao.Properties.CreateTime).list();
        if (mailHistoryList != null) {
            for (int i = 0; i < mailHistoryList.size(); ++i) {
                MyLog.d("BMail", "osdHistoryList ele = " + mailHistoryList.get(i).toString());
                bMailHistoryList.add(mailHistoryList.get(i));
            }
        }
        updateMailCount();
        updateMailListAdapter();
    }
    
    private void handleBmail(BMailDto bmail){
        // Creation time is the local receive time in milliseconds.
        bmail.setCreateTime(new Date().getTime());
        BMailHistory history = new BMailHistory(bmail);
        mBMailHistoryDao.insert(history);
        Message message = new Message();
        // MSG_MAIL_COMING carries the stored record, so the handler gets the same entry that was
        // inserted.
        message.what = MSG_MAIL_COMING;
        message.obj = history;
        handler.sendMessage(message);
    }

    private void updateMailCount(){
        // Counts stored mails not opened and shows the badge when any exist.
        unReadMailCount = mBMailHistoryDao.queryBuilder().where(BMailHistoryDao.Properties.IsOpened.eq(false)).list().size();
        iv_bmail_new_wrapper.setVisibility(unReadMailCount <= 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Surface 状态回调
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface callbacks only log; the display is attached in setDataSource.
        MyLog.d("ProgramPlayerActivity", "surfaceCreated " + holder.getSurface().toString());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyLog.d("ProgramPlayerActivity", "surfaceChanged format: " + format + ", width: " + width + ", height:" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.d("ProgramPlayerActivity", "surfaceDestroyed " + holder.getSurface().toString());
    }

    /**
     * 播放器状态回调
     *
     * @param state     播放器状态
     * @param errorCode drm错误码
     */
    private void onPlayStateChanged(int state, int errorCode) {
        // -1 is a general playback error, sent as MSG_503_ERROR_TIP_VISIBILITY. -9, 100 and 101 are
        // DRM errors, sent as MSG_404_ERROR_TIP_VISIBILITY with the code in arg1. Both set the
        // controller text and errorHint before the message is sent.
        switch (state) {
            case INovelMediaPlayer.STATE_ERROR:// 播放错误
                String msg = getString(R.string.play_data_error);
                Message message = new Message();
                message.what = MSG_503_ERROR_TIP_VISIBILITY;
                message.obj = msg;
                play_controller.setErrorText(msg);
                errorHint = msg;
                handler.sendMessage(message);
                play_controller.setCurrentState(state, mMediaPlayer);
                break;
            case INovelMediaPlayer.STATE_DRM_ERROR:
            case 100:
            case 101:// drm错误
                // isNoEntitle lets the Menu key request a payment QR code for this error.
                isNoEntitle = DrmErrorUtlis.isNoEntitle(errorCode);
                Message drmErrorMessage = new Message();
                String drmErrorTip = DrmErrorUtlis.getErrorMessage(errorCode, ProgramPlayerActivity.this);
                play_controller.setErrorText(drmErrorTip);
                errorHint = drmErrorTip;
                MyLog.d("TAG_DRM", "MSG_404_ERROR_TIP_VISIBILITY errorMessage = " + drmErrorTip);
                drmErrorMessage.what = MSG_404_ERROR_TIP_VISIBILITY;
                drmErrorMessage.arg1 = errorCode;
                drmErrorMessage.obj = drmErrorTip;
                handler.sendMessage(drmErrorMessage);
                play_controller.setCurrentState(state, mMediaPlayer);
                break;
            default:
                play_controller.setCurrentState(state, mMediaPlayer);
                break;
        }
    }

    private boolean isPlaying() {
        // These state checks also require a player to exist.
        return (this.mMediaPlayer != null && this.mCurrentState == INovelMediaPlayer.STATE_PLAYING);
    }

    private boolean isBufferingPaused() {
        return (this.mMediaPlayer != null && this.mCurrentState == INovelMediaPlayer.STATE_BUFFERING_PAUSED);
    }

    private boolean isBufferingPlaying() {
        return (this.mMediaPlayer != null && this.mCurrentState == INovelMediaPlayer.STATE_BUFFERING_PLAYING);
    }

    private boolean isPaused() {
        return (this.mMediaPlayer != null && this.mCurrentState == INovelMediaPlayer.STATE_PAUSED);
    }

    private long getCurrentPosition() {
        if (this.mMediaPlayer != null)
            return this.mMediaPlayer.getCurrentPosition();
        return 0;
    }

    private boolean isCompleted() {
        return (this.mCurrentState == INovelMediaPlayer.STATE_COMPLETED);
    }

    /**
     * 重启Activity
     * */
    private void reStartActivity(){
        // Restarts with the same intent, updated to the current program id.
        Intent intent = getIntent();
        intent.putExtra("channelID", programId);
        finish();
        startActivity(intent);
    }
    private void showPlayController() {
        // Showing the controller closes the options window and the menu and refreshes now/next.
        // The bar appears only in full screen with a valid channel index.
        if (audioLanguagesSetWindow.getVisibility() == View.VISIBLE){
            audioLanguagesSetWindow.setVisibility(View.INVISIBLE);
        }

        if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
            restoreChannelList();
            rl_player_menu_view.setVisibility(View.GONE);
        }

        getPfData();// 获取EPG数据

        if (play_controller.getVisibility()!=View.VISIBLE && isVideoFullScreen) {
            if (channelListData.size() > 0) {
                if (mCurrentPlayIndex >= 0 && mCurrentPlayIndex < channelListData.size()) {
                    String title = channelListData.get(mCurrentPlayIndex).getTitle();
                    play_controller.show(title, mMediaPlayer, false);

                    // When the controller hides itself, it also hides the channel number.
                    play_controller.setHideChannelNoListner(new PlayControllView.HideChannelNoListner() {
                        @Override
                        public void hideChannelNoListner() {
                            tv_channel_no.setVisibility(View.GONE);
                        }
                    });
                }
                else
                {
                    MyLog.d("ProgramPlayerActivity","ChannelListData error!!!!!!!!!");
                }
            }
            else
            {
                MyLog.d("ProgramPlayerActivity","ChannelListData error!!!!!!!!!");
            }
        }

        // Each call restarts the 5-second countdown for the channel number's dismiss instead of stacking another
        // one.
        handler.removeMessages(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS);
        handler.sendEmptyMessageDelayed(MSG_SWITCH_LIVEPROGRAM_BY_CUSTOMNO_DISMISS, 5000);
    }

    private void hidePlayControll() {
        // The Dolby icon hides with the controller.
        if (play_controller.getVisibility() == View.VISIBLE) {
            play_controller.setVisibility(View.GONE);
            iv_channel_dolby_icon.setVisibility(View.GONE);
        }
    }


    /**
     * Saves the channel list and all-channel now/next text for the offline path, releases the
     * receiver, bus, fingerprints and handler messages, restores picture settings and ends the
     * process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 本地保存EPG和列表
        MyLog.d("ProgramPlayerActivity", "onDestroy save data to local");
        SpUtil.putString(this, "ALL_PF_STR", allPfDataStr);
        ChannelSpUtil.putString(this, "ALLCHANNELS_STR", allChannelListDataStr);
        unregisterReceiver(mNetWorkBroadCastReceiver);
        bus.unregister(this);
        fingerPrintLayout.release();
        handler.removeCallbacksAndMessages(null);
        // restore system properties
        restoreSystemProperties();
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the player on every pause means onResume must rebuild playback.
        isPause = true;
        release();

    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.d("FingerPrintLayout", "onStart");
        fingerPrintLayout.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fingerPrintLayout.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The database must be ready before OSD, fingerprint and mail history are read.
        initGreenDao();
        updateTime();// init time
        getHistoryOsd();
        getHistoryFP();
        getHistoryBmail();

        initAudioManager();

        // set system properties
        initSystemProperties();
        // After a pause the OSD looper restarts and the current channel is reloaded with
        // forceUpdate; on first start the list tag is set to the starting type.
        if (isPause) {
            MyLog.d("ProgramPlayerActivity", "onResume onPause!!!");
            isPause = false;
            super_osd_danmu.startDanMuLooper();
            getDetailFromChannel(false, true);
        }
        else
        {
            rv_channel_listview.setTag(mProgType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("ProgramPlayer2222", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
        // 来自web的启播
        if (resultCode == 0 && requestCode == 9) {
            // Only updates the fields; playback picks them up on the next load.
            MyLog.i("ProgramPlayer2222", "从web页回来了开始播放");
            mProgType = data.getIntExtra("channelType", 22);
            programId = data.getLongExtra("channelID", 403);
            mDrmSn = data.getStringExtra("LoginSN");
            mBoIp = data.getStringExtra("BOIP");
        }
    }

    private void release() {
        // Gives up audio focus and clears the manager, stops the player, cancels both OSD timers
        // and releases the overlay.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }

        destroyPlayer();
        stopOsdCheckerLooper();
        stopDanMuChecker();
        super_osd_danmu.release();

        Runtime.getRuntime().gc();
    }

    private void destroyPlayer() {
        // State is set to idle first, so the controller updates and startToPlay knows to build a
        // new player.
        mCurrentState = INovelMediaPlayer.STATE_IDLE;
        onPlayStateChanged(mCurrentState, -1);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void resetPlayer() {
        MyLog.d("ProgramPlayerActivity", " resetPlayer mPlayerType = " + mPlayerType);
        if (mPlayerType == 1) {
            resetSysPlayer();
        }
        if (mPlayerType == 0) {
            resetIjkPlayer();
        }
    }

    private void resetSysPlayer() {
        // The Android player is rebuilt and its proxy switched by video type.
        if (mMediaPlayer != null) {
            destroyPlayer();
            initMedia();
            if (mVideoType == 1) {
                mHeaders.put("ContentId", mContentId);
                ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(true);
            } else {
                ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(false);
            }
        }
    }

    private void resetIjkPlayer() {
        if (mMediaPlayer != null) {
            // The surface is hidden while the ijk player resets and options are applied.
            program_player_view.setVisibility(View.GONE);
            mMediaPlayer.reset();
            setIjkOption();
            program_player_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The fields are copied from the detail before MSG_PLAY_VIDEO is posted, so the handler reads
     * the current channel's values. The no-signal and no-entitle flags are cleared for each new
     * play.
     */
    private void playVideo() {
        isNoEntitle = false;
        isNoSignal = false;
        mUrl = programDetail.getPlayAddress();
        mContentId = programDetail.getContentId();
        mVideoType = programDetail.getVideoType();
        mAnalyzeduration = programDetail.getAnalyzeduration();
        mProbesize = programDetail.getProbesize();
        mUdpServerAddr = programDetail.getUdpServerAddr();
        mUdpServerPort = programDetail.getUdpServerPort();
        Message msg = new Message();
        msg.what = MSG_PLAY_VIDEO;
        MyLog.d("ProgramPlayerActivity", "MSG_PLAY_VIDEO Send--------------------------");
        handler.sendMessage(msg);
    }

    private void startToPlay() {
        MyLog.i("ProgramPlayerActivity", "startToPlay mCurrentState = " + mCurrentState);
        // From idle a fresh player is built and configured; otherwise the existing one is reset.
        if (mCurrentState == INovelMediaPlayer.STATE_IDLE) {
            // 初始化player
            initMedia();
            if (mPlayerType == 1) {
                if (mVideoType == 1) {
                    mHeaders.put("ContentId", mContentId);
                    ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(true);
                } else {
                    ((AndroidMediaPlayer) mMediaPlayer).setmEnableProxy(false);
                }
            }
            if (mPlayerType == 0) {
                setIjkOption();
            }
        } else {
            resetPlayer();
        }

        if (mPlayerType == 0) {
            // Port and address come from the detail, or fixed defaults when empty.
            int port = StringUtils.isNotEmpty(mUdpServerPort)?Integer.parseInt(mUdpServerPort) : 65000;
            String addr = StringUtils.isNotEmpty(mUdpServerAddr)?mUdpServerAddr : "224.9.9.9";
            ((IjkMediaPlayer) mMediaPlayer).setUdpAddr(port, addr);
            MyLog.d("ProgramPlayerActivity", "-------------------------- startToPlay setUdpAddr addr = " + addr + ", port = " + port);
        }
        setDataSource();
    }

    private void authContent() {

        // 初始化player
        initMedia();
        MyLog.d("ProgramPlayerActivity", "authContent mVideoType = " + mVideoType);
        // Free content (type 0) is authorized under a fixed content id.
        if (mVideoType == 0) {
            MyLog.d("ProgramPlayerActivity", "authContent VideoType_Free");
            mContentId = "20220000000000_free";
        }
        if (VideoPlayerManager.instance().getIsDrmInit()) {
            MyLog.d("ProgramPlayerActivity", "authContent has inited");
            if (mMediaPlayer != null) {
                int authResult = ((DrmServiceImpl) mMediaPlayer).authDrmContent(mUrl, mContentId, 0);
                MyLog.d("ProgramPlayerActivity", "authContent mUrl = " + mUrl + ", mContentId = " + mContentId + ", authResult = " + authResult);
                // Result 0 clears the retry count. Result 3 retries after 500 ms up to twice, so
                // there are at most three attempts. After the last one it clears the count, falls through
                // and still calls startToPlay. Any other result sets state 101 and also goes on to play.
                if (authResult != 0) {
                    if (authResult == 3) {
                        mCurrentState = 102;
                        onPlayStateChanged(mCurrentState, authResult);
                        if (retryTimes < 2) {// 500ms后重试，最多2次
                            retryTimes++;
                            handler.sendEmptyMessageDelayed(MSG_RE_AUTH, 500);
                            return;
                        }
                        retryTimes = 0;
                    } else {
                        retryTimes = 0;
                        // 鉴权失败
                        mCurrentState = 101;
                        onPlayStateChanged(mCurrentState, authResult);
                    }
                } else {// OK
                    retryTimes = 0;
                }
            }
        } else {
            // Without DRM setup, the player type picks state 101 for the Android player or 100 for
            // ijk, the saved init code is shown, and setup is retried with the detail's decoded
            // server URL. startToPlay still runs after this.
            mCurrentState = mPlayerType == 1 ? 101 : 100;
            int resultCode = VideoPlayerManager.instance().getErrorCode();
            onPlayStateChanged(mCurrentState, resultCode);
            MyLog.d("ProgramPlayerActivity", "authContent not init");
            String serverUrl = programDetail.getTserverUrl();
            try {
                if (StringUtils.isNotEmpty(serverUrl))
                    serverUrl = AndroidDes3Util.decode(serverUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyLog.d("ProgramPlayerActivity", "setDrm authContent ---");
            setDrm(mDrmSn, serverUrl);
        }
        startToPlay();
    }

    private void initHttp() {
        mHttpClient = RequestManager.getInstance().getOkHttpClient();
    }

    private void getDetailFromChannel(boolean checkChannelType, boolean forceUpdate) {// forceUpdate: 是否重新获取detail并播放
        // Nothing happens while no program id is set.
        if (programId == -1) {
            return;
        }
        // Cancels any pending authContent retry (MSG_RE_AUTH), so a retry for the old channel
        // cannot fire after a switch.
        handler.removeMessages(MSG_RE_AUTH);
        ChannelDto channelDto = null;
        for (int i = 0; i < allChannelListData.size(); i++) {
            // No break, so the last channel with the id wins.
            if (allChannelListData.get(i).getProgramId() == programId) {
                channelDto = allChannelListData.get(i);
            }
        }

        if (!forceUpdate){
            // Same program already loaded: only MSG_SHOW_CHANNEL_NO and
            // MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL are posted, and the detail is
            // neither fetched nor committed again.
            if (programDetail != null && channelDto != null && programDetail.getProgramId() == channelDto.getProgramId()) {
                isChangeChannelIn500 = false;
                handler.sendEmptyMessage(MSG_SHOW_CHANNEL_NO);
                handler.sendEmptyMessage(MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL);
                return;
            }
        }

        // A channel missing from the list, or one with no cached detail, goes to MSG_602_ERROR_TIP_VISIBILITY
        // instead.
        if (channelDto != null && channelDto.getDetail() != null) {
            programDetail = channelDto.getDetail();
            MyLog.i("ProgramPlayerActivity", "getDetailFromChannel programDetail = " + programDetail.toString());

            // The controller gets the URL and title, and the server records the last viewed
            // program before the detail is drawn.
            play_controller.updateVideoUrl(programDetail.getPlayAddress());
            play_controller.updateVideoTitle(programDetail.getTitle());
            HomeRequest.commitLastViewProgramRecord(this, mDrmSn, programDetail.getProgramId());

            // With checkChannelType set and a non-empty channel type list, MSG_INIT_DATA_AND_TYPE is
            // sent in place of MSG_INIT_DATA.
            if (checkChannelType && programDetail.getChannelType() != null && programDetail.getChannelType().size() > 0) {
                handler.sendEmptyMessage(MSG_INIT_DATA_AND_TYPE);// 再去拿EPG
            } else {
                handler.sendEmptyMessage(MSG_INIT_DATA);
                if (forceUpdate){
                    // forceUpdate also shows the controller.
                    handler.sendEmptyMessage(MSG_IS_SAME_CUSTOMNO_AND_SHOW_PLAY_CONTROLL);
                }
            }
        } else {
            isChangeChannelIn500 = false;
            handler.sendEmptyMessage(MSG_602_ERROR_TIP_VISIBILITY);//直接发送获取节目detail
        }
    }

    /**
     * 扫码支付
     */
    private void getPayQrCode() {
        // Without a network the request is skipped and MSG_GET_PAY_QR_LOADING_START is never sent.
        if (NetTools.checkNetState(this) == 0) {
            return;
        }
        // MSG_GET_PAY_QR_LOADING_START is paired with MSG_GET_PAY_QR_LOADING_END, which is sent on both failure and response.
        handler.sendEmptyMessage(MSG_GET_PAY_QR_LOADING_START);
        String tempUrl = TvAppUrlFactory.getPayQrCode(mContentId, mDrmSn);
        MyLog.i("PayQR", "getPayQrCode url " + tempUrl);
        Request request = new Request.Builder()
                .url(tempUrl)
                .tag(this)
                .build();

        Call call = mHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i("PayQR", "getPayQrCode onFailure");
                handler.sendEmptyMessage(MSG_GET_PAY_QR_LOADING_END);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handler.sendEmptyMessage(MSG_GET_PAY_QR_LOADING_END);
                String getPayQrCodeStr = response.body().string();

                MyLog.i("PayQR", response.code() + ",getPayQrCodeStr = " + getPayQrCodeStr);
                // 解析
                if (response.code() == 200) {
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create();
                    PayQrRootDto payQrRootDto = gson.fromJson(getPayQrCodeStr, PayQrRootDto.class);
                    if (payQrRootDto != null) {
                        // Flag 10000 stores the QR code and sends MSG_GET_PAY_QR. Any other flag is
                        // parsed as an error.
                        if (payQrRootDto.getFlag() == 10000) {
                            mPayQr = payQrRootDto.getData().getQrcode();
                            MyLog.i("PayQR", response.code() + ",mPayQr = " + mPayQr);
                            handler.sendEmptyMessage(MSG_GET_PAY_QR);
                        } else {
                            PayQrErrorRootDto payQrErrorRootDto = gson.fromJson(getPayQrCodeStr, PayQrErrorRootDto.class);
                            String tips = "";
                            if (payQrErrorRootDto.getData().getSerialnumber() != null && payQrErrorRootDto.getData().getSerialnumber().size() > 0) {
                                for (String serialNo: payQrErrorRootDto.getData().getSerialnumber()) {
                                    tips += serialNo + "\t";
                                }
                            }
                            if (payQrErrorRootDto.getData().getCascode() != null && payQrErrorRootDto.getData().getCascode().size() > 0) {
                                for (String cascode: payQrErrorRootDto.getData().getCascode()) {
                                    tips += cascode;
                                }
                            }
                            // MSG_GET_PAY_QR_ERROR is sent only when at least one serial number or cascode
                            // was found.
                            if (tips.length() > 0) {
                                Message msg = new Message();
                                msg.what = MSG_GET_PAY_QR_ERROR;
                                msg.obj = tips;
                                handler.sendMessage(msg);
                            }

                        }
                    }
                }
            }
        });
    }

	private void getChannelAdvData(long programId, boolean isLocalData) {
		if (programId != -1) {
			if (isLocalData) {
				// There is no break, so if several channels share the id the last one wins. With
				// no match, mChannelAdv keeps its old value and MSG_SET_CHANNEL_ADV is still posted.
				for (int i = 0; i < allChannelListData.size(); i++) {
					if (allChannelListData.get(i).getProgramId() == programId) {
						mChannelAdv = allChannelListData.get(i).getAdvertisement();
					}
				}

				MyLog.i("ProgramPlayerActivity", "== mChannelAdv = " + mChannelAdv);
				handler.sendEmptyMessage(MSG_SET_CHANNEL_ADV);

				return;
			}

			// Otherwise the advertisement is fetched from the server and posted on success.
			if (NetTools.checkNetState(this) == NetTools.NETWORK_NONE) {
				return;
			}

			String queryUrl = TvAppUrlFactory.getUrlAdvByBindId(1, programId);
			MyLog.i("ProgramPlayerActivity", "ChannelAdvData url " + queryUrl);

			Request request = new Request.Builder().url(queryUrl).tag(this).build();
			mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = response.body().string();
					MyLog.i("ProgramPlayerActivity", response.code() + ",ChannelAdvData = " + result);
					if (response.code() == 200) {
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						AdvRootDto rootDto = gson.fromJson(result, AdvRootDto.class);
						if (rootDto != null && rootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
							mChannelAdv = rootDto.getData().getAdvertisement();
							MyLog.i("ProgramPlayerActivity", response.code() + ",mChannelAdv = " + mChannelAdv);
							handler.sendEmptyMessage(MSG_SET_CHANNEL_ADV);
						}
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					MyLog.i("ProgramPlayerActivity", "ChannelAdvData onFailure");
				}
			});
		}
	}

	//添加加收藏
	private void addProgramToCollection() {
		// Posts programId and deviceSn as a form. MSG_ADD_COLLECTION_SUCCESS follows only on HTTP 200 with flag
		// 10000; failures are only logged.
		if (programId != -1) {

			if (NetTools.checkNetState(this) == NetTools.NETWORK_NONE) {
				return;
			}

			String url = TvAppUrlFactory.URL_ADD_COLLECTION;
			MyLog.i("ProgramPlayerActivity", "------------------ addProgramCollection url " + url);

			FormBody.Builder builder = new FormBody.Builder();
			FormBody body = builder.add("programId", String.valueOf(programId)).add("deviceSn", mDrmSn).build();
			Request request = new Request.Builder().url(url).post(body).build();

			mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = response.body().string();
					MyLog.i("ProgramPlayerActivity", response.code() + ",addProgramCollection = " + result);
					if (response.code() == 200) {
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						RootDto rootDto = gson.fromJson(result, RootDto.class);
						MyLog.i("ProgramPlayerActivity", String.valueOf(rootDto));
						if (rootDto != null && rootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
							handler.sendEmptyMessage(MSG_ADD_COLLECTION_SUCCESS);
						}
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					MyLog.i("ProgramPlayerActivity", "addProgramCollection onFailure");
				}
			});
		}
	}

	//取消收藏
	private void cancelProgramCollection() {
		// Same form as the add request. MSG_DELETE_COLLECTION_SUCCESS follows only on HTTP 200 with
		// flag 10000.
		if (programId != -1) {

			if (NetTools.checkNetState(this) == NetTools.NETWORK_NONE) {
				return;
			}

			String url = TvAppUrlFactory.URL_CANCEL_COLLECTION;
			MyLog.i("ProgramPlayerActivity", "------------------ cancelProgramCollection url " + url);

			FormBody.Builder builder = new FormBody.Builder();
			FormBody body = builder.add("programId", String.valueOf(programId)).add("deviceSn", mDrmSn).build();
			Request request = new Request.Builder().url(url).post(body).build();

			mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = response.body().string();
					MyLog.i("ProgramPlayerActivity", response.code() + ",cancelProgramCollection = " + result);
					if (response.code() == 200) {
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						RootDto rootDto = gson.fromJson(result, RootDto.class);
						MyLog.i("ProgramPlayerActivity", String.valueOf(rootDto));
						if (rootDto != null && rootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
							handler.sendEmptyMessage(MSG_DELETE_COLLECTION_SUCCESS);
						}
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					MyLog.i("ProgramPlayerActivity", "cancelProgramCollection onFailure");
				}
			});
		}
	}

	//根据节目id获取节目的EPG信息，无网络或请求失败时从本地文件加载
	private void getPfData() {
		// Offline or after a failed request, the stored all-channel data is filtered for this
		// channel instead.
		if (programId != -1) {

			//无网络异常
			if (NetTools.checkNetState(this) == NetTools.NETWORK_NONE) {
				loadAllPfFromLocalFile();
				return;
			}

			String getPfUrl = TvAppUrlFactory.getProgramPf(programId);
			MyLog.i("ProgramPlayerActivity", "getPfData url " + getPfUrl);

			Request request = new Request.Builder().url(getPfUrl).tag(this).build();
			mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = response.body().string();
					MyLog.i("ProgramPlayerActivity", response.code() + ",getPfData = " + result);
					if (response.code() == 200) {
						// Any HTTP 200 clears isBoBroken and posts MSG_602_ERROR_TIP_HIDE before the body is
						// parsed, so this also happens when the flag is not 10000.
						isBoBroken = false;
						handler.sendEmptyMessage(MSG_602_ERROR_TIP_HIDE);
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						EpgRootDto epgRootDto = gson.fromJson(result, EpgRootDto.class);

						if (epgRootDto != null && epgRootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
							epgInfoList = epgRootDto.getData();

							// An empty list clears the controller's now/next.
							if (epgInfoList.size() > 0) {
								handler.sendEmptyMessage(MSG_INIT_PF);
							} else {
								handler.sendEmptyMessage(MSG_CLEAN_PF);
							}

						}
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					MyLog.i("ProgramPlayerActivity", "getPfData onFailure");
					loadAllPfFromLocalFile();
					// A failed request marks the server as broken.
					isBoBroken = true;
				}
			});
		}
	}

	/**
	 * Refreshes the all-channel now/next list and its raw text for later offline use; it posts
	 * nothing to the screen.
	 */
	private void getAllPfData() {
		//无网络异常
		if (NetTools.checkNetState(this) == NetTools.NETWORK_NONE) {
			return;
		}

		String getPfUrl = TvAppUrlFactory.getAllProgramPf(-1);
		MyLog.i("ProgramPlayerActivity", "getAllPfData url " + getPfUrl);

		Request request = new Request.Builder().url(getPfUrl).tag(this).build();
		mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				String result = response.body().string();
				if (response.code() == 200) {

					Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					EpgRootDto epgRootDto = gson.fromJson(result, EpgRootDto.class);

					if (epgRootDto != null && epgRootDto.getFlag() == ToastUtil.ERROR_CODE_SUCCEED) {
						allPfDataStr = result;
						allEpgInfoList = epgRootDto.getData();

					}
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				MyLog.i("ProgramPlayerActivity", "getAllPfData onFailure");
			}
		});

	}

	/**
	 * No-op while programDetail is null. Otherwise it sets up DRM, updates the channel number,
	 * requests EPG and starts playback, in that order.
	 */
	private void initData() {
		if (programDetail != null) {
			// The DRM server URL is stored encoded in the detail and decoded before setup; a
			// decode failure leaves the encoded text.
			String tserverUrl = programDetail.getTserverUrl();
			try {
				if (StringUtils.isNotEmpty(tserverUrl)) {
					tserverUrl = AndroidDes3Util.decode(tserverUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLog.d("ProgramPlayerActivity", "setDrm initData ---");
			setDrm(mDrmSn, tserverUrl);

			programDetail.getCollection();

			// Live channel and pay state 2, which makes setPlayerViewParms use full screen.
			channelType = 1;
			currentPayState = 2;
			setPlayerViewParms(currentPayState == 2);

			if (programDetail.getCustomNo() != null) {

				// 保存切台时的数字号
				mLastCustomNo = mCustomNo;

				mCustomNo = Integer.parseInt(programDetail.getCustomNo());

				// During an up/down switch the fingerprint number and channel number are not
				// updated here.
				if (!isChangeChannelIn500) {
					fingerPrintLayout.setCustomNo(mCustomNo);
					tv_channel_no.setText(mCustomNo + "");

					if (tv_channel_no.getVisibility() != View.VISIBLE && rl_epg.getVisibility() == View.GONE) {
						tv_channel_no.setVisibility(View.VISIBLE);
					}
				}
			}

			MyLog.d("ProgramPlayerActivity", "playProgramSeries : programId = " + programId + ", currentPayState = " + currentPayState
					+ ", mCurrentPlayIndex = " + mCurrentPlayIndex);

			getPfData();
			MyLog.d("ProgramPlayerActivity", "playVideo(); 4250");
			playVideo();
		}
	}

	private void initUI() {
		// Starts with no detail, no channel list and no playing index.
		programDetail = null;
		channelListData = null;
		mCurrentPlayIndex = -1;

		// Keys reaching the options window: volume keys change the volume with the same 100 ms
		// throttle and are consumed on down and up; others go on.
		audioLanguagesSetWindow.setmDispatchKeyListener(new PopupRootKeyView.OnDispatchKeyListener() {
			@Override
			public boolean onDispatchKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP: {
						long current = System.currentTimeMillis();
						if (current - mLastKeyVolumeSetTime > 100L) {
							setVolume(AudioManager.ADJUST_RAISE);
							mLastKeyVolumeSetTime = current;
						}
						ret = true;
					}
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN: {
						long current = System.currentTimeMillis();
						if (current - mLastKeyVolumeSetTime > 100L) {
							setVolume(AudioManager.ADJUST_LOWER);
							mLastKeyVolumeSetTime = current;
						}
						ret = true;
					}
						break;
					case KeyEvent.KEYCODE_VOLUME_MUTE: {
						long current = System.currentTimeMillis();
						if (current - mLastKeyVolumeSetTime > 100L) {
							setVolume(AudioManager.ADJUST_MUTE);
							mLastKeyVolumeSetTime = current;
						}
						ret = true;
					}
						break;
					}
					break;
				case KeyEvent.ACTION_UP:
					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP:
					case KeyEvent.KEYCODE_VOLUME_DOWN:
					case KeyEvent.KEYCODE_VOLUME_MUTE: {
						ret = true;
					}
						break;
					}
					break;
				}
				return ret;
			}
		});
		audioLanguagesSetWindow.setSelectListener(new AudioLanguagesSetWindow.SelectListener() {
			@Override
			public void onAudioItemClick(View view, int position) {
				// The choice is kept even when the player is not playing, but only applied to a
				// playing player.
				mAfIndex = position;
				if (programDetail != null) {
					if (null == mMediaPlayer || !mMediaPlayer.isPlaying()) {
						return;
					}

					switch (mAfIndex) {
					case 1:
						mMediaPlayer.setVolume(mVolume, 0);
						break;
					case 2:
						mMediaPlayer.setVolume(0, mVolume);
						break;
					default:
						mMediaPlayer.setVolume(mVolume, mVolume);
						break;
					}
				}
			}

			@Override
			public void onLangItemClick(View view, int position) {
				setAudioTrack(position);
			}
		});
		tv_showerror_stbsn.setText("SN:" + (mDrmSn == null ? "" : mDrmSn));

		// Channel number: transparent background, red text.
		tv_channel_no.setBackgroundColor(Color.argb(0, 0, 0, 0));
		tv_channel_no.setTextColor(Color.argb(255, 255, 0, 0));

		play_controller.setOnViewShowListner(new PlayControllView.OnViewShowListner() {
			@Override
			public void onViewShow() {
				// MSG_DOLBY_JUDGE carries the Dolby state in arg1: 1 for an AC3 track, 0 otherwise.
				Message msg = new Message();
				msg.what = MSG_DOLBY_JUDGE;
				msg.arg1 = isCurrentDolby ? 1 : 0;
				handler.sendMessage(msg);
			}
		});

		play_controller.setOnViewHideListner(new PlayControllView.OnViewHideListner() {
			@Override
			public void onViewHide() {
				// The Dolby icon is hidden with the controller when the track is Dolby.
				if (isCurrentDolby) {
					iv_channel_dolby_icon.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

	private String getNumFromDigitalKey(int keyCode) {
		// Returns the digit for keys 0 to 9 and an empty string for other keys.
		if (keyCode == KeyEvent.KEYCODE_0) {
			return "0";
		} else if (keyCode == KeyEvent.KEYCODE_1) {
			return "1";
		} else if (keyCode == KeyEvent.KEYCODE_2) {
			return "2";
		} else if (keyCode == KeyEvent.KEYCODE_3) {
			return "3";
		} else if (keyCode == KeyEvent.KEYCODE_4) {
			return "4";
		} else if (keyCode == KeyEvent.KEYCODE_5) {
			return "5";
		} else if (keyCode == KeyEvent.KEYCODE_6) {
			return "6";
		} else if (keyCode == KeyEvent.KEYCODE_7) {
			return "7";
		} else if (keyCode == KeyEvent.KEYCODE_8) {
			return "8";
		} else if (keyCode == KeyEvent.KEYCODE_9) {
			return "9";
		}
		return "";
	}

	/**
	 * Switches to the audio track at trackIndex, updates the Dolby flag and remembers the choice.
	 * trackIndex must be non-negative, and atList must be index-aligned with atArr.
	 */
	private void setAudioTrack(int trackIndex) {

		isCurrentDolby = false;

		if (null != atArr && atArr.length > 0) {
			if (trackIndex < atArr.length) {
				IMediaPlayer mediaPlayer = mMediaPlayer;
				// Selection applies only while playing; the Dolby flag is judged from the track
				// description either way.
				if (mediaPlayer != null && mCurrentState == INovelMediaPlayer.STATE_PLAYING) {
					((IjkMediaPlayer) mediaPlayer)._setTrackSelected(atArr.length, atArr[trackIndex]);
				}

				IjkTrackInfo ijkTrackInfo = atList.get(trackIndex);
				if (ijkTrackInfo.getInfoInline().toLowerCase().contains("ac3")) {
					isCurrentDolby = true;
				}
			}
		}

		// Sent even when trackIndex is out of range, then with arg1 set to 0.
		Message msg = new Message();
		msg.what = MSG_DOLBY_JUDGE;
		msg.arg1 = isCurrentDolby ? 1 : 0;
		handler.sendMessage(msg);

		// Existing rows for this program type and id are deleted before the insert, so
		// readAudioTrack finds this choice as the only row. An out-of-range trackIndex is still
		// saved.
		List<ChannelLanguageHistry> histryList = mChannelLanguageHistryDao.queryBuilder()
				.where(ChannelLanguageHistryDao.Properties.ProgramType.eq(mProgType), ChannelLanguageHistryDao.Properties.ProgramId.eq(programId))
				.list();
		for (ChannelLanguageHistry oldHistory : histryList) {
			mChannelLanguageHistryDao.delete(oldHistory);
		}
		ChannelLanguageHistry languageHistory = new ChannelLanguageHistry();
		languageHistory.setProgramType(mProgType);
		languageHistory.setProgramId(programId);
		languageHistory.setAudioTrackIndex(trackIndex);
		mChannelLanguageHistryDao.insert(languageHistory);
	}

	private void readAudioTrack() {
		// Uses the saved track for this type and program, or 0. Example: saved index 1 with atArr
		// [1, 2] selects player track 2 while playing and marks item 1 in the window.
		List<ChannelLanguageHistry> histryList = mChannelLanguageHistryDao.queryBuilder()
				.where(ChannelLanguageHistryDao.Properties.ProgramType.eq(mProgType), ChannelLanguageHistryDao.Properties.ProgramId.eq(programId))
				.list();
		int trackIndex = 0;
		if (histryList.size() > 0) {
			trackIndex = histryList.get(0).getAudioTrackIndex();
		}

		isCurrentDolby = false;
		if (null != atArr && atArr.length > 0) {
			if (trackIndex < atArr.length) {
				IMediaPlayer mediaPlayer = mMediaPlayer;
				if (mediaPlayer != null && mCurrentState == INovelMediaPlayer.STATE_PLAYING) {
					((IjkMediaPlayer) mediaPlayer)._setTrackSelected(atArr.length, atArr[trackIndex]);
				}

				if (audioLanguagesSetWindow != null) {
					audioLanguagesSetWindow.updateLangList(atArr, atList, trackIndex);
				}

				IjkTrackInfo ijkTrackInfo = atList.get(trackIndex);
				if (ijkTrackInfo.getInfoInline().toLowerCase().contains("ac3")) {
					isCurrentDolby = true;
				}
			}
		}

		Message msg = new Message();
		msg.what = MSG_DOLBY_JUDGE;
		msg.arg1 = isCurrentDolby ? 1 : 0;
		handler.sendMessage(msg);
	}

}
