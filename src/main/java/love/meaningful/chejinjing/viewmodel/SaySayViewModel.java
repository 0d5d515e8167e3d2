/*
 * Drives a paged feed of SaySayBean posts for a data-bound screen. onCreate copies the key_type
 * extra into type and then fires a refresh: the refresh clears the list and calls loadList, and
 * each later load-more call pages onward using lastMillis, which holds the millis of the last item
 * received. Observable flags report request progress and list changes to the bound views. Shared
 * click listeners open a help dialog, a post-input dialog, a FAQ page, or this screen again with
 * key_type 1. When RouteUploadHelper reports enabled, a long-press popup lets the user reject a
 * post through replyAdmin.
 */
package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.core.ErrorReporter;
import app.state.AppState;
import app.dialog.InputDialog;
import app.ads.RouteUploadHelper;
import lib.core.app.popup.AdminPopupWindow;
import app.callback.InputCallback;
import app.core.widget.dialog.PrivacyDialog;
import app.core.widget.dialog.span.ClickSpan;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.SaySayBean;
import love.meaningful.chejinjing.ui.MyWebviewActivity;
import love.meaningful.chejinjing.ui.SaySayActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.FileDirUtils;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

public class SaySayViewModel extends BaseAppViewModel {

    /**
     * loadList sets refreshing and loadingMore when a request starts, and both callbacks clear
     * them; refreshed and loadMoreDone are only ever set to true in this class.
     */
    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    public final ObservableBoolean loadingMore = new ObservableBoolean(false);
    public final ObservableBoolean refreshed = new ObservableBoolean(false);
    public final ObservableBoolean loadMoreDone = new ObservableBoolean(false);
    /**
     * Set true when a successful response carries null or empty data; only loadList(true) resets
     * it.
     */
    public final ObservableBoolean noMoreData = new ObservableBoolean(false);
    /**
     * Defaults to 0; when it is 1 (from key_type), loadList also sends iSay and userAutoId.
     */
    public final ObservableInt type = new ObservableInt(0);
    public final ObservableInt scrollToTop = new ObservableInt(-1);
    /**
     * Stays -1 until the first successful list response or post, then mirrors saySayList.size().
     */
    public final ObservableInt itemCount = new ObservableInt(-1);

