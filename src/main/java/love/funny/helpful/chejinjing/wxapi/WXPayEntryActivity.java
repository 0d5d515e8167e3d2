package love.funny.helpful.chejinjing.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import love.meaningful.chejinjing.bean.PayWxBean;
import love.meaningful.impl.utils.UiUtils;

/**
 * Pays the order it is handed (key_object) with WeChat pay; key_type 2 is a navigation route,
 * 3 a route order (HelpMakeRouteActivity), others the VIP. WeChat answers here; only a paid answer
 * posts the success event.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /** The type of the order last handed: WeChat's answer comes to a new instance, without it. */
    private static int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayWxBean bean = getIntent().getParcelableExtra("key_object");
        if (bean != null) {
            type = getIntent().getIntExtra("key_type", 0);
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, bean != null ? bean.getAppid() : null);
        if (api.handleIntent(getIntent(), this)) {
            return;
        }
        PayReq req = new PayReq();
        if (bean != null) {
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackageValue();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.sign = bean.getSign();
        }
        if (bean == null || !api.sendReq(req)) {
            UiUtils.showLongToast("微信支付未完成");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get(type == 2 ? "navi_route_pay_success" : type == 3 ? "make_route_pay_success" : "vip_pay_success").post(null);
        } else {
            UiUtils.showLongToast("微信支付未完成");
        }
        finish();
    }
}
