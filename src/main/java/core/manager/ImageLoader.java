/*
 * Loads an image URL into an ImageView with Glide, but skips the load when the view belongs to a
 * destroyed activity.
 */
package core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    public void load(ImageView imageView, String url) {
        // Glide refuses to start a load for a destroyed activity.
        Context context = imageView.getContext();
        // Unwraps context wrappers until an Activity or an unwrapped context is reached; views
        // without an activity always load.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
