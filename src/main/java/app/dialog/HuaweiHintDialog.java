/*
 * A hint dialog that steers the user to a companion app. onViewCreated builds a message with a
 * tappable app name that copies that name, checks whether the companion package is installed, and
 * labels the buttons to match. Taps reach onClick through both the data binding listener and
 * explicit setters. Confirm reports to the listener, then launches the installed package or opens
 * its store page. The check toggle writes or clears a preference whose value depends on
 * neverAgainMode, and cancel reports and dismisses.
 */
package app.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.core.widget.dialog.span.ClickSpan;
import app.databinding2.HuaweiHintBinding;

import common.listener.DialogCallback;
import common.view.BaseDialog;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

import love.funny.helpful.chejinjing.R;

/** 华为/荣耀手机提示对话框，引导打开或下载外地车进京app
 */
public class HuaweiHintDialog extends BaseDialog implements View.OnClickListener {

    public DialogCallback listener;
    public HuaweiHintBinding binding;
    /**
     * Set by the caller before showing. It changes the cancel button's text and color, and makes a
     * tick store 2 instead of 1.
     */
    public boolean neverAgainMode = false;
    public HuaweiHintDialog() {
        widthMode = -1;
        dimAmount = 0.3F;
    }



    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }



    public void setNeverAgainMode(boolean neverAgainMode) {
        this.neverAgainMode = neverAgainMode;
    }

    @Override
    public void onClick(View v) {
        // Confirm does not call dismiss: the listener is told first, and the launch or market jump
        // follows.
        if (R.id.tvBtnRight == v.getId()) {
            if (listener != null) {
                listener.onConfirm();
            }
            // appInstalled is only set in onViewCreated, so this branch reflects the install state
            // at the time the view was built.
            if(appInstalled) {
                PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
                if (packageManager != null) {
                    Intent intent = packageManager.getLaunchIntentForPackage("com.houapps.jin.jing");
                    if (intent != null) {
                        // The intent is started from the application context, which is not an
                        // Activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(intent);
                    }
                }
            }else{
                CommonUtil.goJumpMarket("com.houapps.jin.jing");
            }
        } else if (v.getId() == R.id.ivChecked
                || v.getId() == R.id.tvChecked) {
            // Only a tick or untick writes the preference. Ticked stores 2 in neverAgainMode and 1
            // otherwise, and unticked removes the key. The cancel button on its own never records
            // anything.
            checked = !checked;
            if (checked) {
                binding.checkIcon.setImageResource(R.drawable.checked_checked);
                if(neverAgainMode){
                    PreferenceUtil.setInt("dialog_hint_huawei_wdcjj", 2);
                }else {
                    PreferenceUtil.setInt("dialog_hint_huawei_wdcjj", 1);
                }
            } else {
                binding.checkIcon.setImageResource(R.drawable.checked_default);
                PreferenceUtil.remove("dialog_hint_huawei_wdcjj");
            }
        }else if(R.id.tvBtnLeft == v.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }

    }


    public boolean appInstalled = false;
    /**
     * Starts false each time the dialog object is created; only the preference keeps a tick beyond
     * that.
     */
    public boolean checked = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_hint_huawei_wdcjj, null, false);
        binding.setListener(this);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LinkMovementMethod is what lets the ClickSpan receive taps. The transparent highlight
        // keeps the tapped span from getting a colored background.
        binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.messageText.setHighlightColor(ContextCompat.getColor(getContext(),android.R.color.transparent));
        SpannableUtils spannableUtils = new SpannableUtils();
        String name = "外地车进京";
        spannableUtils.append("检测到您使用的是华为/荣耀手机，在纯净模式下使用 车进京app可能会有一些问题，建议您使用 外地车进京app，应用市场搜索 ");
        //点击应用名称时复制到剪贴板
        spannableUtils.append(name).setUnderline().setClickSpan(new ClickSpan() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.copy(BaseApplication.getInstance(), name);
                        UiUtils.showToast("应用名称"+name+"已复制");
                    }
                });
        spannableUtils.append(" 即可。");
        binding.messageText.setText(spannableUtils.create());

        binding.confirmButton.setOnClickListener(this);
        binding.checkLabel.setOnClickListener(this);
        binding.checkIcon.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        // The confirm label below depends on this result: installed shows an open label, otherwise
        // the market download string.
        if(CommonUtil.checkHasInstalledApp("com.houapps.jin.jing")){
            appInstalled = true;
        }else{
            appInstalled = false;
        }
        if(appInstalled){
            binding.confirmButton.setText("打开"+name+"app");
        }else{
            binding.confirmButton.setText(getContext().getString(R.string.go_market_download));
        }
        if(neverAgainMode){
            binding.cancelButton.setText("以后永久不再提示！");
            binding.cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_bg_warn_color));
        }else {
            binding.cancelButton.setText(getString(R.string.do_not_prompt_again));
        }

    }
}
