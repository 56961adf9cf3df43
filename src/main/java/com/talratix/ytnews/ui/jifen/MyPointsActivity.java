/*
 * Shows the signed-in user's points screen: avatar, point balance, a seven-day sign-in strip and a
 * task list, all reloaded on every resume and on pull-to-refresh. refreshAllData reads the current
 * user and then fires three separate HTTP requests. The week strip takes the server list first and
 * then overlays sign-in records from the local database for the current Monday-to-Sunday window.
 * Task taps and the check-in button hand off to JFConstants.doTask, and a MEI_RI_QIAN_DAO event
 * arriving over EventBus updates the task row, today's cell and the balance in place without
 * refetching.
 */
package com.talratix.ytnews.ui.jifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.flyco.roundview.RoundTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.event.JFTaskDoEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.WeekSignEntity;
import com.talratix.ytnews.http.jdhttp.api.JFMyPointApi;
import com.talratix.ytnews.http.jdhttp.api.JFTaskListApi;
import com.talratix.ytnews.http.jdhttp.api.JFWeekSignApi;
import com.talratix.ytnews.http.jdhttp.model.JFHttpData;
import com.talratix.ytnews.http.jdhttp.model.jifen.JiFenTask;
import com.talratix.ytnews.http.jdhttp.model.jifen.TaskResponse;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.jifen.adapter.TaskAdapter;
import com.talratix.ytnews.ui.jifen.adapter.WeekSignTaskAdapter;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.widget.XCollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class MyPointsActivity extends AppActivity {

  private TextView mTitleView;
  private TextView mNavTitleView;
  private ImageView mNavBackView;

  private XCollapsingToolbarLayout mCollapsingToolbar;
  private SmartRefreshLayout mRefreshLayout;
  private RecyclerView mCheckInTaskRecyclerView;
  WeekSignTaskAdapter mWeekSignTaskAdapter;

  private ImageView mAvatarView; // 头像
  private TextView mPointsView; // 积分
  private RecyclerView mTaskRecyclerView; // 任务
  TaskAdapter mTaskAdapter;
  private RoundTextView mCheckInView;

  private JDUCUser mUser = null;
  private TextView mPointsDetailView; // 积分明细

  /**
   * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, since Android requires a
   * new task when starting an activity from, for example, an application context.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, MyPointsActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected boolean isStatusBarDarkFont() {
    // Dark status-bar text is used only while the collapsing toolbar shows its scrim; the null
    // check covers calls made before initView assigns mCollapsingToolbar.
    return null != mCollapsingToolbar && mCollapsingToolbar.isScrimsShown();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.jd_activity_mypoints;
  }

  @Override
  protected void initView() {
    // Registration is required for onTaskDone to receive events and is paired with the unregister
    // call in onDestroy.
    EventBus.getDefault().register(this);

    mNavTitleView = findViewById(R.id.nav_title);
    mNavBackView = findViewById(R.id.nav_back);
    mCollapsingToolbar = findViewById(R.id.collapsing_toolbarlayout);
    mRefreshLayout = findViewById(R.id.mypoints_refresh_layout);
    mCheckInTaskRecyclerView = findViewById(R.id.mypoints_checkin_recycler);
    mAvatarView =findViewById(R.id.mypoints_avatar);
    mPointsView = findViewById(R.id.mypoints_points);
    mPointsDetailView = findViewById(R.id.mypoints_points_detail);
    mTaskRecyclerView = findViewById(R.id.mypoints_recycler);
    mCheckInView = findViewById(R.id.mypoints_checkin_now);

    mNavTitleView.setText("积分中心");
    mNavTitleView.setVisibility(View.INVISIBLE);
    mNavBackView.setImageResource(R.mipmap.back_white);
    // When the scrim appears, the header switches to dark status text, a visible title in the
    // common text color and a black back icon; when the scrim hides, it returns to a hidden white
    // title and a white back icon.
    mCollapsingToolbar.setOnScrimsListener(new XCollapsingToolbarLayout.OnScrimsListener() {
      @Override
      public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        getStatusBarConfig().statusBarDarkFont(shown).init();

        mNavTitleView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        mNavTitleView.setTextColor(shown ? getResources().getColor(R.color.common_text_color) : Color.WHITE);
        mNavBackView.setImageResource(shown ? R.mipmap.back_black : R.mipmap.back_white);
      }
    });

    // Only pull-to-refresh is used; the spinner is ended by getTaskList's callbacks, not by the
    // other two requests.
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshAllData();
      }
    });
    mWeekSignTaskAdapter = new WeekSignTaskAdapter(getActivity());
    mCheckInTaskRecyclerView.setAdapter(mWeekSignTaskAdapter);

    mTaskAdapter = new TaskAdapter(getActivity());
    // An empty task code shows an error toast. Success == 1 means the task is already done. The
    // daily sign-in task passes a bundle stamped with the current time, the daily login task
    // passes none, and any other code goes to JumpUtil.dealJFJump.
    mTaskAdapter.setOnChildClickListener(R.id.item_task_status, new BaseAdapter.OnChildClickListener() {
      @Override
      public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (!TextUtils.isEmpty(mTaskAdapter.getItem(position).getCode())) {
          if (mTaskAdapter.getItem(position).getSuccess() == 1) {
            toast("任务已完成");
          } else {
            String taskCode = mTaskAdapter.getItem(position).getCode();
            if (taskCode.equals("MEI_RI_QIAN_DAO")) {
              Bundle bundle = new Bundle();
              bundle.putLong("time", System.currentTimeMillis());
              JFConstants.doTask(MyPointsActivity.this, "MEI_RI_QIAN_DAO", true, true, true, bundle);
            } else if (taskCode.equals("MEI_RI_DENG_LU")){
              JFConstants.doTask(MyPointsActivity.this, "MEI_RI_DENG_LU", true, true, true, null);
            } else {
              JumpUtil.dealJFJump(mTaskAdapter.getItem(position).getCode());
            }
          }
        } else {
          toast("参数错误");
        }
      }
    });
    mTaskRecyclerView.setAdapter(mTaskAdapter);

    // Clicks on these views are routed to onClick below.
    setOnClickListener(mPointsDetailView, mNavBackView, mCheckInView);
  }

  @Override
  protected void initData() {

  }

  /**
   * The user is read again on each call, so a login done elsewhere is picked up. For example,
   * confirming the dialog opens login; returning resumes this screen, and onResume calls this
   * method again with a user present. Cancelling closes the screen.
   */
  private void refreshAllData() {
    mUser = JDUCUserUtil.getInstance().getUser();
    if (null != mUser) {
      GlideApp.with(this)
          .load(mUser.getAvatar())
          .placeholder(R.mipmap.usericon)
          .error(R.mipmap.usericon)
          .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
          .into(mAvatarView);

      // The three requests run independently and may complete in any order; each updates only its
      // own views.
      getMyPoints();
      getWeekSignList();
      getTaskList();
    } else {
      new MessageDialog.Builder(getActivity())
          .setMessage("尚未登录，请先登录")
          .setConfirm("去登录")
          .setCancel("取消")
          .setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
              JumpUtil.jumpToLogin(MyPointsActivity.this, null);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
              MyPointsActivity.this.finish();
            }
          }).show();
    }
  }

  /**
   * Loading happens here instead of initData, so data is refetched each time the screen becomes
   * visible again, such as after returning from a task screen.
   */
  @Override
  protected void onResume() {
    super.onResume();
    refreshAllData();
  }

  private void getMyPoints() {
    EasyHttp.get(this)
        .api(new JFMyPointApi())
        .request(new HttpCallback<JFHttpData<JFMyPointApi.Bean>>(this) {

          @Override
          public void onSucceed(JFHttpData<JFMyPointApi.Bean> data) {
            // onJFTaskSign later parses this text with Integer.parseInt, so the shown balance has
            // to remain a plain integer.
            mPointsView.setText(data.getData().getIntegralValue());
          }

          @Override
          public void onFail(Exception e) {
            e.printStackTrace();
          }

          @Override
          public void onStart(Call call) {

          }
        });
  }

  private void getWeekSignList() {
    EasyHttp.get(this)
        .api(new JFWeekSignApi())
        .request(new HttpCallback<JFHttpData<List<JFWeekSignApi.Bean>>>(this) {

          @Override
          public void onSucceed(JFHttpData<List<JFWeekSignApi.Bean>> data) {
            // The server list replaces the adapter data first, so the local overlay that follows
            // can mark days signed here but not yet reflected by the server.
            mWeekSignTaskAdapter.setData(data.getData());

            refreshWeekSignByLocalData();
          }

          @Override
          public void onFail(Exception e) {
            e.printStackTrace();
            // On failure, local records are still applied to whatever list the adapter already
            // holds.
            refreshWeekSignByLocalData();
          }

          @Override
          public void onStart(Call call) {

          }
        });
  }

  private void getTaskList() {
    EasyHttp.get(this)
        .api(new JFTaskListApi())
        .request(new HttpCallback<JFHttpData<TaskResponse>>(this) {

          @Override
          public void onSucceed(JFHttpData<TaskResponse> data) {
            // The refresh spinner ends here on success and in onFail on failure.
            mRefreshLayout.finishRefresh(true);

            // Everyday tasks come first, then one-time tasks. The merged list is cached through
            // JFConstants.setEnableTasks so getTaskByCode can find a task's point value later.
            List<JiFenTask> datas = new ArrayList<>();
            datas.addAll(data.getData().getEveryday());
            datas.addAll(data.getData().getOnce());
            // 缓存在本地
            JFConstants.setEnableTasks(datas);

            mTaskAdapter.setData(datas);
          }

          @Override
          public void onFail(Exception e) {
            super.onFail(e);
            e.printStackTrace();
            mRefreshLayout.finishRefresh(false);
          }

          @Override
          public void onStart(Call call) {

          }
        });
  }

  @Override
  public void onClick(View view) {
    if (view == mNavBackView) {
      onBackPressed();
    } else if (view == mCheckInView) {
      Bundle bundle = new Bundle();
      bundle.putLong("time", System.currentTimeMillis());
      JFConstants.doTask(MyPointsActivity.this, "MEI_RI_QIAN_DAO", true, true, true, bundle);
    }
  }

  /**
   * Runs on the main thread because it touches adapters and views; only the daily sign-in code
   * triggers an update.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTaskDone(JFTaskDoEvent event) {
    // 没有任务编码则不处理
    if (TextUtils.isEmpty(event.getCode())) {
      return;
    }
    if (event.getCode().equals("MEI_RI_QIAN_DAO")) {
      onJFTaskSign();
      refreshWeekSignByLocalData();
    }
  }

  /**
   * The first task whose code is MEI_RI_QIAN_DAO is marked done and only that row is redrawn.
   */
  private void onJFTaskSign() {
    if (mTaskAdapter != null && mTaskAdapter.getData() != null && mTaskAdapter.getData().size()>0) {
      for (JiFenTask task : mTaskAdapter.getData()) {
        if (task.getCode() != null && task.getCode().equals("MEI_RI_QIAN_DAO")) {
          task.setSuccess(1);
          mTaskAdapter.notifyItemChanged(mTaskAdapter.getData().indexOf(task));
          break;
        }
      }
    }

    // Joda's getDayOfWeek returns 1 for Monday through 7 for Sunday, so the adapter index is that
    // value minus one. For example, Wednesday is 3, which gives item 2. This assumes the week list
    // starts on Monday.
    int currentDayOfWeek = LocalDate.now().getDayOfWeek();
    if (mWeekSignTaskAdapter != null && mWeekSignTaskAdapter.getItem(currentDayOfWeek - 1) != null) {
      mWeekSignTaskAdapter.getItem(currentDayOfWeek - 1).setSignIn(1);
      mWeekSignTaskAdapter.getItem(currentDayOfWeek - 1).setSignInTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
      mWeekSignTaskAdapter.notifyItemChanged(currentDayOfWeek - 1);
    }

    JiFenTask item = JFConstants.getTaskByCode("MEI_RI_QIAN_DAO");
    if (item != null) {
      // The cached task's point value is added to the displayed balance. For example, a balance of
      // 120 and a task worth 5 show 125.
      int newIntegral = Integer.parseInt(mPointsView.getText().toString()) + item.getIntegralValue();
      mPointsView.setText(String.valueOf(newIntegral));
    }
  }

  private void refreshWeekSignByLocalData() {
    // The window runs from this week's Monday to next Monday at the start of each day in the
    // default time zone. On a Wednesday (3), the start is today minus 2 days and the end is today
    // plus 7 − 2 = 5 days.
    long startDate = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek() - 1).toDate().getTime();
    long endDate = LocalDate.now().plusDays(7 - (LocalDate.now().getDayOfWeek() - 1)).toDate().getTime();

    // Records are filtered by the current user's id, read again here rather than taken from mUser.
    List<WeekSignEntity> datas = GreenDBUtils
        .getInstance().queryWeekSignRecord(
            JDUCUserUtil.getInstance().getUser().getId(),
            startDate, endDate);
    if (datas != null && !datas.isEmpty()) {
      for (WeekSignEntity item : datas) {
        try {
          // Each stored timestamp is mapped to its weekday index and that cell is marked signed
          // with the record's own time. The per-record try/catch lets one failing record be
          // skipped while the rest are still applied.
          int day = LocalDate.fromDateFields(new Date(item.getTime())).getDayOfWeek();
          if (mWeekSignTaskAdapter != null && mWeekSignTaskAdapter.getItem(day - 1) != null) {
            mWeekSignTaskAdapter.getItem(day - 1).setSignIn(1);
            mWeekSignTaskAdapter.getItem(day - 1).setSignInTime(LocalDateTime.fromDateFields(new Date(item.getTime())).toString("yyyy-MM-dd HH:mm:ss"));
            mWeekSignTaskAdapter.notifyItemChanged(day - 1);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering here stops EventBus from keeping a reference to the destroyed activity and
    // from delivering events to it.
    EventBus.getDefault().unregister(this);

  }
}
