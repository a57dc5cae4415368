package net.branebex.common.base.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class KeptActivity extends Activity {
    }

    @Test
    public void topIsTheNewestLiveActivityAndFinishingSparesOnlyTheKeptClass() {
        AppManager manager = BaseApp.getInstance().getActivityHelper();
        assertNull(manager.getTopActivity());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<KeptActivity> kept = Robolectric.buildActivity(KeptActivity.class).setup();
        ActivityController<Activity> last = Robolectric.buildActivity(Activity.class).setup();
        assertSame(last.get(), manager.getTopActivity());
        last.pause().stop().destroy();
        assertSame(kept.get(), manager.getTopActivity());

        manager.finishAllExcept(KeptActivity.class);
        assertTrue(first.get().isFinishing());
        assertFalse(kept.get().isFinishing());
        manager.finishAllActivities();
        assertTrue(kept.get().isFinishing());
    }
}
