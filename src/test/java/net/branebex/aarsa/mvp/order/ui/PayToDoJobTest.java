package net.branebex.aarsa.mvp.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Collect payment for the seeded unpaid self-pay order. */
public class PayToDoJobTest extends JobTestBase {
    private static final String WORK = "W20240505005";
    private static final String URL = "http://m.service.example/pay/order?no=S70005";

    @Test
    public void unpaidShowsQrAndLinkThenRequeryShowsPaid() {
        login();
        Intent intent = new Intent().putExtra("outer_order_id", WORK).putExtra("outer_job_id", "D90005");
        PayToDoActivity activity = start(PayToDoActivity.class, intent);
        View unpaid = activity.findViewById(R.id.unpaid_container);
        View paid = activity.findViewById(R.id.paid_container);
        TextView link = activity.findViewById(R.id.tv_order_link);
        ImageView qr = activity.findViewById(R.id.iv_qr_code);
        waitFor("pay link", () -> link.getText().toString().contains(URL));
        waitFor("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, unpaid.getVisibility());
        assertTrue(paid.getVisibility() != View.VISIBLE);

        backend.markPaid(WORK);
        click(activity.findViewById(R.id.btn_over));
        waitFor("paid view", () -> paid.getVisibility() == View.VISIBLE);
        TextView price = paid.findViewById(R.id.tv_price);
        TextView number = paid.findViewById(R.id.tv_order_number);
        waitFor("price", () -> "¥280.00".equals(price.getText().toString()));
        assertTrue(number.getText().toString().contains(WORK));
        assertEquals(View.GONE, unpaid.getVisibility());
        // The paid view posts event 291 and the screen re-queries on 291: that must not go on without end.
        int before = Collections.frequency(events, 291);
        long end = System.currentTimeMillis() + 2000;
        waitFor("two seconds", () -> System.currentTimeMillis() > end);
        int requeried = Collections.frequency(events, 291) - before;
        assertTrue("re-queried " + requeried + " times", requeried <= 1);
    }

    @Test
    public void aClosedOrderShowsWhyAndLeaves() {
        login();
        backend.cancelOrder(WORK);
        PayToDoActivity activity = start(PayToDoActivity.class, new Intent().putExtra("outer_order_id", WORK).putExtra("outer_job_id", "D90005"));
        waitFor("closed dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "该订单已关闭".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        assertTrue(activity.isFinishing());
    }
}
