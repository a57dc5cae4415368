/*
 * Drives the phone-and-SMS-code login screen against the test backend and checks three outcomes.
 * With the issued code, the user is logged in and the main screen opens. With a wrong code, the
 * backend's error toast appears and the user stays logged out. A malformed number is stopped
 * before any code request is made. Each test opens the screen through openLogin and fills the
 * phone field before tapping the get-code button.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.login.ui.MainActivity;

import org.junit.Test;

/** Phone + SMS-code login. */
public class LoginJobTest extends JobTestBase {

    private LoginActivity openLogin() {
        return start(LoginActivity.class, null);
    }

    @Test
    public void loginWithTheIssuedCodeOpensMain() {
        LoginActivity activity = openLogin();
        activity.<android.widget.EditText>findViewById(R.id.et_phone).setText(PHONE);
        click(activity.findViewById(R.id.btn_get_code));
        // The backend records a code for PHONE only once the request has gone through, so the code
        // field can only be filled after this wait.
        waitFor("SMS code", () -> backend.lastSmsCode(PHONE) != null);
        activity.<android.widget.EditText>findViewById(R.id.et_code).setText(backend.lastSmsCode(PHONE));
        // The get-code button turns disabled once the app has handled the send-code reply, so
        // login is tapped only after that reply.
        waitFor("code reply", () -> !activity.findViewById(R.id.btn_get_code).isEnabled());
        click(activity.findViewById(R.id.btn_login));
        waitFor("login", () -> UserInfoSp.getInstance().isLogin());
        waitFor("main screen", () -> MainActivity.class.getName().equals(nextStarted(activity)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheBackendsMessage() {
        LoginActivity activity = openLogin();
        activity.<android.widget.EditText>findViewById(R.id.et_phone).setText(PHONE);
        click(activity.findViewById(R.id.btn_get_code));
        waitFor("SMS code", () -> backend.lastSmsCode(PHONE) != null);
        // Always picks a code that differs from the issued one: if the backend issued "000000" the
        // test sends "111111", otherwise it sends "000000".
        activity.<android.widget.EditText>findViewById(R.id.et_code).setText("000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_login));
        waitFor("error toast", () -> "验证码错误，请重新输入".equals(latestToast()));
        assertFalse(UserInfoSp.getInstance().isLogin());
    }

    @Test
    public void aNumberThatIsNoMobileAsksForThePhone() {
        LoginActivity activity = openLogin();
        activity.<android.widget.EditText>findViewById(R.id.et_phone).setText("12345");
        click(activity.findViewById(R.id.btn_get_code));
        // Asserted with no wait, so the refusal must happen in the tap handler itself, before any
        // request is sent; the next line confirms the backend holds no code for that number.
        assertEquals(activity.getString(R.string.toast_please_phone), latestToast());
        assertEquals(null, backend.lastSmsCode("12345"));
    }
}
