/*
 * Tests RecruitActivity, which loads the "url" extra in its WebView, copies WebView progress and
 * the page title into its progress bar and title bar, and opens a ShareDialog from the right title
 * button. openShare is called again before each dialog action because copying closes the dialog.
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import net.branebex.aarsa.mvp.mine.ui.RecruitActivity;
import net.branebex.aarsa.view.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Recruit page and its share dialog. */
public class RecruitJobTest extends JobTestBase {
    private static final String URL = "http://m.rescue.example/company/recruit";

    /**
     * Taps the right title button and returns the newest dialog, failing unless it is a
     * ShareDialog that is showing.
     */
    private static Dialog openShare(RecruitActivity activity) {
        tap(activity.findViewById(R.id.ctv_title_bar_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void thePageLoadsAndItsLinkCanBeCopiedOrShared() {
        RecruitActivity activity = start(RecruitActivity.class, new Intent().putExtra("url", URL));
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        Dialog dialog = openShare(activity);
        // Copy puts the share link as the clipboard's first item, toasts and closes the dialog;
        // the checks below cover all three.
        click(dialog.findViewById(R.id.tv_copy_url));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.carservice.example/company/recruit", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toast_copy_succ), latestToast());
        assertFalse(dialog.isShowing());

        click(openShare(activity).findViewById(R.id.tv_weChat));
        // The share answer arrives asynchronously, so the toast is polled instead of read once.
        waitFor("share answer", () -> activity.getString(R.string.share_succ).equals(latestToast()));
    }

    @Test
    public void thePageTitleAndProgressShowInTheTitleBar() {
        RecruitActivity activity = start(RecruitActivity.class, new Intent().putExtra("url", URL));
        WebView web = activity.findViewById(R.id.web_view);
        android.widget.ProgressBar bar = activity.findViewById(R.id.seek_bar);
        // The clients are taken from the shadow and called directly, so no page is fetched.
        // Progress 40 must reach the bar unchanged.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "服务商入驻");
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        // Once the page has finished loading, the bar is hidden.
        assertEquals(android.view.View.GONE, bar.getVisibility());
        assertEquals("服务商入驻", ((net.branebex.common.widget.titlebar.TitleBar) activity.findViewById(R.id.title_bar)).getTitleText().toString());
        // The left title button finishes the activity.
        tap(activity.findViewById(R.id.ctv_title_bar_left));
        assertTrue(activity.isFinishing());
    }
}
