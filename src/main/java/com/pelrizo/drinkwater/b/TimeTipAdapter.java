/*
 * Lists time entries, each showing its time text and its benefit text, with a delete icon that
 * hands that entry to a RecordClickListener. Entries and listener arrive through setItems and
 * setListener. Items must be set before the list is drawn, because getItemCount reads their size.
 * Rows are inflated from timetips_item.
 */
package com.pelrizo.drinkwater.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.c.TimeTipRecord;
import com.pelrizo.drinkwater.listener.RecordClickListener;

import java.util.List;

public class TimeTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TimeTipRecord> items;
    Context context;
    RecordClickListener listener;


    public TimeTipAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TimeTipViewHolder holder = (TimeTipViewHolder) viewHolder;
        holder.timeText.setText(items.get(position).getTimeShow());
        holder.goodText.setText(items.get(position).getTimeGood());
        // Only the delete icon reacts to taps. It calls onRecordClick with the entry at the
        // position bound here, and any removal is left to the listener.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRecordClick(items.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.timetips_item, parent, false);
        return new TimeTipViewHolder(view);
    }

    /**
     * Stored by reference and never edited here, so after a removal the caller must change this
     * list and tell the view to refresh.
     */
    public void setItems(List<TimeTipRecord> items) {
        this.items = items;
    }

    public void setListener(RecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the two text views and the delete icon, found once per inflated row.
     */
    class TimeTipViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;// 时间
        TextView goodText;// 时间好处
        ImageView deleteIcon;

        public TimeTipViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            goodText = itemView.findViewById(R.id.tv_time_good);
            deleteIcon = itemView.findViewById(R.id.iv_delect);
        }
    }
}
