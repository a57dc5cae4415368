package net.branebex.common.widget.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.branebex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProgressFrameLayoutTest {

    @Test
    public void statesHideContentExceptSkippedViewsAndContentRestoresIt() {
        ProgressFrameLayout layout = new ProgressFrameLayout(RuntimeEnvironment.getApplication());
        View list = new View(layout.getContext());
        View hidden = new View(layout.getContext());
        hidden.setVisibility(View.INVISIBLE);
        View toolbar = new View(layout.getContext());
        toolbar.setId(42);
        layout.addView(list);
        layout.addView(hidden);
        layout.addView(toolbar);

        layout.showLoading(Collections.singletonList(42));
        assertTrue(layout.isLoadingCurrentState());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(4, layout.getChildCount());

        layout.showEmpty(0, null, "没有订单", null);
        assertTrue(layout.isEmptyCurrentState());
        assertFalse(layout.isLoadingCurrentState());
        assertEquals(4, layout.getChildCount());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals("暂无数据", ((TextView) layout.findViewById(R.id.progress_empty_title)).getText().toString());
        assertEquals("没有订单", ((TextView) layout.findViewById(R.id.progress_empty_content)).getText().toString());

        final boolean[] retried = {false};
        layout.showError(0, "", "", null, v -> retried[0] = true, null);
        Button retry = layout.findViewById(R.id.progress_error_button);
        assertEquals("重新加载", retry.getText().toString());
        assertEquals("加载失败，请检查网络后重试", ((TextView) layout.findViewById(R.id.progress_error_content)).getText().toString());
        retry.performClick();
        assertTrue(retried[0]);

        layout.showContent();
        assertEquals(3, layout.getChildCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, hidden.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertFalse(layout.isLoadingCurrentState() || layout.isEmptyCurrentState());
    }
}
