/*
 * Takes seeded orders through the order screen's action button and checks what the backend
 * records. Accepting a new order shows the default plate and needs a location fix; the order then
 * moves from status 20 to 22. Arriving shows a car check and then opens the photo step. Accepting
 * with no car is refused. A finished order has no next step. fixAt must run before the screen
 * opens, and open logs in, then waits until the order has loaded.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.mvp.order.ui.UploadPhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The order screen's action button moves the order on. */
public class OrderProgressJobTest extends JobTestBase {

    private static void fixAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // A fresh GPS fix with good accuracy and the current time, set as the last known location
        // while location and GPS are enabled, so accepting has a location to send.
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private OrderInfoV2Activity open(String workid, String dispatch) {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoV2Activity.class)
                .putExtra("workid", workid).putExtra("dispatch", dispatch);
        OrderInfoV2Activity activity = start(OrderInfoV2Activity.class, intent);
        waitFor("order loaded", () -> activity.<TextView>findViewById(R.id.tv_work_item_id).getText().toString().contains(workid));
        return activity;
    }

    private static MaterialDialog dialog() {
        // Casts the newest dialog, which is null if none has been shown; callers check isShowing
        // where an alert may or may not be up.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptingANewOrderSendsTheDefaultPlateWithAFix() {
        fixAt(22.5431, 114.0579);
        OrderInfoV2Activity activity = open("W20240501001", "D90001");
        // the VIP order first shows its alert
        if (dialog() != null && dialog().isShowing()) {
            dialog().dismiss();
        }
        click(activity.findViewById(R.id.btn_action));
        MaterialDialog plate = dialog();
        assertEquals("粤B12345", plate.getCustomView().<TextView>findViewById(R.id.tv_plate).getText().toString());
        click(plate.getActionButton(DialogAction.POSITIVE));
        waitFor("status 22", () -> "22".equals(backend.orderStatus("W20240501001")));
        // The backend keeps each status the order passed through; accepting adds only 22 after the
        // initial 20.
        assertEquals(Arrays.asList("20", "22"), backend.orderFlow("W20240501001"));
        waitFor("reloaded", () -> activity.getString(R.string.order_btn_arrive)
                .equals(activity.<TextView>findViewById(R.id.btn_action).getText().toString()));
        assertEquals(activity.getString(R.string.toast_operating_success), latestToast());
    }

    @Test
    public void arrivingShowsTheCarCheckThenOpensThePhotoStep() {
        OrderInfoV2Activity activity = open("W20240502002", "D90002");
        click(activity.findViewById(R.id.btn_action));
        MaterialDialog check = dialog();
        assertEquals("到达后请先核对车牌与车架号，再进行拍照", check.getContentView().getText().toString());
        click(check.getActionButton(DialogAction.POSITIVE));
        // The photo step is started for a result, so it is read from the for-result queue;
        // activity_type 1 marks the arrival photos.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("activity_type", 0));
        assertEquals("D90002", next.getStringExtra("dispatch"));
    }

    @Test
    public void acceptingWithoutACarIsRefused() {
        login();
        // Removes the driver's car with id "301" on the backend before the screen opens, so the
        // plate dialog offers no car to confirm.
        DriverApi.deleteWorkerCar("301").blockingFirst();
        fixAt(22.5431, 114.0579);
        OrderInfoV2Activity activity = open("W20240501001", "D90001");
        if (dialog() != null && dialog().isShowing()) {
            dialog().dismiss();
        }
        click(activity.findViewById(R.id.btn_action));
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(activity.getString(R.string.toast_err_select_plate), latestToast());
        // A refused accept leaves the backend status unchanged at 20.
        assertEquals("20", backend.orderStatus("W20240501001"));
    }

    @Test
    public void aFinishedSelfPayOrderHasNoNextStep() {
        OrderInfoV2Activity activity = open("W20240505005", "D90005");
        View action = activity.findViewById(R.id.btn_action);
        assertEquals(View.GONE, action.getVisibility());
        // Even when hidden, a click on the button reaches its handler, which refuses with the
        // status error toast and starts nothing.
        click(action);
        assertEquals(activity.getString(R.string.toast_order_status_err), latestToast());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }
}
