package com.belvodex.shunfeng_user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.main.activity.MainUserActivity;

import org.robolectric.Robolectric;

/** Starts the app logged in and reaches the drawer's screens as the user does. */
abstract class MineBase extends AppBase {
    protected MainUserActivity main;
    protected Intent started;

    /** Opens the drawer item navId from the app's start. */
    protected <T extends Activity> T start(int navId, Class<T> cls) throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        main = launch();
        main.findViewById(R.id.iv_home_me).performClick();
        assertTrue(drawerOpen(main));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        return next(main, cls);
    }

    /** The activity that from started, built with its intent. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Taps the view and lets the screen settle; the latest toast. */
    protected String click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle(0);
        return toast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
