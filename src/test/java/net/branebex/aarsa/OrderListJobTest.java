/*
 * Checks the current-orders tab, the history tab and keyword search on the main screen. The static
 * helpers are shared with the other job tests. list lays out the RecyclerView so its rows have
 * view holders, rowText reads a field from a laid-out row, and started finds the next start of one
 * activity class. tab takes a fragment's page by index and then selects its tab. The tests reload
 * the list through event 280, load a second page and check that history search trims its input.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.branebex.aarsa.mvp.login.ui.MainActivity;
import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.mvp.order.ui.SearchResultActivity;
import net.branebex.aarsa.mvp.order.ui.SearchTimeActivity;
import net.branebex.common.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Current work orders (tab 0) and order history + keyword search (tab 1). */
public class OrderListJobTest extends JobTestBase {

    static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // A RecyclerView binds only rows inside its laid-out bounds; this fixed 1080 by 4000
        // layout gives view holders to the first rows, and findViewHolderForAdapterPosition
        // returns null for any row outside it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static String rowText(RecyclerView rv, int position, int id) {
        // Throws a NullPointerException if the row has no view holder, so list must have laid out
        // the view first.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The next started activity of the given class (earlier starts of other screens are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        Intent next;
        // Every start it reads is removed from the queue, including those of other classes, so a
        // later call cannot see starts skipped here; it returns null once the queue is empty.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private MainActivity openMain() {
        login();
        return start(MainActivity.class, null);
    }

    private View tab(MainActivity main, int index) {
        // The page view is taken from the fragment at that index; tab 0 is shown by default, so it
        // needs no click.
        View page = main.getSupportFragmentManager().getFragments().get(index).getView();
        if (index > 0) {
            click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index));
        }
        return page;
    }

    @Test
    public void currentOrdersAreListedAndARowOpensItsDetail() {
        MainActivity main = openMain();
        View page = tab(main, 0);
        // Three seeded orders are current; the list loads them over the network after the tab is
        // created.
        waitFor("current orders", () -> list(page).getAdapter().getItemCount() == 3);
        RecyclerView rv = list(page);
        // newest first: the seeded orders of status 24, 22 and 20
        assertTrue(rowText(rv, 0, R.id.tv_work_item_id).contains("W20240503003"));
        assertEquals("救援完成", rowText(rv, 0, R.id.tv_order_status));
        assertTrue(rowText(rv, 2, R.id.tv_new_order_id).contains("N50001"));
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_new_order_id).getVisibility());
        click(rv.findViewHolderForAdapterPosition(2).itemView);
        Intent detail = started(main, OrderInfoV2Activity.class);
        assertNotNull(detail);
        assertEquals("W20240501001", detail.getStringExtra("workid"));
        assertEquals("D90001", detail.getStringExtra("dispatch"));
        // The detail gets the row's status as a string extra, along with its customer type and
        // product ids.
        assertEquals("20", detail.getStringExtra("status"));
        assertEquals("VIP客户", detail.getStringExtra("customer_type"));
        assertEquals(1, detail.getIntExtra("product_ids", 0));

        // a dispatched order shows up once event 280 reloads the list
        String workId = backend.dispatchNewOrder(PHONE);
        // Posting event 280 is the signal that makes the page reload, so the newly dispatched
        // order comes first.
        EventBus.getDefault().post(new BaseEvent<>(280));
        waitFor("reloaded list", () -> list(page).getAdapter().getItemCount() == 4);
        assertTrue(rowText(list(page), 0, R.id.tv_work_item_id).contains(workId));
    }

    @Test
    public void moreThanOnePageOfOrdersLoadsTheNextPage() {
        // Nine dispatched orders plus the three seeded current orders give 12, more than the first
        // page, which holds at least 10.
        for (int i = 0; i < 9; i++) {
            backend.dispatchNewOrder(PHONE);
        }
        MainActivity main = openMain();
        View page = tab(main, 0);
        waitFor("first page", () -> list(page).getAdapter().getItemCount() >= 10);
        RecyclerView rv = list(page);
        // Scrolling to the last row triggers loading the next page, which brings the count to 12.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor("second page", () -> countOrders(list(page)) == 12);
    }

    private static int countOrders(RecyclerView rv) {
        // Counts the adapter's data list itself, so any non-order rows the adapter adds to its
        // item count are left out.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void historyListsFinishedOrdersAndSearchesByKeyword() {
        MainActivity main = openMain();
        View page = tab(main, 1);
        waitFor("history", () -> countOrders(list(page)) == 2);
        // The left title-bar control is hidden on the history page.
        assertFalse(page.findViewById(R.id.ctv_title_bar_left).isShown());
        RecyclerView rv = list(page);
        assertTrue(rowText(rv, 0, R.id.tv_work_item_id).contains("W20240505005"));
        assertTrue(rowText(rv, 1, R.id.tv_work_item_id).contains("W20240420004"));
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = started(main, OrderInfoV2Activity.class);
        assertEquals("D90004", detail.getStringExtra("dispatch"));
        // A history row opens the detail with type 1; the current-orders tab does not set this
        // extra.
        assertEquals(1, detail.getIntExtra("type", 0));

        EditText search = page.findViewById(R.id.et_search);
        // Input of only spaces counts as empty: a toast appears and no search screen is started.
        search.setText("  ");
        click(page.findViewById(R.id.tv_search));
        assertEquals("请输入内容", latestToast());
        assertEquals(null, started(main, SearchResultActivity.class));
        search.setText(" 粤B45678 ");
        click(page.findViewById(R.id.tv_search));
        // The query is trimmed before it is passed to the search screen.
        assertEquals("粤B45678", started(main, SearchResultActivity.class).getStringExtra("query"));
        click(page.findViewById(R.id.iv_delete));
        assertEquals("", search.getText().toString());

        View byTime = page.findViewById(R.id.ctv_title_bar_right);
        assertEquals(View.VISIBLE, byTime.getVisibility());
        click(byTime);
        assertNotNull(started(main, SearchTimeActivity.class));
    }
}
