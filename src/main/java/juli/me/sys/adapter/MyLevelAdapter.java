/*
 * Shows a sequence of level nodes from a list of GradeDatum and marks progress against
 * currentGrade, which is compared to list positions. On each bind, the optional views are reset
 * first. Then the outer connector is hidden at the two ends of the list, the current-level marker
 * is shown at position currentGrade, and the title is filled for earlier positions. Each holder
 * takes the click listener that was set when it was created, and forwards clicks only for
 * positions after the current one.
 */
package juli.me.sys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.model.grade.GradeDatum;

public class MyLevelAdapter extends RecyclerView.Adapter<MyLevelAdapter.MyViewHolder> {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<GradeDatum> lists;
    private Context mContext;
    /**
     * The index of the current level in the list. It is also shown one-based in the marker, so a
     * value of 2 is shown as "Lv3".
     */
    private int currentGrade;

    public MyLevelAdapter(List<GradeDatum> lists, Context mContext, int currentGrade) {
        this.lists = lists;
        this.mContext = mContext;
        this.currentGrade = currentGrade;
    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_time_line, parent, false);
        // The listener is copied into the holder at creation time. setOnItemClickListener
        // therefore has to be called before the holders are built, or the existing ones keep the
        // old value.
        return new MyViewHolder(view, mOnItemClickListener);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The title text uses the grade from the data item, not the position. For example, a grade
        // of 4 shows as "LV4".
        holder.title.setText("LV" + lists.get(position).getGrade());

        // Holders are recycled, so every optional view is reset to its default first. Otherwise
        // the marker or a hidden connector would carry over from another position.
        holder.lineright.setVisibility(View.VISIBLE);
        holder.lineleft.setVisibility(View.VISIBLE);
        holder.circleImageView.setVisibility(View.GONE);
        holder.levelBg.setVisibility(View.GONE);
        holder.level.setVisibility(View.GONE);

        // The first node has no left connector, and the last node has no right connector.
        if (position == 0) {
            holder.lineleft.setVisibility(View.GONE);
        } else if (position == this.getItemCount() - 1) {
            holder.lineright.setVisibility(View.GONE);
        }

        // Only the node at the current position shows the avatar, the background and the level
        // badge.
        if (position == currentGrade) {
            holder.circleImageView.setVisibility(View.VISIBLE);
            holder.levelBg.setVisibility(View.VISIBLE);
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText("Lv" + (currentGrade + 1));
        }

        // Positions before the current one get the filled circle and the primary color. The
        // current position and all later ones get the transparent circle and white text. For
        // example, with currentGrade 2, positions 0 and 1 are filled.
        if (currentGrade > position) {
            holder.title.setBackgroundResource(R.drawable.bg_circle);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.title.setBackgroundResource(R.drawable.bg_circle_trans);
            holder.title.setTextColor(mContext.getResources().getColor(android.R.color.white));
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView level;
        View lineleft, lineright;
        CircleImageView circleImageView;
        ImageView levelBg;
        OnRecyclerViewItemClickListener mListener;

        public MyViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvItemTimeLine);
            level = (TextView) itemView.findViewById(R.id.tvItemTimeLineLevel);
            lineleft = itemView.findViewById(R.id.vItemTimeLineLeft);
            lineright = itemView.findViewById(R.id.vItemTimeLineRight);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.civItemTimeLine);
            levelBg = (ImageView) itemView.findViewById(R.id.ivItemTimeLine);
            mListener = listener;
            itemView.setOnClickListener(this);

        }

        // Only levels above the current grade react to clicks.
        @Override
        public void onClick(View view) {
            // getLayoutPosition is compared to the adapter's currentGrade, which this inner class
            // can read. With currentGrade 2, only positions 3 and up reach the listener.
            if (mListener != null && getLayoutPosition() > currentGrade) {
                mListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
