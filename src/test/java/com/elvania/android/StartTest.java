/*
 * Runs the app's launch flow under Robolectric, one screen at a time. StartActitivy shows a
 * consent popup. Agreeing writes prefs and queues MainActivity, which makes a guest login request
 * and then queues HomeActivity, and HomeActivity queues OnKeyLoginActivity. Each screen is built
 * from the Intent its predecessor queued, so the steps must run in this order. The second test
 * shows that declining finishes the start screen, and that once the agreement prefs exist the
 * start screen moves on without the popup.
 */
package com.elvania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.elvania.android.constants.ConstantKey;
import com.elvania.android.login.OnKeyLoginActivity;
import com.elvania.android.utils.SharedPrefrenceUtils;

import cn.stagekids.app.elvania.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import backend.Backend;

/** The start, as a user runs it: consent, splash with guest login, then the home screen, which sends a new user to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static PopupWindow consent(ActivityController<StartActitivy> start) {
        // Popups are recorded on the application shadow, so the newest one there, once any exists,
        // is returned.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Screens.waitFor(() -> app.getLatestPopupWindow() != null);
        return app.getLatestPopupWindow();
    }

    @Test
    public void firstLaunchAgreesThenSplashLogsInAsGuestAndHomeAsksForLogin() {
        Backend backend = Screens.host();
        // setup() takes the activity through create, start and resume, which is what lets the
        // consent popup appear.
        ActivityController<StartActitivy> start = Robolectric.buildActivity(StartActitivy.class, launcher()).setup();
        PopupWindow popup = consent(start);
        Screens.show("1-consent", popup.getContentView());
        popup.getContentView().findViewById(R.id.button).performClick();
        StartActitivy screen = start.get();
        // Agreeing must leave all three prefs behind: the flag, the popup version marker and a
        // non-empty device id.
        assertTrue(SharedPrefrenceUtils.getBoolean(screen, ConstantKey.PRIV_AGREE));
        assertEquals("2.0.8", SharedPrefrenceUtils.getString(screen, "version_pop"));
        assertFalse(SharedPrefrenceUtils.getString(screen, "ANDROIDID").isEmpty());
        // getNextStartedActivity removes the queued Intent, so it is read once and reused to build
        // the next screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.show("2-splash", main.get());
        // The guest login is judged complete once a user id is stored. The request list is only
        // the failure message.
        Screens.waitFor(() -> !SharedPrefrenceUtils.getString(screen, "userid").isEmpty());
        assertTrue(backend.requests().toString(), backend.requests().contains("api/client/getGuestLogin"));
        assertFalse(SharedPrefrenceUtils.getString(screen, "name").isEmpty());
        // Advancing the main looper clock by two seconds lets a delayed start from the splash run;
        // without it no Intent would be queued here.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        Screens.show("3-home", homeScreen.get());
        Intent login = shadowOf(homeScreen.get()).getNextStartedActivity();
        assertEquals(OnKeyLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void declineClosesAndALaunchAfterAgreeingGoesStraightToTheSplash() {
        ActivityController<StartActitivy> first = Robolectric.buildActivity(StartActitivy.class, launcher()).setup();
        consent(first).getContentView().findViewById(R.id.no).performClick();
        assertTrue(first.get().isFinishing());
        assertFalse(SharedPrefrenceUtils.getBoolean(first.get(), ConstantKey.PRIV_AGREE));

        // The same two prefs the agree path wrote are set by hand, so the next launch looks like
        // that of a user who agreed earlier.
        SharedPrefrenceUtils.saveBoolean(first.get(), ConstantKey.PRIV_AGREE, true);
        SharedPrefrenceUtils.saveString(first.get(), "version_pop", "2.0.8");
        ActivityController<StartActitivy> again = Robolectric.buildActivity(StartActitivy.class, launcher()).setup();
        // Nothing is clicked here: the start screen has to finish and queue MainActivity by
        // itself.
        Screens.waitFor(() -> again.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
