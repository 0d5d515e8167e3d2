package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The first-launch page: SplashActivity opens it while "LaunchFirst" is unset. It marks the first
 * launch as done, then the splash follows.
 */
public class LaunchPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_launch_page);

        PreferenceUtil.setBoolean("LaunchFirst", true);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
