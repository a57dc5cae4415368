/*
 * Robolectric tests of background work: UploadLocationService reports positions to the local
 * backend and gets a track id, UploadLBSWorker restarts the service only after login, and a
 * noisy-audio broadcast restarts three services. Positions are fed in through the shadow
 * LocationManager. waitFor polls because network answers arrive on other threads. startedServices
 * drains the shadow application's queue of started-service intents, so each call sees only the
 * services started since the previous call.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.TrackParam;

import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.service.LoopDBService;
import net.branebex.aarsa.service.LoopNetNotiService;
import net.branebex.aarsa.service.TrackCallbackAdapter;
import net.branebex.aarsa.service.UploadLocationService;
import net.branebex.aarsa.workermanager.worker.UploadLBSWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

/** Location reporting + track, the keep-alive worker and the restart receiver. */
public class BackgroundServicesJobTest extends JobTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // getNextStartedService removes each intent it returns, and the loop ends when it returns
        // null because the queue is empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void aFixIsReportedAndTheTrackGetsATraceId() {
        login();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        // The position is fed in before the service starts, and the first report is expected to
        // carry it.
        shadowOf(locations).simulateLocation(fix);

        ServiceController<UploadLocationService> service = Robolectric.buildService(UploadLocationService.class).create().startCommand(0, 1);
        // The backend keeps reported positions as latitude,longitude strings, which are matched
        // here exactly.
        waitFor("reported fix", () -> backend.locations(PHONE).contains("22.5431,114.0579"));
        // In UserInfoSp, -1 means no track id has been stored yet.
        waitFor("trace id", () -> UserInfoSp.getInstance().getTrid() != -1);
        assertEquals(backend.driverField(PHONE, "trid"), String.valueOf(UserInfoSp.getInstance().getTrid()));
        int[] status = {0};
        // Starting a track again from here must be refused with the code the assertion calls
        // "already running", which shows the service's own track is live.
        new AMapTrackClient(app).startTrack(new TrackParam(7109L, 0), new TrackCallbackAdapter() {
            @Override
            public void onStartTrackCallback(int code, String message) {
                status[0] = code;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("track already running", 2007, status[0]);

        // Five seconds of looper time pass on each side of the move. The latitude 22.5500 is
        // expected back as 22.55. Exactly two reports show that the unchanged position was not
        // sent a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fix.setLatitude(22.5500);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("moved fix", () -> backend.locations(PHONE).contains("22.55,114.0579"));
        assertEquals("an unchanged fix is not sent again", 2, backend.locations(PHONE).size());
        service.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aServiceTheSystemRestartsReportsItsFixes() throws Exception {
        login();
        ShadowLooper.idleMainLooper();
        // a new process, in which start(context) never ran
        java.lang.reflect.Field context = UploadLocationService.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);

        ServiceController<UploadLocationService> service = Robolectric.buildService(UploadLocationService.class)
                .create().startCommand(android.app.Service.START_FLAG_REDELIVERY, 1);
        waitFor("reported fix", () -> backend.locations(PHONE).contains("22.5431,114.0579"));
        waitFor("trace id", () -> UserInfoSp.getInstance().getTrid() != -1);
        service.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theKeepAliveWorkerRestartsTheServicesOnlyForALoggedInDriver() {
        // The parameters are built by hand so that doWork can be called directly on this thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null);
        // Before login the worker returns failure and starts no service. After login it returns
        // success and starts UploadLocationService.
        assertEquals(ListenableWorker.Result.failure(), new UploadLBSWorker(app, params).doWork());
        assertTrue(startedServices().isEmpty());
        login();
        assertEquals(ListenableWorker.Result.success(), new UploadLBSWorker(app, params).doWork());
        assertTrue(startedServices().contains(UploadLocationService.class.getName()));
    }

    @Test
    public void headphonesUnpluggedRestartsTheBackgroundServices() {
        login();
        // This drains any services started during login, so the check below sees only those
        // started by the broadcast.
        startedServices();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertTrue(startedServices().containsAll(java.util.Arrays.asList(UploadLocationService.class.getName(),
                LoopNetNotiService.class.getName(), LoopDBService.class.getName())));
    }
}
