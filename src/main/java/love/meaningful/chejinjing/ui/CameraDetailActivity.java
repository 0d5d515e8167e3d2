package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import love.funny.helpful.chejinjing.R;
import love.meaningful.widgets.TopTitleBar;

/**
 * A camera's details: its full name (key_text) and type (camera_type_text).
 */
public class CameraDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_camera_detail);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle(getIntent().getStringExtra("key_text"));
        ((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("camera_type_text"));
    }
}
