/*
 * Follows a new-order push from the JPush broadcast to the stored row, then through the repeating
 * alert and the ways it is acknowledged. Each push is saved as a JPushExtrasBean row in a named
 * Realm, and its click value reads 10 while the driver has not acknowledged it. Touching the app,
 * tapping the notification or dismissing it raises the value to 20, and alerts stop only for rows
 * at 20. LoopDBService turns stored rows into notifications whose id is the qid;
 * LoopNetNotiService polls the backend queue and triggers logout. Robolectric only records started
 * services, so each test builds and runs the service it needs by hand.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.jpush.android.api.JPushInterface;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.mvp.order.ui.SearchTimeActivity;
import net.branebex.aarsa.service.LoopDBService;
import net.branebex.aarsa.service.LoopNetNotiService;
import net.branebex.aarsa.service.MediaService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** New-order push, the alert loop and its acknowledgement, notification tap / dismiss and the queue poll. */
public class NewOrderAlertJobTest extends JobTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private void pushNewOrder(String qid) {
        // The broadcast is limited to the app's own package so that its JPush receiver gets it;
        // the extra is the JSON payload the receiver parses.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"qid\":\"" + qid + "\",\"type\":1,\"workid\":\"W20240501001\","
                + "\"dispatch\":\"D90001\",\"spepid\":\"8001\",\"new_order_id\":\"N50001\",\"product_ids\":1}");
        intent.putExtra(JPushInterface.EXTRA_TITLE, "新订单");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "您有新的救援订单");
        app.sendBroadcast(intent);
        // A stored row with click 10 marks the push as received and not yet acknowledged; clickOf
        // gives -1 while no row exists.
        waitFor("stored push " + qid, () -> clickOf(qid) == 10);
    }

    private static Realm notificationRealm() {
        // Opens the named Realm the app stores push rows in, with a migration and schema version
        // given so the test opens it under the same configuration.
        return Realm.getInstance(new RealmConfiguration.Builder().name("notifacation.realm")
                .migration(new NotificationMigration()).schemaVersion(5L).build());
    }

    private static int clickOf(String qid) {
        RealmResults<JPushExtrasBean> rows = notificationRealm().where(JPushExtrasBean.class).equalTo("qid", qid).findAll();
        // Reads the first row matching the qid, or -1 when no row exists.
        return rows.isEmpty() ? -1 : rows.get(0).getClick();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private List<String> started(boolean services) {
        List<String> names = new ArrayList<>();
        // Drains either the service queue or the activity queue recorded on the application, so a
        // later call sees only starts made after this one.
        for (Intent i; (i = services ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static void later(int seconds) {
        // Advances the main looper's clock and runs every task due within that many seconds, which
        // drives the timed alert loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aNewOrderPushAlertsEvery10sUntilTheDriverTouchesTheApp() {
        login();
        pushNewOrder("501");
        waitFor("new-order event", () -> events.contains(280));
        // The push handler asks for LoopDBService, but Robolectric only records the request; the
        // next line creates and starts the service by hand.
        assertTrue(started(true).contains(LoopDBService.class.getName()));
        Robolectric.buildService(LoopDBService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The notification id is the qid parsed as an int, so push "501" appears as notification
        // 501.
        assertEquals("新订单", notifications().getNotification(501).extras.getString(Notification.EXTRA_TITLE));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        later(10);
        assertNotNull("alerted again", notifications().getNotification(501));

        SearchTimeActivity screen = start(SearchTimeActivity.class, null);
        long now = SystemClock.uptimeMillis();
        // A touch on any app screen acknowledges the pending order, moving its click value from 10
        // to 20.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertEquals(20, clickOf("501"));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        later(10);
        assertNull("no alert after the touch", notifications().getNotification(501));
    }

    @Test
    public void tappingTheAlertOpensTheOrderAndDismissingOnlyAcknowledges() throws Exception {
        login();
        pushNewOrder("511");
        pushNewOrder("512");
        Robolectric.buildService(LoopDBService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        started(false);

        // The delete intent fires when the notification is swiped away; it acknowledges only push
        // 512 and leaves 511 at 10.
        notifications().getNotification(512).deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(20, clickOf("512"));
        assertEquals(10, clickOf("511"));
        assertTrue(started(false).isEmpty());

        // The content intent fires when the notification is tapped; it acknowledges 511 and opens
        // the order detail with activity_type 301.
        notifications().getNotification(511).contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(20, clickOf("511"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderInfoV2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(301, opened.getIntExtra("activity_type", 0));
        assertEquals("W20240501001", opened.getStringExtra("workid"));
    }

    @Test
    public void thePollPicksUpAQueuedOrderAndDrainsTheQueue() {
        login();
        // dispatchNewOrder queues an entry for the driver on the backend; the queue's first qid is
        // the one the poll must store.
        String workId = backend.dispatchNewOrder(PHONE);
        String qid = backend.pendingQueue(PHONE).get(0);
        Robolectric.buildService(LoopNetNotiService.class).create().startCommand(0, 1);
        // The poll service runs on a timer, so 20 seconds are advanced before checking that the
        // entry was stored and the queue emptied.
        later(20);
        waitFor("stored queue entry", () -> clickOf(qid) == 10 && events.contains(280));
        waitFor("queue drained", () -> backend.pendingQueue(PHONE).isEmpty());
        assertTrue(started(true).contains(LoopDBService.class.getName()));

        Robolectric.buildService(LoopDBService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The notification id is Integer.parseInt(qid), so the backend's queue ids must be
        // numeric.
        Notification alert = notifications().getNotification(Integer.parseInt(qid));
        assertTrue(alert.extras.getString(Notification.EXTRA_TEXT).startsWith("您有新的救援订单"));
        assertEquals(workId, notificationRealm().where(JPushExtrasBean.class).equalTo("qid", qid).findAll().get(0).getWorkid());
    }

    @Test
    public void aPlayerErrorEndsTheRingtoneServiceWithoutACrash() {
        // A 3000 ms clip with no preparation delay that fails 1000 ms in; every player the service
        // creates gets this clip.
        ShadowMediaPlayer.MediaInfo ringtone = new ShadowMediaPlayer.MediaInfo(3000, 0);
        ringtone.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> ringtone);
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        // Captures the shadow of the player MediaService creates, so its behaviour can be changed
        // after create.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = shadow);
        ServiceController<MediaService> ring = Robolectric.buildService(MediaService.class).create().startCommand(0, 1);
        // a call in a wrong state fails, as stop() on a released player throws on a device
        made[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Two seconds take playback past the scheduled error at 1000 ms; the service must stop
        // itself with no illegal-state call.
        later(2);
        assertTrue(shadowOf(ring.get()).isStoppedBySelf());
        ring.destroy();
    }

    @Test
    public void anEndedSessionOrALogoutMessageLogsTheDriverOut() {
        login();
        SearchTimeActivity screen = start(SearchTimeActivity.class, null);
        backend.kickOut(PHONE);
        // The poll finds that the backend ended the session, logs the driver out, starts
        // LoginActivity from the open screen and finishes that screen.
        Robolectric.buildService(LoopNetNotiService.class).create().startCommand(0, 1);
        later(20);
        waitFor("forced logout", () -> !UserInfoSp.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
        started(false);

        login();
        JPushExtrasBean logout = new JPushExtrasBean();
        logout.setQid("9");
        logout.setType(2);
        logout.setClick(10);
        // A stored row of type 2 with click 10 is a logout message; LoopDBService processing it
        // logs out and opens LoginActivity with type "loginout".
        notificationRealm().executeTransaction(r -> r.copyToRealm(logout));
        Robolectric.buildService(LoopDBService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(UserInfoSp.getInstance().isLogin());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("loginout", login.getStringExtra("type"));
    }
}