    /**
     * One listener is bound as extra 1 into every item and also serves the screen's own views, so
     * it dispatches purely on the clicked view id.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            if (R.id.tvQuestionBlack == v.getId()) {
                PrivacyDialog dialog = new PrivacyDialog(activity);
                dialog.show();
                SpannableUtils utils = new SpannableUtils();
                utils.append("如果进入地图页面或导航页面，页面黑屏了，您可先杀死app重启再试一试。\n如果重启后，还是黑屏，您可以");
                utils.append("下载安装黑屏问题专版(点击下载)")
                        .setUnderline()
                        .setClickSpan(new ClickSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Reads the shared downloading flag at click time, so a second tap
                                // during a download only shows a toast instead of starting a
                                // parallel request.
                                if (downloading) {
                                    UiUtils.showToastColorful("正在下载中...");
                                } else {
                                    UiUtils.showLongToast("后台下载中...");
                                    downloadApk(BaseApplication.getContext().getString(R.string.black_apk_url));
                                }
                            }
                        });
                utils.append("。\n如果没有黑屏问题，不建议安装此版本。");
                SpannableStringBuilder builder = utils.create();
                dialog.reset();
                dialog.setContent("黑屏怎么办？", builder, null, "我知道了", true, true, false);
            } else if (R.id.tvPublishSaySay == v.getId()) {
                final InputDialog inputDialog = new InputDialog(activity);
                inputDialog.show();
                inputDialog.setLines(5);
                inputDialog.setContent("有问题，敞开直接说...\n想表扬，咱也不吝啬~", null, 200);
                inputDialog.setCallback(new InputCallback() {
                    @Override
                    public void onInput(String content, boolean isEmpty) {
                        // Empty input shows a toast and leaves the dialog open; only non-empty
                        // text is posted and closes the dialog.
                        if (TextUtils.isEmpty(content)) {
                            UiUtils.showToast("请输入内容");
                        } else {
                            postSaySay(content);
                            inputDialog.dismiss();
                        }
                    }
                });
            } else if (R.id.layoutItemRoot == v.getId()) {
                // An item-root click does nothing unless RouteUploadHelper reports enabled.
                if (RouteUploadHelper.getInstance().isEnabled()) {
                    UiUtils.showToast("AdminApps中进行审核");
                }
            } else if (R.id.vFaq == v.getId()) {
                Intent intent = new Intent(activity, MyWebviewActivity.class);
                intent.putExtra("TAG_URL", AppState.serverConfig.getFaqUrl());
                activity.startActivity(intent);
            } else if (R.id.tvGoMySaySay == v.getId()) {
                Intent intent = new Intent(activity, SaySayActivity.class);
                // Reopens this screen with key_type 1, which the new instance's onCreate copies
                // into type.
                intent.putExtra("key_type", 1);
                activity.startActivity(intent);
            }
        }
    };
    /**
     * Paging cursor. The refresh resets it to 0, and each non-empty page moves it to that page's
     * last item, e.g. a page ending with millis 5000 makes the next load send lastMillis=5000.
     */
    public long lastMillis = 0;
    public final ObservableList<SaySayBean> saySayList = new ObservableArrayList<>();
    /**
     * Item layout bound with variable id 3 plus the click listener as extra 1; initAdminPopup adds
     * extra 5 when enabled.
     */
    public final ItemBinding<Object> itemBinding = ItemBinding.of(3, R.layout.item_say_say).bindExtra(1, itemClickListener);
    public final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clearing the list and cursor here is what makes loadList(true) start over, because
            // loadList itself never clears; onCreate calls this with a null layout, which is
            // unused.
            saySayList.clear();
            lastMillis = 0;
            loadList(true);
        }
    };
    public final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loadList(false);
        }
    };

    /**
     * Stays null unless initAdminPopup ran with RouteUploadHelper enabled, which the long-press
     * listener checks before showing it.
     */
    public ListPopupWindow popupWindow;
    /**
     * The last long-pressed item, read later by the popup's item click.
     */
    public SaySayBean selectedBean;
    public List<String> popupItems = new ArrayList<>();
    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns true in every branch, so the long press is always consumed.
            if (!RouteUploadHelper.getInstance().isEnabled()) {
                return true;
            }
            if (popupWindow == null) {
                return true;
            }
            popupWindow.setAnchorView(v);
            popupWindow.show();
            // Only a SaySayBean tag replaces the selection; any other tag leaves the previous
            // selectedBean in place.
            if (v.getTag() instanceof SaySayBean) {
                selectedBean = (SaySayBean) v.getTag();
            }
            return true;
        }
    };

    /**
     * Sets the progress flags for the chosen mode, queries the server with the current cursor, and
     * appends results to saySayList; a refresh also clears noMoreData.
     */
    public final void loadList(final boolean isRefresh) {
        if (isRefresh) {
            refreshing.set(true);
            loadingMore.set(false);
            noMoreData.set(false);
        } else {
            refreshing.set(false);
            loadingMore.set(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", AppState.currentUser.getUserId());
        map.put("lastMillis", String.valueOf(lastMillis));
        if (type.get() == 1) {
            map.put("iSay", "1");
            map.put("userAutoId", AppState.currentUser.getId());
        }
        EasyHttp.doGet("chejinjing/saysay_list_select.php", map, new ListCallback<SaySayBean>() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                showNetError();
                // Error and success clear the same progress flags, so the bound views see the
                // request end either way.
                if (isRefresh) {
                    refreshed.set(true);
                    refreshing.set(false);
                } else {
                    loadingMore.set(false);
                    loadMoreDone.set(true);
                }
            }

            @Override
            public void onResponseList(BaseResponse<List<SaySayBean>> response) {
                if (isRefresh) {
                    refreshed.set(true);
                    refreshing.set(false);
                } else {
                    loadingMore.set(false);
                    loadMoreDone.set(true);
                }
                // A non-zero code leaves the list, cursor and itemCount untouched; only the
                // progress flags change.
                if (response.getCode() == 0) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        int size = response.getData().size();
                        saySayList.addAll(response.getData());
                        // The cursor comes from the last element appended, so the next page
                        // continues after it.
                        lastMillis = response.getData().get(size - 1).getMillis();
                    } else {
                        noMoreData.set(true);
                    }
                    itemCount.set(saySayList.size());
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Activity activity = getActivity();
        // Falls back to 0 when the extra is absent.
        type.set(activity.getIntent().getIntExtra("key_type", 0));
        refreshListener.onRefresh(null);
        // Set once here; onStop measures from this moment on every stop.
        startMillis = System.currentTimeMillis();
        initAdminPopup();
    }

    public final void initAdminPopup() {
        if (!RouteUploadHelper.getInstance().isEnabled()) {
            return;
        }
        // Binding extra 5 only here means items receive the long-press listener only when the
        // admin popup exists.
        itemBinding.bindExtra(5, longClickListener);
        popupItems.add("   拒绝");
        FragmentActivity activity = getActivity();
        popupWindow = new AdminPopupWindow(activity, popupItems);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (selectedBean != null) {
                    // The popup has a single entry, so any position sends valid 2, which
                    // replyAdmin reports as a rejection.
                    replyAdmin(selectedBean, null, 2);
                }
            }
        });
    }

    /**
     * Posts the text and, on code 0, inserts a local copy at the top instead of reloading the
     * feed.
     */
    public final void postSaySay(final String msg) {
        Map map = new ArrayMap<>();
        map.put("id", AppState.currentUser.getId());
        map.put("userId", AppState.currentUser.getUserId());
        map.put("content", msg);
        EasyHttp.doPost("chejinjing/saysay_insert.php", map, new GenericsCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.getCode() == 0) {
                    SaySayBean bean = new SaySayBean();
                    bean.setUserId(AppState.currentUser.getUserId());
                    bean.setContent(msg);
                    bean.setMillis(response.getMillis());
                    // The bean is built locally from msg and the response millis; it has no server
                    // id.
                    bean.setValid(0);  //发布成功后，默认是待审核
                    saySayList.add(0, bean);

                    // ObservableInt notifies only when the value changes, so going through -1
                    // makes a repeated scroll to position 0 fire every time.
                    scrollToTop.set(-1);
                    scrollToTop.set(0);
                    itemCount.set(saySayList.size());
                }
                // A non-empty server message is shown and its millis stored under
                // millis_my_say_say whatever the code; code 0 without a message shows the review
                // toast, and anything else shows a network error.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    UiUtils.showToast(response.getMsg());
                    PreferenceUtil.setLong("millis_my_say_say", response.getMillis());
                } else if (response.getCode() == 0) {
                    UiUtils.showLongToast("审核后显示");
                } else {
                    showNetError();
                }
            }
        });
    }

    /**
     * Sends the moderation decision with the post id and an encrypted user id; reply is sent only
     * when msg is non-empty.
     */
    public final void replyAdmin(final SaySayBean bean, final String msg, final int isValid) {
        Map map = new ArrayMap<>();
        map.put("id", bean.getId());
        map.put("userId", AppState.currentUser.getUserId());
        map.put("lastMillis", String.valueOf(lastMillis));
        map.put("encryptUserId", SecurityUtil.getInstance().encrypt(AppState.currentUser.getUserId()));
        if (!TextUtils.isEmpty(msg)) {
            map.put("reply", msg);
        }
        map.put("valid", String.valueOf(isValid));
        EasyHttp.doPost("chejinjing/admin_reply_saysay.php", map, new GenericsCallback() {

            @Override
            public void onResponse(BaseResponse response) {
                if (response.getCode() == 0) {
                    // valid 2 takes priority in the toast; otherwise the toast depends on whether
                    // a reply text was given.
                    if (isValid == 2) {
                        UiUtils.showToast("已拒绝");
                    } else if (TextUtils.isEmpty(msg)) {
                        UiUtils.showToast("已审核显示");
                    } else {
                        UiUtils.showToast("已回复并展示");
                    }
                    // The bean is changed in place, so list observers would not see it; the set()
                    // call below is what triggers the list change notification.
                    bean.setValid(isValid);
                    bean.setReply(msg);
                    int position = saySayList.indexOf(bean);
                    // A refresh may have replaced the list while the request was out.
                    if (position >= 0) {
                        saySayList.set(position, bean);
                    }
                } else {
                    UiUtils.showToast(response.getMsg());
                }
            }
        });
    }

    public long startMillis;

    @Override
    public void onStop() {
        super.onStop();
        // Integer division in seconds, e.g. 95,500 ms since onCreate reports "95".
        ReportEvent.onEvent("SaySayStay", String.valueOf((System.currentTimeMillis() - startMillis) / 1000));
    }

    /**
     * Set just before the request starts and cleared in both onError and onSuccess; read by the
     * help dialog's download link.
     */
    public boolean downloading = false;

    public final void downloadApk(String url) {
        final String dirPath = FileDirUtils.getRootDir() + File.separator + "CheJinJing" + File.separator + "download";
        File folder = new File(dirPath);
        // If the folder cannot be created, the failure is reported and the method returns before
        // downloading is set, so the link stays usable.
        if (!folder.exists()) {
            boolean isSuccess = folder.mkdirs();
            if (!isSuccess) {
                ErrorReporter.report("apk下载，创建本地目录fail", "ads");
                return;
            }
        }
        downloading = true;
        // Downloads to a temporary name; the final file name is used only after the size check
        // passes.
        OkGo.<File>get(url).execute(new FileCallback(dirPath, "cjj_black_temp.apk") {
            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                downloading = false;
            }

            @Override
            public void onSuccess(Response<File> response) {
                downloading = false;
                FragmentActivity topActivity = getActivity();
                // When the activity is gone or finishing, the temporary file is left on disk and
                // nothing is installed.
                if (topActivity == null || topActivity.isFinishing()) {
                    return;
                }
                File rspFile = response.body();
                MyLog.d("onResponse() called with: response =  path:" + rspFile.getAbsolutePath() + "; rspFile.length():" + rspFile.length());
                if (!rspFile.exists()) {
                    return;
                }
                // Bodies of 10,240 bytes or less are deleted rather than installed.
                if (rspFile.length() > 10 * 1024) {  //10k
                    File file = new File(dirPath, "cjj_black.apk");
                    // Any earlier final file is deleted first so the rename has a free target
                    // name.
                    if (file.exists()) {
                        file.delete();
                    }
                    rspFile.renameTo(file);
                    CommonUtil.installApk(topActivity, file);
                } else {
                    rspFile.delete();
                }
            }
        });
    }
}
