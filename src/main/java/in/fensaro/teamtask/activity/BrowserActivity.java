/*
 * Checks and normalizes the URL extra before any layout is set, then loads it in a WebView whose
 * client hides the progress bar once a page finishes.
 */
package in.fensaro.teamtask.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;

/**
 * Shows the page or file at the "URL" extra in a WebView ("https://" is added when the scheme is
 * missing). Without a URL it closes at once.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("URL");
        // A null, empty or blank extra finishes the activity before setContentView, so no layout
        // is ever shown.
        if (url == null || url.trim().isEmpty()) {
            finish();
            return;
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        setContentView(R.layout.activity_browser);
        View progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webview);
        // Setting a WebViewClient also keeps link navigation inside this WebView; the bar is
        // hidden on the first onPageFinished and is never shown again for later pages.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
