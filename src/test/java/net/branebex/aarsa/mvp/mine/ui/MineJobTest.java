/*
 * Tests the third tab of MainActivity, the MineFragment. openMine logs in, starts MainActivity,
 * taps the tab and waits for the driver info to load and the loading dialog to close. After that,
 * the tests tap rows in the fragment view and check the backend, the UserInfoSp values, toasts,
 * the clipboard or the next started intent. Dialogs are reached through
 * ShadowDialog.getLatestDialog, which is why openMine first waits until the progress dialog is
 * gone. The tests share the main and mine fields, which openMine sets.
 */
package net.branebex.aarsa.mvp.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.branebex.social.SocialSdk;

import cn.jpush.android.api.JPushInterface;

import java.io.File;

import net.branebex.aarsa.JobTestBase;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.jpush.JPushHelper;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.login.ui.MainActivity;
import net.branebex.common.widget.titlebar.TitleBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "Mine" tab of the main screen. */
public class MineJobTest extends JobTestBase {
    /**
     * Set by openMine; also used for getString and system services.
     */
    private MainActivity main;
    /**
     * Root view of MineFragment, searched by text and by the taps.
     */
    private View mine;

    /** Logs in, opens the main screen, picks the third tab and waits for the driver's info. */
    private void openMine() {
        login();
        main = start(MainActivity.class, null);
        // The first child of the tab container holds the tab views, and index 2 is the third tab.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(2));
        // Finds MineFragment among the attached fragments to get its view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        assertTrue(mine.isShown());
        // A non-empty service name shows the driver info has arrived.
        waitFor("driver info", () -> text(R.id.tv_service_name).length() > 0);
        // Later dialog lookups would otherwise find the progress dialog instead of the one a tap
        // opens.
        waitFor("no loading", () -> !loading());
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * True while the latest dialog is a MaterialDialog with a progress bar that is showing.
     */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && ((MaterialDialog) d).getProgressBar() != null && d.isShowing();
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Lays out the dialog's list and taps a row. */
    static void pickItem(MaterialDialog dialog, int position) {
        // laidOut makes the list create its row views, so getChildAt returns the row at that
        // position.
        click(laidOut(dialog.getRecyclerView()).getChildAt(position));
    }

    @Test
    public void profileIsShownAndAcceptSwitchIsSaved() {
        openMine();
        // These values come from the backend's driver record for PHONE.
        assertEquals("示例道路救援服务站", text(R.id.tv_service_name));
        assertEquals("张师傅（13800138000）", text(R.id.tv_user_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lly_is_accept).getVisibility());
        CheckBox accept = mine.findViewById(R.id.cb_accept);
        assertTrue(accept.isChecked());
        // The switch starts checked, so this tap turns accepting off.
        tap(accept);
        // The backend stores the off state as "0".
        waitFor("accept off kept", () -> "0".equals(backend.driverField(PHONE, "is_accept_status")));
        waitFor("label", () -> main.getString(R.string.accrpt_no).equals(text(R.id.tv_accept)));
    }

    @Test
    public void voiceSwitchAndVoiceSexAreStored() {
        openMine();
        assertTrue(((CheckBox) mine.findViewById(R.id.cb_voice)).isChecked());
        tap(mine.findViewById(R.id.cb_voice));
        // The voice switch is written to UserInfoSp at once, with no wait needed.
        assertFalse(UserInfoSp.getInstance().isOpenVoice());
        tap(mine.findViewById(R.id.lly_voice_sex));
        // Row 0 of the voice-sex dialog is male.
        pickItem(latestDialog(), 0);
        assertTrue(UserInfoSp.getInstance().isMaleVoice());
        assertEquals(main.getString(R.string.mine_voice_male), text(R.id.tv_voice_sex));
    }

    @Test
    public void shareSucceedsAndCopyPutsTheLinkOnTheClipboard() {
        openMine();
        // A WeChat app id is registered with SocialSdk before the share dialog is opened.
        SocialSdk.registerWeChat("YOUR_WECHAT_APP_ID");
        tap(mine.findViewById(R.id.lly_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_weChat));
        waitFor("share toast", () -> main.getString(R.string.share_succ).equals(latestToast()));
        tap(mine.findViewById(R.id.lly_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_url));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.service.example/company/client_app", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.toast_copy_succ), latestToast());
    }

    @Test
    public void helpPageLoadsItsUrlAndShowsThePageTitle() {
        openMine();
        tap(mine.findViewById(R.id.lly_help));
        // The help row only starts HelpActivity, so the test starts it from that intent to check
        // the page.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        HelpActivity help = start(HelpActivity.class, next);
        WebView web = help.findViewById(R.id.web_view);
        assertEquals("https://boss.service.example/h5/help/?type_id=0", shadowOf(web).getLastLoadedUrl());
        // The page itself (a renderer) reports its title and the end of loading.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "帮助中心");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助中心", ((TitleBar) help.findViewById(R.id.title_bar)).getTitleText().toString());
        assertEquals(View.GONE, help.findViewById(R.id.seek_bar).getVisibility());

        // The notice row starts a screen with a fixed detail URL in its url extra.
        tap(mine.findViewById(R.id.lly_notication_no));
        assertEquals("https://boss.service.example/h5/help/detail.php?id=27",
                shadowOf(main).getNextStartedActivity().getExtras().getString("url"));
    }

    @Test
    public void miscSettings() throws Exception {
        openMine();
        assertTrue(text(R.id.tv_version).startsWith("当前版本："));
        File cached = new File(main.getCacheDir(), "old.tmp");
        // mkdirs and createNewFile return false when the target already exists, so each check also
        // accepts that case.
        assertTrue(cached.getParentFile().mkdirs() || cached.getParentFile().isDirectory());
        assertTrue(cached.createNewFile() || cached.exists());
        tap(mine.findViewById(R.id.lly_clear_cache));
        waitFor("cache toast", () -> main.getString(R.string.clran_cache_success).equals(latestToast()));
        // Clearing the cache deleted the file.
        assertFalse(cached.exists());

        tap(mine.findViewById(R.id.tv_service_mail));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label starts with a 5-character prefix that is dropped before comparing with the
        // copied mail address.
        assertEquals(text(R.id.tv_service_mail).substring(5), clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(mine.findViewById(R.id.tv_service_phone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the phone row starts a dial intent for the number after the same 5-character
        // prefix.
        assertEquals("tel:" + text(R.id.tv_service_phone).substring(5), dial.getDataString());

        // The voice switch is not inside the notification row, so the tap below hits the row.
        assertFalse(mine.findViewById(R.id.cb_voice).getParent() == mine.findViewById(R.id.lly_set_notifation));
        tap(mine.findViewById(R.id.lly_set_notifation));
        // The negative button of the notification dialog opens a system settings screen.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The action is passed as the message so a failure shows which action was started.
        assertTrue(settings.getAction(), settings.getAction().contains("SETTINGS"));
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() {
        openMine();
        // Binds the customer hash as push alias through JPushHelper (action 2), so logout can be
        // seen clearing it.
        JPushHelper.PushMessage bind = new JPushHelper.PushMessage();
        bind.action = 2;
        bind.alias = UserInfoSp.getInstance().getCustomer_hash();
        // A new sequence number for this request.
        JPushHelper.getInstance().sendMessage(main, ++JPushHelper.sequence, bind);
        // The alias is stored in the SharedPreferences the test reads.
        assertEquals(bind.alias, main.getSharedPreferences("cn.jpush.android.standin", 0).getString("alias", null));
        tap(mine.findViewById(R.id.btn_loginout));
        // In the logout confirm dialog, the negative button confirms the logout.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor("logged out", () -> !UserInfoSp.getInstance().isLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is opened with no type extra.
        assertNull(next.getStringExtra("type"));
        // Logout cleared the push alias and stopped push, and the main screen is closing.
        assertNull(main.getSharedPreferences("cn.jpush.android.standin", 0).getString("alias", null));
        assertTrue(JPushInterface.isPushStopped(main));
        assertTrue(main.isFinishing());
    }
}
