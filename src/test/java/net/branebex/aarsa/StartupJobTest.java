/*
 * Tests what App does at start-up and how SplashActivity routes. Restarts are simulated by calling
 * App.onCreate again. The Backend ends a session on the server side to force a logout.
 * UpDateHashService is run by hand to follow a hash report into UserInfoSp and into the alias kept
 * in the preferences file named in the code. Routing is read from the intents the shadow
 * activities recorded.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import net.branebex.aarsa.api.DriverInfoApi;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.jpush.UpDateHashService;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.login.ui.MainActivity;
import net.branebex.aarsa.mvp.login.ui.SplashActivity;
import net.branebex.aarsa.mvp.mine.ui.RecruitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** App start-up and splash routing. */
public class StartupJobTest extends JobTestBase {

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpCreatesTheNotificationChannels() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every channel in this list must exist after start-up; the id is passed as the message so
        // a failure names the missing channel.
        for (String id : new String[]{"my_channel_01", "my_channel_02", "my_channel_03", "notification_channel_id", "my_channel_04"}) {
            assertNotNull(id, nm.getNotificationChannel(id));
        }
        // A channel called "id" must not be created.
        assertNull(nm.getNotificationChannel("id"));
        // One channel is created with low importance, and another must carry a sound.
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("my_channel_03").getImportance());
        assertNotNull(nm.getNotificationChannel("my_channel_01").getSound());
    }

    @Test
    public void anUpgradeClearsTheAccountButARestartKeepsIt() {
        login();
        // Calling onCreate again with the same stored version code keeps the login.
        app().onCreate();
        assertTrue(UserInfoSp.getInstance().isLogin());

        // Storing version code 0 makes the next onCreate see a different version and clear the
        // account.
        UserInfoSp.getInstance().setVsersionCode(0);
        app().onCreate();
        assertFalse(UserInfoSp.getInstance().isLogin());
    }

    @Test
    public void aDeadSessionSendsTheDriverBackToLogin() {
        login();
        Intent page = new Intent().putExtra("url", "http://m.rescue.example/company/recruit");
        RecruitActivity top = start(RecruitActivity.class, page);
        // kickOut ends the session on the server. The next authenticated call, getDriverInfo, gets
        // the answer that triggers the forced logout, and the empty handlers keep its error from
        // being thrown.
        backend.kickOut(PHONE);
        DriverInfoApi.getDriverInfo().subscribe(d -> { }, e -> { });
        waitFor("forced logout", () -> !UserInfoSp.getInstance().isLogin());
        // The logout and the switch to the login screen happen asynchronously, so both are polled.
        waitFor("login screen", () -> LoginActivity.class.getName().equals(nextStarted(top)));
        assertEquals("loginout", shadowOf(top).getNextStartedActivity().getStringExtra("type"));
        // The screen on top when the session died is finished, not just covered.
        assertTrue(top.isFinishing());
    }

    @Test
    public void aNewHashFromTheServerIsSavedAndBoundAsAlias() {
        // The intent carries "rid" under "jpush_id"; the service is built directly because
        // Robolectric does not run started services.
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("jpush_id", "rid");
        Robolectric.buildService(UpDateHashService.class, intent).create().startCommand(0, 1);
        // The report must reach the backend first; its customer_hash is then the value expected
        // both in UserInfoSp and as the alias.
        waitFor("hash report", () -> !backend.records("reghash").isEmpty());
        Map<String, String> report = backend.records("reghash").get(0);
        waitFor("hash saved", () -> report.get("customer_hash").equals(UserInfoSp.getInstance().getCustomer_hash()));
        waitFor("alias bound", () -> report.get("customer_hash").equals(
                app().getSharedPreferences("cn.jpush.android.standin", 0).getString("alias", null)));
    }

    @Test
    public void splashRoutesByLoginState() {
        // Logged out, the splash goes to LoginActivity and finishes itself.
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        login();
        // Logged in, the push extras action_type, workid and dispatch must reach MainActivity
        // unchanged.
        Intent push = new Intent().putExtra("action_type", 1).putExtra("workid", "W20240501001").putExtra("dispatch", "D90001");
        splash = start(SplashActivity.class, push);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("action_type", 0));
        assertEquals("W20240501001", next.getStringExtra("workid"));
        assertEquals("D90001", next.getStringExtra("dispatch"));
        assertTrue(splash.isFinishing());
    }
}
