package net.branebex.aarsa.mvp.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.FeedBackListBean;

import org.junit.Test;

/** Service summary for an order, kept by the CRM. */
public class AddFeedbackJobTest extends JobTestBase {
    private static final String WORK = "W20240420004";

    @Test
    public void presetTextAndRemarkAreSubmitted() {
        login();
        AddFeedbackActivity activity = start(AddFeedbackActivity.class, new Intent().putExtra("workId", WORK));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor("preset texts", () -> list.getAdapter().getItemCount() == 4);
        @SuppressWarnings("unchecked")
        List<FeedBackListBean> items = ((BaseQuickAdapter<FeedBackListBean, ?>) list.getAdapter()).getData();
        assertEquals("客户满意，服务顺利完成", items.get(0).getText());
        assertTrue(items.get(0).isSelect());
        assertFalse(items.get(1).isSelect());
        assertEquals("400-800-0000", activity.<TextView>findViewById(R.id.tv_feedback_phone).getText().toString());

        EditText remark = activity.findViewById(R.id.et_remark);
        remark.setText(String.join("", Collections.nCopies(100, "长")));
        assertEquals(activity.getString(R.string.toast_leng_100), latestToast());
        remark.setText("已拖至修理厂");
        click(activity.findViewById(R.id.btn_add_feedback));
        waitFor("feedback kept", () -> !backend.feedback(WORK).isEmpty());
        assertEquals("客户满意，服务顺利完成已拖至修理厂", backend.feedback(WORK).get(0));
        waitFor("screen closes", activity::isFinishing);
        assertEquals(activity.getString(R.string.add_feedback_succ), latestToast());
    }
}
