/*
 * Runs the radio screen: one shared player sits above a two-tab pager whose first tab lists live
 * channels and whose second lists on-demand albums. initData fetches the live channel list,
 * decodes and sorts it, hands it to the live tab and starts the first channel, and once that list
 * is processed fetches the on-demand list for the second tab. Every player state change rebuilds
 * an ongoing notification and, when overlay permission is granted, a floating bar. The floating
 * bar calls back directly, while the notification buttons broadcast the same action strings that
 * onRadioEvent handles. mLiveChannelList and mCurrentChannelIndex are the shared state that
 * playback, the notification and the floating bar all read.
 */
package com.talratix.ytnews.ui.medias.radio;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.huxq17.floatball.libarary.FloatBarManager;
import com.huxq17.floatball.libarary.floatball.FloatBar;
import com.talratix.base.BaseActivity;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.RadioEvent;
import com.talratix.ytnews.http.jdhttp.api.LiveProgramListApi;
import com.talratix.ytnews.http.jdhttp.api.RadioLiveListApi;
import com.talratix.ytnews.http.jdhttp.api.RadioVodListApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.AppTheme;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.LiveEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.LiveGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodGroupDataValue;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.util.RadioLogoUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.CommonAlertDialog;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdRadio;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class RadioJYFragment
        extends AppFragment<AppActivity>
        implements ViewPager.OnPageChangeListener {
	// 当前频道播放
	private JzvdStdRadio mJzvdStdPlayer;
	//tab栏
	private SlidingTabLayout mTabLayout;
	//内容viewpager
	private ViewPager mViewPager;
	//viewpager adapter
	private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
	
	//初始选中的tab
	private int mInitIndex;
	
	/**
	 * Kept so the parent can push data into the tabs: the live tab receives the channels and is
	 * asked for the next program, and the on-demand tab receives the parsed list and the refresh
	 * results.
	 */
	private RadioProgramsFragment radioProgramsFragment;
	private RadioJYVodFragment radioVodFragment;
	
	/**
	 * Stores the tab to select in the arguments, which initView reads back; instances must be
	 * created here rather than with the constructor, or getArguments() returns null there.
	 */
	public static RadioJYFragment newInstance(int initIndex) {
		Bundle bundle = new Bundle();
		RadioJYFragment fragment = new RadioJYFragment();
		bundle.putInt("initIndex", initIndex);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.jd_fragment_radio;
	}
	
	@Override
	protected void initView() {
		mInitIndex = getArguments().getInt("initIndex");
		// Paired with unregister in onDestroy; from here on, RadioEvent posts are delivered to
		// onRadioEvent on the main thread.
		EventBus.getDefault().register(this);
		mJzvdStdPlayer = findViewById(R.id.radio_jzvd_player);
		mTabLayout = findViewById(R.id.radio_tablayout);
		mViewPager = findViewById(R.id.radio_viewpager);
		
		initJzvdPlayer();
		radioProgramsFragment = RadioProgramsFragment.newInstance();
		radioVodFragment = RadioJYVodFragment.newInstance();
		
		// Tab order matters: index 0 is the live tab and index 1 the on-demand tab, and mInitIndex
		// and setTabIndex refer to these positions.
		mPagerAdapter = new FragmentPagerAdapter<>(this);
		mPagerAdapter.addFragment(radioProgramsFragment, "直播");
		mPagerAdapter.addFragment(radioVodFragment, "点播");
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);
		//mTabLayout设置ViewPager
		mTabLayout.setViewPager(mViewPager);
		
		// A limit equal to the page count (2) keeps both tabs retained instead of destroying the
		// off-screen one, so data pushed into either child later still finds its views.
		mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
		
		mTabLayout.scrollTo(0, 0);
		mTabLayout.setCurrentTab(mInitIndex);
	}
	
	/**
	 * Ignored before initView has set the tab layout, and for indexes outside the pager; with two
	 * tabs, only 0 and 1 are accepted.
	 */
	public void setTabIndex(int index) {
		if (mTabLayout != null && index >= 0 && index < mPagerAdapter.getCount())
		{mTabLayout.setCurrentTab(index);}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRadioEvent(RadioEvent event) {
		// These are the same action strings that the notification buttons carry in the broadcasts
		// built in showNotify.
		if ("play_pause".equals(event.getAction()))
		{
			if (mJzvdStdPlayer != null)
			{
				// An error state is routed to the retry button; any other state goes to the start
				// button, whose own click handling decides between starting and pausing.
				if (mJzvdStdPlayer.state == Jzvd.STATE_ERROR)
				{mJzvdStdPlayer.mRetryBtn.performClick();}
				else
				{mJzvdStdPlayer.startButton.performClick();}
			}
		}
		else if ("close".equals(event.getAction()))
		{
			// Close pauses both the player UI state and the media engine, then hides the floating
			// bar and removes notification 22, the id showNotify posts under; the manager and the
			// notification views are kept for later reuse.
			if (mJzvdStdPlayer != null && mJzvdStdPlayer.mediaInterface != null)
			{
				mJzvdStdPlayer.onStatePause();
				mJzvdStdPlayer.mediaInterface.pause();
			}
			if (floatBarManager != null)
			{
				floatBarManager.hide();
			}
			if (mNotificationManager != null)
			{mNotificationManager.cancel(22);}
		}
	}
	
	private void initJzvdPlayer() {
		// Every state change refreshes the floating bar and the notification so their play/pause
		// icons follow the player. When a program finishes, the data source's URL map is emptied
		// before the live tab is asked to play its next program.
		mJzvdStdPlayer.setOnStateChangedListener(state -> {
			showFloatBar();
			showNotify();
			if (state == Jzvd.STATE_AUTO_COMPLETE)
			{
				mJzvdStdPlayer.jzDataSource.urlsMap.clear();
				radioProgramsFragment.playNextProgram();
			}
		});
		mJzvdStdPlayer.posterImageView.setImageResource(R.mipmap.radio_bg);
		// Starts with no URL and an empty title, so the poster shows and the player stays in its
		// preparing look until the first channel's stream is set.
		mJzvdStdPlayer.setUp(null, "", 0, JZMediaExo.class);
		mJzvdStdPlayer.changeUiToPreparing();
	}
	
	@Override
	protected void initData() {
		// Only the live list is requested here; the on-demand list is chained after it in
		// dealLiveGroupData. If the live request fails or returns nothing, the on-demand tab stays
		// empty until a pull-to-refresh or a channel change.
		loadLiveList();
	}
	
	/**
	 * Index into the sorted mLiveChannelList; reset to 0 each time the live list is decoded, and
	 * read without bounds checks by playCurrentChannelDetail and playStream.
	 */
	private int mCurrentChannelIndex; //当前选择的频道
	
	/**
	 * A new index switches playback to that channel's live stream and reloads the on-demand list.
	 * Passing the index already playing does nothing, so reselecting a channel does not restart
	 * it. The index must lie within mLiveChannelList.
	 */
	public void onLiveChannelChanged(int index) {
		if (index != mCurrentChannelIndex)
		{
			mCurrentChannelIndex = index;
			loadCurrentChannelDetail();
			refreshVod();
		}
	}
	
	/**
	 * Public because the on-demand tab's pull-to-refresh calls it; the result comes back through
	 * setVodListBean or refreshFailed.
	 */
	public void refreshVod() {
		loadVodList();
	}
	
	//设置点播列表数据
	private void setJYVodFragmentList(List<VodEntity> vodEntities) {
		radioVodFragment.setVodListBean(vodEntities);
	}
	
	//频道数据
	private List<LiveEntity> mLiveChannelList;
	
	//获取直播列表
	private void loadLiveList() {
		EasyHttp.get(this)
		        .api(new RadioLiveListApi())
		        .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
			        @Override
			        public void onSucceed(JDAPI2HttpData<AppTheme> result) {
				        // A missing or empty channel list ends here silently: the current list and
				        // player are left untouched, and the on-demand load is skipped.
				        if (result == null || result.getData() == null ||
				            result.getData().getData() == null ||
				            result.getData().getData().size() <= 0)
				        {
					        return;
				        }
				        dealLiveGroupData(result.getData().getData());
			        }
			
			        @Override
			        public void onFail(Exception e) {
				        // Failure is only logged; nothing retries, and the on-demand list is not
				        // requested.
				        e.printStackTrace();
			        }
			
			        @Override
			        public void onStart(Call call) {
			
			        }
		        });
	}
	
	//处理直播群组数据
	private void dealLiveGroupData(List<GroupData> groupDataList) {
		// Builds a fresh list on each call, replacing any earlier one. Each entry's value is a
		// JSON string decoded with Gson. An entry missing a field, or with an empty logo list,
		// throws inside the try and is skipped, so the result can be shorter than the input. Only
		// the first logo is kept.
		mLiveChannelList = new ArrayList<>();
		for (GroupData groupData : groupDataList)
		{
			try {
				LiveGroupDataValue liveGroupDataValue;
				Gson gson = new Gson();
				liveGroupDataValue = gson.fromJson(groupData.getValue(), LiveGroupDataValue.class);
				LiveEntity liveEntity = new LiveEntity();
				liveEntity.setSort(groupData.getSort());
				liveEntity.setChannel_stream(liveGroupDataValue.getChannel_stream().getValue());
				liveEntity.setChannel_name(liveGroupDataValue.getChannel_name().getValue());
				liveEntity.setChannel_id(liveGroupDataValue.getChannel_id().getValue());
				liveEntity.setChannel_logo(liveGroupDataValue.getChannel_logo().getValue().get(0));
				liveEntity.setJy_json_url(liveGroupDataValue.getJy_json_url().getValue());
				liveEntity.setLive_id(liveGroupDataValue.getLive_id().getValue());
				mLiveChannelList.add(liveEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sorts ascending by sort value, e.g. sorts 3, 1, 2 become 1, 2, 3; Collections.sort is
		// stable, so entries with equal sort values keep the server order.
		Collections.sort(mLiveChannelList, new Comparator<LiveEntity>() {
			@Override
			public int compare(LiveEntity channelEntity, LiveEntity t1) {
				return channelEntity.getSort() - t1.getSort();
			}
		});
		//设置广播直播的频道数据
		mCurrentChannelIndex = 0;
		// If every entry failed to decode, no channel is handed to the live tab and nothing plays,
		// yet the on-demand list below is still loaded.
		if (!mLiveChannelList.isEmpty())
		{
			radioProgramsFragment.setLiveChannels(mLiveChannelList, mCurrentChannelIndex);
			//播放当前选中频道
			loadCurrentChannelDetail();
		}
		
		loadVodList();
	}
	
	//获取点播列表
	private void loadVodList() {
		EasyHttp.get(this)
		        .api(new RadioVodListApi())
		        .request(new HttpCallback<JDAPI2HttpData<AppTheme>>(this) {
			        @Override
			        public void onSucceed(JDAPI2HttpData<AppTheme> result) {
				        // A successful but empty response leaves the on-demand tab as it was; only
				        // a failure ends its refresh, marked as unsuccessful.
				        if (result == null || result.getData() == null ||
				            result.getData().getData() == null ||
				            result.getData().getData().size() <= 0)
				        {
					        return;
				        }
				        dealVodGroupData(result.getData().getData());
			        }
			
			        @Override
			        public void onFail(Exception e) {
				        e.printStackTrace();
				        if (radioVodFragment != null)
				        {radioVodFragment.refreshFailed();}
			        }
			
			        @Override
			        public void onStart(Call call) {
			
			        }
		        });
	}
	
	//处理点播群组数据
	private void dealVodGroupData(List<GroupData> groupDataList) {
		// Decoded the same way as the live entries: bad entries are skipped, only the first logo
		// is kept, and the list is sorted ascending by sort before it replaces the on-demand tab's
		// data.
		List<VodEntity> vodEntities = new ArrayList<>();
		for (GroupData groupData : groupDataList)
		{
			try {
				VodGroupDataValue vodGroupDataValue;
				Gson gson = new Gson();
				vodGroupDataValue = gson.fromJson(groupData.getValue(), VodGroupDataValue.class);
				VodEntity vodEntity = new VodEntity();
				vodEntity.setSort(groupData.getSort());
				vodEntity.setVod_id(vodGroupDataValue.getVod_id().getValue());
				vodEntity.setVod_title(vodGroupDataValue.getVod_title().getValue());
				vodEntity.setVod_logo(vodGroupDataValue.getVod_logo().getValue().get(0));
				vodEntity.setLive_channel_id(vodGroupDataValue.getLive_channel_id().getValue());
				vodEntity.setJy_body_json_url(vodGroupDataValue.getJy_body_json_url().getValue());
				
				vodEntities.add(vodEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Collections.sort(vodEntities, new Comparator<VodEntity>() {
			@Override
			public int compare(VodEntity channelEntity, VodEntity t1) {
				return channelEntity.getSort() - t1.getSort();
			}
		});
		setJYVodFragmentList(vodEntities);
	}
	
	/**
	 * Plays url on the shared player and syncs the side views. Saved progress for this url is
	 * cleared first, so playback does not resume from an earlier position.
	 */
	private void playStream(String channelId, String channelName, String url) {
		JZUtils.clearSavedProgress(getContext(), url);
		// If the current source already holds this exact URL, the source is swapped in place at
		// position 0. Otherwise the player is set up afresh and its start button is clicked to
		// begin playback. Both branches report the same listening task.
		boolean isSameChannel = mJzvdStdPlayer.jzDataSource != null &&
		                        mJzvdStdPlayer.jzDataSource.getCurrentUrl() != null &&
		                        mJzvdStdPlayer.jzDataSource.containsTheUrl(url);
		if (isSameChannel)
		{
			mJzvdStdPlayer.changeUrl(new JZDataSource(url, channelName), 0);
			JFConstants.doTask((AppActivity) getActivity(), "SHOU_TING_GUANG_BO_JIE_MU", false, true, false, null);
		}
		else
		{
			mJzvdStdPlayer.setUp(url, channelName, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
			JFConstants.doTask((AppActivity) getActivity(), "SHOU_TING_GUANG_BO_JIE_MU", false, true, false, null);
			mJzvdStdPlayer.startButton.performClick();
		}
		//打点
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("channelId", channelId);
			jObj.put("channelName", channelName);
			// Analytics event 14 carries the channel id and name; a failure building or sending it
			// is only logged and does not stop playback.
			STConstants.getInstance().submitEvent(14, "广播直播", this.getClass().getName(), jObj, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both progress bars and the total-time label are hidden after every play call.
		// Afterwards, an existing floating bar is updated from mCurrentChannelIndex rather than
		// from the channelId argument; the two match because every caller passes the current
		// channel's values.
		mJzvdStdPlayer.bottomProgressBar.setVisibility(View.INVISIBLE);
		mJzvdStdPlayer.progressBar.setVisibility(View.INVISIBLE);
		mJzvdStdPlayer.totalTimeTextView.setVisibility(View.INVISIBLE);
		//同步更新悬浮球图标
		if (floatBarManager != null)
		{floatBarManager.updateChannel(mLiveChannelList.get(mCurrentChannelIndex).getChannel_name(),
		                               RadioLogoUtil.getChannelIconByName(mLiveChannelList.get(mCurrentChannelIndex)
		                                       .getChannel_name()));}
	}
	
	/**
	 * Both are created on the first showNotify and reused. normalView is built only once, so its
	 * button intents are set once and later calls only change its title and images.
	 */
	NotificationManager mNotificationManager;
	RemoteViews normalView;
	
	/**
	 * Skips when no channels are loaded or the index is out of range, so state changes before the
	 * live list arrives post nothing.
	 */
	private void showNotify() {
		if (mLiveChannelList == null || mCurrentChannelIndex >= mLiveChannelList.size())
		{return;}
		
		if (mNotificationManager == null)
		{
			mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		if (normalView == null)
		{
			// Both button intents share one action and differ only in the extra. PendingIntent
			// matching ignores extras, so the distinct request codes 1 and 0 keep them apart;
			// otherwise FLAG_UPDATE_CURRENT would make both buttons carry the last extra.
			Intent radioIntent = new Intent("com.talratix.ytnews.radio_action");
			radioIntent.putExtra("action", "play_pause");
			
			Intent closeIntent = new Intent("com.talratix.ytnews.radio_action");
			closeIntent.putExtra("action", "close");
			
			normalView = new RemoteViews(getActivity().getPackageName(), R.layout.layout_notify_normal);
			normalView.setOnClickPendingIntent(R.id.notify_playbtn,
			                                   PendingIntent.getBroadcast(getActivity(),
			                                                              1,
			                                                              radioIntent,
			                                                              PendingIntent.FLAG_UPDATE_CURRENT |
			                                                              PendingIntent.FLAG_IMMUTABLE));
			normalView.setOnClickPendingIntent(R.id.notify_closebtn,
			                                   PendingIntent.getBroadcast(getActivity(),
			                                                              0,
			                                                              closeIntent,
			                                                              PendingIntent.FLAG_UPDATE_CURRENT |
			                                                              PendingIntent.FLAG_IMMUTABLE));
		}
		normalView.setTextViewText(R.id.notify_title, mLiveChannelList.get(mCurrentChannelIndex).getChannel_name());
		normalView.setImageViewResource(R.id.notify_img,
		                                RadioLogoUtil.getChannelIconByName(mLiveChannelList.get(mCurrentChannelIndex)
		                                                                           .getChannel_name()));
		// Shows the pause icon while playing and the play icon in every other state.
		normalView.setImageViewResource(R.id.notify_playbtn,
		                                mJzvdStdPlayer.state == Jzvd.STATE_PLAYING ? R.mipmap.noti_pause :
		                                R.mipmap.noti_play);
		// Ongoing, so the user cannot swipe it away; it is rebuilt on each call with the current
		// title, icon and button state.
		Notification mBuilder = new NotificationCompat
				.Builder(getActivity(), "ytrm_radio")
				.setSmallIcon(R.mipmap.launcher_ic)
				.setTicker(mLiveChannelList.get(mCurrentChannelIndex).getChannel_name())  //建立通知的時候，通知欄上面顯示的文字，只在剛建立時顯示一瞬間
				.setOngoing(true)
				.setAutoCancel(true)
				.setContent(normalView)
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.build();
		
		// From Android O a notification needs its channel, so the channel is created before
		// notify; creating the same channel id again on later calls is accepted by the system.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			NotificationChannel mChannel = new NotificationChannel("ytrm_radio", "广播收听", NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(mChannel);
		}
		// Fixed id 22, so each call replaces the previous notification, and the close paths cancel
		// it by the same id.
		mNotificationManager.notify(22, mBuilder);
	}
	
	//悬浮窗管理类
	FloatBarManager floatBarManager;
	
	private void showFloatBar() {
		// Without overlay permission the bar is skipped silently; checkSystemAlertPermission is
		// what asks for that permission.
		if (!Settings.canDrawOverlays(getActivity()))
		{return;}
		if (mLiveChannelList == null || mCurrentChannelIndex >= mLiveChannelList.size())
		{return;}
		// The first call builds the bar with the current channel's icon and name; later channel
		// switches update it from playStream instead of rebuilding it.
		if (floatBarManager == null)
		{
			floatBarManager = new FloatBarManager(getApplication().getApplicationContext(),
			                                      RadioLogoUtil.getChannelIconByName(mLiveChannelList.get(mCurrentChannelIndex)
			                                                                                 .getChannel_name()),
			                                      mLiveChannelList.get(mCurrentChannelIndex).getChannel_name(),
			                                      new FloatBar.OnFloatBarListener() {
				                                      @Override
				                                      public void onCloseClicked() {
					                                      // Mirrors the close event: pauses the UI state and
					                                      // the media engine, hides the bar and removes the
					                                      // notification.
					                                      mJzvdStdPlayer.onStatePause();
					                                      mJzvdStdPlayer.mediaInterface.pause();
					                                      floatBarManager.hide();
					                                      if (mNotificationManager != null)
					                                      {mNotificationManager.cancel(22);}
				                                      }
				
				                                      @Override
				                                      public void onPlayClicked() {
					                                      mJzvdStdPlayer.startButton.performClick();
				                                      }
			                                      });
		}
		
		// Shown on each state change and given the player's state, so its play control matches.
		floatBarManager.show();
		floatBarManager.setPlayState(mJzvdStdPlayer.state);
	}
	
	/**
	 * Asks at most once while the stored flag is kept. Any dismissal, whether by cancel or by
	 * opening settings, stores the checked flag, so the dialog is not shown on later channel
	 * loads.
	 */
	private void checkSystemAlertPermission() {
		if (!Settings.canDrawOverlays(getActivity()) && !SPUtils.getInstance().getBoolean("overlays_permission_checked", false))
		{
			CommonAlertDialog overlaysPermissionDialog = new CommonAlertDialog.Builder(getActivity()).title("权限提醒")
			                                                                                         .message(
					                                                                                         "开启浮窗权限，可支持后台广播收听")
			                                                                                         .showClose(false)
			                                                                                         .setLeftButtonClickListener(
					                                                                                         "取消",
					                                                                                         new CommonAlertDialog.OnClickedInterface() {
						                                                                                         @Override
						                                                                                         public void onClicked(
								                                                                                         CommonAlertDialog dialog) {
							                                                                                         dialog.dismiss();
						                                                                                         }
					                                                                                         })
			                                                                                         .setRightButtonClickListener(
					                                                                                         "去开启",
					                                                                                         new CommonAlertDialog.OnClickedInterface() {
						                                                                                         @Override
						                                                                                         public void onClicked(
								                                                                                         CommonAlertDialog dialog) {
							                                                                                         dialog.dismiss();
							                                                                                         Intent overlaysPermissionIntent = new Intent(
									                                                                                         Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									                                                                                         Uri.parse("package:" +
									                                                                                                   getActivity().getPackageName()));
							                                                                                         // On return from the settings screen the permission
							                                                                                         // is checked again, and the bar is shown at once if
							                                                                                         // it was granted.
							                                                                                         startActivityForResult(
									                                                                                         overlaysPermissionIntent,
									                                                                                         new BaseActivity.OnActivityCallback() {
										                                                                                         @Override
										                                                                                         public void onActivityResult(
												                                                                                         int resultCode,
												                                                                                         Intent data) {
											                                                                                         //返回后再确认权限是否已开启
											                                                                                         if (
											                                                                                             Settings
													                                                                                             .canDrawOverlays(
															                                                                                             getActivity()))
											                                                                                         {
												                                                                                         showFloatBar();
											                                                                                         }
										                                                                                         }
									                                                                                         });
						                                                                                         }
					                                                                                         })
			                                                                                         .create();
			overlaysPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SPUtils.getInstance().put("overlays_permission_checked", true);
				}
			});
			overlaysPermissionDialog.show();
		}
	}
	
	public void selectProgram(LiveProgramListApi.Bean bean) {
		// Start and end are moved back 8 hours and formatted as yyyyMMddHHmmss; for example, a
		// start whose time is 09:30:00 gives a string ending in 013000. These strings become the
		// time-range query of the channel stream.
		playCurrentChannelDetail(bean.getStartTime().minusHours(8).toString("yyyyMMddHHmmss"),
		                         bean.getRealEndTime().minusHours(8).toString("yyyyMMddHHmmss"));
	}
	
	/**
	 * With both times non-empty, the stream URL gets a query appended in the form
	 * source?beginTime=S&endTime=E; with either missing, the plain live stream is played. Reads
	 * the channel at mCurrentChannelIndex, so the list must be loaded first.
	 */
	private void playCurrentChannelDetail(String start, String end) {
		String source = mLiveChannelList.get(mCurrentChannelIndex).getChannel_stream();
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end))
		{
			source = source + "?beginTime=" + start + "&endTime=" + end;
		}
		playStream(mLiveChannelList.get(mCurrentChannelIndex).getChannel_id(),
		           mLiveChannelList.get(mCurrentChannelIndex).getChannel_name(),
		           source);
	}
	
	//显示当前频道图标并播放直播流
	private void loadCurrentChannelDetail() {
		// Sets the channel icon as the playing background, plays the live stream with no time
		// range, then offers the overlay permission prompt if it has not been shown.
		mJzvdStdPlayer.playingBg.setImageResource(RadioLogoUtil.getChannelIconByName(mLiveChannelList.get(mCurrentChannelIndex)
		                                                                                     .getChannel_name()));
		playCurrentChannelDetail(null, null);
		checkSystemAlertPermission();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Teardown: stops receiving events, detaches the pager, hides the floating bar and removes
		// the notification.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		mViewPager.setAdapter(null);
		mViewPager.removeOnPageChangeListener(this);
		if (floatBarManager != null)
		{
			floatBarManager.hide();
			floatBarManager = null;
		}
		if (mNotificationManager != null)
		{mNotificationManager.cancel(22);}
		// Releases players only when this fragment's player is the global current one, so a player
		// owned by another screen is left alone.
		if (mJzvdStdPlayer != null && mJzvdStdPlayer == Jzvd.CURRENT_JZVD)
		{
			Jzvd.releaseAllVideos();
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	
	@Override
	public void onPageSelected(int position) {
	
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	
	}
}
