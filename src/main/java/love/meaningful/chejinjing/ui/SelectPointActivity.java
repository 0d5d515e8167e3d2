/*
 * Offers three ways to pick a place: typed input tips resolved by a POI search, the fixed "my
 * location" entry, and stored history rows. Each way ends in returnPoint, which sets the result
 * and finishes. History lives as a JSON array in preferences, read when the page opens and
 * rewritten, newest first, whenever a tip is resolved. Saved routes are queried asynchronously and
 * added when they arrive.
 */
package love.meaningful.chejinjing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import app.ads.NaviHelper;
import app.base.navi.db.route.RouteRepository;
import app.base.util.async.DataCallback;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.widgets.TopTitleBar;

/**
 * Picks a start (key_type 0) or end (key_type 1) from input tips, "my location" or the points picked
 * before, and returns it as a MyPoi under key_object to the request code it was opened with; opened
 * from "我的路线" it also lists the saved routes and returns the tapped one as a RouteBean.
 */
public class SelectPointActivity extends AppCompatActivity {

    /**
     * Rebuilt on every keyword change and again when each tips response comes back.
     */
    private LinearLayout layoutTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_point);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle(NaviHelper.getSelectPointHint(getIntent().getIntExtra("key_type", 0)));
        layoutTips = findViewById(R.id.layoutTips);
        EditText etInput = findViewById(R.id.etInput);
        // The hint comes from key_text; without that extra the box has no hint.
        etInput.setHint(getIntent().getStringExtra("key_text"));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                requestTips(s.toString().trim());
            }
        });
        // Returns a MyPoi flagged as the current location with only a title set; the receiver must
        // resolve coordinates itself.
        findViewById(R.id.tvMyLocation).setOnClickListener(v -> {
            MyPoi poi = new MyPoi();
            poi.setTitle("我的位置");
            poi.setCurrLoc(true);
            returnPoint(poi);
        });
        LinearLayout layoutHistory = findViewById(R.id.layoutHistory);
        // History rows are built once at creation; points saved while the page is open do not
        // appear until it is opened again.
        for (MyPoi poi : readHistory()) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_set_poi, layoutHistory, false);
            row.setText(poi.getTitle());
            row.setOnClickListener(v -> returnPoint(poi));
            layoutHistory.addView(row);
        }
        // "我的路线" (key_specify_btn 1) also lists the saved routes; a tapped one is returned whole
        if (getIntent().getIntExtra("key_specify_btn", 0) == 1) {
            LinearLayout layoutRoutes = findViewById(R.id.layoutRoutes);
            // Rows are appended when the query answers, so they appear after the rest of the page
            // is already shown.
            RouteRepository.queryRoutes(new DataCallback<List<RouteBean>>() {
                @Override
                public void onResult(List<RouteBean> routes) {
                    for (RouteBean route : routes) {
                        TextView row = (TextView) LayoutInflater.from(SelectPointActivity.this).inflate(R.layout.item_set_poi, layoutRoutes, false);
                        row.setText(route.getRouteText());
                        row.setOnClickListener(v -> {
                            // Returned under the same key_object as a point, so a receiver tells
                            // the two apart by type.
                            setResult(RESULT_OK, new Intent().putExtra("key_object", route));
                            finish();
                        });
                        layoutRoutes.addView(row);
                    }
                }
            });
        }
    }

    private void requestTips(String keyword) {
        // Cleared before the empty check, so erasing the text also removes stale tips.
        layoutTips.removeAllViews();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Tips are restricted to the city code "010", the same one the POI search in pickTip uses.
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(keyword, "010"));
        inputtips.setInputtipsListener((tips, rCode) -> {
            // Cleared again in the callback so each answer replaces the rows instead of adding to
            // those of an earlier one.
            layoutTips.removeAllViews();
            for (Tip tip : tips) {
                TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_select_point, layoutTips, false);
                row.setText(tip.getName());
                // Only the tip's name is carried on; its position is found again by pickTip.
                row.setOnClickListener(v -> pickTip(tip.getName()));
                layoutTips.addView(row);
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    /** A tip is a name only: its place is the first POI found under that name. */
    private void pickTip(String name) {
        PoiSearch.Query query = new PoiSearch.Query(name, "", "010");
        // Page size 1 and page 1 ask for just the top match.
        query.setPageSize(1);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // A failed search or one with no POI does nothing, so the page stays open for
                    // another pick.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || result.getPois().isEmpty()) {
                        return;
                    }
                    MyPoi poi = NaviHelper.toMyPoi(result.getPois().get(0));
                    // Saved before returning, so the pick leads the history the next time this
                    // page opens.
                    saveHistory(poi);
                    returnPoint(poi);
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private List<MyPoi> readHistory() {
        String json = PreferenceUtil.getString("select_point_history");
        // An unset or empty preference yields a fresh empty list rather than a parse.
        return TextUtils.isEmpty(json) ? new ArrayList<>() : JSON.parseArray(json, MyPoi.class);
    }

    private void saveHistory(MyPoi poi) {
        List<MyPoi> history = readHistory();
        // Walks backwards so removing an entry does not shift the indexes still to be checked;
        // every entry with the same title goes.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i).getTitle(), poi.getTitle())) {
                history.remove(i);
            }
        }
        // Newest first: with [A, B, C] stored, picking B gives [B, A, C].
        history.add(0, poi);
        // Only the first 10 entries are written, so an eleventh pick drops the oldest.
        PreferenceUtil.setString("select_point_history", JSON.toJSONString(history.subList(0, Math.min(10, history.size()))));
    }

    private void returnPoint(MyPoi poi) {
        // The result goes to whatever request code the caller used; this page does not read it.
        setResult(RESULT_OK, new Intent().putExtra("key_object", poi));
        finish();
    }
}
