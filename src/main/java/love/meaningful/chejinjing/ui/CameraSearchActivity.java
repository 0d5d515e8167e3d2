/*
 * Filters the camera table by substring on each edit of the keyword box and lists the matching
 * names. Tapping a row opens that camera's detail with the current keyword. The activity keeps two
 * parallel collections, the CameraPosition objects and the adapter's name strings, which search
 * always clears and refills together so a list position indexes both.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.NaviHelper;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.widgets.TopTitleBar;

/**
 * Searches the cameras in the database by a word of their name; a found camera opens its details.
 */
public class CameraSearchActivity extends AppCompatActivity {
    /**
     * Holds the matched cameras in the same order as the adapter's names, so the clicked row's
     * position picks the right entry here.
     */
    private final List<CameraPosition> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_search);

        ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle("搜索摄像头");
        final EditText etKeyword = findViewById(R.id.etKeyword);
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so a box holding only spaces counts as empty and shows nothing.
                search(s.toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CameraPosition camera = found.get(position);
                // Passes the trimmed keyword, the camera's name, a fixed 0 and the camera's text
                // field to the detail screen.
                NaviHelper.startCameraDetail(CameraSearchActivity.this, etKeyword.getText().toString().trim(),
                        camera.getName(), 0, camera.text);
            }
        });
    }

    private void search(String keyword) {
        // Both lists are emptied before matching so no row from the previous keyword survives, and
        // they stay in step.
        found.clear();
        adapter.clear();
        // An empty keyword leaves the list empty rather than showing every camera.
        if (!TextUtils.isEmpty(keyword)) {
            for (CameraPosition camera : AppDatabase.getInstance(this).cameraPositionDao().getAll()) {
                // Matching is a case-sensitive substring test; cameras with no name are skipped.
                // For example, a keyword matches any name that contains it anywhere, not only at
                // the start.
                if (camera.getName() != null && camera.getName().contains(keyword)) {
                    found.add(camera);
                    adapter.add(camera.getName());
                }
            }
        }
    }
}
