/*
 * Admin screen listing route-making orders. An ArrayAdapter starts empty and renders each order
 * with item_admin_make_route. onCreate then posts the current userId to
 * admin_make_route_select.php and adds the returned orders on success. A tap sends the chosen
 * order to MainActivity as key_object, and a long press opens a RefundDialog for it. The adapter
 * is shared by the row binder, both listeners and the network callback.
 */
package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
 * The admin's list of route-making orders (item_admin_make_route); tapping an order brings the map
 * screen back with it (key_object) to plan, a long press opens the refund dialog for it.
 */
public class AdminMakeRouteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_make_route);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("帮他人规划路线");
        ListView listView = findViewById(R.id.listView);
        // The adapter is final so the listeners and the network callback can reach it; rows appear
        // only after the request succeeds.
        final ArrayAdapter<RouteMaked> adapter = new ArrayAdapter<RouteMaked>(this, R.layout.item_admin_make_route) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Reuses convertView when the list recycles a row and inflates a new one only when
                // it gives none.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_admin_make_route, parent, false);
                RouteMaked route = getItem(position);
                ((TextView) row.findViewById(R.id.tvContent)).setText(route.getAdminMakeRouteText());
                TextView tvState = row.findViewById(R.id.tvState);
                tvState.setText(route.getMakeRouteStateText());
                tvState.setTextColor(route.getMakeRouteStateColor());
                TextView tvRemark = row.findViewById(R.id.tvRemark);
                tvRemark.setText(route.getSpanRemark());
                // Both the text and the visibility are set on every bind, so a recycled row never
                // keeps the previous order's remark.
                tvRemark.setVisibility(route.getSpanRemark() != null ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The map screen below takes the order in onNewIntent and sets its start and end
                Intent intent = new Intent(AdminMakeRouteActivity.this, MainActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, any activities above an existing MainActivity
                // are finished, and that instance gets the intent rather than a new instance being
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // putExtra needs RouteMaked to be Parcelable or Serializable.
                intent.putExtra("key_object", adapter.getItem(position));
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                new RefundDialog(adapter.getItem(position)).show(getSupportFragmentManager());
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        Map<String, String> map = new ArrayMap<>();
        // AppState.currentUser must be set before this screen opens.
        map.put("userId", AppState.currentUser.getUserId());
        EasyHttp.doPost("chejinjing/admin_make_route_select.php", map, new ListCallback<RouteMaked>() {
            @Override
            public void onResponseList(BaseResponse<List<RouteMaked>> response) {
                // A null response or a non-zero code shows the server message or a network-error
                // text, and the list stays empty.
                if (response == null || response.getCode() != 0) {
                    UiUtils.showToast(response != null ? response.getMsg() : "网络错误");
                    return;
                }
                adapter.addAll(response.getData());
            }
        });
    }
}
