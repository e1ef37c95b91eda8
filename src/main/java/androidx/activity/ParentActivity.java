/*
 * Base activity that shows a toast when no network is available at creation and owns one loading
 * dialog shared by showDialog and hideDialog. It implements the HTTP listener with empty
 * callbacks, so subclasses can pass themselves to requests and override only what they need. It
 * also has two launch helpers: one opens PackActivity hosting a named fragment, the other starts a
 * class with a fade transition.
 */
package androidx.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.listener.OnHttpListener;

import app.dialog.LoadingDialog;

import okhttp3.Call;

public class ParentActivity extends AppCompatActivity implements OnHttpListener<Object> {
    /**
     * Created on the first showDialog call and reused afterwards. It is null until then, which
     * isShowDialog and hideDialog check for.
     */
    private LoadingDialog mDialog;
    public Drawable getMineDrawable(int drawableId) {
        return ContextCompat.getDrawable(this, drawableId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, a toast with the network string is shown. Creation continues
        // either way.
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.str_network_bad));
        }
    }

    /**
     * The target gets the fragment class name under "fragment" and the bundle under "bundle"; with
     * a null bundle that extra is left out.
     */
    public void startContainerActivity(String className, Bundle bundle) {
        Intent intent = new Intent(this, PackActivity.class);
        intent.putExtra("fragment", className);
        if (bundle != null) intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * show and dismiss are posted through runOnUiThread, so callers may run off the UI thread,
     * though the isShowing check runs on the calling thread.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = LoadingDialog.create(this);
        }
        if (!mDialog.isShowing())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.show();
                }
            });
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onHttpStart(Call call) {

    }

    @Override
    public void onHttpSuccess(Object result) {

    }

    @Override
    public void onHttpFail(Throwable throwable) {

    }

    @Override
    public void onHttpEnd(Call call) {

    }

    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
