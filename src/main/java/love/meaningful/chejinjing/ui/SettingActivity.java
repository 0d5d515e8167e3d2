package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import love.funny.helpful.chejinjing.R;
import love.meaningful.widgets.TopTitleBar;

/**
 * The settings page; its About entry opens the About screen.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_setting);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("设置");
        findViewById(R.id.vAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
    }
}
