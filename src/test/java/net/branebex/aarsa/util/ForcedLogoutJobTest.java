package net.branebex.aarsa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.mine.ui.NumberPlateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A request answered with error 2 (logged in elsewhere) sends the driver back to login. */
public class ForcedLogoutJobTest extends JobTestBase {

    @Test
    public void errorTwoLogsOutAndLoginExplainsWhy() {
        login();
        backend.kickOut(PHONE);
        start(NumberPlateActivity.class, new Intent());
        waitFor("logged out", () -> !UserInfoSp.getInstance().isLogin());
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) next = i;
        }
        assertEquals("loginout", next.getStringExtra("type"));
        LoginActivity login = start(LoginActivity.class, next);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.toast_login_error), dialog.getContentView().getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
