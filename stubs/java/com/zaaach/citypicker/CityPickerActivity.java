// Stand-in for zaaach's CityPicker (com.zaaach.citypicker): a list of cities; tapping one returns
// it as the "picked_city" extra with RESULT_OK.
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists only three fixed cities, unlike CityPicker, which loads its cities from a bundled database
 * and offers search.
 */
public class CityPickerActivity extends Activity {
    private static final String[] CITIES = {"北京", "上海", "广州"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        ListView lvCities = new ListView(this);
        lvCities.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("picked_city", CITIES[position]));
                finish();
            }
        });
        setContentView(lvCities);
    }
}
