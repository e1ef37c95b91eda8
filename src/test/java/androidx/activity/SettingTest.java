/*
 * Checks the settings and filing screens: where each row leads, the upgrade check, cache clearing,
 * a hidden info toast behind repeated taps, and rows hidden by server config. Before each test,
 * the init reply's system config and the switch list are fetched and installed in the application
 * and AppConfig, which the screens read. A test that changes server data calls the same setup
 * again and restores the data in finally.
 */
package androidx.activity;

import android.content.Intent;
import android.view.View;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.google.gson.reflect.TypeToken;
import com.http.api.AppInitApi;
import com.http.api.SwitchApi;
import com.http.api.UpgrageApi;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;

import core.manager.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTestBase {

    @Before
    public void serverConfig() throws Exception {
        AppInitApi.Bean init = fetch("api/app/init", AppInitApi.Bean.class);
        BaseApplication.getInstance().setSysConf(init.getSys_conf());
        AppConfig.instance.setSwitchList(fetch("api/app/switch", new TypeToken<List<SwitchApi.Bean>>() { }.getType()));
    }

    /**
     * Taps the view and returns the intent of the activity the tap is expected to start.
     */
    private static Intent tap(SettingActivity s, int id, Class<?> started) {
        s.findViewById(id).performClick();
        return waitForStart(started);
    }

    @Test
    public void settingsRowsDoTheirJobs() throws Exception {
        SettingActivity s = launch(SettingActivity.class);
        assertEquals("设置", s.tvTitle.getText().toString());
        assertEquals("1.0.0", s.tvVersionName.getText().toString());
        Intent protocol = tap(s, R.id.rlProtocol, WebsiteActivity.class);
        assertEquals("用户协议", protocol.getStringExtra("tpl_name"));
        assertEquals(server.baseUrl() + "page/protocol.html", protocol.getStringExtra("url"));
        assertEquals("隐私协议", tap(s, R.id.rlPrivate, WebsiteActivity.class).getStringExtra("tpl_name"));
        tap(s, R.id.rlBeian, ArchivingActivity.class);
        tap(s, R.id.layoutRestart, StartActivity.class);

        // With version code 2 on the server the check shows the upgrade dialog; fetched with code
        // 1, which AppConfig keeps after the server is set back, the check toasts that the app is
        // current.
        AppConfig.instance.setUpgradeInfo(fetch("api/app/upgrade", UpgrageApi.Bean.class));
        s.findViewById(R.id.rlCheck).performClick();
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("发现新版本 1.1.0"));
        shownDialog().dismiss();
        server.data().getAsJsonObject("upgrade").addProperty("version_code", 1);
        AppConfig.instance.setUpgradeInfo(fetch("api/app/upgrade", UpgrageApi.Bean.class));
        server.data().getAsJsonObject("upgrade").addProperty("version_code", 2);
        s.findViewById(R.id.rlCheck).performClick();
        assertTrue(toasted("已是最新版本"));

        // Clearing is expected to empty the _hc folder under external files while keeping the
        // folder itself, and to delete files in the cache dir.
        File hc = new File(s.getExternalFilesDir(""), "_hc");
        assertTrue(new File(hc, "a/b").mkdirs());
        File cached = new File(s.getCacheDir(), "c.tmp");
        assertTrue(cached.createNewFile());
        s.findViewById(R.id.rlClear).performClick();
        shownDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(hc.isDirectory());
        assertEquals(0, hc.list().length);
        assertFalse(cached.exists());
        assertTrue(toasted("缓存清理成功"));

        // After five seconds on the clock, three taps on the row give no toast and the fourth
        // shows the environment and channel.
        advance(5000);
        for (int i = 0; i < 3; i++) s.findViewById(R.id.rlLook).performClick();
        assertFalse(toasted("测试环境：false\n渠道号为：official"));
        s.findViewById(R.id.rlLook).performClick();
        assertTrue(toasted("测试环境：false\n渠道号为：official"));
    }

    @Test
    public void rowsFollowThePrivacySwitchAndShowBeian() throws Exception {
        // show_beian 0 and switch index 2 off take effect through serverConfig; the server is
        // reset in finally, while the installed copies keep the hidden state until the next setup.
        server.data().getAsJsonObject("sys_conf").addProperty("show_beian", "0");
        server.data().getAsJsonArray("switches").get(2).getAsJsonObject().addProperty("status", 0);
        try {
            serverConfig();
            SettingActivity s = launch(SettingActivity.class);
            assertEquals(View.GONE, s.rlProtocol.getVisibility());
            assertEquals(View.GONE, s.rlPrivate.getVisibility());
            assertEquals(View.GONE, s.rlBeian.getVisibility());
        } finally {
            server.data().getAsJsonObject("sys_conf").addProperty("show_beian", "1");
            server.data().getAsJsonArray("switches").get(2).getAsJsonObject().addProperty("status", 1);
        }
    }

    @Test
    public void filingScreenShowsSysConfAndOpensTheRegistry() {
        ArchivingActivity a = launch(ArchivingActivity.class);
        assertEquals("备案信息", a.tvTitle.getText().toString());
        // Name and filing number come from the system config installed in setup.
        assertEquals("北京星河示例科技有限公司", text(a.getWindow().getDecorView(), R.id.tvName));
        assertEquals("京ICP备00000000号-1", text(a.getWindow().getDecorView(), R.id.tvBeian));
        a.findViewById(R.id.tvBeian).performClick();
        Intent web = waitForStart(WebsiteActivity.class);
        // Tapping the number opens the public registry site, titled with the filing label.
        assertEquals("https://beian.miit.gov.cn/", web.getStringExtra("url"));
        assertEquals("备案信息", web.getStringExtra("tpl_name"));
        // The web screen is launched from that intent to check that its WebView exists and that
        // back closes it.
        WebsiteActivity page = launch(WebsiteActivity.class, web);
        assertNotNull(page.webView);
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
