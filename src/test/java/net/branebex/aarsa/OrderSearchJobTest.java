/*
 * Tests the order search screens: picking a begin and end day on SearchTimeActivity, the toasts
 * when the range is missing or reversed, and keyword searches on SearchResultActivity. pick drives
 * the app's own date picker by collecting its NumberPicker wheels with the recursive wheels walk,
 * then confirms. The chosen days reach SearchResultActivity as the "b_cdate" and "e_cdate" extras,
 * and a keyword reaches it as "query". The list and rowText helpers from OrderListJobTest read the
 * result rows once waitFor sees the asynchronous load finish. aBeginDayAfterTheEndDayIsRefused
 * never leaves the date screen, so it runs without login.
 */
package net.branebex.aarsa;

import static net.branebex.aarsa.OrderListJobTest.list;
import static net.branebex.aarsa.OrderListJobTest.rowText;
import static net.branebex.aarsa.OrderListJobTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.mvp.order.ui.SearchResultActivity;
import net.branebex.aarsa.mvp.order.ui.SearchTimeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Search by date range and search results. */
public class OrderSearchJobTest extends JobTestBase {

    /**
     * Walks the tree depth first and adds every NumberPicker in layout order, descending into
     * groups and ignoring other views. pick depends on that order being year, month, day, so a
     * reordered picker layout would set the wrong wheels.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Opens the date picker behind the given field, turns its wheels to the day and confirms. */
    private static void pick(SearchTimeActivity activity, int field, int year, int month, int day) {
        click(activity.findViewById(field));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The picker is taken as the last child of the content frame, so the click above must
        // attach it on top of android.R.id.content; a picker in a separate dialog window would not
        // be found here.
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<NumberPicker> w = new ArrayList<>();
        wheels(picker, w);
        // Values go onto the wheels unchanged: month 5 is set as 5 and the field later shows "05",
        // so the month wheel counts from one.
        w.get(0).setValue(year);
        w.get(1).setValue(month);
        w.get(2).setValue(day);
        click(picker.findViewById(R.id.tv_confirm));
    }

    @Test
    public void aDateRangeOpensResultsOfThoseDays() {
        login();
        SearchTimeActivity activity = start(SearchTimeActivity.class, null);
        // With no day chosen, the search only toasts and starts no result screen.
        click(activity.findViewById(R.id.btn_search));
        assertEquals("请选择时间进行查询", latestToast());
        pick(activity, R.id.tv_b_cdate, 2024, 5, 1);
        pick(activity, R.id.tv_e_cdate, 2024, 5, 31);
        assertEquals("2024-05-01", ((TextView) activity.findViewById(R.id.tv_b_cdate)).getText().toString());
        click(activity.findViewById(R.id.btn_search));
        // started returns the intent this activity launched for SearchResultActivity; start reuses
        // that same intent, so the result screen sees exactly the extras the search produced.
        Intent next = started(activity, SearchResultActivity.class);
        assertEquals("2024-05-01", next.getStringExtra("b_cdate"));
        assertEquals("2024-05-31", next.getStringExtra("e_cdate"));

        // only the finished order of 2024-05-05 lies in May
        SearchResultActivity result = start(SearchResultActivity.class, next);
        // The rows load asynchronously, so the count is polled; the list is looked up again inside
        // the lambda because it may not exist on the first poll.
        waitFor("one row", () -> list(result.getWindow().getDecorView()).getAdapter().getItemCount() == 1);
        RecyclerView rv = list(result.getWindow().getDecorView());
        assertTrue(rowText(rv, 0, R.id.tv_work_item_id).contains("W20240505005"));
    }

    @Test
    public void aBeginDayAfterTheEndDayIsRefused() {
        SearchTimeActivity activity = start(SearchTimeActivity.class, null);
        pick(activity, R.id.tv_b_cdate, 2024, 5, 2);
        pick(activity, R.id.tv_e_cdate, 2024, 5, 1);
        click(activity.findViewById(R.id.btn_search));
        // Begin day 2 against end day 1 fails the check, so it only toasts and started finds no
        // result launch, returning null.
        assertEquals("开始时间不能大于结束时间", latestToast());
        assertNull(started(activity, SearchResultActivity.class));
        // the same day is allowed
        pick(activity, R.id.tv_e_cdate, 2024, 5, 2);
        click(activity.findViewById(R.id.btn_search));
        assertEquals("2024-05-02", started(activity, SearchResultActivity.class).getStringExtra("e_cdate"));
    }

    @Test
    public void aKeywordFindsTheMatchingOrderAndARowOpensIt() {
        login();
        // The "query" extra alone drives a keyword search; no date extras are set.
        SearchResultActivity activity = start(SearchResultActivity.class, new Intent().putExtra("query", "粤B45678"));
        waitFor("one row", () -> list(activity.getWindow().getDecorView()).getAdapter().getItemCount() == 1);
        RecyclerView rv = list(activity.getWindow().getDecorView());
        assertTrue(rowText(rv, 0, R.id.tv_license).contains("粤B45678"));
        // Tapping the row's itemView opens the detail screen. Because getIntExtra defaults to 0, a
        // missing "type" extra would fail the check for 1.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = started(activity, OrderInfoV2Activity.class);
        assertEquals("W20240420004", detail.getStringExtra("workid"));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        login();
        // a current order's plate: the search covers finished orders only
        SearchResultActivity activity = start(SearchResultActivity.class, new Intent().putExtra("query", "粤B88888"));
        // The expected text is read from the resource, so the check follows any change of the
        // string.
        String empty = activity.getString(R.string.empty_search);
        waitFor("empty view", () -> hasText(activity.getWindow().getDecorView(), empty));
    }

    /**
     * Searches the tree recursively for a TextView whose text equals the given text exactly.
     * isShown also rejects a view hidden through an ancestor, so a present but gone empty view
     * does not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
