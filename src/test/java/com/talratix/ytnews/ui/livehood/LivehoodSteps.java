package com.talratix.ytnews.ui.livehood;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengListActivity;
import com.talratix.ytnews.ui.usercenter.SignedIn;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Steps of the livelihood tests: the 事要解决 tab for a signed-in reader, a 问政 session opened from the list. */
final class LivehoodSteps {

    private LivehoodSteps() {
    }

    /** A first start of a signed-in reader, then the 事要解决 tab. */
    static Activity livehoodTab(AppRunner runner) {
        SignedIn.reader();
        Activity home = runner.firstStart();
        home.findViewById(R.id.home_tab3).performClick();
        runner.run(Duration.ofSeconds(1));
        return home;
    }

    /** 问政现场 from the 问政 page: the sessions' list. */
    static RecyclerView sessions(AppRunner runner, Activity home) {
        home.findViewById(R.id.wenzheng_wenzhengxianchang).performClick();
        Activity list = runner.run(Duration.ofSeconds(2));
        assertTrue(list instanceof WenZhengListActivity);
        return list.findViewById(R.id.wenzheng_recycler);
    }

    /** The session of that row; its answers come after its first frame, as over a network, once its tabs are laid out. */
    static Activity session(AppRunner runner, RecyclerView sessions, int row) {
        runner.server().hold();
        AppRunner.row(sessions, row).performClick();
        runner.run(Duration.ofMillis(500));
        runner.server().release();
        Activity detail = runner.run(Duration.ofSeconds(2));
        assertTrue(detail instanceof WenZhengDetailActivity);
        return detail;
    }

    /** The tabs of a tab strip. */
    static ViewGroup tabs(View parent, int id) {
        return (ViewGroup) ((ViewGroup) parent.findViewById(id)).getChildAt(0);
    }

    /** The latest toast's text, from its own view where utilcode's ToastUtils made it. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
