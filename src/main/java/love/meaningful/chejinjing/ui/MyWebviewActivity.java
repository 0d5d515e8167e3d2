/*
 * Sets the title bar from key_text only when present, otherwise the layout's title stays. The page
 * at TAG_URL then loads in the WebView.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import love.funny.helpful.chejinjing.R;
import love.meaningful.widgets.TopTitleBar;

/**
 * Shows the web page it is handed (TAG_URL), under the title key_text when one is given.
 */
public class MyWebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);

        String title = getIntent().getStringExtra("key_text");
        if (title != null) {
            ((TopTitleBar) findViewById(R.id.titleBar)).setLeftTitle(title);
        }
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("TAG_URL"));
    }
}
