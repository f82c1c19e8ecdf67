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

/**
 * Full-screen live player with channel, EPG and mail overlays. As SurfaceHolder.Callback it is
 * told when the SurfaceView's surface is created, changed and destroyed, so video output should
 * only go to the surface between those calls.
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
     * ButterKnife can only inject non-private fields, so bound views keep package access.
     */
    @BindView(R.id.program_player_view)
    SurfaceView program_player_view;
    @BindView(R.id.tv_error_hint)
    TextView tv_error_hint;
    @BindView(R.id.sv_epg_table)
    HorizontalScrollView sv_epg_table;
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
    @BindView(R.id.tv_showerror_stbsn)
    TextView tv_showerror_stbsn;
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
    @BindView(R.id.play_controller)
    PlayControllView play_controller;
    @BindView(R.id.fl_program_player_content)
    RelativeLayout fl_program_player_content;
    @BindView(R.id.tv_show_channel)
    TextView tv_show_channel;
    @BindView(R.id.current_date_tv)
    TextView current_date_tv;
    @BindView(R.id.rv_channel_listview)
    RecyclerView rv_channel_listview;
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
    TextView tv_current_page;
    TextView tv_total_page;
    @BindView(R.id.bt_epg_previous)
    Button bt_epg_previous;
    @BindView(R.id.bt_epg_next)
    Button bt_epg_next;
    @BindView(R.id.current_program_name_tv)
    TextView current_program_name_tv;
    @BindView(R.id.tv_channel_no)
    TextView tv_channel_no;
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
    @BindView(R.id.ll_pay_qr)
    LinearLayout ll_pay_qr;
    @BindView(R.id.iv_epg_advertisement)
    ImageView iv_epg_advertisement;
    @BindView(R.id.channel_adv)
    ImageView channel_adv;
    /**
     * ARGB with alpha 00, which is fully transparent whatever the colour bytes are.
     */
    private static final String TRANS_COLOR_STR = "#00000000";
    private SurfaceHolder mSurfaceHolder;
    private List<ChannelDto> allChannelListData;
    private List<ChannelDto> channelListData;
    private String allChannelListDataStr;
    private String allPfDataStr;
    private List<ProgramTypeDto> programTypeListDtoData;
    private ChannelRecAdapter liveListRecAdapter;
    private ChannelTypeRecAdapter programTypeRecAdapter;
    private String[] colorMap;

    private ChannelWithEpgDto programDetailDtos;
    private long programId;
    private List<EpgInfo> allEpgInfoList;
    private List<EpgInfo> epgInfoList;
    private EPGAllTodayData epgAllTodayData;
    private List<EPGAllTodayItemInfo> epgAllTodayItemInfos;
    private int totalEpgPage;
    /**
     * Only the flag is kept here; nothing in these fields records the time window its name refers
     * to.
     */
    private boolean isChangeChannelIn500;
    private boolean isFirstEnterEPG;
    private boolean isPause;
    private long skipToPosition;
    private Resources resources;
    private Bus bus;
    /**
     * Boxed Integer arrays, so elements may be null where an int array would hold 0.
     */
    private Integer atArr[];
    private Integer vtArr[];
    private AudioManager mAudioManager;
    private Animation animation;
    private long mExitTime;
    private String errorHint;

    /**
     * Volatile, so a write on one thread is seen by reads on any other without locking. This does
     * not make read-then-write sequences atomic.
     */
    private volatile boolean isBoBroken = false;
    private volatile boolean isNoSignal = false;
    private volatile boolean isNoEntitle = false;

    private boolean isCurrentDolby = false;


    private FingerPrintDao mFingerPrintDao;
    private List<BMailHistory> bMailHistoryList;
    private MailRecAdapter mailRecAdapter;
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
    private long mLastKeyVolumeSetTime;
    private IMediaPlayer mMediaPlayer;

    /**
     * Message codes are matched by value in the UI handler. A new code must not reuse a value
     * another message already carries.
     */
    private static final int MSG_MAIL_COMING = 1009;
    private static final int BIT_NUM_LCN = 4;
    private SystemControlManager mSystemControlManager;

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
    private String mContentId;
    int oneColWidth = 300;
    int oneColHeight = 78;
    /**
     * A no-argument Handler binds to the looper of the thread that builds it. Activities are built
     * on the main thread, so ScrollRunnable runs there and may touch views.
     */
    private Handler scrollHandler = new Handler();
    // Periodically scrolls the EPG description while it is taller than its scroll view
    private Runnable ScrollRunnable = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Overflow of the description past the visible area. For example, 300 px of text in a
            // 200 px view gives 100, so about five runs of 20 px each. At zero or less nothing is
            // reposted and the loop ends.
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
     * EPG pages are counted from 1, not 0.
     */
    private int epgCurrentPage = 1;
    /**
     * Volatile for the same cross-thread visibility as the status flags. Starts true, so keys are
     * handled from the first event.
     */
    private volatile boolean isReactKeyCode = true;
    /**
     * -1 is never a valid list index, so it marks that no channel position has been set yet. Check
     * it before indexing a channel list.
     */
    private int mCurrentPlayIndex = -1;

    private int channelType = 1;
    private boolean isVideoFullScreen = true;
    /**
     * -1 marks no programme type chosen. mProgTypeForView starts with the same marker and is kept
     * as a separate value.
     */
    private int mProgType = -1;
    private int mProgTypeForView = -1;

    /**
     * Boxed, so these may be null as well as any channel number. Compare them with equals, not ==,
     * because == on Integer compares references once values fall outside the small cached range.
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
    private int currentPayState = 1;
    /**
     * Built during field initialisation, so it exists before onCreate and any message posted early
     * has a handler.
     */
    private UIHandler<ProgramPlayerActivity> mUIHandler = new UIHandler<>(this);

}
