package juli.me.sys.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal 的图片加载器，用 Picasso 显示相册中的图片
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The picker's files are tagged with the activity, so PicassoPauseOnScrollListener can
        // hold and resume them together. Large photos skip the memory cache.
        Picasso.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .tag(activity)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
