package app.base.navi.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.view.BaseDialog;
import love.funny.helpful.chejinjing.R;

/**
 * Tells what to do when the route passes cameras: switch to hand mode and add way points beside
 * them, then check the route again.
 */
public class CameraGuideDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_camera_hint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText("如何避开摄像头");
        ((TextView) view.findViewById(R.id.tvDesc)).setText("切换到手动模式，点击地图在摄像头旁添加途经点，路线会重新规划并再次检测摄像头。");
        view.findViewById(R.id.tvBtnRight).setOnClickListener(v -> dismiss());
    }
}
