/*
 * Tests ChooseAreaActivity as the home screen opens it: the nearby list, typed search tips,
 * switching city, and the saved home and company places. Each chooser is built from the intent the
 * home screen started. Its result is passed back with receiveResult, and the home screen's fields
 * and price request are then checked. The static helpers read rows of the rv_areas RecyclerView by
 * adapter position.
 */
package com.belvodex.shunfeng_user.main.activity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.main.model.SearchResultModel;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class ChooseAreaActivityTest extends AppBase {

    private MainUserActivity main() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        MainUserActivity main = launch();
        // Waits for the reverse-geocoded start name, then idles 1.5 s so the home screen is
        // settled before a field is clicked.
        until(() -> text(main, R.id.tv_start_area).endsWith("附近"));
        idle(1500);
        return main;
    }

    private static ChooseAreaActivity open(Activity main, int field) throws Exception {
        idle(100);
        main.findViewById(field).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseAreaActivity a = Robolectric.buildActivity(ChooseAreaActivity.class, intent).setup().get();
        // Nine rows is the nearby list the chooser loads on opening. Until they are there, the row
        // helpers could find no view holder.
        until(() -> count(a) == 9);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_areas)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line would then throw a NullPointerException.
        return ((RecyclerView) a.findViewById(R.id.rv_areas)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(Activity a, int i) {
        // The place name is the row's first child view, while the address is looked up by id.
        return ((TextView) ((ViewGroup) row(a, i)).getChildAt(0)).getText().toString();
    }

    private static String address(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.tv_area_location)).getText().toString();
    }

    private static void pick(Activity a, int i) throws Exception {
        idle(100);
        row(a, i).performClick();
    }

    /**
     * Picking a row in normal mode must finish the chooser with RESULT_OK and return the result
     * intent.
     */
    private static Intent tap(Activity a, int i) throws Exception {
        pick(a, i);
        assertTrue(a.isFinishing());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void startAndEndFieldsOpenTheChooserAndCancelClosesIt() throws Exception {
        MainUserActivity main = main();
        ChooseAreaActivity a = open(main, R.id.tv_start_area);
        assertEquals("出发地", text(a, R.id.tv_main_title));
        assertEquals("你从哪儿出发", ((EditText) a.findViewById(R.id.et_area)).getHint().toString());
        a.findViewById(R.id.tv_main_right).performClick();
        assertTrue(a.isFinishing());
        a = open(main, R.id.tv_end_area);
        assertEquals("目的地", text(a, R.id.tv_main_title));
        assertEquals("你要去哪儿", ((EditText) a.findViewById(R.id.et_area)).getHint().toString());
    }

    @Test
    public void aNearbyRowBecomesTheStartAndTheEndOfTheTrip() throws Exception {
        MainUserActivity main = main();
        until(() -> serverSocket != null);
        ChooseAreaActivity a = open(main, R.id.tv_start_area);
        assertEquals("天安门", name(a, 0));
        assertEquals("劳动人民文化宫", name(a, 1));
        assertEquals("北京市东城区中华路4号", address(a, 2));
        // The chosen place must fill both the start field and its copy in the top bar.
        shadowOf(main).receiveResult(a.getIntent(), RESULT_OK, tap(a, 1));
        assertEquals("劳动人民文化宫", text(main, R.id.tv_start_area));
        assertEquals("劳动人民文化宫", text(main, R.id.tv_start_area_top));
        a = open(main, R.id.tv_end_area);
        shadowOf(main).receiveResult(a.getIntent(), RESULT_OK, tap(a, 2));
        assertEquals("中山公园", text(main, R.id.tv_end_area));
        assertEquals("中山公园", text(main, R.id.tv_end_area_top));
        // The price request carries the picked rows' coordinates, not the test location's.
        JSONObject price = JSON.parseObject(socketMessage("EstimatedPriceToPassenger")).getJSONObject("data");
        assertEquals("39.91003,116.40103", price.getString("start_xy"));
        assertEquals("39.91113,116.39365", price.getString("end_xy"));
    }

    @Test
    public void typingShowsTheTipsOfTheShownCity() throws Exception {
        ChooseAreaActivity a = open(main(), R.id.tv_start_area);
        EditText et = a.findViewById(R.id.et_area);
        et.setText("北京");
        // Typing replaces the nearby list with six tips. A text with no match leaves a single
        // placeholder row.
        until(() -> count(a) == 6);
        assertEquals("北京饭店", name(a, 0));
        assertEquals("北京市东城区北京饭店", address(a, 0));
        et.setText("外滩");
        until(() -> count(a) == 1 && name(a, 0).equals("暂无搜索结果"));
    }

    @Test
    public void aPickedCityShowsTopLeftAndFillsTheList() throws Exception {
        ChooseAreaActivity a = open(main(), R.id.tv_end_area);
        EditText et = a.findViewById(R.id.et_area);
        et.setText("天安");
        idle(100);
        a.findViewById(R.id.tv_main_left).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海", text(a, R.id.tv_main_left));
        // Changing city clears the typed text and reloads the list for the new city.
        assertEquals("", et.getText().toString());
        until(() -> count(a) == 4 && name(a, 0).equals("上海中心大厦"));
        et.setText("外滩");
        until(() -> count(a) == 1 && address(a, 0).equals("上海市黄浦区外滩"));
        // After five more seconds the row's name must read 外滩.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("外滩", name(a, 0));
    }

    @Test
    public void homeAndCompanyAreChosenSavedReturnedAndForgotten() throws Exception {
        MainUserActivity main = main();
        ChooseAreaActivity a = open(main, R.id.tv_start_area);
        // With no home saved, clicking it switches the chooser into a mode for setting home
        // instead of returning a place.
        a.findViewById(R.id.rl_home_location).performClick();
        assertEquals("家庭住址", text(a, R.id.tv_main_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_home).getVisibility());
        // In that mode a picked row is stored as home and the chooser stays open, back in its
        // normal mode.
        pick(a, 0);
        assertEquals("天安门", text(a, R.id.tv_home_location));
        assertEquals("出发地", text(a, R.id.tv_main_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_home).getVisibility());
        a.findViewById(R.id.rl_company_location).performClick();
        assertEquals("公司地址", text(a, R.id.tv_main_title));
        pick(a, 2);
        assertEquals("中山公园", text(a, R.id.tv_company_location));
        assertFalse(a.isFinishing());
        SearchResultModel picked = tap(a, 1).getParcelableExtra("result");
        assertEquals("劳动人民文化宫", picked.getName());

        a = open(main, R.id.tv_end_area);
        assertEquals("天安门", text(a, R.id.tv_home_location));
        assertEquals("中山公园", text(a, R.id.tv_company_location));
        // Once home is saved, clicking it returns it at once, with the coordinates it was saved
        // with.
        a.findViewById(R.id.rl_home_location).performClick();
        assertTrue(a.isFinishing());
        SearchResultModel home = shadowOf(a).getResultIntent().getParcelableExtra("result");
        assertEquals("天安门", home.getName());
        assertEquals(116.397499, home.getLatLonPoint().getLongitude(), 1e-9);

        a = open(main, R.id.tv_start_area);
        // A long click asks before forgetting home. Confirming clears both the shown text and the
        // home_area preference, and a later click goes back to setting mode.
        a.findViewById(R.id.rl_home_location).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除家庭住址信息?", ((TextView) dialog.getWindow().findViewById(R.id.tv_message)).getText().toString());
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        assertEquals("", text(a, R.id.tv_home_location));
        assertEquals("", PrefersUtils.getString("home_area"));
        a.findViewById(R.id.rl_home_location).performClick();
        assertEquals("家庭住址", text(a, R.id.tv_main_title));
        assertFalse(a.isFinishing());
    }
}
