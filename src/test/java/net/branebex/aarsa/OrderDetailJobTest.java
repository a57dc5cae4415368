/*
 * Opens the order detail and status history screens for orders seeded in the backend and checks
 * their fields and actions. A VIP order shows an alert, dials the customer and logs the call,
 * copies the order ids and opens the status history. An order in another status shows a different
 * action and hides some fields. An unknown or cancelled order shows a message and the screen
 * closes once it is dismissed. The list helpers and started(Activity, Class) come from
 * OrderListJobTest.
 */
package net.branebex.aarsa;

import static net.branebex.aarsa.OrderListJobTest.list;
import static net.branebex.aarsa.OrderListJobTest.rowText;
import static net.branebex.aarsa.OrderListJobTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.mvp.order.ui.OrderStatusV2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Order detail and order status history. */
public class OrderDetailJobTest extends JobTestBase {

    private static Intent order(String workId, String dispatch) {
        return new Intent().putExtra("workid", workId).putExtra("dispatch", dispatch);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static OrderInfoV2Activity openDetail(String workId, String dispatch) {
        OrderInfoV2Activity activity = start(OrderInfoV2Activity.class, order(workId, dispatch));
        // The detail loads over the network; the work-item field shows the id only once the load
        // has been applied.
        waitFor("order " + workId, () -> text(activity, R.id.tv_work_item_id).contains(workId));
        return activity;
    }

    private static MaterialDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is a MaterialDialog that is still showing, so
        // assertNull(dialog()) means the last dialog was closed.
        return d instanceof MaterialDialog && d.isShowing() ? (MaterialDialog) d : null;
    }

    @Test
    public void aVipOrderShowsItsFieldsTheVipAlertAndCallsTheCustomer() {
        login();
        OrderInfoV2Activity activity = openDetail("W20240501001", "D90001");
        assertTrue(text(activity, R.id.tv_service_trade_id).contains("S70001"));
        assertTrue(text(activity, R.id.tv_new_order_id).contains("N50001"));
        assertTrue(text(activity, R.id.tv_license).contains("粤B88888"));
        assertTrue(text(activity, R.id.tv_user_name).contains("王女士"));
        assertEquals("金卡", text(activity, R.id.tv_vip));
        // Status 20 offers the accept action; the other seeded order, in status 22, offers the
        // arrive action instead.
        assertEquals(activity.getString(R.string.order_btn_rece), text(activity, R.id.btn_action));
        // The VIP alert is up as soon as the detail has loaded, with no extra wait.
        assertEquals("VIP客户，请优先出发并注意服务礼仪", dialog().getContentView().getText().toString());
        click(dialog().getActionButton(DialogAction.NEGATIVE));
        assertNull(dialog());

        click(activity.findViewById(R.id.iv_call_phone));
        // The dial intent is started from the activity's context but recorded on the application,
        // so it is read from there.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139001", dial.getDataString());
        // A "tel_click" record is sent to the backend in the background for each dial; exactly one
        // is expected.
        waitFor("tel click log", () -> backend.records("tel_click").size() == 1);
        Map<String, String> log = backend.records("tel_click").get(0);
        assertEquals("W20240501001", log.get("outer_order_id"));
        assertEquals("13900139001", log.get("phone"));

        click(activity.findViewById(R.id.tv_work_service_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("W20240501001") && copied.contains("S70001"));
        assertEquals(activity.getString(R.string.toast_copy_succ), latestToast());

        click(activity.findViewById(R.id.tv_order_status));
        // started skips any earlier starts, such as the dial intent, until it finds
        // OrderStatusV2Activity.
        Intent status = started(activity, OrderStatusV2Activity.class);
        assertEquals("D90001", status.getStringExtra("dispatch"));
    }

    @Test
    public void anOrderOfAnotherStatusOrNoVipShowsNoAlert() {
        login();
        OrderInfoV2Activity activity = openDetail("W20240502002", "D90002");
        assertNull(dialog());
        assertEquals(activity.getString(R.string.order_btn_arrive), text(activity, R.id.btn_action));
        // This order has no new-order id, so the field is hidden instead of shown empty.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.tv_new_order_id).getVisibility());
        assertTrue(text(activity, R.id.tv_check_car).contains("到达后请先核对车牌与车架号"));
        // navigation is offered on service type 1 only
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.btn_navigation).getVisibility());
    }

    @Test
    public void anUnknownOrCancelledOrderShowsTheMessageAndCloses() {
        login();
        OrderInfoV2Activity unknown = start(OrderInfoV2Activity.class, order("W000", "D000"));
        waitFor("error dialog", () -> dialog() != null);
        assertEquals("该订单不存在或已改派", dialog().getContentView().getText().toString());
        click(dialog().getActionButton(DialogAction.NEGATIVE));
        // For an unknown order, dismissing the message closes the screen.
        assertTrue(unknown.isFinishing());

        backend.cancelOrder("W20240502002");
        OrderInfoV2Activity cancelled = start(OrderInfoV2Activity.class, order("W20240502002", "D90002"));
        waitFor("error dialog", () -> dialog() != null && "该订单已关闭".equals(dialog().getContentView().getText().toString()));
        // For a cancelled order the screen stays open while the message shows and finishes only
        // when the message is dismissed.
        assertFalse(cancelled.isFinishing());
        click(dialog().getActionButton(DialogAction.NEGATIVE));
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void theStatusHistoryListsTheOrdersFlow() {
        login();
        OrderStatusV2Activity activity = start(OrderStatusV2Activity.class, order("W20240503003", "D90003"));
        // The order's four status steps are listed oldest first: row 0 is the dispatch and row 3
        // the start of the rescue.
        waitFor("flow", () -> list(activity.getWindow().getDecorView()).getAdapter().getItemCount() == 4);
        RecyclerView rv = list(activity.getWindow().getDecorView());
        assertTrue(rowText(rv, 0, R.id.tv_status).contains("调度派单"));
        assertEquals("2024-05-12 08:15:00", rowText(rv, 0, R.id.tv_time));
        assertTrue(rowText(rv, 3, R.id.tv_status).contains("开始救援"));
    }
}
