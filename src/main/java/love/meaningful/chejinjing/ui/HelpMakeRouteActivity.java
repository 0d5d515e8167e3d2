package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.widgets.TopTitleBar;

/**
 * Asks for a route to be made between the points it is handed (key_data_1, key_data_2).
 */
public class HelpMakeRouteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_help_make_route);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("帮我规划路线");
        MyPoi start = getIntent().getParcelableExtra("key_data_1");
        MyPoi end = getIntent().getParcelableExtra("key_data_2");
        if (start != null && end != null) {
            ((TextView) findViewById(R.id.tvContent)).setText(start.getTitle() + " → " + end.getTitle());
        }
    }
}
