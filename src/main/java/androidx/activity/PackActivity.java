/*
 * Hosts one fragment chosen at run time. The "fragment" extra names its class, the "bundle" extra
 * becomes its arguments, and the fragment is added to flContainer only on a fresh start.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.AppLogger;

public class PackActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack);
        if (savedInstanceState != null) {
            return;// the fragment manager restores the fragment itself
        }
        String name = getIntent().getStringExtra("fragment");
        AppLogger.log("====>> PackActivity " + name);
        // The default fragment factory needs a public no-argument constructor on the named class.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
}
