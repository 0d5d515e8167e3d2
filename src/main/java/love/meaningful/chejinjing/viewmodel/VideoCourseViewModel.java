/*
 * Drives the video course list screen. onCreate and each pull-to-refresh fetch the whole list in
 * one GET, replace courses with it and set noMoreData, so no paging follows. Every row and the
 * title bar share one click listener. The title bar closes the activity; any other view opens
 * MyWebviewActivity with one of two server-config video URLs, picked by the launching intent's
 * key_type extra. getActivity() works here because BaseAppMVVMActivity attaches the view model
 * before calling onCreate.
 */
package love.meaningful.chejinjing.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.VideoCourse;
import love.meaningful.chejinjing.ui.MyWebviewActivity;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.widgets.TopTitleBar;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The video courses (activity_video_course): the list comes whole from the server; a course or a
 * tip opens the video page (key_type 1: the short one), the title bar's back closes the screen.
 */
public class VideoCourseViewModel extends BaseAppViewModel {
    public final ObservableBoolean actionVisible = new ObservableBoolean(false);
    public final ObservableBoolean refreshEnabled = new ObservableBoolean(true);
    public final ObservableBoolean loadingMore = new ObservableBoolean(false);
    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    public final ObservableBoolean noMoreData = new ObservableBoolean(false);
    public final ObservableBoolean loadMoreEnabled = new ObservableBoolean(false);
    public final ObservableList<VideoCourse> courses = new ObservableArrayList<>();

    public final View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title bar shares this listener with the rows, so it is checked first. Without
            // the early return, pressing back would also open the video page.
            if (v instanceof TopTitleBar) {
                getActivity().finish();
                return;
            }
            Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
            // key_type comes from the intent that launched the activity and defaults to 0 when
            // absent. Only an explicit 1 picks the minute-dialog URL; every other value picks the
            // main URL.
            intent.putExtra("TAG_URL", getActivity().getIntent().getIntExtra("key_type", 0) == 1
                    ? AppState.serverConfig.getVideoUrlMinuteDialogV3() : AppState.serverConfig.getVideoMainUrlV3());
            getActivity().startActivity(intent);
        }
    };
    /**
     * Each row layout gets its VideoCourse as binding variable 3 and this click listener as extra
     * variable 1.
     */
    public final ItemBinding<VideoCourse> itemBinding = ItemBinding.<VideoCourse>of(3, R.layout.item_video_course).bindExtra(1, click);

    public final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadCourses();
        }
    };
    public final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Loading more only clears the flag, because the list always arrives whole and there
            // is no further page to fetch.
            loadingMore.set(false);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        loadCourses();
    }

    private void loadCourses() {
        // Set before the request so the refresh indicator shows. Both callbacks clear it, so it
        // stays true only while a request is pending.
        refreshing.set(true);
        EasyHttp.doGet("chejinjing/video_course_select.php", null, new ListCallback<VideoCourse>() {
            @Override
            public void onResponseList(BaseResponse<List<VideoCourse>> response) {
                refreshing.set(false);
                // A null response, a nonzero code or null data leaves the previous list untouched.
                // Only a success clears and refills it, so a failed refresh never empties the
                // screen.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    courses.clear();
                    courses.addAll(response.getData());
                    noMoreData.set(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The superclass logs the error through MyLog before the network toast is shown.
                super.onError(e);
                refreshing.set(false);
                showNetError();
            }
        });
    }
}
