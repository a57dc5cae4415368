/*
 * Tests the plate list (NumberPlateActivity) and the add and edit screen (ActivityAddPlate). The
 * list helper waits for a row count and lays the list out, and press types on the plate keyboard
 * by calling its listener. Screens started for a result are started by the test from the captured
 * intent, and their result is passed back to the list by hand with receiveResult. The backend
 * starts with one plate for PHONE, and backend.plates lists them with the default first.
 */
package net.branebex.aarsa.mvp.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.PlateBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Plate list, add / edit a plate with the plate keyboard. */
public class PlateJobTest extends JobTestBase {

    /**
     * Waits until the adapter holds count rows, then lays the list out so getChildAt can reach
     * them.
     */
    private static RecyclerView list(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(count + " plates", () -> list.getAdapter().getItemCount() == count);
        return laidOut(list);
    }

    /** Taps the key with this label on the plate keyboard. */
    private static void press(Activity activity, String label) throws Exception {
        // The keyboard's own action listener is read through reflection and called with the key's
        // first code, the same call a real tap would make.
        KeyboardView view = activity.findViewById(R.id.keyboard_view);
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Compares by label text, since key.label is a CharSequence. A missing label ends in
            // the AssertionError below.
            if (label.contentEquals(key.label)) {
                ((KeyboardView.OnKeyboardActionListener) listener.invoke(view)).onKey(key.codes[0], key.codes);
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void listSetDefaultDeleteAndSelect() {
        login();
        // Adds a second plate through the API, so the list shows two rows: the backend's one and
        // this one.
        DriverApi.addWorkerCar("粤C54321").blockingFirst();
        NumberPlateActivity activity = start(NumberPlateActivity.class, new Intent());
        RecyclerView list = list(activity, 2);
        assertEquals("车牌号：粤C54321", ((TextView) list.getChildAt(1).findViewById(R.id.tv_number_plate)).getText().toString());
        // The default icon of row 1 makes that plate the default, which the backend then lists
        // first.
        click(list.getChildAt(1).findViewById(R.id.iv_normal));
        waitFor("default kept", () -> backend.plates(PHONE).get(0).equals("粤C54321"));
        waitFor("row marked", () -> list.getChildAt(1).findViewById(R.id.iv_normal).isSelected());

        // Deleting asks for confirmation, and the dialog text names the plate.
        click(list.getChildAt(1).findViewById(R.id.tv_delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除车牌粤C54321吗？", confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        // Only the first plate remains on the backend, and then in the list.
        waitFor("deleted", () -> backend.plates(PHONE).equals(Collections.singletonList("粤B12345")));
        waitFor("row gone", () -> list.getAdapter().getItemCount() == 1);

        // Type 1 opens the list for picking: tapping a row finishes with that plate as a
        // Parcelable result.
        NumberPlateActivity select = start(NumberPlateActivity.class, new Intent().putExtra("type", 1));
        click(list(select, 1).getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("粤B12345", shadowOf(select).getResultIntent().<PlateBean>getParcelableExtra("plate").getCar_number_plate());
    }

    @Test
    public void addAndEditWithThePlateKeyboard() throws Exception {
        login();
        NumberPlateActivity plates = start(NumberPlateActivity.class, new Intent());
        list(plates, 1);
        click(plates.findViewById(R.id.btn_add_number_plate));
        // The add screen is started for a result, so its intent is taken from the queue and
        // started by the test.
        ShadowActivity.IntentForResult add = shadowOf(plates).getNextStartedActivityForResult();
        ActivityAddPlate screen = start(ActivityAddPlate.class, add.intent);
        click(screen.findViewById(R.id.tv_save));
        // Saving with an empty plate is refused with a toast.
        assertEquals(screen.getString(R.string.toast_err_plate), latestToast());
        // The province key and then six characters give 粤A12345.
        for (String key : new String[]{"粤", "A", "1", "2", "3", "4", "5"}) press(screen, key);
        // The province is shown in its own view, apart from the number field.
        assertEquals("粤", ((TextView) screen.findViewById(R.id.tv_province)).getText().toString());
        click(screen.findViewById(R.id.tv_save));
        waitFor("plate added", () -> backend.plates(PHONE).contains("粤A12345"));
        waitFor("screen closes", screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_add_plate_succ), latestToast());
        // Hands the add screen's result back to the list, which then reloads to two rows.
        shadowOf(plates).receiveResult(add.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        RecyclerView list = list(plates, 2);

        click(list.getChildAt(1).findViewById(R.id.tv_edit));
        ShadowActivity.IntentForResult edit = shadowOf(plates).getNextStartedActivityForResult();
        ActivityAddPlate editor = start(ActivityAddPlate.class, edit.intent);
        // The editor shows the number without the province.
        assertEquals("A12345", ((TextView) editor.findViewById(R.id.et_plate)).getText().toString());
        EditText number = editor.findViewById(R.id.et_plate);
        // A touch down on the number field is sent before typing on the keyboard.
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The caret is put at the end, so "6" is appended, giving A123456.
        number.setSelection(number.length());
        press(editor, "6");
        assertEquals("A123456", number.getText().toString());
        click(editor.findViewById(R.id.tv_save));
        // The edited plate keeps its place, second after the default.
        waitFor("plate edited", () -> backend.plates(PHONE).equals(Arrays.asList("粤B12345", "粤A123456")));
        waitFor("editor closes", editor::isFinishing);
        // Passes the editor's result back, and the reloaded list's second row ends with the new
        // plate.
        shadowOf(plates).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(((TextView) list(plates, 2).getChildAt(1).findViewById(R.id.tv_number_plate)).getText().toString().endsWith("粤A123456"));
    }
}
