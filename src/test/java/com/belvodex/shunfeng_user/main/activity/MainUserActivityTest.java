/*
 * Drives MainUserActivity under Robolectric through the AppBase helpers. Server answers are
 * stubbed before launch, and the test then waits on views, started intents or recorded requests.
 * It covers the home screen shown on start, where clicks lead when logged out versus logged in,
 * and how a logged-in start loads the user, including when that answer is empty.
 */
package com.belvodex.shunfeng_user.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainUserActivityTest extends AppBase {

    @Test
    public void startsOnTheHomeScreenWithTheStartFilledFromTheLocation() throws Exception {
        MainUserActivity activity = launch();
        assertEquals("顺风出行", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_area_info).getVisibility());
        final TextView start = activity.findViewById(R.id.tv_start_area);
        // The start field is filled asynchronously from the location, so it is polled rather than
        // read once.
        until(() -> start.getText().toString().equals("天安门附近"));
    }

    @Test
    public void loggedOutTheAvatarAndBothFieldsOpenLoginLoggedInTheAvatarOpensTheDrawer() throws Exception {
        MainUserActivity activity = launch();
        // Each of the three views, clicked while logged out, must start LoginActivity.
        for (int id : new int[]{R.id.iv_home_me, R.id.tv_start_area, R.id.tv_end_area}) {
            idle(50);
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        logIn();
        MainUserActivity loggedIn = launch();
        loggedIn.findViewById(R.id.iv_home_me).performClick();
        assertTrue(drawerOpen(loggedIn));
    }

    @Test
    public void loggedInStartLoadsTheUserThroughUserinfoAndAnEmptyAnswerFreesTheScreen() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        answer("/Client/Common/config", 1, "", "{\"customer_tel\":\"4001234567\"}");
        LoginActivityTest.serveAvatar(http);
        MainUserActivity activity = launch();
        LoginActivityTest.assertShowsTheUser(activity, http, "/passenger/user/userinfo", "/client/common/config", "/passenger/user/loginafter", "/passenger/home/processingorder");
        // A null userinfo answer on a second launch must still take down the latest dialog once
        // the request has been made.
        answer("/Passenger/user/userinfo", 1, "", "null");
        launch();
        request("/Passenger/user/userinfo");
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
