package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ads.NaviHelper;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RspWxPay;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.UiUtils;
import love.meaningful.widgets.TopTitleBar;

/**
 * The VIP page: the user's VIP state, and its pay button, which orders the VIP at the server's
 * price (with the key_source and key_type the page was opened with) and pays it with WeChat;
 * leaving it unpaid posts pay_page_no_pay, for the map screen's no-pay offer.
 */
public class VipActivity extends AppCompatActivity {
    /** Whether this page's VIP order was paid; leaving without it posts pay_page_no_pay. */
    private boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_vip);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("VIP");
        ((TextView) findViewById(R.id.tvContent)).setText(NaviHelper.getVipStatusText());
        findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payVip();
            }
        });
        LiveEventBus.get("vip_pay_success").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                paid = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !paid) {
            LiveEventBus.get("pay_page_no_pay").post(null);
        }
        super.onDestroy();
    }

    private void payVip() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", AppState.currentUser.getUserId());
        params.put("userAutoId", AppState.currentUser.getId());
        params.put("source", getIntent().getStringExtra("key_source"));
        params.put("type", getIntent().getIntExtra("key_type", 0));
        EasyHttp.doPost("chejinjing/pay/order_pay_vip.php", params, new GenericsCallback<RspWxPay>() {
            @Override
            public void onResponse(BaseResponse<RspWxPay> response) {
                if (response.getData() != null
                        && response.getData().getAppRsp() != null
                        && response.getCode() == 0) {
                    NaviHelper.startWxPay(VipActivity.this, 1, response.getData().getAppRsp());
                } else {
                    UiUtils.showToast(response.getMsg());
                }
            }
        });
    }
}
