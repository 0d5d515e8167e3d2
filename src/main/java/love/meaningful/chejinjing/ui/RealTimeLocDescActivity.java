package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import love.funny.helpful.chejinjing.R;
import love.meaningful.widgets.TopTitleBar;

/**
 * Describes the real-time location mode and returns the chosen style under key_index: 0 follows my
 * location, 1 also turns the map with the heading.
 */
public class RealTimeLocDescActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_loc_desc);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("实时定位");
        findViewById(R.id.tvFollow).setOnClickListener(v -> start(0));
        findViewById(R.id.tvRotate).setOnClickListener(v -> start(1));
    }

    private void start(int index) {
        setResult(RESULT_OK, new Intent().putExtra("key_index", index));
        finish();
    }
}
