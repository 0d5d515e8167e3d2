package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.RefundDialog;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.UiUtils;
import love.meaningful.widgets.TopTitleBar;

/**
 * The admin's list of route-making orders (item_admin_make_route); tapping an order opens the
 * refund dialog for it.
 */
public class AdminMakeRouteActivity extends AppCompatActivity {
    private final List<RouteMaked> routes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_make_route);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("帮他人规划路线");
        ListView listView = findViewById(R.id.listView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_admin_make_route, R.id.tvContent);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new RefundDialog(routes.get(position)).show(getSupportFragmentManager());
            }
        });

        Map<String, String> map = new ArrayMap<>();
        map.put("userId", AppState.currentUser.getUserId());
        EasyHttp.doPost("chejinjing/admin_make_route_select.php", map, new ListCallback<RouteMaked>() {
            @Override
            public void onResponseList(BaseResponse<List<RouteMaked>> response) {
                if (response == null || response.getCode() != 0) {
                    UiUtils.showToast(response != null ? response.getMsg() : "网络错误");
                    return;
                }
                for (RouteMaked route : response.getData()) {
                    routes.add(route);
                    adapter.add("用户" + route.getUserId() + "  " + route.getTotal_fee() / 100f + "元  "
                            + (route.getPayState() == 1 ? "已支付" : "未支付")
                            + (route.getMakeResult() == -2 ? "  已退款" : ""));
                }
            }
        });
    }
}
