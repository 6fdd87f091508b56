// Stand-in for GalleryFinal, the image picker (GalleryFinal is not served on Maven Central). An
// open call shows the images of the device's Pictures folder (and its subfolders, newest first) in
// a grid dialog on the configured context, each drawn by the configured ImageLoader. A tap picks
// the image: it goes to onHanlderSuccess as a PhotoInfo with its path (after the centre-square
// crop when the FunctionConfig forces a square crop). A cancel, or an empty folder, goes to
// onHanlderFailure.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final int COLUMNS = 3;

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** Opens the picker for one image. */
    public static void openGallerySingle(final int requestCode, final FunctionConfig config,
                                         final OnHanlderResultCallback callback) {
        if (coreConfig == null || coreConfig.getImageLoader() == null) {
            callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        final Activity activity = activityOf(coreConfig.getContext());
        if (activity == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal需要Activity");
            return;
        }
        final List<File> images = listImages();
        if (images.isEmpty()) {
            callback.onHanlderFailure(requestCode, "没有找到图片");
            return;
        }
        showPicker(activity, requestCode, config, callback, images);
    }

    /** The image files under the public Pictures folder, newest first. */
    static List<File> listImages() {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images, 0);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        return images;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < 4 && !file.getName().startsWith(".")) {
                    collect(file, out, depth + 1);
                }
            } else if (isImage(file.getName()) && file.length() > 0) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String type : IMAGE_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    private static void showPicker(final Activity activity, final int requestCode, final FunctionConfig config,
                                   final OnHanlderResultCallback callback, final List<File> images) {
        final ThemeConfig theme = coreConfig.getThemeConfig() != null ? coreConfig.getThemeConfig()
                : new ThemeConfig.Builder().build();
        final ImageLoader loader = coreConfig.getImageLoader();
        final PauseOnScrollListener pauseListener = coreConfig.getPauseOnScrollListener();
        final int cell = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(theme.getTitleBarBgColor());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setTextColor(theme.getTitleBarIconColor());
        cancel.setBackgroundColor(Color.TRANSPARENT);
        TextView title = new TextView(activity);
        title.setText("选择图片");
        title.setTextColor(theme.getTitleBarTextColor());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(activity);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public File getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
                image.setLayoutParams(new GridView.LayoutParams(cell, cell));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loader.displayImage(activity, images.get(position).getAbsolutePath(), image,
                        new ColorDrawable(theme.getCheckNornalColor()), cell, cell);
                return image;
            }
        });
        if (pauseListener != null) {
            pauseListener.setActivity(activity);
            grid.setOnScrollListener(pauseListener);
        }
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        if (coreConfig.isNoAnimcation() && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }

        // Exactly one answer per opening: a pick or a cancel.
        final boolean[] answered = {false};
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answered[0] = true;
                dialog.dismiss();
                pick(activity, requestCode, config, callback, images.get(position));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (pauseListener != null) {
                    pauseListener.setActivity(null);
                }
                loader.clearMemoryCache();
                if (!answered[0]) {
                    answered[0] = true;
                    callback.onHanlderFailure(requestCode, "取消选择");
                }
            }
        });
        dialog.show();
    }

    private static void pick(Activity activity, int requestCode, FunctionConfig config,
                             OnHanlderResultCallback callback, File file) {
        String path = file.getAbsolutePath();
        // Real GalleryFinal crops in its own edit screen, where the user picks the area; here the
        // centre square is cut without asking, and only when crop is enabled, forced and square
        // together, else the original path is returned.
        if (config != null && config.isEnableCrop() && config.isForceCrop() && config.isCropSquare()) {
            try {
                File cropped = cropSquare(activity, file);
                path = cropped.getAbsolutePath();
            } catch (IOException e) {
                callback.onHanlderFailure(requestCode, "图片裁剪失败");
                return;
            }
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        List<PhotoInfo> result = new ArrayList<>();
        result.add(info);
        callback.onHanlderSuccess(requestCode, result);
    }

    /** Writes the centre square of the image as a JPEG into the app's cache and returns it. */
    private static File cropSquare(Context context, File source) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        File dir = new File(context.getCacheDir(), "galleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, "crop_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return target;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
