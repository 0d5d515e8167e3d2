/*
 * Keeps the chosen start and end points, filled from the intent and replaced by
 * SelectPointActivity results, and shows their titles. Submit posts a new route order built from
 * both points and the three checkboxes, then reloads the order list. Tapping an order either
 * requests a WeChat payment for it or opens the saved-routes picker. A pay-success event and each
 * successful insert both call loadOrders, which replaces the whole list with the server's answer.
 */
package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Map;

import app.ads.NaviHelper;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.bean.RspWxPay;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.UiUtils;
import love.meaningful.widgets.TopTitleBar;

/**
 * The user's route orders (item_help_make_route) and a new order between the points it is handed
 * (key_data_1, key_data_2) or picked here. An order to pay ("去支付") is paid with WeChat; a made
 * one opens 我的路线.
 */
public class HelpMakeRouteActivity extends AppCompatActivity {
    /**
     * Either point may be null until the intent or a pick supplies it; submit refuses to post
     * without both.
     */
    private MyPoi start;
    private MyPoi end;
    private ArrayAdapter<RouteMaked> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_help_make_route);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("帮我规划路线");
        start = getIntent().getParcelableExtra("key_data_1");
        end = getIntent().getParcelableExtra("key_data_2");
        showPoints();
        // Picked as the map screen picks: 101 the start, 102 the end
        findViewById(R.id.tvStart).setOnClickListener(v -> pickPoint(0));
        findViewById(R.id.tvEnd).setOnClickListener(v -> pickPoint(1));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());

        // Inflates rows only when no recycled view is offered, then rebinds every field so a
        // reused row never keeps an earlier order's text or visibility.
        adapter = new ArrayAdapter<RouteMaked>(this, R.layout.item_help_make_route) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_help_make_route, parent, false);
                RouteMaked route = getItem(position);
                ((TextView) row.findViewById(R.id.tvContent)).setText(route.getStart() + " → " + route.getEnd());
                TextView tvState = row.findViewById(R.id.tvState);
                tvState.setText(route.getMakeRouteStateText());
                tvState.setTextColor(route.getMakeRouteStateColor());
                TextView tvDate = row.findViewById(R.id.tvDate);
                // createUts is multiplied by 1000 before formatting, so it is taken as seconds; a
                // value of 60 becomes 60000 milliseconds.
                tvDate.setText(CommonUtil.convertLongToStrDate(route.getCreateUts() * 1000, "yyyy-MM-dd HH:mm"));
                tvDate.setVisibility(route.isShowDatetime() ? View.VISIBLE : View.GONE);
                TextView tvRemark = row.findViewById(R.id.tvRemark);
                tvRemark.setText(route.getSpanRemark());
                // The remark row collapses when there is no remark, so rows without one take no
                // extra height.
                tvRemark.setVisibility(route.getSpanRemark() != null ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RouteMaked route = adapter.getItem(position);
                // The state label decides the action: only the exact text 去支付 starts payment;
                // otherwise a makeResult of 1 opens the picker with key_specify_btn 1. Any other
                // order does nothing on tap.
                if ("去支付".equals(route.getMakeRouteStateText().toString())) {
                    pay(route);
                } else if (route.getMakeResult() == 1) {
                    // Started without a result, so a route picked there does not come back to this
                    // page.
                    Intent intent = new Intent(HelpMakeRouteActivity.this, SelectPointActivity.class);
                    intent.putExtra("key_specify_btn", 1);
                    startActivity(intent);
                }
            }
        });
        // Observed with this activity as lifecycle owner, so the reload after payment only runs
        // while the page is alive.
        LiveEventBus.get("make_route_pay_success").observe(this, o -> loadOrders());
        loadOrders();
    }

    private void showPoints() {
        ((TextView) findViewById(R.id.tvStart)).setText(start != null ? start.getTitle() : null);
        ((TextView) findViewById(R.id.tvEnd)).setText(end != null ? end.getTitle() : null);
    }

    private void pickPoint(int type) {
        Intent intent = new Intent(this, SelectPointActivity.class);
        intent.putExtra("key_type", type);
        // The point type doubles as the request code: type 0 maps to 101 (start), type 1 to 102
        // (end).
        startActivityForResult(intent, type == 0 ? 101 : 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a MyPoi is accepted; a cancelled pick keeps the previous
        // point.
        if (resultCode == RESULT_OK && data.getParcelableExtra("key_object") instanceof MyPoi) {
            if (requestCode == 101) {
                start = data.getParcelableExtra("key_object");
            } else if (requestCode == 102) {
                end = data.getParcelableExtra("key_object");
            }
            // Refreshes both titles, whichever point changed.
            showPoints();
        }
    }

    private void loadOrders() {
        Map<String, Object> map = new ArrayMap<>();
        // Every server call here sends both user identifiers from AppState.currentUser.
        map.put("userId", AppState.currentUser.getUserId());
        map.put("userAutoId", AppState.currentUser.getId());
        EasyHttp.doPost("chejinjing/make_route_select.php", map, new ListCallback<RouteMaked>() {
            @Override
            public void onResponseList(BaseResponse<List<RouteMaked>> response) {
                // On a non-zero code the server's message is toasted and the current list is left
                // as it was.
                if (response.getCode() != 0) {
                    UiUtils.showToast(response.getMsg());
                    return;
                }
                // Clear then addAll, so the list is a full replacement, not a merge.
                adapter.clear();
                adapter.addAll(response.getData());
            }
        });
    }

    private void submit() {
        // Both points must be set; otherwise nothing is sent.
        if (start == null || end == null) {
            UiUtils.showToast("请选择起点和终点");
            return;
        }
        RouteMaked route = new RouteMaked();
        route.setUserId(AppState.currentUser.getUserId());
        route.setUserAutoId(AppState.currentUser.getId());
        route.setStart(start.getTitle());
        route.setLatStart(start.getLatitude());
        route.setLngStart(start.getLongitude());
        route.setEnd(end.getTitle());
        route.setLatEnd(end.getLatitude());
        route.setLngEnd(end.getLongitude());
        // goAndBack 2 is a return trip (RouteMaked's two-leg estimate); waiAvoid 1 avoids the cameras outside the sixth ring
        route.setGoAndBack(((CheckBox) findViewById(R.id.cbGoAndBack)).isChecked() ? 2 : 1);
        // Urgent and avoid flags are sent as 1 or 0.
        route.setUrgent(((CheckBox) findViewById(R.id.cbUrgent)).isChecked() ? 1 : 0);
        route.setWaiAvoid(((CheckBox) findViewById(R.id.cbWaiAvoid)).isChecked() ? 1 : 0);
        // The remark is trimmed; an empty box sends an empty string.
        route.setRemark(((EditText) findViewById(R.id.etRemark)).getText().toString().trim());
        EasyHttp.doPostSingleDES("chejinjing/make_route_insert.php", route, new GenericsCallback<RouteMaked>() {
            @Override
            public void onResponse(BaseResponse<RouteMaked> response) {
                if (response.getCode() != 0) {
                    UiUtils.showToast(response.getMsg());
                    return;
                }
                // Reloads instead of inserting locally, so the new order shows with the server's
                // state and time.
                loadOrders();
            }
        });
    }

    /** The server's WeChat order for the route order, paid in WXPayEntryActivity (key_type 3). */
    private void pay(RouteMaked route) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("userId", AppState.currentUser.getUserId());
        map.put("userAutoId", AppState.currentUser.getId());
        map.put("id", route.getId());
        EasyHttp.doPost("chejinjing/pay/order_pay_make_route.php", map, new GenericsCallback<RspWxPay>() {
            @Override
            public void onResponse(BaseResponse<RspWxPay> response) {
                // Payment starts only when the code is 0 and the response carries the app payment
                // data; otherwise the message is toasted. The 3 tells the payment page which kind
                // of order this is.
                if (response.getCode() == 0 && response.getData() != null && response.getData().getAppRsp() != null) {
                    NaviHelper.startWxPay(HelpMakeRouteActivity.this, 3, response.getData().getAppRsp());
                } else {
                    UiUtils.showToast(response.getMsg());
                }
            }
        });
    }
}
