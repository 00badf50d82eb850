/*
 * Shows twelve drinks in a four-column grid. Tapping one reaches saveRecords, which stores the
 * chosen drink with the typed amount as a row of today's list, reports RESULT_OK and closes.
 * Without an amount nothing is stored and the page stays open.
 */
package com.pelrizo.drinkwater.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.b.TimeDrinkAdapter;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.DrinkRecord;
import com.pelrizo.drinkwater.listener.RecordSaver;
import com.pelrizo.drinkwater.util.DrinkConfig;
import com.pelrizo.drinkwater.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择饮品：输入饮用量，点一种饮品就存进今日列表并返回首页。
 */
public class SelectDrinksActivity extends Activity implements RecordSaver {

    EditText sizeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_drinks);
        sizeEdit = findViewById(R.id.et_size);
        RecyclerView recyclerView = findViewById(R.id.rcyview);

        // 十二种饮品，键 "1" 到 "12"
        HashMap<String, String> names = DrinkConfig.getDrinkNames();
        List<DrinkRecord> drinks = new ArrayList<>();
        // Types are the strings "1" to "12" and match the name keys; the amount is left empty
        // because these rows only describe the choices.
        for (int i = 1; i <= 12; i++) {
            drinks.add(new DrinkRecord(names.get(i + ""), i + "", ""));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new SpacingItemDecoration(8));
        TimeDrinkAdapter adapter = new TimeDrinkAdapter(this, drinks, this);
        // The activity is the adapter's listener, so a tap on an item lands in saveRecords.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void saveRecords(DrinkRecord drinkRecord) {
        // The amount is kept as typed text, and only emptiness is checked, so any non-empty string
        // is accepted.
        String ml = sizeEdit.getText().toString().trim();
        if (ml.isEmpty()) {
            Toast.makeText(this, "请输入饮用量", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new record copies name and type from the tapped item and adds the amount. For
        // example, typing 250 and tapping position 1 stores coffee, type "2", amount "250".
        new DrinkDao(this).insertToday(new DrinkRecord(drinkRecord.getName(), drinkRecord.getType(), ml));
        setResult(RESULT_OK);
        finish();
    }
}
