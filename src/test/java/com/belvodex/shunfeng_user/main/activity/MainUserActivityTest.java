package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainUserActivityTest {

    @Test
    public void startsOnTheHomeScreenWithTheStartFilledFromTheLocation() throws Exception {
        Host.grantPermissions();
        Host.giveLocation(39.9087, 116.3975);
        Host.sendConnectivity();
        final Activity activity = Host.launch().get();
        assertTrue(activity instanceof MainUserActivity);
        assertEquals("顺风出行", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_area_info).getVisibility());
        final TextView start = activity.findViewById(R.id.tv_start_area);
        assertTrue(Host.idleUntil(() -> start.getText().toString().endsWith("附近"), 5000));
    }
}
