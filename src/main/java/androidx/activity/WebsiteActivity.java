/*
 * Shows a web page in an in-app WebView. invoke passes the URL and a title through intent extras,
 * and onCreate shows the title, enables JavaScript and loads the URL.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.AppLogger;

public class WebsiteActivity extends ParentActivity {

    public TextView tvTitle;
    public WebView webView;

    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, WebsiteActivity.class);
        intent.putExtra("url", url);
        // The title travels under the "tpl_name" key, which onCreate reads back for tvTitle.
        intent.putExtra("tpl_name", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("tpl_name"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());// links open in this WebView, not a browser
        AppLogger.log("====>> WebsiteActivity load " + getIntent().getStringExtra("url"));
        // Reads the URL from the intent a second time, after logging it. The back button only
        // finishes the activity and does not step back through the WebView history.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
