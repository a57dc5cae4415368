/*
 * Tests WeChat sign-in from the login screen through the phone-binding screen, with the test
 * backend standing in for the server. wechatLogin taps the WeChat button and returns the intent
 * for the bind screen; bind fills in the phone, asks for an SMS code and submits either the code
 * the backend sent or a given one. Tests start the bind screen themselves from that returned
 * intent. Login state is read from the UserInfoSp singleton, and stored driver fields are read
 * through backend.driverField.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.login.ui.LoginBindPhoneActivity;
import net.branebex.aarsa.mvp.login.ui.MainActivity;

import org.junit.Test;

/** WeChat login and binding the phone after it. */
public class WechatLoginJobTest extends JobTestBase {

    /** Signs in with WeChat on the login screen and returns the bind screen it asks for. */
    private Intent wechatLogin() {
        // A fresh login screen with no intent, so every test starts from the WeChat button.
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.iv_wechat_login));
        waitFor("bind screen", () -> LoginBindPhoneActivity.class.getName().equals(nextStarted(login)));
        // The wait above only peeks at the name; this call takes the intent itself, with its wx_id
        // and wx_hash extras.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Passing null submits the code the backend really sent; any other value is typed in as given.
     */
    private void bind(LoginBindPhoneActivity activity, String code) {
        activity.<EditText>findViewById(R.id.et_phone).setText(PHONE);
        click(activity.findViewById(R.id.btn_get_code));
        // The code exists only once the backend has handled the send request.
        waitFor("SMS code", () -> backend.lastSmsCode(PHONE) != null);
        // The button turns disabled once the reply has arrived, so the code field is not filled
        // before the screen is ready for it.
        waitFor("code reply", () -> !activity.findViewById(R.id.btn_get_code).isEnabled());
        activity.<EditText>findViewById(R.id.et_code).setText(code == null ? backend.lastSmsCode(PHONE) : code);
        click(activity.findViewById(R.id.btn_login));
    }

    @Test
    public void anUnboundWechatAccountIsAskedToBindAPhone() {
        Intent next = wechatLogin();
        // The bind screen is handed both the WeChat id and a hash. No login has been stored yet.
        assertTrue(next.getStringExtra("wx_id").startsWith("wx_"));
        assertFalse(next.getStringExtra("wx_hash").isEmpty());
        assertFalse(UserInfoSp.getInstance().isLogin());
    }

    @Test
    public void bindingThePhoneLogsInAndOpensMain() {
        Intent next = wechatLogin();
        LoginBindPhoneActivity activity = start(LoginBindPhoneActivity.class, next);
        bind(activity, null);
        waitFor("logged in", () -> UserInfoSp.getInstance().isLogin());
        waitFor("main screen", () -> MainActivity.class.getName().equals(nextStarted(activity)));
        assertTrue(activity.isFinishing());
        // Binding writes the WeChat id onto the driver record for this phone.
        assertEquals(next.getStringExtra("wx_id"), backend.driverField(PHONE, "wx_id"));
        assertEquals(backend.driverField(PHONE, "hj_hash"), UserInfoSp.getInstance().getHj_hash());
    }

    @Test
    public void aBoundWechatAccountLogsStraightIn() {
        LoginBindPhoneActivity bindScreen = start(LoginBindPhoneActivity.class, wechatLogin());
        bind(bindScreen, null);
        waitFor("bound", () -> MainActivity.class.getName().equals(nextStarted(bindScreen)));
        // Each call takes one queued started intent. Emptying the queue means the later wait for
        // MainActivity can only be met by the second login.
        while (shadowOf(bindScreen).getNextStartedActivity() != null) {
            // the started screens of the first login are looked at no more
        }
        // Signs out locally while the binding stays on the backend.
        UserInfoSp.getInstance().clearAccount();

        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.iv_wechat_login));
        waitFor("main screen", () -> MainActivity.class.getName().equals(nextStarted(login)));
        assertTrue(UserInfoSp.getInstance().isLogin());
        assertEquals(backend.driverField(PHONE, "hj_hash"), UserInfoSp.getInstance().getHj_hash());
        // One login_log record for the bind login and one for the direct login.
        assertEquals(2, backend.records("login_log").size());
    }

    @Test
    public void aWrongCodeOrAForgedWechatHashIsRefused() {
        Intent next = wechatLogin();
        LoginBindPhoneActivity activity = start(LoginBindPhoneActivity.class, next);
        // Picks a code that cannot be the one sent: if the backend sent "000000" the test types
        // "111111", otherwise "000000".
        bind(activity, "000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000");
        waitFor("code error", () -> "验证码错误，请重新输入".equals(latestToast()));

        // The same intent with only the hash changed, so the phone and the real code are valid and
        // only the hash can cause the refusal.
        next.putExtra("wx_hash", "forged");
        LoginBindPhoneActivity forged = start(LoginBindPhoneActivity.class, next);
        bind(forged, null);
        waitFor("hash error", () -> "微信授权已失效，请重新登录".equals(latestToast()));
        assertFalse(UserInfoSp.getInstance().isLogin());
        // Neither refused attempt stored a WeChat id on the driver.
        assertEquals(null, backend.driverField(PHONE, "wx_id"));
    }
}
