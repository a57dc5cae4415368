/*
 * Tests UploadPhotoActivity against orders held by the Backend. open logs in, sets a GPS fix and
 * starts the screen with workid, dispatch, activity_type and service_type_id extras, then waits
 * until the photo groups list has rows. Tapping a tile opens a source dialog, and pickFromGallery
 * answers the gallery request with a small generated JPEG. Results are checked both on screen and
 * in the backend through orderPhotos, orderStatus and kmCost. The last test follows the step
 * screen into AddKmCostActivity and feeds that form's result back to the step screen.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.mvp.PicActivity;
import net.branebex.aarsa.mvp.order.ui.AddKmCostActivity;
import net.branebex.aarsa.mvp.order.ui.UploadPhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Step photos + status, add / replace / view service photos, mileage and fees after the last step. */
// the uploads go over https: the JDK's TLS (which trusts the backend's certificate) instead of Conscrypt
public class UploadPhotoJobTest extends JobTestBase {

    private UploadPhotoActivity open(String workid, String dispatch, int type) {
        login();
        // The fix is set before start, so a last known GPS location already exists when the screen
        // is created.
        fixAt(22.5431, 114.1182);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoActivity.class)
                .putExtra("workid", workid).putExtra("dispatch", dispatch).putExtra("activity_type", type)
                .putExtra("service_type_id", "2");
        UploadPhotoActivity activity = start(UploadPhotoActivity.class, intent);
        // The groups load asynchronously; at least one laid-out group row must exist before tiles
        // can be reached.
        waitFor("groups", () -> groups(activity).getChildCount() > 0);
        return activity;
    }

    private static void fixAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static RecyclerView groups(Activity activity) {
        return laidOut(activity.findViewById(R.id.recycler_view));
    }

    /**
     * The tiles live in the first group's inner RecyclerView. getChildAt returns only laid-out
     * children, so an index past the visible tiles gives null.
     */
    private static View tile(Activity activity, int index) {
        RecyclerView photos = groups(activity).getChildAt(0).findViewById(R.id.recycler_view);
        return photos.getChildAt(index);
    }

    private static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A blank 64 by 48 RGB image is written as JPEG into the cache dir. The RGB type has no
        // alpha channel, which the JPEG writer needs.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Picks the gallery in the source dialog and answers the picker with the file. */
    private static void pickFromGallery(Activity activity, File file) {
        MaterialDialog source = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A dialog without list items is not the source chooser; after its positive button is
        // pressed, the newest dialog is the chooser.
        if (source.getItems() == null) {
            // the mobile-data warning comes first
            click(source.getActionButton(DialogAction.POSITIVE));
            source = (MaterialDialog) ShadowDialog.getLatestDialog();
        }
        // Row 1 of the chooser is taken as the gallery entry, and the ACTION_GET_CONTENT check
        // below confirms that.
        click(laidOut(source.getRecyclerView()).getChildAt(1));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // receiveResult hands the file's URI to the activity's onActivityResult, the same way a
        // gallery would answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static int photoCount(Activity activity) {
        RecyclerView photos = groups(activity).getChildAt(0).findViewById(R.id.recycler_view);
        // Counts adapter items rather than child views. After one upload the count is 2, so the
        // adapter holds one item beyond the uploaded photos.
        return photos.getAdapter().getItemCount();
    }

    @Test
    public void stepPhotosThenConfirmMovesTheOrderOn() throws Exception {
        UploadPhotoActivity activity = open("W20240502002", "D90002", 1);
        assertEquals("到达现场照片", groups(activity).getChildAt(0).<TextView>findViewById(R.id.tv_title).getText().toString());
        click(tile(activity, 0));
        pickFromGallery(activity, jpeg("arrive.jpg"));
        waitFor("uploaded", () -> backend.orderPhotos("W20240502002").size() == 1);
        // The screen updates only after the upload, so the count is polled separately from the
        // backend check.
        waitFor("shown", () -> photoCount(activity) == 2);
        click(activity.findViewById(R.id.btn_action));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Here the negative action is the one that moves the order on, from status "22" to "23".
        click(confirm.getActionButton(DialogAction.NEGATIVE));
        waitFor("status 23", () -> "23".equals(backend.orderStatus("W20240502002")));
        waitFor("closed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aGroupWithoutPhotosBlocksTheNextStep() {
        UploadPhotoActivity activity = open("W20240502002", "D90002", 1);
        click(activity.findViewById(R.id.btn_action));
        assertEquals(activity.getString(R.string.toast_upload_war), latestToast());
        // Without photos the order keeps status "22" and the screen stays open.
        assertEquals("22", backend.orderStatus("W20240502002"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void servicePhotosAreAddedReplacedAndViewed() throws Exception {
        UploadPhotoActivity activity = open("W20240502002", "D90002", 1);
        click(tile(activity, 0));
        pickFromGallery(activity, jpeg("first.jpg"));
        waitFor("uploaded", () -> backend.orderPhotos("W20240502002").size() == 1);
        waitFor("shown", () -> photoCount(activity) == 2 && tile(activity, 0).findViewById(R.id.tv_modify).getVisibility() == View.VISIBLE);
        // Keeps the id of the only uploaded photo, so the replacement can be detected by its
        // removal.
        String oldId = backend.orderPhotos("W20240502002").keySet().iterator().next();

        click(tile(activity, 0).findViewById(R.id.tv_modify));
        pickFromGallery(activity, jpeg("second.jpg"));
        // A replacement removes the old photo id and adds a new one; the size check below shows
        // the count stays at 1.
        waitFor("replaced", () -> !backend.orderPhotos("W20240502002").containsKey(oldId));
        Map<String, String> photos = backend.orderPhotos("W20240502002");
        assertEquals(1, photos.size());
        waitFor("edit toast", () -> activity.getString(R.string.toast_upload_edit_succ).equals(latestToast()));

        // A tile that already holds a photo opens PicActivity instead of the source dialog.
        click(tile(activity, 0));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void finishingATowNeedsMileageAndFeesFirst() throws Exception {
        UploadPhotoActivity step = open("W20240503003", "D90003", 1);
        click(tile(step, 0));
        pickFromGallery(step, jpeg("fixed.jpg"));
        waitFor("uploaded", () -> backend.orderPhotos("W20240503003").size() == 1 && photoCount(step) == 2);
        click(step.findViewById(R.id.btn_action));
        ShadowActivity.IntentForResult request = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(AddKmCostActivity.class.getName(), request.intent.getComponent().getClassName());
        // On this order the last step opens the mileage and fee form for a result, passing "96" as
        // statusAction instead of changing the status directly.
        assertEquals("96", request.intent.getStringExtra("statusAction"));

        // The form is started with the requested intent, so it sees the extras the step screen
        // sent.
        AddKmCostActivity form = start(AddKmCostActivity.class, request.intent);
        assertEquals("深圳市宝安区新湖路88号", form.<TextView>findViewById(R.id.et_end_addrss).getText().toString());
        // The trailer range field is hidden for this order.
        assertEquals(View.GONE, form.findViewById(R.id.lly_trail_range_km).getVisibility());
        form.<EditText>findViewById(R.id.et_arrive_distance).setText("8");
        form.<EditText>findViewById(R.id.et_return_distance).setText("9");
        form.<EditText>findViewById(R.id.et_parking_fee).setText("15");
        click(form.findViewById(R.id.btn_action));
        // Saving is asynchronous; once the km cost exists, the backend also shows the order at
        // status "96".
        waitFor("saved", () -> backend.kmCost("W20240503003") != null);
        Map<String, String> km = backend.kmCost("W20240503003");
        assertEquals("8", km.get("arrive_distance"));
        assertEquals("15", km.get("parking_fee"));
        assertEquals("96", backend.orderStatus("W20240503003"));
        waitFor("closed", form::isFinishing);
        assertEquals(form.getString(R.string.toast_km_cost_add_succ), latestToast());
        // The form returns type 3 in its result intent.
        assertEquals(3, shadowOf(form).getResultIntent().getIntExtra("type", 0));

        // Feeding the form's result back makes the step screen finish with RESULT_OK as well.
        shadowOf(step).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(step.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
    }
}
