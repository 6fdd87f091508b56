/*
 * Static helpers for files in an Android app: they read and copy bundled assets, choose storage
 * directories, list sub-folders, and measure or empty the cache. getCacheSize and deleteCache both
 * walk the directories returned by cacheDirs, recursing through getFolderSize or deleteFile, and
 * the total is turned into text by GlobalUtils.convertFileSize. Every stream transfer goes through
 * copy, and IOExceptions are caught inside the public methods rather than thrown to callers.
 */
package juli.me.sys.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Throwing here stops even reflective construction from producing an instance; the class is
     * used only through its static methods.
     */
    private FileUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 读取 assets 中的文本文件（UTF-8）；读取失败时为 null
     */
    public static String getStrFromAssets(Context context, String fileName) {
        // The try-with-resources closes the asset stream whether decoding succeeds or an
        // IOException jumps to the catch.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            L.e(e.getMessage());
            // Callers must handle null, which is returned for a missing asset as well as for a
            // read error.
            return null;
        }
    }

    /**
     * 应用的文件目录（有外部存储时用外部的），以分隔符结尾
     */
    public static String getDiskFileDir(Context context) {
        File dir = null;
        // External storage is tried only when mounted; getExternalFilesDir can still return null,
        // and the next check then falls back to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 应用的缓存目录（有外部存储时用外部的），以分隔符结尾
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 把 assets 中的一个目录（含子目录）复制到 newPath 下
     *
     * @param assetsPath assets 中的目录，如 bigFaceImage
     * @param newPath    目标目录
     */
    public static void copyFiles2Assets(Context context, String assetsPath, String newPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetsPath);
            File target = new File(newPath);
            // mkdirs runs before the null check, so the target exists even when the asset path
            // lists nothing.
            target.mkdirs();
            if (names == null) {
                return;
            }
            for (String name : names) {
                String child = assetsPath + "/" + name;
                // An asset that lists children is treated as a directory and copied recursively
                // into a same-named sub-folder; one that lists none is opened and copied as a
                // file.
                String[] grandChildren = assets.list(child);
                if (grandChildren != null && grandChildren.length > 0) {
                    copyFiles2Assets(context, child, new File(target, name).getAbsolutePath());
                } else {
                    File file = new File(target, name);
                    file.getParentFile().mkdirs();
                    try (InputStream in = assets.open(child);
                         OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException ends the whole copy, and files written before it stay in place.
            L.e(e.getMessage());
        }
    }

    /**
     * 目录下的子目录（每个表情组一个目录，隐藏目录除外），按名称排序；目录不存在时为空列表
     */
    public static List<File> getFolderList(String path) {
        List<File> folders = new ArrayList<>();
        // A null path, or a path that is not a readable directory, gives null here, and both cases
        // end as the empty list.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return folders;
        }
        // File compares by pathname, so entries of one folder end up in lexicographic name order,
        // for example "a", "b10", "b2".
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory() && !file.isHidden()) {
                folders.add(file);
            }
        }
        return folders;
    }

    /**
     * 缓存大小（内部与外部缓存目录之和），如 1.5 MB
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return GlobalUtils.convertFileSize(size);
    }

    /**
     * 清除缓存：删除缓存目录中的内容，目录本身保留
     */
    public static void deleteCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteFile(file);
                }
            }
        }
    }

    /**
     * The internal cache is always included; the external one is added only when it is present and
     * different, so the same directory is never counted or cleared twice.
     */
    private static List<File> cacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null && !external.equals(context.getCacheDir())) {
            dirs.add(external);
        }
        return dirs;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteFile(File file) {
        // Children are removed first because File.delete does not remove a non-empty directory;
        // for a plain file listFiles gives null and only the file itself is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads up to 8192 bytes at a time and writes only the count actually read, until read
        // returns -1 at end of stream; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
