package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.AppLogger;

/**
 * Container screen for startContainerActivity: shows the fragment named by the "fragment" extra,
 * with the optional "bundle" extra as its arguments.
 */
public class PackActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra("fragment");
        AppLogger.log("====>> PackActivity " + name);
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }
}
