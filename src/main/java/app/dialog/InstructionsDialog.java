/*
 * An instructions dialog that cannot be cancelled by back press or outside touch. It closes only
 * through the confirm button or the close icon, and each of these dismisses it and stores false
 * under the show_instructions_v2 preference. A video link opens a web page from the server config.
 * The summary line is filled from the same config when that config has been loaded.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.NaviHelper;
import app.state.AppState;

import common.view.BaseDialog;

import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;

import love.funny.helpful.chejinjing.R;

/** 使用说明对话框
 */
public class InstructionsDialog extends BaseDialog implements View.OnClickListener{


    public InstructionsDialog() {
        MyLog.print("InstructionsDialogFragment() called");
        dimAmount = 0.4F;
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.tvBtnRight) {
            dismiss();
            // Both dismiss paths write the same value, so either one counts the same for anything
            // that reads this key.
            PreferenceUtil.setBoolean("show_instructions_v2", false);
        }else if(v.getId() == R.id.tvVideoInstru){
            // Opens the video page without dismissing, so the dialog is still there on return.
            // With no server config there is no video address, and the tap does nothing.
            if(AppState.serverConfig != null){
                NaviHelper.openWebUrl(getActivity(), AppState.serverConfig.getVideoMainUrlV3(), 1);
            }
        }else if(v.getId() == R.id.ivClose){
            dismiss();
            PreferenceUtil.setBoolean("show_instructions_v2", false);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.d("InstructionsDialogFragment onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so the layout's own shape is what frames the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_instructions, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.d("InstructionsDialogFragment onStart() called");
        // Applied on start, once the dialog exists, which leaves confirm and close as the only
        // ways out.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView confirmButton = view.findViewById(R.id.tvBtnRight);
        confirmButton.setOnClickListener(this);

        TextView videoText = view.findViewById(R.id.tvVideoInstru);
        // setFlags replaces all of the paint's flags with the underline flag alone, so
        // anti-aliasing has to be turned back on next.
        videoText.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
        videoText.getPaint().setAntiAlias(true);//抗锯齿
        videoText.setOnClickListener(this);

        View closeIcon = view.findViewById(R.id.ivClose);
        closeIcon.setOnClickListener(this);

        TextView summaryLabel = view.findViewById(R.id.tvCameraLatestDesc);
        // With no server config the summary keeps the layout's text. Otherwise the day value fills
        // the camera_latest_format string.
        if(AppState.serverConfig != null){
            summaryLabel.setText(String.format(getString(R.string.camera_latest_format), AppState.serverConfig.getDayCameraLastest()));
        }
    }
}
