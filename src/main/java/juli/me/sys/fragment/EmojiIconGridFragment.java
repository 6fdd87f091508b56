/*
 * Shows the image files of one folder in a four-column grid and reports a tapped image to the
 * host. initView lists the folder given to newInstance into figures, which the inner FigureAdapter
 * reads by position. A tap resolves the file through figureUri, which searches saved group JSON
 * keyed by the folder name and otherwise falls back to a file Uri.
 */
package juli.me.sys.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import juli.me.sys.R;
import juli.me.sys.utils.FigureUtils;
import juli.me.sys.utils.SPUtils;

/**
 * 一组人物分身的表格。一组是 BaseApplication.FILE_FIGURE_URL 下的一个目录（目录名为 groupId，
 * 文件名为 figureId 加扩展名）；点一张图，把它的地址交给宿主的 onFragmentInteraction。
 */
public class EmojiIconGridFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the folder path; initView reads it back.
     */
    private static final String PARAMS1 = "params1";
    private static final int COLUMNS = 4;

    /**
     * Filled by initView and read by both FigureAdapter and the click listener, so grid positions
     * and list indexes are the same.
     */
    private final List<File> figures = new ArrayList<>();

    /**
     * @param folderPath 一组分身图片所在的目录
     */
    public static EmojiIconGridFragment newInstance(String folderPath) {
        EmojiIconGridFragment emojiGridFragment = new EmojiIconGridFragment();
        Bundle args = new Bundle();
        args.putString(PARAMS1, folderPath);
        emojiGridFragment.setArguments(args);
        return emojiGridFragment;
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_grid, container, false);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // getArguments is null if the fragment was not built through newInstance, and new File
        // throws NullPointerException on a null path, so newInstance is the required way in.
        final File folder = new File(getArguments().getString(PARAMS1));
        // Cleared first because initView runs again each time the view is recreated, while this
        // field survives that.
        figures.clear();
        // listFiles returns null when the path is not a readable directory; the grid then stays
        // empty.
        File[] files = folder.listFiles();
        if (files != null) {
            // listFiles gives no fixed order; sorting by path keeps positions stable from one call
            // to the next.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders and dot-files are skipped: a.png and b.jpg are kept, .nomedia is not.
                if (file.isFile() && !file.getName().startsWith(".")) {
                    figures.add(file);
                }
            }
        }

        GridView gvFragmentEmoji = (GridView) view.findViewById(R.id.gvFragmentEmoji);
        gvFragmentEmoji.setNumColumns(COLUMNS);
        gvFragmentEmoji.setAdapter(new FigureAdapter());
        gvFragmentEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListener != null) {
                    // folder.getName() is the last path segment and serves as the groupId in the
                    // preference key; position indexes figures, the same list the adapter shows.
                    mListener.onFragmentInteraction(figureUri(folder.getName(), figures.get(position)));
                }
            }
        });
    }

    /**
     * The figure's server address from the group JSON that FigureUtils.FIGURE + groupId keeps;
     * the local file when the group does not list it.
     */
    private static Uri figureUri(String groupId, File file) {
        String name = file.getName();
        // Strips only the last extension: 12.png gives 12, a.b.png gives a.b, and a name without a
        // dot is used whole.
        String figureId = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        // An unset key yields the empty default, which skips the JSON search and falls through to
        // the file Uri.
        String json = (String) SPUtils.get(FigureUtils.FIGURE + groupId, "");
        if (!TextUtils.isEmpty(json)) {
            // Expects a top-level object with details.list, each entry holding figureList items
            // with figureId and figureUrl. A missing member makes the chained calls throw.
            // figureId is read as a string, so a numeric 12 matches the file 12.png.
            JsonObject details = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("details");
            for (JsonElement group : details.getAsJsonArray("list")) {
                for (JsonElement figure : group.getAsJsonObject().getAsJsonArray("figureList")) {
                    JsonObject f = figure.getAsJsonObject();
                    if (figureId.equals(f.get("figureId").getAsString())) {
                        // The first match across all groups wins.
                        return Uri.parse(f.get("figureUrl").getAsString());
                    }
                }
            }
        }
        // Used when no saved JSON names this figure, so the host may receive either a web address
        // or a local file Uri.
        return Uri.fromFile(file);
    }

    private class FigureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return figures.size();
        }

        @Override
        public File getItem(int position) {
            return figures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                // 64dp in pixels: on a density-2.0 screen this is 128 px, and the cast truncates
                // any fraction.
                int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Picasso cancels an earlier request for the same ImageView, so a recycled cell does
            // not end up showing an older figure.
            Picasso.with(parent.getContext()).load(getItem(position)).into(imageView);
            return imageView;
        }
    }
}
