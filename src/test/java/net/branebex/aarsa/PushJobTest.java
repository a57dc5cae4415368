/*
 * Drives the app's JPush handling under Robolectric. broadcast sends intents to the app's own
 * receiver and idles the main looper, and each test then reads the outcome from UserInfoSp,
 * recorded service starts, the shadow NotificationManager, the Backend's records or the events
 * list from JobTestBase. The @Before step drains start-up work and clears events, so assertions
 * see only the event numbers this test's pushes produced. A new registration id starts
 * UpDateHashService, which reports a hash to the backend and stores it. Message pushes become
 * notifications whose id is the push's qid.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import backend.Backend;

import cn.jpush.android.api.JPushInterface;

import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.jpush.JPushHelper;
import net.branebex.aarsa.jpush.JPushNotificationService;
import net.branebex.aarsa.jpush.UpDateHashService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;


/** Registration and payment pushes, alias results and the registration-hash refresh. */
public class PushJobTest extends JobTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Events queued by the start-up are run first and left out. */
    @Before
    public void skipStartUpEvents() {
        // Idling first records the events posted during start-up before the clear; clearing first
        // would let them leak into the test's assertions.
        ShadowLooper.idleMainLooper();
        events.clear();
    }

    private void broadcast(Intent intent) {
        // Limiting the intent to the app's package and adding its package name as category routes
        // it to the app's own receiver. Idling the main looper afterwards runs the work the
        // receiver posted before the test asserts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewRegistrationIdIsSavedAndALoggedOutDeviceRefreshesItsHash() {
        broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970af3e2b"));
        assertEquals("1a0018970af3e2b", UserInfoSp.getInstance().getRegid());
        Intent hash = null;
        // Drains every recorded service start and keeps the last UpDateHashService intent; other
        // services started alongside are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (UpDateHashService.class.getName().equals(i.getComponent().getClassName())) {
                hash = i;
            }
        }
        assertEquals("1a0018970af3e2b", hash.getStringExtra("jpush_id"));
        // Robolectric only records startService calls, so the hash service is built and run by
        // hand with flags 0 and start id 1.
        Robolectric.buildService(UpDateHashService.class, hash).create().startCommand(0, 1);
        // The test waits for both the backend record and event 288, so the report has been sent
        // and the event posted before the hash is read.
        waitFor("hash saved", () -> !backend.records("reghash").isEmpty() && events.contains(288));
        String saved = backend.records("reghash").get(0).get("customer_hash");
        // The hash is stored in UserInfoSp only after the backend answers, so that is awaited
        // separately instead of asserted at once.
        waitFor("hash saved", () -> saved.equals(UserInfoSp.getInstance().getCustomer_hash()));
    }

    @Test
    public void aPaymentPushShowsAPaymentNotificationAndTellsTheScreens() {
        login();
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"qid\":\"601\",\"type\":3,\"workid\":\"W20240501001\",\"dispatch\":\"D90001\"}")
                .putExtra(JPushInterface.EXTRA_TITLE, "付款成功")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "客户已付款360.00元"));
        // The push's qid becomes the notification id: "601" is looked up as 601.
        Notification paid = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(601);
        assertEquals("my_channel_04", paid.getChannelId());
        assertEquals("客户已付款360.00元", paid.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(events.contains(291));
    }

    @Test
    public void loggedOutANewOrderIsNotKeptAndAPaymentTapAsksToLogIn() throws Exception {
        // Logged out, a type 1 push neither posts a notification nor event 280, while the type 3
        // push below still posts one.
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"qid\":\"602\",\"type\":1,\"workid\":\"W20240501001\"}"));
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"qid\":\"603\",\"type\":3,\"workid\":\"W20240501001\"}"));
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNull(shown.getNotification(602));
        assertFalse(events.contains(280));
        // Sending the contentIntent stands for the tap. After idling, only the login toast may
        // result and no activity may start.
        shown.getNotification(603).contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.toast_login_action), latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOrderPushIsShownWhenTheHashCheckFails() {
        login();
        JPushExtrasBean order = new JPushExtrasBean();
        order.setQid("604");
        order.setType(1);
        Bundle message = new Bundle();
        message.putParcelable("jpushbean", order);
        message.putString(JPushInterface.EXTRA_MESSAGE, "您有新的救援订单");
        // With the backend stopped the hash check cannot succeed, which is the path under test.
        // The service gets the Bundle directly, with the JPushExtrasBean under "jpushbean".
        Backend.stop();
        try {
            Robolectric.buildService(JPushNotificationService.class, new Intent().putExtra("jpush_message", message)).create().startCommand(0, 1);
            waitFor("order notification", () -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(604) != null);
        } finally {
            // Restarting in finally leaves the shared backend field pointing at a running backend
            // even if the wait above times out.
            backend = Backend.start();
        }
    }

    @Test
    public void anAliasResultFromJPushReachesTheHelper() {
        JPushHelper.PushMessage message = new JPushHelper.PushMessage();
        message.action = JPushHelper.ACTION_SET;
        message.content = "c0ffee";
        // Pre-incrementing the helper's static sequence gives this call a number no earlier send
        // used, so its log line can be matched uniquely.
        int sequence = ++JPushHelper.sequence;
        JPushHelper.getInstance().send(app, sequence, message);
        ShadowLooper.idleMainLooper();
        boolean answered = false;
        // The alias result is only visible in the helper's log, so every entry under its tag is
        // scanned for the success line with this sequence and alias.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SampleCo_ShiFu-JPushHelper")) {
            answered |= item.msg.contains("alias success sequence=" + sequence + " alias=c0ffee");
        }
        assertTrue(answered);
    }
}
