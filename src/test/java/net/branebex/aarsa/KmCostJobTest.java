/*
 * Robolectric tests of the mileage and fee screens against the local backend. Adding a road fee is
 * refused without an amount or a photo. An audited order opens read-only. An open order's edited
 * values and its new receipt photo are saved. Every test starts logged in with a last-known GPS
 * position set. The orders and their expected values come from the backend's seeded data. openEdit
 * waits until the screen's ProgressLinearLayout is neither loading nor showing its empty view.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.mvp.order.ui.AddKmCostActivity;
import net.branebex.aarsa.mvp.order.ui.EditKmCostActivity;
import net.branebex.common.widget.progress.ProgressLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Road-fee checks, view / edit mileage and fees. */
// the edit is saved over https: the JDK's TLS (which trusts the backend's certificate) instead of Conscrypt
public class KmCostJobTest extends JobTestBase {

    @Before
    public void driverAtTheScene() {
        login();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.5550);
        l.setLongitude(113.8830);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This is set before any screen opens, so a screen asking for the last known GPS position
        // gets this one.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static Intent order(Class<?> cls, String workid, String dispatch, String productIds) {
        // Puts the order id, dispatch id and product ids into the extras each screen is opened
        // with.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("outer_order_id", workid)
                .putExtra("outer_job_id", dispatch).putExtra("product_ids", productIds);
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private EditKmCostActivity openEdit(String workid, String dispatch, String productIds) {
        EditKmCostActivity activity = start(EditKmCostActivity.class, order(EditKmCostActivity.class, workid, dispatch, productIds));
        ProgressLinearLayout page = activity.findViewById(R.id.progress_layout);
        // Any state other than loading or empty ends the wait, including the error view. The
        // asserts that follow then tell those cases apart.
        waitFor("km cost loaded", () -> !page.isLoadingCurrentState() && !page.isEmptyCurrentState());
        return activity;
    }

    @Test
    public void roadFeeNeedsAnAmountAndAPhoto() {
        Intent intent = order(AddKmCostActivity.class, "W20240503003", "D90003", "2")
                .putExtra("statusAction", "96").putExtra("rescue_point_end", "深圳市宝安区新湖路88号");
        AddKmCostActivity activity = start(AddKmCostActivity.class, intent);
        activity.<CheckBox>findViewById(R.id.cb_road_fee).setChecked(true);
        // The first click with no amount must show the amount toast. After 25 is entered, the
        // second click must show the photo toast. The backend must then still hold no km cost, and
        // the screen must stay open.
        click(activity.findViewById(R.id.btn_action));
        waitFor("amount check", () -> activity.getString(R.string.toast_road_fee_fail).equals(latestToast()));
        activity.<EditText>findViewById(R.id.et_road_fee).setText("25");
        click(activity.findViewById(R.id.btn_action));
        waitFor("photo check", () -> activity.getString(R.string.toast_road_fee_photo_no).equals(latestToast()));
        assertNull(backend.kmCost("W20240503003"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAuditedOrderIsReadOnly() {
        EditKmCostActivity activity = openEdit("W20240420004", "D90004", "1");
        assertEquals("12", text(activity, R.id.et_arrive_distance));
        assertEquals("15", text(activity, R.id.et_trail_range_km));
        assertEquals("深圳市龙岗区布吉汽修厂", text(activity, R.id.et_end_addrss));
        // Read-only shows as the warning being visible, the action button being GONE, and a null
        // key listener on a fee field, which blocks typing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_waring).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_action).getVisibility());
        assertNull(activity.<EditText>findViewById(R.id.et_parking_fee).getKeyListener());
    }

    @Test
    public void editingAnOpenOrderSavesTheNewValues() throws Exception {
        EditKmCostActivity activity = openEdit("W20240505005", "D90005", "1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_action).getVisibility());
        activity.<EditText>findViewById(R.id.et_arrive_distance).setText("6");
        activity.<EditText>findViewById(R.id.et_trail_range_km).setText("11");
        activity.<EditText>findViewById(R.id.et_desc).setText("拖至指定修理厂");
        // the first road-fee receipt of an order saved without any
        activity.<CheckBox>findViewById(R.id.cb_road_fee).setChecked(true);
        activity.<EditText>findViewById(R.id.et_road_fee).setText("30");
        // Tapping the first row of the road-fee photo list opens a MaterialDialog. Its second row
        // is then tapped, which must start an activity for result. That request is answered below
        // with a 64 by 48 JPEG written to the cache directory.
        click(laidOut(activity.findViewById(R.id.rv_road_fee)).getChildAt(0));
        click(laidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).getChildAt(1));
        File receipt = new File(activity.getCacheDir(), "receipt.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", receipt);
        // The result is sent back against the intent the screen started, with the file's Uri as
        // data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(receipt)));
        // The count is taken before saving, so the one added receipt shows up as photos + 1.
        int photos = backend.orderPhotos("W20240505005").size();
        click(activity.findViewById(R.id.btn_action));
        waitFor("saved", () -> backend.kmCost("W20240505005") != null);
        Map<String, String> km = backend.kmCost("W20240505005");
        assertEquals("6", km.get("arrive_distance"));
        assertEquals("11", km.get("trail_range_km"));
        assertEquals("拖至指定修理厂", km.get("desc"));
        assertEquals("30", km.get("road_fee"));
        assertEquals(photos + 1, backend.orderPhotos("W20240505005").size());
        waitFor("closed", activity::isFinishing);
        assertEquals(activity.getString(R.string.toast_km_cost_edit_succ), latestToast());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
        // no later fix of the screen's location client saves the form again
        ShadowLooper.idleMainLooper(26, TimeUnit.SECONDS);
        waitForRequests();
        assertEquals(photos + 1, backend.orderPhotos("W20240505005").size());
    }
}
