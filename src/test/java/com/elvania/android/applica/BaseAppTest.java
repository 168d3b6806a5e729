/*
 * Checks what the application does on its own as the process starts and as the app goes to the
 * background. BaseApp.getInstance() must already hold a working database session and the pre-set
 * analytics key. The test registers itself on the default EventBus to collect ScheduleBen types.
 * It seeds the "time" record with equal start and over times, so it can tell which field the
 * background step restamps.
 */
package com.elvania.android.applica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvania.android.bean.HisToryBean;
import com.elvania.android.bean.ScheduleBen;
import com.elvania.android.bean.StartBean;
import com.elvania.android.utils.SharedPrefrenceUtils;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** App process start-up: BaseApp from the manifest opens the database, pre-initialises Umeng and tracks going to the background. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    /**
     * Types from ScheduleBen events received while this instance is registered, in arrival order,
     * so the final check also pins down how many arrived.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus calls this only between the register and unregister calls in the test.
     */
    @Subscribe
    public void onEvent(ScheduleBen bean) {
        events.add(bean.getType());
    }

    @Test
    public void startUpOpensDatabaseAndStampsTimeWhenGoingToBackground() {
        BaseApp app = BaseApp.getInstance();
        assertNotNull(app);
        HisToryBean word = new HisToryBean();
        word.setName("apple");
        // One insert followed by a loadAll of size 1 shows the database is open and starts each
        // test empty.
        app.getDaoSession().getHisToryBeanDao().insert(word);
        assertEquals(1, app.getDaoSession().getHisToryBeanDao().loadAll().size());
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);

        StartBean start = new StartBean();
        start.setStartTime("2020-01-01 08:00:00");
        start.setOverTime("2020-01-01 08:00:00");
        // Start and over times are saved equal so that a later change to the over time alone can
        // be detected.
        SharedPrefrenceUtils.saveString(app, "time", new Gson().toJson(start));
        EventBus.getDefault().register(this);
        try {
            // setup() runs create, start and resume; coming to the foreground must post no event.
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(events.isEmpty());
            // Pausing and stopping the only activity sends the app to the background, which is
            // when the event and the new time stamp are expected.
            screen.pause().stop();
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this test subscribed
            // to the process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
        StartBean saved = new Gson().fromJson(SharedPrefrenceUtils.getString(app, "time"), StartBean.class);
        assertEquals("2020-01-01 08:00:00", saved.getStartTime());
        // The start time is kept, while the over time is restamped and copied into the log time.
        assertNotEquals("2020-01-01 08:00:00", saved.getOverTime());
        assertEquals(saved.getOverTime(), saved.getLogTime());
        assertEquals(List.of(3), events);
    }
}
