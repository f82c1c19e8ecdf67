package com.teltavik.supertv.indiatv.activity;
import android.app.Activity;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.adapter.ChannelRecAdapter;
import com.teltavik.supertv.indiatv.adapter.ChannelTypeRecAdapter;
import com.teltavik.supertv.indiatv.adapter.MailRecAdapter;
import com.teltavik.supertv.indiatv.base.IUIHandler;
import com.teltavik.supertv.indiatv.base.UIHandler;
import com.teltavik.supertv.indiatv.bean.ChannelDto;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayData;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayItemInfo;
import com.teltavik.supertv.indiatv.bean.EPGAllTodayRootDto;
import com.teltavik.supertv.indiatv.bean.EpgInfo;
import com.teltavik.supertv.indiatv.bean.HomeProgramRootDto;
import com.teltavik.supertv.indiatv.bean.ProgramSimpleDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeDto;
import com.teltavik.supertv.indiatv.bean.ProgramTypeListDto;
import com.teltavik.supertv.indiatv.constant.TvAppUrlFactory;
import com.teltavik.supertv.indiatv.utlis.MyLog;
import com.teltavik.supertv.indiatv.view.AudioLanguagesSetWindow;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.indiatv.view.utils.RecyclerViewUtlis;
import com.teltavik.tools.NetTools;
import com.teltavik.tools.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ProgramPlayerActivity extends Activity implements IUIHandler, SurfaceHolder.Callback {
	@BindView(R.id.rl_player_menu_view)
	RelativeLayout rl_player_menu_view;
	@BindView(R.id.rl_mail_wrapper)
	LinearLayout rl_mail_wrapper;
	@BindView(R.id.rv_mails_listview)
	RecyclerView rv_mails_listview;

	private IMediaPlayer mMediaPlayer;

	private List<ChannelDto> channelListData, allChannelListData;
	private String allChannelListDataStr;
	
	private List<ProgramTypeDto> programTypeListDtoData;
	private ChannelTypeRecAdapter programTypeRecAdapter;
	private ChannelRecAdapter liveListRecAdapter;
	private MailRecAdapter mailRecAdapter;

	@BindView(R.id.play_controller)
	PlayControllView play_controller;

	@BindView(R.id.tv_epg_time)
	TextView tv_epg_time;

	@BindView(R.id.tv_epg_title)
	TextView tv_epg_title;
	
	@BindView(R.id.audioLanguagesSetWindow)
	AudioLanguagesSetWindow audioLanguagesSetWindow;
	
	@BindView(R.id.tv_channel_no)
	TextView tv_channel_no;

	@BindView(R.id.sv_epg_desc)
	ScrollView sv_epg_desc;

	@BindView(R.id.tv_epg_desc)
	TextView tv_epg_desc;
	@BindView(R.id.iv_epg_advertisement)
	ImageView iv_epg_advertisement;

	@BindView(R.id.rl_epg)
	RelativeLayout rl_epg;

	@BindView(R.id.rv_prog_type_listview)
	RecyclerView rv_prog_type_listview;
	
	@BindView(R.id.rv_channel_listview)
	RecyclerView rv_channel_listview;

	private OkHttpClient mHttpClient;

	private long programId;
	
	private EPGAllTodayData epgAllTodayData;

	/**
	 * Set true on message 10010 and false on message 2 with arg1 0. Volatile because it is read
	 * across threads.
	 */
	private volatile boolean isBoBroken = false;
	private int epgCurrentPage = 1;

	private volatile boolean isReactKeyCode = true;

	private int mProgType = -1;
	private int mProgTypeForView = -1;

    private UIHandler<ProgramPlayerActivity> mUIHandler = new UIHandler<>(this);

	/**
	 * 0 means no earlier number press has been timed.
	 */
	private long lastUpClickTime = 0;

	private String mCustomNoFromKey = "";
	private Integer mCustomNo;
	private Integer mLastCustomNo;

	private void epgButtonOnFocus(EPGAllTodayItemInfo itemInfo) {
		tv_epg_time.setText(itemInfo.getChannelName() + " "
				+ (itemInfo.getBeginTime() != null ? itemInfo.getBeginTime() : "")
				+ (itemInfo.getEndTime() != null ? "-" + itemInfo.getEndTime() : ""));

		// Without more EPGs, a single title and description are shown. With them, all entries go
		// into the description and the title is made INVISIBLE, keeping its layout space.
		if (itemInfo.getMoreEpgs() == null) {
			MyLog.d("itemInfo.getMoreEpgs()", "itemInfo.getMoreEpgs()==null");
			tv_epg_title.setVisibility(View.VISIBLE);
			tv_epg_title.setText(itemInfo.getTitle());
			tv_epg_desc.setText(itemInfo.getDescription() != null ? itemInfo.getDescription() : "");
		} else {
			MyLog.d("itemInfo.getMoreEpgs()", "itemInfo.getMoreEpgs()=" + itemInfo.getMoreEpgs().size());
			StringBuilder sb = new StringBuilder();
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

		// allChannelListData must be non-null here. The first channel with the same programId and
		// a non-empty advertisement wins.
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

	private void getEpgData(boolean useCode) {
		if (NetTools.checkNetState(this) == 0)
			return;
		String url;
		// No request is made while programId is -1, even for the page-only URL chosen below when
		// useCode is false.
		if (programId != -1)
			url = TvAppUrlFactory.getTodayAllEpg(String.valueOf(epgCurrentPage), String.valueOf(programId));
		else return;
		
		if (!useCode)
			url = TvAppUrlFactory.getTodayAllEpgPage(String.valueOf(epgCurrentPage));

		MyLog.i("ProgramPlayerActivity", "getEpgData url " + url);
		Request request = new Request.Builder().url(url).tag(this).build();
		// The callback runs on an OkHttp worker thread, so views are not touched here. A result
		// reaches the UI only as message 1005, and only for flag 10000 with a non-empty list. An
		// empty list still replaces epgAllTodayData.
		mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MyLog.i("ProgramPlayerActivity", "getEpgData onFailure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String getPfData = response.body().string();
				MyLog.i("ProgramPlayerActivity", response.code() + ",getPfData = " + getPfData);
				if (response.code() == 200) {
					Gson gson = new GsonBuilder()
							.setDateFormat("yyyy-MM-dd HH:mm:ss")
							.create();
					EPGAllTodayRootDto rootDto = gson.fromJson(getPfData, EPGAllTodayRootDto.class);
					MyLog.i("ProgramPlayerActivity", String.valueOf(rootDto));
					if (rootDto != null && rootDto.getFlag() == 10000) {
						epgAllTodayData = rootDto.getData();
						if (epgAllTodayData.getList() != null && epgAllTodayData.getList().size() > 0) {
							handler.sendEmptyMessage(1005);
						}
					}
				}
			}
		});
		
	}

	private void requestChannelListViewItemFocus(int delay) {
        handler.postDelayed(new Runnable() {
            public void run() {
				RecyclerViewUtlis.requestFocusForRecyclerView(rv_channel_listview, liveListRecAdapter);
				rl_player_menu_view.setVisibility(View.VISIBLE);
            }
        }, delay);
        
        // The type list loses focusability immediately, before the posted focus request runs.
        rv_prog_type_listview.setFocusable(false);
    }

	private void requestListViewItemFocus(int delay) {
		// The argument picks a target, not a delay: 1 is the type list, 2 is the channel list
		// after 20 ms, 3 is the mail list. Any other value does nothing.
		if (delay == 1) {
			handler.postDelayed(new Runnable() {
				public void run() {
					RecyclerViewUtlis.requestFocusForRecyclerView(rv_prog_type_listview, programTypeRecAdapter);
				}
			}, 0);
		}
		
		if (delay == 2) {
			handler.postDelayed(new Runnable() {
				public void run() {
					RecyclerViewUtlis.requestFocusForRecyclerView(rv_channel_listview, liveListRecAdapter);
				}
			}, 20);
        
			rv_prog_type_listview.setFocusable(false);
		}
		
		if (delay == 3) {
			handler.postDelayed(new Runnable() {
				public void run() {
					RecyclerViewUtlis.requestFocusForRecyclerView(rv_mails_listview, mailRecAdapter);
				}
			}, 0);
		}
	}

	@Override
	public void sendMessage(Message msg) {
		switch (msg.what) {
		case 1000: {
				updateTime();
			}
			break;

		case 601:
			int pType = msg.arg1;
			
			// The filter result is applied only if the channel list's tag still equals the type it
			// was computed for (arg1). Stale results are dropped, but the visibility handling
			// below still runs.
			if (rv_channel_listview.getTag() != null) {
				if ((int)rv_channel_listview.getTag() == pType) {
					List<ChannelDto> pList = (List<ChannelDto>) msg.obj;

					MyLog.d("ProgramPlayerActivity", "sendMessage MSG_INIT_LIVEPROGRAMS_SHOW_PLAYCONTROLL_BYFILTER pList size = " + pList.size() + ", pType = " + pType);
					
					List<ChannelDto> l = new ArrayList<>();
					// The copies keep id, title, number, poster and detail, but not advertisement
					// or channel types.
					for (ChannelDto programSimpleDto : pList) {
						ChannelDto channelDto = new ChannelDto();
						channelDto.setProgramId(programSimpleDto.getProgramId());
						channelDto.setTitle(programSimpleDto.getTitle());
						channelDto.setCustomNo(programSimpleDto.getCustomNo());
						channelDto.setPoster(programSimpleDto.getPoster());
						channelDto.setDetail(programSimpleDto.getDetail());
						l.add(channelDto);
					}

					channelListData = l;

					updateChannelListAdapter(true);
				}
			}
			

			// The play controller appears only when neither the EPG panel nor the menu is showing.
			if (rl_epg.getVisibility() == View.GONE && rl_player_menu_view.getVisibility() != View.VISIBLE) {
				showPlayController();
			}

			if (rl_player_menu_view.getVisibility() == View.VISIBLE) {
				rl_player_menu_view.setVisibility(View.GONE);
			}
			break;

		case 2:
			// arg1 0 clears the broken flag and sends 10041.
			if (msg.arg1 == 0) {
				isBoBroken = false;
				handler.sendEmptyMessage(10041);
				
				MyLog.d("BMail", "-------------- onMsg NoSignal isBoBroken = " + isBoBroken);
			}
			
			programTypeListDtoData = ((ProgramTypeListDto) msg.obj).getData();
			
			// Every type's current flag is cleared before the type list is rebuilt and its focus
			// recalculated.
			for (int i = 0; i < programTypeListDtoData.size(); i++) {
				programTypeListDtoData.get(i).setCurrent(false);
			}

			initProgTypeListViewData();
			
			calcTypeListItemFocus();
			break;
			
		case 1:
			allChannelListData.clear();
			
			Gson gson = new GsonBuilder()
					.create();
			HomeProgramRootDto homeProgramRootDto = (HomeProgramRootDto) msg.obj;
			// Keeps a JSON snapshot of the whole response alongside the parsed list.
			allChannelListDataStr = gson.toJson(homeProgramRootDto);
			List<ProgramSimpleDto> programSimpleDto = homeProgramRootDto.getData();
			
			for (ProgramSimpleDto programSimpleDto1 : programSimpleDto) {
				ChannelDto channelDto = new ChannelDto();
				channelDto.setProgramId(programSimpleDto1.getProgramId());
				channelDto.setTitle(programSimpleDto1.getTitle());
				channelDto.setCustomNo(programSimpleDto1.getCustomNo());
				channelDto.setAdvertisement(programSimpleDto1.getAdvertisement());
				channelDto.setPoster(programSimpleDto1.getPoster());
				channelDto.setDetail(programSimpleDto1.getDetail());

				String t = programSimpleDto1.getTypes();
				if (t != null && !"".equals(t)) {
					List<ProgramTypeDto> programTypeDtos = new ArrayList<>();
					// Types are comma-separated integers: "3" gives one type and "3,7" gives two.
					// A non-numeric part, including one with spaces such as " 7", makes parseInt
					// throw.
					if (t.indexOf(",") == -1) {
						ProgramTypeDto p = new ProgramTypeDto(Integer.parseInt(t), null);
						programTypeDtos.add(p);
						channelDto.setChannelType(programTypeDtos);
					} else {
						String ty[] = t.split(",");
						for (String ts : ty) {
							ProgramTypeDto programTypeDto = new ProgramTypeDto(Integer.parseInt(ts), null);
							programTypeDtos.add(programTypeDto);
						}
						channelDto.setChannelType(programTypeDtos);
					}
				}
				allChannelListData.add(channelDto);
			}

			getDetailFromChannel(true, true);
			
			break;

		case 10010:
			MyLog.d("ProgramPlayerActivity", "MSG_BO_ERROR_TIP_VISIBILITY loadDataFromLocalFile =======================");
			// The flag is set and 1004 sent before the local-file fallback loads.
			isBoBroken = true;
			handler.sendEmptyMessage(1004);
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
			ChannelDto d = allChannelListData.get(i);
			List<ProgramTypeDto> d1 = d.getChannelType();
			// The match relies on ProgramTypeDto.equals. The probe carries only mProgType and an
			// empty name.
			if (d1.contains(new ProgramTypeDto(mProgType, ""))) {
				pList.add(d);
			}
		}
		
		// Posted as 601 with the type in arg1, so the receiver can discard results for a type that
		// is no longer shown.
		Message message = new Message();
        message.what = 601;
        message.arg1 = mProgType;
        message.obj = pList;
        mUIHandler.sendMessage(message);
	}

	private void handleChannelListFocus() {
		channelTypeListCanGetFocus(false);
		hidePlayControll();

		// mProgTypeForView is synced before the focus positions are recalculated from it.
		mProgTypeForView = mProgType;
		calcTypeListItemFocus();
		calcChannelListItemFocus();
		requestChannelListViewItemFocus(100);
	}

	private void showOptionSetDialog() {
		if (audioLanguagesSetWindow.getVisibility() != View.VISIBLE) {
			// If the menu is open, the channel list is restored before the menu is hidden.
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
		// The back key is ignored while isReactKeyCode is false. Otherwise the activity finishes
		// without calling super.
		if (!isReactKeyCode)
			return;
		
		finish();
	}

	private void queryLastChannelByCustomNum() {
		ChannelDto dto = null;
		for (ChannelDto c : allChannelListData) {
			// Numbers are matched after zero-padding to four digits, so "12" and "0012" both
			// become "0012". Integer.parseInt throws on a null or non-numeric custom number.
			if (String.format("%04d", Integer.parseInt(c.getCustomNo())).equals(String.format("%04d", mLastCustomNo))) {
				dto = c;
				break;
			}
		}
		Message message = new Message();
		if (dto != null) {
			// Sends 56 when the found channel is already current or nothing matches, and 55 with
			// the channel only when it differs.
			if (Objects.equals(mLastCustomNo, mCustomNo)) {
				handler.sendEmptyMessage(56);
			} else {
				message.what = 55;
				message.obj = dto;
				handler.sendMessage(message);
			}
		} else {
			handler.sendEmptyMessage(56);
		}
	}

	private void queryChannelByCustomNum() {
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
				// This is an exact text match against the current number, unlike the padded match
				// above. Same channel sends 56 after 750 ms, another channel sends 51 after 1250
				// ms, and no match or an empty number sends 52 after 2000 ms.
				if (String.valueOf(mCustomNo).equals(dto.getCustomNo())) {
					message.what = 56;
					handler.sendMessageDelayed(message, 750);
				} else {
					message.what = 51;
					message.obj = dto;
					handler.sendMessageDelayed(message, 1250);
				}
			} else {
				message.what = 52;
				handler.sendMessageDelayed(message, 2000);
			}
		} else {
			message.what = 52;
			handler.sendMessageDelayed(message, 2000);
		}
	}

	private void queryChannelByCustomNumRightNow() {
		ChannelDto dto = null;
		String poster = "";
		// Searches only the filtered list, by exact text, so "0012" does not match "12". If
		// nothing matches, no preview is shown, but a 51 carrying a null channel is still queued.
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

		// Debounce for typed channel numbers: each call queues a switch (what 51, arg1 100) for
		// 500 ms later. A press within 500 ms of the previous one first removes every pending 51,
		// including those queued by queryChannelByCustomNum. For example, presses at 0 and 300 ms
		// produce a single switch, at 800 ms.
		long beginTime = System.currentTimeMillis();

		// presses closer than 500 ms cancel the pending channel switch
		if (lastUpClickTime == 0) {
			lastUpClickTime = beginTime;
		} else {
			if (beginTime - lastUpClickTime < 500) {
				lastUpClickTime = beginTime;
				handler.removeMessages(51);
			} else {
				lastUpClickTime = beginTime;
			}

		}

		Message message = new Message();
		message.what = 51;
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
				// Sends 51 at once only when the channel differs from the current one, and nothing
				// when it is the same. No match sends 52 after 3000 ms.
				if (!String.valueOf(mCustomNo).equals(dto.getCustomNo())) {
					message.what = 51;
					message.obj = dto;
					handler.sendMessageDelayed(message, 0);
				}
			} else {
				message.what = 52;
				handler.sendMessageDelayed(message, 3000);
			}
		} else {
			message.what = 52;
			handler.sendMessageDelayed(message, 3000);
		}
	}

}
