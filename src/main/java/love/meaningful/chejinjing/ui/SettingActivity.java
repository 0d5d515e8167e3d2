package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.UiUtils;
import love.meaningful.widgets.TopTitleBar;

/**
 * The settings page: the engine-sound switches (play_audio_start, play_audio_navi), the WeChat
 * binding, which key_specify_btn 1 taps at once, and the About entry.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_setting);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("设置");
        bindSwitch(R.id.switchAudioStart, "play_audio_start");
        bindSwitch(R.id.switchAudioNavi, "play_audio_navi");
        findViewById(R.id.vBindWeixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWxLogin();
            }
        });
        findViewById(R.id.vAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        if (getIntent().getIntExtra("key_specify_btn", 0) == 1) {
            findViewById(R.id.vBindWeixin).performClick();
        }
    }

    /** Shows the stored flag as its readers take it (unset: off) and stores each change. */
    private void bindSwitch(int id, final String key) {
        CompoundButton button = findViewById(id);
        button.setChecked(PreferenceUtil.getBoolean(key, false));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setBoolean(key, isChecked);
            }
        });
    }

    /** Asks WeChat for sign-in (SendAuth), as WXPayEntryActivity sends its pay request; without WeChat a toast says so. */
    private void requestWxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        if (!api.isWXAppInstalled()) {
            UiUtils.showLongToast("未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }
}
