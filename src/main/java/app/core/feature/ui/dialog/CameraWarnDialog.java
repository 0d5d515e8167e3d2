/*
 * Inflates a fixed hint layout and fills it with a fixed title and a string resource; its right
 * button does nothing but dismiss it.
 */
package app.core.feature.ui.dialog;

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
 * Warns that the planned route passes cameras.
 */
public class CameraWarnDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to whoever receives the returned view, so it is
        // not added twice.
        return inflater.inflate(R.layout.dialog_camera_hint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText("路线经过摄像头");
        ((TextView) view.findViewById(R.id.tvDesc)).setText(R.string.hint_text_way_camera);
        // Only the right button is wired here, and its click runs no callback, so the caller is
        // told nothing of the choice.
        view.findViewById(R.id.tvBtnRight).setOnClickListener(v -> dismiss());
    }
}
