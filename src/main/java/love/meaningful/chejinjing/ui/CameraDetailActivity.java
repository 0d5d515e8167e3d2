/*
 * Shows one camera from the intent extras: key_text is the title and camera_type_text the body.
 * Two buttons call askFeedback with -1 for caught or 1 for passed. The dialog's chosen category
 * and description are then posted, with the current user's id, userId, the camera name and that
 * type, to camera_feedback_insert.php. The server reply is shown as a toast.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import app.dialog.RadioGroupDialog;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.UiUtils;
import love.meaningful.widgets.TopTitleBar;

/**
 * A camera's details: its full name (key_text) and type (camera_type_text). "Caught here" and
 * "passed fine" ask the direction (RadioGroupDialog) and report it to the server.
 */
public class CameraDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_camera_detail);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle(getIntent().getStringExtra("key_text"));
        ((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("camera_type_text"));
        findViewById(R.id.tvCaught).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the value reported as type for the caught button.
                askFeedback(-1);
            }
        });
        findViewById(R.id.tvPassed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the value reported as type for the passed button.
                askFeedback(1);
            }
        });
    }

    /**
     * type is final so the dialog listener can send it later.
     */
    private void askFeedback(final int type) {
        RadioGroupDialog dialog = new RadioGroupDialog(getIntent().getStringExtra("key_text"), type);
        dialog.setListener(new RadioGroupDialog.SelectionListener() {
            @Override
            public void onSelected(String category, String desc, boolean isYes) {
                // The request is built only after the user picks an option; closing the dialog
                // without a choice sends nothing.
                Map<String, String> map = new ArrayMap<>();
                // AppState.currentUser must be non-null here.
                map.put("id", AppState.currentUser.getId());
                map.put("userId", AppState.currentUser.getUserId());
                map.put("name", getIntent().getStringExtra("key_text"));
                map.put("type", String.valueOf(type));
                map.put("category", category);
                map.put("desc", desc);
                EasyHttp.doPost("chejinjing/camera_feedback_insert.php", map, new GenericsCallback<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        // Any response, success or failure, shows its server message; a null
                        // response shows nothing.
                        if (response != null) {
                            UiUtils.showToast(response.getMsg());
                        }
                    }
                });
            }
        });
        dialog.show(getSupportFragmentManager());
    }
}
