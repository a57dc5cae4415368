/*
 * Checks the main screen after login: switching tabs, the start-up checks it runs, and an order
 * opened from push extras. started drains every activity start recorded so far. shown returns the
 * one visible SupportFragment. dropAvatar edits the backend's seeded driver through reflection.
 * The start-up test sets up three conditions before MainActivity starts: no avatar, an empty
 * registration id and a stale customer hash. It then waits for the reaction to each: the
 * avatar-upload screen, a "jpush_empty" record and a hash that matches the backend. It also
 * expects location-upload work to be queued.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import backend.Backend;

import com.google.gson.JsonObject;

import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.mvp.login.ui.MainActivity;
import net.branebex.aarsa.mvp.login.ui.UploadAvatarActivity;
import net.branebex.aarsa.mvp.mine.ui.MineFragment;
import net.branebex.aarsa.mvp.order.ui.OldOrderFragment;
import net.branebex.aarsa.mvp.order.ui.OrderFragment;
import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.workermanager.worker.UploadLBSWorker;
import net.branebex.common.base.support.SupportFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Main shell: tabs, start-up checks and the order opened from a push. */
public class MainShellJobTest extends JobTestBase {

    private static List<String> started(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes one entry from the queue, so a call leaves the
        // queue empty; starts with no component, such as implicit intents, are skipped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportFragment && !f.isHidden()) {
                // Fails the test if more than one SupportFragment is visible at once, so a null
                // result means no tab page is showing.
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /** The seeded driver has an avatar; this takes it away as if it never was uploaded. */
    @SuppressWarnings("unchecked")
    private static void dropAvatar() throws Exception {
        // The backend keeps its drivers in a private field; index 0 is the seeded driver, and an
        // empty "head_img" makes it look as if no avatar was uploaded.
        Field drivers = Backend.class.getDeclaredField("drivers");
        drivers.setAccessible(true);
        ((List<JsonObject>) drivers.get(backend)).get(0).addProperty("head_img", "");
    }

    @Test
    public void mainShowsTheTabsAndRunsItsStartUpChecks() throws Exception {
        login();
        dropAvatar();
        UserInfoSp.getInstance().setRegid("");
        // The local hash is set to a value the backend does not hold; the test passes only once
        // the app brings the backend's "customer_hash" and the local hash into agreement.
        UserInfoSp.getInstance().setCustomer_hash("stale");
        MainActivity activity = start(MainActivity.class, null);

        assertTrue(shown(activity) instanceof OrderFragment);
        // The tab widget's first child holds the tab items in order: 0 is current orders, 1 is
        // history and 2 is the mine page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(0);
        click(tabs.getChildAt(1));
        assertTrue(shown(activity) instanceof OldOrderFragment);
        click(tabs.getChildAt(2));
        assertTrue(shown(activity) instanceof MineFragment);

        // Peeks first so that the queue is drained only once some start has been recorded; the
        // upload screen may follow other starts, so the check looks through all of them.
        waitFor("avatar check", () -> shadowOf(activity).peekNextStartedActivity() != null
                && started(activity).contains(UploadAvatarActivity.class.getName()));
        waitFor("jpush-empty report", () -> backend.records("jpush_empty").size() == 1);
        waitFor("customer hash", () -> backend.driverField(PHONE, "customer_hash").equals(UserInfoSp.getInstance().getCustomer_hash()));
        // The location-upload work is looked up by the worker's class name as its tag; it must
        // exist and be waiting to run.
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosByTag(UploadLBSWorker.class.getName()).get();
        assertFalse(work.isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void aPushExtraOpensTheOrder() {
        login();
        Intent push = new Intent().putExtra("action_type", 1).putExtra("workid", "W20240501001")
                .putExtra("dispatch", "D90001").putExtra("product_ids", 1).putExtra("qid", "q1");
        // MainActivity forwards these extras to the order screen while it starts up, so the
        // started intent can be read at once, with no wait.
        MainActivity activity = start(MainActivity.class, push);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderInfoV2Activity.class.getName(), order.getComponent().getClassName());
        assertEquals("W20240501001", order.getStringExtra("workid"));
        assertEquals("D90001", order.getStringExtra("dispatch"));
        assertEquals(1, order.getIntExtra("product_ids", 0));
        assertEquals("q1", order.getStringExtra("qid"));

    }
}
