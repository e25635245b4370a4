/*
 * Tests the home screen's navigation drawer: each menu item opens a screen whose title matches the
 * item, and the back key first closes the drawer, then warns before leaving. openDrawer logs in,
 * launches and opens the drawer with the iv_home_me button. back sends one full key press.
 */
package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppBase {
    private MainUserActivity main;
    private DrawerLayout drawer;

    private void openDrawer() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", AppBase.USER);
        main = launch();
        drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.iv_home_me).performClick();
        // drawerOpen from AppBase is called again after every back press, before the drawer state
        // is read.
        drawerOpen(main);
    }

    private void back() throws Exception {
        // A back press needs both the down and the up event.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        drawerOpen(main);
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        openDrawer();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_route, R.id.nav_ticket, R.id.nav_setting, R.id.nav_user_data};
        for (int item : items) {
            // The started intent is built into the real activity, so the check also covers that
            // each screen can start and has a title.
            nav.getMenu().performIdentifierAction(item, 0);
            Intent started = shadowOf(main).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls, started).setup().get();
            assertEquals(nav.getMenu().findItem(item).getTitle(), ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
        }
    }

    // A second press within 2 s calls System.exit(0), which would end the test JVM: not pressed here.
    @Test
    public void backClosesTheDrawerThenWarnsBeforeLeaving() throws Exception {
        openDrawer();
        back();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // While the drawer is open, the first back press only closes it and shows no toast.
        assertNull(toast());
        back();
        assertEquals("再按一次退出程序", toast());
        // Waiting 2.1 s moves past the 2 s window, and clearing the toasts makes the next warning
        // detectable. The third press must warn again rather than count as a second press.
        idle(2100);
        ShadowToast.reset();
        back();
        assertEquals("再按一次退出程序", toast());
    }
}
