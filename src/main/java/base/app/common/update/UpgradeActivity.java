/*
 * Upgrade page: shows the new version number from the RspAppUpdate it was started with and offers
 * two actions. Download passes the APK URL and the key_text extra to CommonUtil.downloadApk, and
 * close finishes the activity.
 */
package base.app.common.update;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fly.core.database.bean.RspAppUpdate;
import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.utils.CommonUtil;

/**
 * The upgrade page ("/upgrade_page/activity_upgrade"): shows the offered version (key_object) and
 * downloads its APK as CheJinJing/download/<key_text>.apk into the installer, or closes.
 */
public class UpgradeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        // getNewVersion is called on this extra straight away, so the activity expects to be
        // started with key_object set, as UpdateChecker does.
        final RspAppUpdate update = getIntent().getParcelableExtra("key_object");
        ((TextView) findViewById(R.id.tvVersion)).setText("发现新版本 " + update.getNewVersion());
        findViewById(R.id.tvDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // key_text is read from the intent on each click; the last argument is passed as
                // null.
                CommonUtil.downloadApk(UpgradeActivity.this, update.getApkUrl(), getIntent().getStringExtra("key_text"), null);
            }
        });
        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
