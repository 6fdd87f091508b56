// Stand-in for GalleryFinal's ImageLoader (GalleryFinal is not served on Maven Central): the app's
// way of drawing a picture file into the picker's cells.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    /** Draws the image file at path into imageView at about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
