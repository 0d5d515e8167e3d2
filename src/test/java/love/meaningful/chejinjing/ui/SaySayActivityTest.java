/*
 * Robolectric tests that drive SaySayActivity, the post board, against StubServer and check what
 * it shows. Each test either boots the whole app through AppRunner or starts the server itself
 * with a fresh user in AppState.currentUser. It then opens the activity and works through its data
 * binding, clicking views and counting adapter items. Rows are read by forcing a layout and
 * joining the texts of the first child's TextViews. tearDown stops the server and clears the
 * static current user so that no test inherits another's login.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import app.core.widget.dialog.span.ClickSpan;
import app.databinding2.SaySayBinding;
import app.dialog.InputDialog;
import app.state.AppState;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.bean.SaySayBean;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.viewmodel.SaySayViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.PreferenceUtil;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SaySayActivityTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own runner and
     * activity history.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        StubServer.stop();
        // currentUser is a static that every test sets, so it must be cleared here or the next
        // test would start already logged in.
        AppState.currentUser = null;
    }

    /** Starts the stand-in server on a free port, with a new user of it as the app's user. */
    private static String startServerWithUser() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed before StubServer binds it, so
        // the port is only free, not reserved.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        StubServer.start(port, RuntimeEnvironment.getApplication().getString(R.string.des_key));
        // Pointing EasyHttp at the same port sends every app request to this server.
        EasyHttp.setBaseUrl("http://127.0.0.1:" + port + "/");
        // The server's user JSON is round-tripped into the app's User bean; the returned user id
        // is what callers such as addAdmin need.
        AppState.currentUser = JSON.parseObject(StubServer.addUser().toJSONString(), User.class);
        return AppState.currentUser.getUserId();
    }

    /**
     * The 1500 ms run lets the first server answers arrive; the binding is taken from the content
     * view's first child, where the activity's layout is attached.
     */
    private SaySayBinding open(Intent intent) throws Exception {
        runner.start(intent);
        runner.run(1500);
        return DataBindingUtil.getBinding(((ViewGroup) runner.current().findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Every direct child is cast to TextView, so item must be a ViewGroup of TextViews only;
     * children "a" and "b" give "a\nb\n".
     */
    private static String texts(View item) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
            sb.append(((TextView) ((ViewGroup) item).getChildAt(i)).getText()).append('\n');
        }
        return sb.toString();
    }

    private static String firstItem(RecyclerView list) {
        // The list is not laid out on its own here; measuring and laying it out at 480x800 makes
        // it create row views, without which getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return texts(list.getChildAt(0));
    }

    @Test
    public void aPostIsRefusedEmptyWaitsForReviewAndShowsUnderMyPosts() throws Exception {
        AppRunner.startServer();
        runner.launch();
        runner.runUntil(MainActivity.class, 60000);
        // Waits up to 100 rounds of 100 ms for the app's start-up to set the current user before
        // the board is opened.
        for (int i = 0; i < 100 && AppState.currentUser == null; i++) {
            runner.run(100);
        }

        SaySayBinding board = open(new Intent(RuntimeEnvironment.getApplication(), SaySayActivity.class));
        assertTrue(texts(board.titleBar).contains("大家说什么"));
        // A fresh server holds no posts, so the board starts empty.
        assertEquals(0, board.recyclerView.getAdapter().getItemCount());

        board.tvQuestionBlack.performClick();
        assertEquals("黑屏怎么办？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        board.vFaq.performClick();
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(AppState.serverConfig.getFaqUrl(), faq.getStringExtra("TAG_URL"));

        board.tvPublishSaySay.performClick();
        // The latest dialog after the publish tap is the InputDialog, whose right button submits.
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvBtnRight).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Empty input only toasts; the dialog stays open so the user can type.
        assertTrue(dialog.isShowing());

        dialog.inputText.setText("绕开摄像头的路线很好用");
        dialog.findViewById(R.id.tvBtnRight).performClick();
        assertFalse(dialog.isShowing());
        runner.run(1500);
        // After a successful submit the dialog closes and the new post is listed on the board
        // locally.
        assertEquals(1, board.recyclerView.getAdapter().getItemCount());
        assertTrue(firstItem(board.recyclerView).contains("绕开摄像头的路线很好用"));

        // everyone's board shows reviewed posts only; my posts show mine
        board.refreshLayout.autoRefresh();
        runner.run(3000);
        // After a server refresh the unreviewed post is gone again, which the following steps
        // contrast with the user's own list.
        assertEquals(0, board.recyclerView.getAdapter().getItemCount());

        board.tvGoMySaySay.performClick();
        runner.run(100);
        // The binding of the newly started my-posts activity is read after 100 ms; 1500 ms more
        // then lets its list load.
        SaySayBinding mine = DataBindingUtil.getBinding(((ViewGroup) runner.current().findViewById(android.R.id.content)).getChildAt(0));
        runner.run(1500);
        assertTrue(texts(mine.titleBar).contains("我发布的说说"));
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        assertTrue(firstItem(mine.recyclerView).contains("绕开摄像头的路线很好用"));
    }

    @Test
    public void loadMoreShowsTheNextPage() throws Exception {
        startServerWithUser();
        String other = StubServer.addUser().getString("userId");
        for (int i = 1; i <= 21; i++) {
            StubServer.addSaySay(other, "说说" + i);
        }
        SaySayBinding board = open(new Intent(RuntimeEnvironment.getApplication(), SaySayActivity.class));
        // The server holds 21 posts but the first page lists 20.
        assertEquals(20, board.recyclerView.getAdapter().getItemCount());

        board.refreshLayout.autoLoadMore();
        runner.run(1500);
        BindingRecyclerViewAdapter<?> list = (BindingRecyclerViewAdapter<?>) board.recyclerView.getAdapter();
        assertEquals(21, list.getItemCount());
        // Position 20 is the last row and holds "说说1", the first post added, so pages run newest
        // first: 21 down to 2, then 1.
        assertEquals("说说1", ((SaySayBean) list.getAdapterItem(20)).getContent());

        // a network error ends the load-more too
        StubServer.stop();
        board.refreshLayout.autoLoadMore();
        runner.run(1500);
        assertFalse(board.refreshLayout.isLoading());
    }

    @Test
    public void anAdminRejectsAPostByLongPress() throws Exception {
        // startServerWithUser returns the app user's id, which is made an admin on the server, and
        // admin_level 1 is stored for the app.
        StubServer.addAdmin(startServerWithUser());
        PreferenceUtil.setInt("admin_level", 1);
        StubServer.addSaySay(StubServer.addUser().getString("userId"), "六环路上新装了摄像头");
        SaySayBinding board = open(new Intent(RuntimeEnvironment.getApplication(), SaySayActivity.class));
        assertTrue(firstItem(board.recyclerView).contains("六环路上新装了摄像头"));

        board.recyclerView.getChildAt(0).performLongClick();
        // The popup is held by the view model, which sits in the private mViewModel field of
        // BaseAppMVVMActivity, so reflection reaches it.
        Field field = BaseAppMVVMActivity.class.getDeclaredField("mViewModel");
        field.setAccessible(true);
        SaySayViewModel model = (SaySayViewModel) field.get(runner.current());
        ListPopupWindow popup = model.popupWindow;
        assertTrue(popup.isShowing());
        // Popup entry 0 is the reject action, as the "已拒绝" toast then shows.
        popup.performItemClick(0);
        // a refresh replaces the list before the server's answer comes
        model.refreshListener.onRefresh(null);
        runner.run(1500);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());

        // the server no longer shows the rejected post
        board.refreshLayout.autoRefresh();
        runner.run(3000);
        assertEquals(0, board.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theBlackScreenFixDownloadsAndOpensItsInstaller() throws Exception {
        AppRunner.startServer();
        // AppRunner.startServer is used here instead of startServerWithUser, with a server user
        // set directly as current user.
        AppState.currentUser = JSON.parseObject(StubServer.addUser().toJSONString(), User.class);
        SaySayBinding board = open(new Intent(RuntimeEnvironment.getApplication(), SaySayActivity.class));
        board.tvQuestionBlack.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc);
        Spanned text = (Spanned) message.getText();
        // The first ClickSpan in the dialog's message starts the download when clicked.
        text.getSpans(0, text.length(), ClickSpan.class)[0].onClick(message);
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
        // installedApk yields the content of the file handed to the installer; its first line is
        // what the server returns for that name.
        assertTrue(runner.installedApk("cjj_black.apk").startsWith("stand-in cjj_black.apk\n"));
    }
}
