package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;

import org.junit.Test;

public class MainUserActivityTest extends AppBase {

    @Test
    public void startsOnTheHomeScreenWithTheStartFilledFromTheLocation() throws Exception {
        MainUserActivity activity = launch();
        assertEquals("顺风出行", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_area_info).getVisibility());
        final TextView start = activity.findViewById(R.id.tv_start_area);
        until(() -> start.getText().toString().equals("天安门附近"));
    }
}
