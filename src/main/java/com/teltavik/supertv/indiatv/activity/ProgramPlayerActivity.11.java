package com.teltavik.supertv.indiatv.activity;
import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.supertv.fp.view.FingerPrintLayout;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.bean.AdvRootDto;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.ChannelWithEpgDto;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.bean.EpgRootDto;
import com.teltavik.supertv.indiatv.bean.RootDto;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.db.DaoManager.ChannelLanguageHistryDao;
import com.teltavik.supertv.indiatv.db.tables.ChannelLanguageHistry;
import com.teltavik.supertv.indiatv.utlis.AndroidDes3Util;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.AudioLanguagesSetWindow;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.indiatv.view.PopupRootKeyView;
import com.teltavik.tools.NetTools;
import com.teltavik.tools.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {

	private OkHttpClient mHttpClient;
	private String mDrmSn;

	private long programId;

	private ChannelWithEpgDto programDetailDtos;

	private List<ChannelDto> channelListData;
	private List<ChannelDto> allChannelListData;

	private List<EpgInfo> epgInfoList;
	private List<EpgInfo> allEpgInfoList;

	private Integer[] atArr;

	private IMediaPlayer mMediaPlayer;
	private volatile boolean isBoBroken = false;
	private boolean isCurrentDolby = false;

	private int mCurrentPlayIndex = -1;
	private int mCurrentState = 0;

	private int channelType = 1;

	//节目类型
	private int mProgType = -1;

	private int mVolume;

	private Integer mCustomNo;
	private Integer mLastCustomNo;
	private String mChannelAdv;
	private String allPfDataStr;
	private int currentPayState = 1;

	@BindView(R.id.tv_channel_no) TextView tv_channel_no;
	@BindView(R.id.rl_epg) RelativeLayout rl_epg;
	@BindView(R.id.tv_showerror_stbsn) TextView tv_showerror_stbsn;
	@BindView(R.id.play_controller) PlayControllView play_controller;
	@BindView(R.id.iv_channel_dolby_icon) ImageView iv_channel_dolby_icon;
	@BindView(R.id.audioLanguagesSetWindow) AudioLanguagesSetWindow audioLanguagesSetWindow;
	@BindView(R.id.layout_finger_print) FingerPrintLayout fingerPrintLayout;

	private void getChannelAdvData(long programId, boolean isLocalData) {
		if (programId != -1) {
			if (isLocalData) {
				// There is no break, so if several channels share the id the last one wins. With
				// no match, mChannelAdv keeps its old value and message 10 is still posted.
				for (int i = 0; i < allChannelListData.size(); i++) {
					if (allChannelListData.get(i).getProgramId() == programId) {
						mChannelAdv = allChannelListData.get(i).getAdvertisement();
					}
				}

				MyLog.i("ProgramPlayerActivity", "== mChannelAdv = " + mChannelAdv);
				handler.sendEmptyMessage(10);

				return;
			}

			if (NetTools.checkNetState(this) == 0) {
				return;
			}

			String queryUrl = TvAppUrlFactory.getUrlAdvByBindId(1, programId);
			MyLog.i("ProgramPlayerActivity", "ChannelAdvData url " + queryUrl);

			Request request = new Request.Builder().url(queryUrl).tag(this).build();
			// The callback runs on an OkHttp worker thread, so the result reaches the UI through
			// the handler instead of touching views here.
			mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = response.body().string();
					MyLog.i("ProgramPlayerActivity", response.code() + ",ChannelAdvData = " + result);
					if (response.code() == 200) {
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						AdvRootDto rootDto = gson.fromJson(result, AdvRootDto.class);
						// Only flag 10000 counts as success. Any other flag, a non-200 code or a
						// failure leaves mChannelAdv unchanged and posts nothing.
						if (rootDto != null && rootDto.getFlag() == 10000) {
							mChannelAdv = rootDto.getData().getAdvertisement();
							MyLog.i("ProgramPlayerActivity", response.code() + ",mChannelAdv = " + mChannelAdv);
							handler.sendEmptyMessage(10);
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
		// Posts programId and deviceSn as a form. Message 100 follows only on HTTP 200 with flag
		// 10000; failures are only logged.
		if (programId != -1) {

			if (NetTools.checkNetState(this) == 0) {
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
						if (rootDto != null && rootDto.getFlag() == 10000) {
							handler.sendEmptyMessage(100);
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
		// Same form as the add request. Message 101 follows only on HTTP 200 with flag 10000.
		if (programId != -1) {

			if (NetTools.checkNetState(this) == 0) {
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
						if (rootDto != null && rootDto.getFlag() == 10000) {
							handler.sendEmptyMessage(101);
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
		if (programId != -1) {

			//无网络异常
			if (NetTools.checkNetState(this) == 0) {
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
						// Any HTTP 200 clears isBoBroken and posts 10041 before the body is
						// parsed, so this also happens when the flag is not 10000.
						isBoBroken = false;
						handler.sendEmptyMessage(10041);
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						EpgRootDto epgRootDto = gson.fromJson(result, EpgRootDto.class);

						if (epgRootDto != null && epgRootDto.getFlag() == 10000) {
							epgInfoList = epgRootDto.getData();

							if (epgInfoList.size() > 0) {
								handler.sendEmptyMessage(6);
							} else {
								handler.sendEmptyMessage(7);
							}

						}
					}
				}

				@Override
				public void onFailure(Call call, IOException e) {
					MyLog.i("ProgramPlayerActivity", "getPfData onFailure");
					loadAllPfFromLocalFile();
					isBoBroken = true;
				}
			});
		}
	}

	/**
	 * allPfDataStr and allEpgInfoList are set together and only on flag 10000, so both come from
	 * the same response. With no network they are left untouched.
	 */
	private void getAllPfData() {
		//无网络异常
		if (NetTools.checkNetState(this) == 0) {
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

					if (epgRootDto != null && epgRootDto.getFlag() == 10000) {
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

	private boolean isChangeChannelIn500;

	/**
	 * No-op while programDetailDtos is null. Otherwise it sets up DRM, updates the channel number,
	 * requests EPG and starts playback, in that order.
	 */
	private void initData() {
		if (programDetailDtos != null) {
			String tserverUrl = programDetailDtos.getTserverUrl();
			// If decoding throws, the still-encoded value is passed to setDrm. A null or empty URL
			// is passed on undecoded.
			try {
				if (StringUtils.isNotEmpty(tserverUrl)) {
					tserverUrl = AndroidDes3Util.decode(tserverUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLog.d("ProgramPlayerActivity", "setDrm initData ---");
			setDrm(mDrmSn, tserverUrl);

			programDetailDtos.getCollection();

			// currentPayState is fixed at 2 here, so setPlayerViewParms always receives true.
			channelType = 1;
			currentPayState = 2;
			setPlayerViewParms(currentPayState == 2);

			if (programDetailDtos.getCustomNo() != null) {

				// 保存切台时的数字号
				mLastCustomNo = mCustomNo;

				// parseInt throws NumberFormatException unless customNo is a plain integer; "12"
				// parses, "12A" does not.
				mCustomNo = Integer.parseInt(programDetailDtos.getCustomNo());

				// While isChangeChannelIn500 is true, the overlay and the fingerprint layout keep
				// the previous number.
				if (!isChangeChannelIn500) {
					fingerPrintLayout.setCustomNo(mCustomNo);
					tv_channel_no.setText(mCustomNo + "");

					// The number is made visible only when the EPG panel is fully gone, so this
					// path does not stack it on that panel.
					if (tv_channel_no.getVisibility() != View.VISIBLE && rl_epg.getVisibility() == View.GONE) {
						tv_channel_no.setVisibility(View.VISIBLE);
					}
				}
			}

			MyLog.d("ProgramPlayerActivity", "playProgramSeries : programId = " + programId + ", currentPayState = " + currentPayState
					+ ", mCurrentPlayIndex = " + mCurrentPlayIndex);

			// The EPG result arrives asynchronously and does not hold back playVideo.
			getPfData();
			MyLog.d("ProgramPlayerActivity", "playVideo(); 4250");
			playVideo();
		}
	}

	/**
	 * Dereferences the bound views, so it must run after ButterKnife binding.
	 */
	private void initUI() {
		programDetailDtos = null;
		channelListData = null;
		mCurrentPlayIndex = -1;

		audioLanguagesSetWindow.setmDispatchKeyListener(new PopupRootKeyView.OnDispatchKeyListener() {
			@Override
			public boolean onDispatchKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					switch (keyCode) {
					case KeyEvent.KEYCODE_VOLUME_UP: {
						// All three volume keys share mLastKeyVolumeSetTime, so presses under 100
						// ms apart are dropped but still consumed. For example, down at 1000 ms
						// and then up at 1050 ms applies only the first.
						long current = System.currentTimeMillis();
						if (current - mLastKeyVolumeSetTime > 100L) {
							setVolume(1);
							mLastKeyVolumeSetTime = current;
						}
						ret = true;
					}
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN: {
						long current = System.currentTimeMillis();
						if (current - mLastKeyVolumeSetTime > 100L) {
							setVolume(-1);
							mLastKeyVolumeSetTime = current;
						}
						ret = true;
					}
						break;
					case KeyEvent.KEYCODE_VOLUME_MUTE: {
						long current = System.currentTimeMillis();
						if (current - mLastKeyVolumeSetTime > 100L) {
							setVolume(-100);
							mLastKeyVolumeSetTime = current;
						}
						ret = true;
					}
						break;
					}
					break;
				// Key-up of the same keys is consumed as well, so neither half of a volume press
				// leaves this window.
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
				// mAfIndex is stored even when nothing plays, but the routing is applied only
				// while the player is playing.
				mAfIndex = position;
				if (programDetailDtos != null) {
					if (null == mMediaPlayer || !mMediaPlayer.isPlaying()) {
						return;
					}

					// 1 sends sound to the left channel only, 2 to the right only, anything else
					// to both at mVolume.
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

		tv_channel_no.setBackgroundColor(Color.argb(0, 0, 0, 0));
		tv_channel_no.setTextColor(Color.argb(255, 255, 0, 0));

		play_controller.setOnViewShowListner(new PlayControllView.OnViewShowListner() {
			@Override
			public void onViewShow() {
				// Message 10010 carries the Dolby state in arg1: 1 for an AC3 track, 0 otherwise.
				Message msg = new Message();
				msg.what = 10010;
				msg.arg1 = isCurrentDolby ? 1 : 0;
				handler.sendMessage(msg);
			}
		});

		play_controller.setOnViewHideListner(new PlayControllView.OnViewHideListner() {
			@Override
			public void onViewHide() {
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

	/**
	 * Maps KEYCODE_0 to KEYCODE_9 to their digit; any other key gives an empty string.
	 */
	private String getNumFromDigitalKey(int keyCode) {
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

	private List<IjkTrackInfo> atList = new ArrayList<>();

	private int mAfIndex = 0;

	private ChannelLanguageHistryDao mChannelLanguageHistryDao;

	private long mLastKeyVolumeSetTime;

	/**
	 * Switches to audio track sn, updates the Dolby flag and remembers the choice. sn must be
	 * non-negative, and atList must be index-aligned with atArr.
	 */
	private void setAudioTrack(int sn) {

		isCurrentDolby = false;

		if (null != atArr && atArr.length > 0) {
			if (sn < atArr.length) {
				// The player is read once into a local, so the null check and the call use the
				// same instance. The cast requires an IjkMediaPlayer.
				IMediaPlayer mediaPlayer = mMediaPlayer;
				// 3: 正在播放
				if (mediaPlayer != null && mCurrentState == 3) {
					((IjkMediaPlayer) mediaPlayer)._setTrackSelected(atArr.length, atArr[sn]);
				}

				IjkTrackInfo ijkTrackInfo = atList.get(sn);
				// A track whose inline info contains "ac3", in any case, counts as Dolby.
				if (ijkTrackInfo.getInfoInline().toLowerCase().contains("ac3")) {
					isCurrentDolby = true;
				}
			}
		}

		// Sent even when sn is out of range, then with arg1 set to 0.
		Message msg = new Message();
		msg.what = 10010;
		msg.arg1 = isCurrentDolby ? 1 : 0;
		handler.sendMessage(msg);

		// Existing rows for this program type and id are deleted before the insert, so
		// readAudioTrack finds this choice as the only row. An out-of-range sn is still saved.
		List<ChannelLanguageHistry> histryList = mChannelLanguageHistryDao.queryBuilder()
				.where(ChannelLanguageHistryDao.Properties.ProgramType.eq(mProgType), ChannelLanguageHistryDao.Properties.ProgramId.eq(programId))
				.list();
		for (ChannelLanguageHistry l : histryList) {
			mChannelLanguageHistryDao.delete(l);
		}
		ChannelLanguageHistry l = new ChannelLanguageHistry();
		l.setProgramType(mProgType);
		l.setProgramId(programId);
		l.setAudioTrackIndex(sn);
		mChannelLanguageHistryDao.insert(l);
	}

	/**
	 * Restores the saved track for this program, defaulting to index 0 when nothing is stored;
	 * only the first row is read. A saved index not below atArr.length leaves the Dolby flag
	 * false.
	 */
	private void readAudioTrack() {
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
				// The track is applied to the player only in state 3; otherwise only the language
				// list and the Dolby flag are refreshed.
				IMediaPlayer mediaPlayer = mMediaPlayer;
				// 3: 正在播放
				if (mediaPlayer != null && mCurrentState == 3) {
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
		msg.what = 10010;
		msg.arg1 = isCurrentDolby ? 1 : 0;
		handler.sendMessage(msg);
	}

}
