/*
 * Tests UploadAvatarActivity in its forced mode (an empty intent) and in type 1. A picture gets in
 * either from a gallery pick, fed back with receiveResult, or from a camera intent whose output
 * URI the test writes itself. The first row of the source dialog is the camera and the second the
 * gallery. Success is seen on the backend, where head_img changes and backend.uploads records the
 * file. The activity must then finish with RESULT_OK and the new head_img. The third test runs
 * offline with RxJava's error handler hooked, and checks that a failing upload shows its error
 * once and leaks nothing.
 */
package net.branebex.aarsa.mvp.login.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

import javax.imageio.ImageIO;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The avatar screen, forced after login without an avatar, or opened from "Mine" (type 1). */
public class UploadAvatarJobTest extends JobTestBase {

    @Test
    public void forcedModeNeedsAnUploadedPictureBeforeLeaving() throws Exception {
        login();
        String before = backend.driverField(PHONE, "head_img");
        UploadAvatarActivity activity = start(UploadAvatarActivity.class, new Intent());
        // Forced mode hides the back arrow.
        assertFalse(activity.findViewById(R.id.ctv_title_bar_left).isShown());
        // Going back is refused with a toast, and the screen stays open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.toast_err_upload_avatart), latestToast());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.btn_upload_retry));
        // Row 1 of the source dialog starts the gallery picker checked below.
        click(laidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).getChildAt(1));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File picture = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Hands the picked file back as a gallery result, which starts the upload.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("uploaded avatar", () -> !before.equals(backend.driverField(PHONE, "head_img")));
        assertEquals(1, backend.uploads().size());
        waitFor("finish button", () -> activity.findViewById(R.id.btn_over).getVisibility() == View.VISIBLE);
        // The finish button is clicked again on each poll until the screen finishes, since it may
        // do nothing while the upload is still ending.
        waitFor("upload ended", () -> {
            click(activity.findViewById(R.id.btn_over));
            return activity.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the head_img the backend now holds.
        assertEquals(backend.driverField(PHONE, "head_img"), shadowOf(activity).getResultIntent().getStringExtra("head_img"));
    }

    @Test
    public void typeOneUploadsAPhotoFromTheCameraAndReturnsIt() throws Exception {
        login();
        String before = backend.driverField(PHONE, "head_img");
        Intent intent = new Intent().putExtra("type", 1).putExtra("head_img", before);
        UploadAvatarActivity activity = start(UploadAvatarActivity.class, intent);
        // Type 1 hides the retry button and shows the back arrow.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_upload_retry).getVisibility());
        assertTrue(activity.findViewById(R.id.ctv_title_bar_left).isShown());

        click(activity.findViewById(R.id.btn_upload));
        // Row 0 of the source dialog starts the camera.
        click(laidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).getChildAt(0));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture at the output it was given
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI, so the test can write the photo through the content
        // resolver.
        assertEquals("content", output.getScheme());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(jpeg.toByteArray());
        }
        // No result data is passed: the activity must read the photo from the output URI it gave
        // the camera.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("uploaded avatar", () -> !before.equals(backend.driverField(PHONE, "head_img")));
        // The uploaded file is byte for byte the JPEG written, so it was sent unchanged.
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(backend.uploads().get(0).toPath()));
        // Waits for the progress dialog to close before tapping finish.
        waitFor("upload ended", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.btn_over));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(backend.driverField(PHONE, "head_img"), shadowOf(activity).getResultIntent().getStringExtra("head_img"));
        assertNotEquals(null, backend.driverField(PHONE, "head_img"));
    }

    @Test
    public void anUploadStartedOfflineThatThenFailsReportsItsErrorOnce() throws Exception {
        login();
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        // Collects errors RxJava cannot hand to a subscriber; the test requires there be none.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            UploadAvatarActivity activity = start(UploadAvatarActivity.class, new Intent());
            // No active network, so the upload starts offline.
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            // The backend also drops this phone's session, so a request that does go out fails as
            // well.
            backend.kickOut(PHONE);
            click(activity.findViewById(R.id.btn_upload_retry));
            click(laidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView()).getChildAt(1));
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            File picture = File.createTempFile("avatar", ".png");
            ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            waitFor("offline error", () -> "网络似乎出了点问题".equals(latestToast()));
            // Lets any pending requests end before counting, so a late second error would show up.
            waitForRequests();
            assertEquals(0, undelivered.size());
        } finally {
            // Restores the default handler so later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
