/*
 * Shows details for one video: invoke starts the screen with a vod id, and onCreate binds the
 * views and posts a detail request for that id. The success callback then fills the title, name,
 * set text and cover image, or shows the server's message in a toast. The back button only
 * finishes the screen.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.VodDetailApi;
import com.http.apibean.VideoEntity;
import com.http.model.HttpData;

import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.ImageLoader;

public class DataActivity extends ParentActivity {

    /**
     * Bound in onCreate before the request is sent, so the callback can write to them.
     */
    public TextView tvTitle, tvName, tvSet;
    public ImageView ivPic;
    /**
     * Read from the "vodId" extra; it is 0 when the extra is missing.
     */
    public int vodId;

    public static void invoke(Context context, int vodId) {
        Intent intent = new Intent(context, DataActivity.class);
        // The key must match the one onCreate reads back.
        intent.putExtra("vodId", vodId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        vodId = getIntent().getIntExtra("vodId", 0);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        ivPic = findViewById(R.id.ivPic);
        tvName = findViewById(R.id.tvName);
        tvSet = findViewById(R.id.tvSet);
        // The request is posted with this activity as its lifecycle owner and as the proxy's
        // listener.
        EasyHttp.post(this).api(new VodDetailApi().setParams(vodId))
                .request(new HttpCallbackProxy<HttpData<VideoEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<VideoEntity> result) {
                        AppLogger.log("====>> apiVodDetail " + vodId + " code=" + result.getCode());
                        // Both checks are needed: a failed code goes to the toast branch, and so
                        // does a successful code with no payload.
                        if (result.isRequestSuccess() && result.getResult() != null) {
                            VideoEntity vod = result.getResult();
                            tvTitle.setText(vod.getTitle());
                            tvName.setText(vod.getTitle());
                            tvSet.setText(AppConfig.instance.getSetText(vod));
                            ImageLoader.instance.load(ivPic, vod.getPic());
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }
}
