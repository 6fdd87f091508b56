/*
 * Supplies the rows of a menu list, either a fixed menu chosen by type or a caller's list of
 * strings. The constructor settles texts and, for icon menus, a parallel icons array. getView then
 * picks the text or picture row layout by whether icons is null, and fills the text and icon by
 * position.
 */
package juli.me.sys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import juli.me.sys.R;

/**
 * DialogPlus 菜单的列表：文字菜单一行一项；图标菜单（第三方登录、分享）每项一个图标加文字，
 * 放在 GridHolder 里。各类型的顺序就是调用处按 position 处理的顺序。
 */
public class DialogAdapter extends BaseAdapter {
    /**
     * 第三方登录：QQ、微信、微博
     */
    public static final int TYPE_PIC = 1;
    /**
     * 登录页帮助：找回密码、帮助中心、取消
     */
    public static final int TYPE_TEXT = 2;
    /**
     * 分享：朋友圈、微信、QQ、微博
     */
    public static final int TYPE_SHARE = 3;

    private final LayoutInflater inflater;
    /**
     * Fixed menus use Arrays.asList, which cannot grow or shrink; the list constructor copies the
     * caller's list, so later changes to that list do not reach the adapter.
     */
    private final List<String> texts;
    /**
     * Icons by position, or null for a text menu.
     */
    private final int[] icons;

    public DialogAdapter(Context context, int type) {
        inflater = LayoutInflater.from(context);
        // Any type other than TYPE_PIC or TYPE_SHARE, including unknown values, falls through to
        // the text help menu.
        switch (type) {
            case TYPE_PIC:
                texts = Arrays.asList("QQ", "微信", "微博");
                // icons must match texts in length and order, because getView indexes both with
                // the same position; an icons array shorter than texts would throw
                // ArrayIndexOutOfBoundsException.
                icons = new int[]{R.drawable.sign_qq, R.drawable.sign_weichat, R.drawable.sign_weibo};
                break;
            case TYPE_SHARE:
                texts = Arrays.asList("朋友圈", "微信", "QQ", "微博");
                icons = new int[]{R.drawable.sign_wechat_circle, R.drawable.sign_weichat, R.drawable.sign_qq, R.drawable.sign_weibo};
                break;
            case TYPE_TEXT:
            default:
                texts = Arrays.asList("找回密码", "帮助中心", "取消");
                icons = null;
                break;
        }
    }

    /**
     * 文字菜单，一行一项
     */
    public DialogAdapter(Context context, List<String> texts) {
        inflater = LayoutInflater.from(context);
        this.texts = new ArrayList<>(texts);
        icons = null;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public String getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // icons is fixed at construction, so every row of one adapter uses the same layout and
            // a recycled convertView already holds the views the code below looks up.
            convertView = inflater.inflate(icons == null ? R.layout.item_dialog_text : R.layout.item_dialog_pic, parent, false);
        }
        // No view holder is kept, so the text view, and the icon view for picture menus, are
        // looked up again on every call.
        TextView tvItemDialog = (TextView) convertView.findViewById(R.id.tvItemDialog);
        tvItemDialog.setText(texts.get(position));
        if (icons != null) {
            ImageView ivItemDialog = (ImageView) convertView.findViewById(R.id.ivItemDialog);
            ivItemDialog.setImageResource(icons[position]);
        }
        return convertView;
    }
}
