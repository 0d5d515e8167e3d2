package love.meaningful.impl.mvvm;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.UiUtils;

/**
 * A screen's view model: BaseAppMVVMActivity gives it its activity (also its lifecycle owner) and
 * forwards the activity's lifecycle to it; the loading events show and hide the loading dialog.
 */
public class BaseAppViewModel {
    private FragmentActivity activity;
    protected LifecycleOwner mLifecycleOwner;
    protected final MutableLiveData<String> showLoadingEvent = new MutableLiveData<>();
    protected final MutableLiveData<Object> dismissLoadingEvent = new MutableLiveData<>();

    void attach(FragmentActivity activity) {
        this.activity = activity;
        this.mLifecycleOwner = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void showLoadingUI(String msg) {
        showLoadingEvent.postValue(msg);
    }

    public void dismissLoadingUI() {
        dismissLoadingEvent.postValue(null);
    }

    public void showNetError() {
        UiUtils.showToast(BaseApplication.getContext().getString(R.string.network_exception));
    }
}
