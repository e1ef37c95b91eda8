/*
 * Shows the filing information page: the title is fixed, AppConfig.instance fills the name and
 * filing text views, the back icon finishes the activity and tapping the filing text opens a fixed
 * lookup page in WebsiteActivity.
 */
package androidx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.AppConfig;

public class ArchivingActivity extends ParentActivity implements View.OnClickListener {

    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beian);
        initClick();
    }


    private void initClick() {

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvBeian).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("备案信息");
        TextView tvXinxi = findViewById(R.id.tvName);
        TextView tvBeian = findViewById(R.id.tvBeian);
        // Both views are handed to AppConfig, which sets what they show.
        AppConfig.instance.fillBeianInfo(tvXinxi,tvBeian);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only ivBack and tvBeian are given this listener.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvBeian://备案信息区域
                String url = "https://beian.miit.gov.cn/";
                WebsiteActivity.invoke(this, url, "备案信息");
                break;
        }
    }
}
