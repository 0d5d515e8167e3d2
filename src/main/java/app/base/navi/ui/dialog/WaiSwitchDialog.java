/*
 * Shows three check boxes seeded from BaseMapViewModel's static camera switches. On confirm it
 * copies them back into those statics, stores each as 1 or 0 in preferences, records that the
 * switches were used and raises a running count, then asks RouteOverlayManager to redraw before
 * closing.
 */
package app.base.navi.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.main.manager.RouteOverlayManager;
import common.view.BaseDialog;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The camera display switches. Confirming stores them, counts the change and draws the cameras
 * again.
 */
public class WaiSwitchDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wai_switch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        CheckBox wai = view.findViewById(R.id.cbWaiCamera);
        CheckBox peak = view.findViewById(R.id.cbPeakCamera);
        CheckBox onlyPeak = view.findViewById(R.id.cbOnlyPeakCamera);
        // The boxes start from the in-memory statics, not from preferences, so they show the
        // switches as the map currently uses them.
        wai.setChecked(BaseMapViewModel.waiCameraEnabled);
        peak.setChecked(BaseMapViewModel.peakCameraEnabled);
        onlyPeak.setChecked(BaseMapViewModel.onlyPeakCameraEnabled);
        view.findViewById(R.id.tvBtnRight).setOnClickListener(v -> {
            BaseMapViewModel.waiCameraEnabled = wai.isChecked();
            BaseMapViewModel.peakCameraEnabled = peak.isChecked();
            BaseMapViewModel.onlyPeakCameraEnabled = onlyPeak.isChecked();
            PreferenceUtil.setInt("state_camera_wai_switch", wai.isChecked() ? 1 : 0);
            PreferenceUtil.setInt("state_camera_peak_switch", peak.isChecked() ? 1 : 0);
            PreferenceUtil.setInt("state_camera_only_peak_switch", onlyPeak.isChecked() ? 1 : 0);
            PreferenceUtil.setInt("camera_wai_switch_clicked", 1);
            // The counter is read and rewritten here, so each confirm adds one even when no box
            // changed.
            PreferenceUtil.setInt("state_camera_switch_times", PreferenceUtil.getInt("state_camera_switch_times", 0) + 1);
            // The refresh comes after the statics are updated, so the redraw reads the new
            // switches.
            RouteOverlayManager.instance.refresh();
            dismiss();
        });
    }
}
