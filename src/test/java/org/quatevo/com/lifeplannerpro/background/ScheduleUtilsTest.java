/*
 * Checks that ScheduleUtils queues the plan and review workers as daily periodic work, and that
 * each one, when run, posts text carrying the user's name. Before each test, a WorkManager that
 * runs every task on the calling thread replaces the shared instance, so work is already queued
 * when a call returns. runDaily finds a request by its tag, reads its interval and first delay
 * from the work database, and starts it; posted then reads the result back under notification id
 * 111.
 */
package org.quatevo.com.lifeplannerpro.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.background.work.ScheduleNotificationWorker;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 26: ScheduleUtils queues the plan and review workers with the user's name; each posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept as WorkManagerImpl because runDaily reads the WorkSpec from its database and calls
     * startWork, and the public WorkManager API offers neither.
     */
    private WorkManagerImpl workManager;

    @Before
    public void sameThreadWorkManager() {
        // Runs each task at once on the calling thread, so the test never waits on background
        // threads.
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        workManager = new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(direct), true);
        // From here on, WorkManager.getInstance returns this manager, including in runDaily's
        // lookup.
        WorkManagerImpl.setDelegate(workManager);
    }

    @Test
    public void planAndReviewWorkersComeDailyAndPostTheirNotificationsWithTheUserName() throws Exception {
        User user = new User();
        user.setUsername("Ada");
        // The user sets each time, then changes it: only the request at the new time stays queued.
        ScheduleUtils.schedulePlanYourDayNotification(6, 0, user);
        ScheduleUtils.scheduleReviewYourDayNotification(20, 0, user);
        ScheduleUtils.schedulePlanYourDayNotification(7, 0, user);
        ScheduleUtils.scheduleReviewYourDayNotification(21, 30, user);

        // runDaily asserts one request per tag, so the 6:00 and 20:00 requests must be gone,
        // leaving only the 7:00 and 21:30 ones.
        assertEquals("@Ada Failing to plan is planning to fail", runDaily("plan-notification-worker", 7, 0));
        assertEquals("@Ada Become your own boss, asses yourself", runDaily("review-notification-worker", 21, 30));
    }

    /** Checks the queued request repeats daily and first comes at hour:minute, runs it as its job would, returns the text posted. */
    private String runDaily(String tag, int hour, int minute) throws Exception {
        List<WorkInfo> queued = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
        assertEquals(1, queued.size());
        String id = queued.get(0).getId().toString();
        WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(id);
        // One day, 86,400,000 ms, between runs.
        assertEquals(TimeUnit.DAYS.toMillis(1), spec.intervalDuration);
        // getDurationToNotifyTime gives seconds. The 2000 ms tolerance covers the clock moving
        // between scheduling and this check. For example, run at 6:00, a 7:00 time is 3600 s, or
        // 3,600,000 ms.
        assertEquals(TimeUnit.SECONDS.toMillis(ScheduleUtils.getDurationToNotifyTime(hour, minute)), spec.initialDelay, 2000);
        // Runs the worker now instead of after its delay; idling the main looper then lets
        // anything it posted there finish.
        workManager.startWork(id);
        shadowOf(Looper.getMainLooper()).idle();
        return posted().extras.getString(Notification.EXTRA_TEXT);
    }

    /** The notification a worker posted (they share id 111), checking that tapping it opens the dashboard. */
    private Notification posted() {
        // Both workers use id 111, so this reads whichever posted last.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111);
        assertEquals(MainDashboardActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        return notification;
    }
}
