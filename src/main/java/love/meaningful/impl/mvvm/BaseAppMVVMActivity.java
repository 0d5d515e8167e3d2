/*
 * Base for screens whose data-binding layout is driven by a BaseAppViewModel. Subclasses supply
 * the layout, the binding variable id, the view model and any setup. The view model's loading
 * events are turned into showing and hiding the shared loading dialog.
 */
package love.meaningful.impl.mvvm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import love.meaningful.impl.utils.LoadingDialogUtil;

/**
 * An activity whose layout is a data binding bound to its view model. onCreate inflates
 * getLayoutId() into mBinding, runs initialize(), then takes createViewModel() as mViewModel,
 * binds it as variable getVariableId() and calls its onCreate(); the later lifecycle is forwarded.
 */
public abstract class BaseAppMVVMActivity<B extends ViewDataBinding, VM extends BaseAppViewModel> extends AppCompatActivity {
    protected B mBinding;
    protected VM mViewModel;

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract VM createViewModel();

    public abstract void initialize(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mBinding.setLifecycleOwner(this);
        // initialize runs after the binding exists but before the view model is created, so it may
        // use mBinding while mViewModel is still null.
        initialize(savedInstanceState);
        mViewModel = createViewModel();
        // Attaching comes before setVariable and onCreate, so getActivity() is already set when
        // the view model's onCreate and the bound click handlers run.
        mViewModel.attach(this);
        mBinding.setVariable(getVariableId(), mViewModel);
        // With this activity as owner, events arrive only while it is at least started, and the
        // observers are removed on destroy.
        mViewModel.showLoadingEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                LoadingDialogUtil.showLoading(msg, getSupportFragmentManager(), true);
            }
        });
        mViewModel.dismissLoadingEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                LoadingDialogUtil.dismissLoading();
            }
        });
        // Called last, so whatever the view model's onCreate sets is already seen by the bound
        // layout and the loading observers.
        mViewModel.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewModel.onDestroy();
    }
}
