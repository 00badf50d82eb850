/*
 * Shows drink records as rows with an icon and a name, and reports a tapped row's record to a
 * RecordWriter. The list and the listener both arrive through setters. setDrinks must therefore
 * run before the view asks for a count, and setListener must run before any row is tapped. Each
 * row inflates drinks_item and takes its icon from DrinkConfig's icon map, keyed by the record's
 * type.
 */
package com.pelrizo.drinkwater.b;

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
import com.pelrizo.drinkwater.listener.RecordWriter;
import com.pelrizo.drinkwater.util.DrinkConfig;

import java.util.HashMap;
import java.util.List;

public class DrinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned by reference in setDrinks; the adapter never copies or edits it.
     */
    List<DrinkRecord> drinks;
    Context context;
    private RecordWriter listener;

    public DrinkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return drinks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DrinkViewHolder viewHolder = (DrinkViewHolder) holder;
        HashMap<String, Integer> map = DrinkConfig.getDrinkIcons();
        // The record's type must be a key in the icon map, because the Integer that comes back is
        // unboxed into a resource id.
        viewHolder.icon.setImageResource(map.get(drinks.get(position).getType()));
        viewHolder.name.setText(drinks.get(position).getName());
        // A tap passes the record at the position bound here to writeRecords.
        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.writeRecords(drinks.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.drinks_item, parent, false);
        return new DrinkViewHolder(view);
    }

    public void setListener(RecordWriter listener) {
        this.listener = listener;
    }

    /**
     * Keeps the icon, name and clickable container found once per inflated drinks_item row, so
     * binding does not search the layout each time.
     */
    class DrinkViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        LinearLayout clickArea;

        public DrinkViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_drinks_icon);
            name = itemView.findViewById(R.id.tv_drinks_name);
            clickArea = itemView.findViewById(R.id.ll_all_click);
        }
    }

    public void setDrinks(List<DrinkRecord> drinks) {
        this.drinks = drinks;
    }
}
