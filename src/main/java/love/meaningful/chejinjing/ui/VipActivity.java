package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ads.NaviHelper;

import love.funny.helpful.chejinjing.R;
import love.meaningful.widgets.TopTitleBar;

/**
 * The VIP page: the user's VIP state.
 */
public class VipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_vip);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("VIP");
        ((TextView) findViewById(R.id.tvContent)).setText(NaviHelper.getVipStatusText());
    }
}
