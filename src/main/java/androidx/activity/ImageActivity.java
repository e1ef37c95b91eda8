/*
 * Shows a single image. invoke stores the URL under "imgUrl" and starts the activity, onCreate
 * reads that extra and passes it to ImageLoader for the photo view, and the back view finishes the
 * activity.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.ImageLoader;

public class ImageActivity extends Activity {

    public static void invoke(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImageActivity.class);
        // The key must match the one onCreate reads; a null URL is passed through unchanged.
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_photo_view);
        ImageLoader.instance.load(findViewById(R.id.xglo_photo_view), getIntent().getStringExtra("imgUrl"));
        findViewById(R.id.xgloivBack).setOnClickListener(view -> finishActivity(view));
    }

    private void finishActivity(View view) {
        finish();
    }
}
