/*
 * Base for the Robolectric job tests. It starts one local backend per class. Before each test it
 * resets the backend, grants runtime permissions, clears the stored account, restarts WorkManager,
 * and builds a fresh default EventBus with only the app's activity helper and this test
 * registered. After each test the RxJava schedulers are restarted. The helpers drive the app the
 * way a driver would: login makes the two login API calls, start opens an activity, and waitFor
 * and waitForRequests spin the main looper until work from other threads has landed.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import backend.Backend;

import com.lzy.okgo.OkGo;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseEvent;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the job tests: the backend stand-in runs on this machine (the hosts file of
 * the test JVM points the app's host names at it), every runtime permission is granted, and no
 * driver is logged in until a test logs in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static final String PHONE = "13800138000";
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // The backend is static so one instance serves every test of the class; resetState clears
        // it before each test.
        backend = Backend.start();
    }

    @Before
    public void resetState() {
        backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.POST_NOTIFICATIONS");
        UserInfoSp.getInstance().clearAccount();
        startWorkManager();
        // the apps of earlier tests in this JVM stay registered on the static bus: only this one listens
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Nulling defaultInstance makes EventBus.getDefault build a new bus, so the
            // registrations below must come after this.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        EventBus.getDefault().register(App.getInstance().getActivityHelper());
        EventBus.getDefault().register(this);
    }

    /** Codes of the BaseEvents posted during the test. */
    protected final List<Integer> events = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onEvent(BaseEvent<?> event) {
        // With the default thread mode this runs on whatever thread posted the event, which can be
        // a background thread, so the list is synchronized.
        events.add(event.getCode());
    }

    /** Background work left by a test (the login countdown runs for a minute) posts to no later test. */
    @After
    public void stopBackgroundWork() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** The host's part: Android starts the manifest's WorkManager initializer before the app. */
    static void startWorkManager() {
        try {
            // Clearing sDefaultInstance and the delegate lets WorkManager be initialized again in
            // this JVM. setupContentProvider then registers the initializer under the given
            // authority and calls its onCreate, which initializes WorkManager.
            java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "net.branebex.aarsa.workmanager-init");
    }

    /** Logs the seeded driver in through the app's own API calls, as the login screen does. */
    protected Userbean login() {
        // The first call makes the backend issue a code. The code is then read back from the
        // backend, and the registration code and hash from the first answer go into the login
        // request.
        CodeBean code = DriverApi.sendLoginCode(PHONE).blockingFirst().getData();
        LoginRequest request = new LoginRequest();
        request.setAccount(PHONE);
        request.setVcode(backend.lastSmsCode(PHONE));
        request.setHj_reg_code(code.getHj_reg_code());
        request.setHj_reg_hash(code.getHj_reg_hash());
        request.setType("quicklogin");
        // ParamSigner turns the request into a parameter map with no fields excluded, and
        // blockingFirst waits for the answer on this thread.
        Userbean user = DriverApi.login(ParamSigner.toMapExcluding(request, new String[]{})).blockingFirst().getData();
        UserInfoSp.getInstance().setAccess(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup drives the activity through create, start, resume and visible. The idle afterwards
        // runs whatever those steps posted.
        T activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // This polls for up to 15 seconds of wall-clock time, idling the main looper and sleeping
        // 20 ms between checks. The final assert checks once more, so a condition that comes true
        // right at the deadline still passes.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits until the requests started so far are answered and their answers handed to the app. */
    protected static void waitForRequests() throws InterruptedException {
        // The 300 ms sleep gives calls just issued time to reach the OkHttp dispatcher; otherwise
        // the running count could read 0 too early.
        Thread.sleep(300);
        waitFor("requests answered", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist and can be tapped. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1080 by 1920 make the RecyclerView create and bind its rows. Without
        // measure and layout, getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps a control that the driver can see. */
    protected static void tap(View view) {
        // isShown is false if the view or any ancestor is not visible, so tapping a hidden control
        // fails the test instead of clicking it.
        assertTrue("not shown: " + view, view.isShown());
        click(view);
    }

    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Peeking does not remove the intent. The result is null when no activity was started or
        // the intent has no component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
