/*
 * Shows drink records as icon-and-name rows, using the same drinks_item layout and icon lookup as
 * DrinkAdapter, but hands a tapped row's record to a RecordSaver. The list is fixed when the
 * adapter is built. The listener is set afterwards through setListener, which must happen before
 * any row is tapped. Binding looks up each icon in DrinkConfig's icon map by the record's type.
 */
package com.pelrizo.drinkwater.b;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.c.DrinkRecord;
import com.pelrizo.drinkwater.listener.RecordSaver;
import com.pelrizo.drinkwater.util.DrinkConfig;

import java.util.HashMap;
import java.util.List;

public class TimeDrinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<DrinkRecord> drinks;
    Context context;
    RecordSaver listener;

    /**
     * The list is kept by reference and must be non-null, since getItemCount reads its size.
     */
    public TimeDrinkAdapter(Context context, List<DrinkRecord> drinks, Activity activity) {
        this.context = context;
        this.drinks = drinks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.drinks_item, viewGroup, false);
        return new DrinkCardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return drinks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DrinkCardViewHolder holder = (DrinkCardViewHolder) viewHolder;
        HashMap<String, Integer> map = DrinkConfig.getDrinkIcons();
        // The record's type must be a key in the icon map, because the Integer that comes back is
        // unboxed into a resource id.
        holder.icon.setImageResource(map.get(drinks.get(position).getType()));
        holder.name.setText(drinks.get(position).getName());
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the record at the position bound here to saveRecords.
                listener.saveRecords(drinks.get(position));
            }
        });
    }

    public void setListener(RecordSaver listener) {
        this.listener = listener;
    }

    /**
     * Holds the icon, name and clickable row container, found once per inflated view.
     */
    class DrinkCardViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        LinearLayout clickArea;

        public DrinkCardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_drinks_icon);
            name = itemView.findViewById(R.id.tv_drinks_name);
            clickArea = itemView.findViewById(R.id.ll_all_click);
        }
    }

}
