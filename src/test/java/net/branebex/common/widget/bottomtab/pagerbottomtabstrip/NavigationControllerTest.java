package net.branebex.common.widget.bottomtab.pagerbottomtabstrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.item.NormalItemView;
import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationControllerTest {

    @Test
    public void clickingATabSelectsItAndClickingItAgainRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        NormalItemView orders = new NormalItemView(context);
        NormalItemView history = new NormalItemView(context);
        NormalItemView mine = new NormalItemView(context);
        NavigationController controller = new PageNavigationView(context).custom()
                .addItem(orders).addItem(history).addItem(mine).build();
        final List<String> calls = new ArrayList<>();
        controller.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                calls.add("selected " + index + " from " + old);
            }

            @Override
            public void onRepeat(int index) {
                calls.add("repeat " + index);
            }
        });
        assertTrue(orders.isChecked());

        mine.performClick();
        mine.performClick();
        history.performClick();
        controller.setSelect(3);

        assertEquals("[selected 2 from 0, repeat 2, selected 1 from 2]", calls.toString());
        assertEquals(1, controller.getSelected());
        assertFalse(orders.isChecked());
        assertTrue(history.isChecked());
        assertFalse(mine.isChecked());
    }
}
