/*
 * A refund form: the user picks a preset reason, which copies its text into an editable field, or
 * types a reason. Confirm posts the refund for the route given at construction. onClick checks the
 * reason, shows a loading dialog, builds the request from AppState.currentUser and the route, and
 * posts it. The callback toasts the result, dismisses and notifies the listener only on code 0,
 * and hides the loading dialog in every outcome.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding2.SettingsFormBinding;
import app.state.AppState;

import common.listener.DialogCallback;
import common.view.BaseDialog;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.LoadingDialogUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.UiUtils;

/** 手动退款对话框
 */
public class RefundDialog extends BaseDialog implements View.OnClickListener {

    public DialogCallback listener;
    public SettingsFormBinding binding;
    public RouteMaked route;
    /**
     * The route supplies the trade number and ids sent on confirm. The no-argument constructor
     * leaves it null, so it must be assigned before confirm is tapped.
     */
    public RefundDialog(RouteMaked route) {
        widthMode = -1;
        dimAmount = 0.3F;
        this.route = route;
    }

    public RefundDialog() {
        widthMode = -1;
        dimAmount = 0.3F;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tvConfirmRefund == v.getId()) {
            String refundDesc = binding.etRefundDesc.getText().toString().trim();
            // A reason made only of spaces trims to empty and stops here, before any loading
            // dialog or request.
            if(TextUtils.isEmpty(refundDesc)){
                UiUtils.showToast("请选择退款原因或输入");
                return;
            }
            showLoading();
            ArrayMap params = new ArrayMap<>();
            // Requires AppState.currentUser to be set. Its ids go under the admin keys, while the
            // route's own user ids go under the user keys.
            params.put("adminId", AppState.currentUser.getUserId());
            params.put("adminAutoId", AppState.currentUser.getId());
            params.put("out_trade_no", route.getOut_trade_no());
            params.put("refund_desc", refundDesc);
            params.put("userId", route.getUserId());
            params.put("userAutoId", route.getUserAutoId());
            params.put("routeMakedId", route.getId());
            // The encrypted input is the current user id, an underscore and the current time in
            // milliseconds, so the value differs on each request.
            String sig = SecurityUtil.getInstance().encrypt(AppState.currentUser.getUserId() + "_" + System.currentTimeMillis());
            params.put("secret", sig);
            EasyHttp.doPost("chejinjing/pay/refund_route_hand.php", params, new GenericsCallback(){

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    UiUtils.showLongToast(getString(R.string.network_exception));

                    // Hiding here and at the end of onResponse clears the loading dialog on every
                    // path.
                    hideLoading();
                }

                @Override
                public void onResponse(BaseResponse response) {
                    // Code 0 is the only success. Any other code keeps the dialog open and shows
                    // the server message, or the network string when that message is empty.
                    if(response.getCode() == 0 ){
                        UiUtils.showToast("退款成功");
                        dismiss();
                        if(listener !=null) {
                            listener.onConfirm();
                        }
                    }else{
                        if(TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showLongToast(getString(R.string.network_exception));
                        }else{
                            UiUtils.showLongToast(response.getMsg());
                        }
                    }
                    hideLoading();
                }
            });
        } else if (R.id.ivClose == v.getId()) {
            dismiss();
        }

    }

    public final void hideLoading() {
        LoadingDialogUtil.dismissLoading();
    }

    public final void showLoading() {
        // The loading dialog goes into the activity's fragment manager, so the fragment must be
        // attached to its activity when confirm is tapped.
        LoadingDialogUtil.showLoading(null, getActivity()
                .getSupportFragmentManager(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_refund_make_route, null, false);
        binding.setListener(this);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //选中退款原因后填入输入框
        binding.rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                MyLog.d("onCheckedChanged() called with: group = [" + group + "], checkedId = [" + checkedId + "]");
                // The checked button is found by id under the binding root. Its text replaces
                // whatever was typed, so later edits start from the preset reason.
                RadioButton checkedRadioButton = binding.getRoot().findViewById(group.getCheckedRadioButtonId());
                binding.etRefundDesc.setText(checkedRadioButton.getText().toString());
            }
        });

        binding.ivClose.setOnClickListener(this);
        binding.tvConfirmRefund.setOnClickListener(this);
    }
}
