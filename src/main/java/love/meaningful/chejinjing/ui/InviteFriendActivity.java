package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.widgets.TopTitleBar;

/**
 * Invite friends: the user's ID, which a friend enters as the invite code, and the VIP months it
 * earns.
 */
public class InviteFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("邀请好友");
        ((TextView) findViewById(R.id.tvContent)).setText("我的ID：" + AppState.currentUser.getUserId()
                + "\n请将您的ID号告知好友，他在邀请码处输入您的ID号，您享" + AppState.getInviteVipMonthOrDefault() + "个月VIP特权。");
    }
}
