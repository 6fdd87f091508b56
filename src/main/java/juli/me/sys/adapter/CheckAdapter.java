/*
 * Shows SelectData items as a single-choice list of custom RadioButtons, creating a new button for
 * each row. selectedButton tracks the button currently marked: when the mark moves, the old button
 * gets ChageImage and then the new one does. A click moves the mark, sets isSelect so that only
 * the clicked item is true, and forwards the position to the listener.
 */
package juli.me.sys.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

import juli.me.sys.model.SelectData;
import juli.me.sys.widget.RadioButton;

public class CheckAdapter extends BaseAdapter {
    private Context context;
    private List<SelectData> list;
    /**
     * Null until a selected item is drawn or a row is clicked.
     */
    private RadioButton selectedButton;
    private AdapterView.OnItemClickListener listener;

    public CheckAdapter(Context context, List<SelectData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // A new button is made on every call and convertView is never reused, so no state carries
        // over from other rows.
        final RadioButton radioButton = new RadioButton(context);
        radioButton.setText(getItem(position).str);
        if (getItem(position).isSelect) {
            // The previous holder gets ChageImage before selectedButton moves, the same step the
            // click handler takes.
            if (selectedButton != null) {
                selectedButton.ChageImage();
            }
            selectedButton = radioButton;
            radioButton.ChageImage();
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedButton != null) {
                    selectedButton.ChageImage();
                }
                selectedButton = radioButton;
                radioButton.ChageImage();
                // The flags follow the click, so a redrawn list marks this row.
                for (SelectData data : list) {
                    // The match is by reference, so only the clicked instance ends up with
                    // isSelect true, even if the list holds an equal object elsewhere.
                    data.isSelect = data == getItem(position);
                }

                if (listener != null) {
                    // The parent is passed as null, and the position doubles as the id, matching
                    // getItemId. The view passed is the convertView given to getView, which may be
                    // null.
                    listener.onItemClick(null, convertView, position, position);
                }
            }
        });
        return radioButton;
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
