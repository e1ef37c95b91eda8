/*
 * Runs media screens under Robolectric: an image viewer loading a picture from the server, and the
 * offline player fed a download entry, with Robolectric's shadow media player in place of real
 * decoding. A type-2 entry with an original URL is expected to play through the app's local proxy,
 * a type-1 entry from its own URL. Pausing is expected to write the position to the play history
 * database and the last-watch record, which the test then reads back.
 */
package androidx.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.http.apibean.LastWatchVideo;
import com.other.xgltable.XgloVideoDownloadEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

import core.manager.AppConfig;
import core.manager.SpHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {

    @Test
    public void imageViewerShowsTheImageAtTheUrl() {
        // The image URL points at the server, which draws a 96 by 96 PNG for any name.
        ImageActivity a = launch(ImageActivity.class, new Intent(BaseApplication.getInstance(), ImageActivity.class).putExtra("imgUrl", server.baseUrl() + "img/vod_1.png"));
        ImageView photo = a.findViewById(R.id.xglo_photo_view);
        waitUntil(() -> photo.getDrawable() != null);
        Drawable image = photo.getDrawable();
        assertTrue(image.getIntrinsicWidth() > 0);
        a.findViewById(R.id.xgloivBack).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * The name and complete name differ so a test can tell which one a record stores; the URL
     * points at the server's playlist for this id.
     */
    private static XgloVideoDownloadEntity entity(int id, int type, String original) {
        XgloVideoDownloadEntity e = new XgloVideoDownloadEntity();
        e.setId(id);
        e.setVideoType(type);
        e.setName("海边");
        e.setComplete_name("海边的小镇 第3集");
        e.setUrl(server.baseUrl() + "video/" + id + ".m3u8");
        e.setOrginal_url(original);
        return e;
    }

    private static ActivityController<OfflineActivity> play(XgloVideoDownloadEntity e, String expectedUrl) {
        // Robolectric's shadow player prepares only sources registered with media info, here 60 s
        // long with no preparation delay, so the URL must match exactly the one the player is
        // given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(expectedUrl), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return Robolectric.buildActivity(OfflineActivity.class,
                new Intent(BaseApplication.getInstance(), OfflineActivity.class).putExtra("videoDownloadEntry", e)).setup();
    }

    @Test
    public void offlinePlayerPlaysThroughTheProxyAndStoresHistoryOnPause() throws Exception {
        AppConfig.instance.prepare();
        String source = server.baseUrl() + "video/4.m3u8";
        // The proxy URL carries the source URL-encoded as src, on the port BaseApplication.port
        // holds.
        String proxied = "http://127.0.0.1:" + BaseApplication.port + "/resource.m3u8?src=" + URLEncoder.encode(source, "UTF-8");
        // The proxied body holds the server's playlist, whose first segment for id 4 is
        // seg_4_0.ts; the server writes at least three segments.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(proxied).build()).execute()) {
            assertTrue(r.body().string().contains("seg_4_0.ts"));
        }
        ActivityController<OfflineActivity> controller = play(entity(4, 2, source), proxied);
        OfflineActivity a = controller.get();
        // Private fields are read by reflection to see the URL handed to the player.
        VideoView video = ReflectionHelpers.getField(a, "mVideoView");
        assertEquals(proxied, ReflectionHelpers.getField(video, "mUrl"));
        // After five seconds of play and a fast-forward tap, the position is expected to have
        // reached at least 20 s.
        advance(5000);
        a.findViewById(R.id.ivFastForward).performClick();
        advance(10);
        assertTrue(video.getCurrentPosition() >= 20_000);
        // Pausing writes the history row and last-watch record checked below.
        controller.pause();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("play_history.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT name, currentPosition, duration FROM play_history WHERE id = ?", new String[]{"4"})) {
            assertTrue(c.moveToFirst());
            assertEquals("海边的小镇 第3集", c.getString(0));
            assertTrue(c.getLong(1) >= 20_000);
            // The stored duration is the 60,000 ms registered for the source.
            assertEquals(60_000, c.getLong(2));
        }
        LastWatchVideo last = SpHelper.getObject(a, LastWatchVideo.class);
        assertEquals(4, last.getVodId());
        controller.resume();
        TextView speed = a.findViewById(R.id.tvSpeed);
        speed.performClick();
        PopupWindow popup = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        for (android.view.View v : popup.getContentView().getTouchables()) {
            // The popup's touchable views are taken as the speed options, and the one reading 1.5X
            // is tapped.
            if ("1.5X".contentEquals(((TextView) v).getText())) v.performClick();
        }
        assertEquals("1.5X", speed.getText().toString());
        assertEquals(android.view.View.INVISIBLE, a.findViewById(R.id.ivNextSet).getVisibility());
        controller.pause().stop().destroy();

        // A type-1 entry with an empty original URL plays its own URL; its last-watch record is
        // expected to carry the short name, not the complete one.
        XgloVideoDownloadEntity film = entity(1, 1, "");
        ActivityController<OfflineActivity> plain = play(film, film.getUrl());
        assertEquals(film.getUrl(), ReflectionHelpers.getField(ReflectionHelpers.getField(plain.get(), "mVideoView"), "mUrl"));
        advance(3000);
        plain.pause();
        assertEquals("海边", SpHelper.getObject(a, LastWatchVideo.class).getName());
    }
}
