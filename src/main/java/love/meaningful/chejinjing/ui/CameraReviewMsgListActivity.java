/*
 * Loads the user's camera review messages from camera_review_msg_list_select.php into a simple
 * text list. The stored read time links the calls. In unread mode (key_type 1), a stored time is
 * sent as minCreateUts so only newer messages come back. After any successful load, the server's
 * millis become the new stored time and an event on camera_review_read_msg is posted.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.CameraReviewMsg;
import love.meaningful.chejinjing.bean.RspCameraReviewMsg;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.widgets.TopTitleBar;

/**
 * The review results of the user's camera reports: key_type 1 lists the unread ones, 0 all.
 * Once shown they count as read.
 */
public class CameraReviewMsgListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_review_msg_list);

        // A missing extra gives 0, the full list.
        int type = getIntent().getIntExtra("key_type", 0);
        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle(type == 1 ? "未读消息" : "审核消息");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);

        Map<String, Object> map = new ArrayMap<>();
        map.put("id", AppState.currentUser.getId());
        map.put("userId", AppState.currentUser.getUserId());
        // The last read time saved after a successful load; a value of 0 or less skips the filter
        // below.
        long unReadMillis = PreferenceUtil.getLong("camera_review_msg_unread_millis3");
        // Only unread mode with an earlier read time sends minCreateUts; otherwise the server is
        // asked for the whole list.
        if (type == 1 && unReadMillis > 0) {
            map.put("minCreateUts", String.valueOf(unReadMillis));
        }
        EasyHttp.doPostSingleDES("chejinjing/camera_review_msg_list_select.php", map, new GenericsCallback<RspCameraReviewMsg>() {
            @Override
            public void onResponse(BaseResponse<RspCameraReviewMsg> response) {
                // Each part of the reply is checked, so a failed or empty reply adds nothing and
                // leaves the stored read time as it was.
                if (response != null && response.getCode() == 0 && response.getData() != null
                        && response.getData().getList() != null) {
                    for (CameraReviewMsg msg : response.getData().getList()) {
                        adapter.add(msg.getContent());
                    }
                    // The server's millis, not the device clock, become the next cutoff, so a
                    // wrong phone clock cannot hide or repeat messages.
                    PreferenceUtil.setLong("camera_review_msg_unread_millis3", response.getMillis());
                    // Posted on every successful load in either mode, with payload 0, so observers
                    // of camera_review_read_msg learn the messages were read.
                    LiveEventBus.get("camera_review_read_msg").post(0);
                }
            }
        });
    }
}
