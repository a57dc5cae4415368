/*
 * Base activity that shows a web page. initView looks up the title bar, the WebView and the
 * optional progress layout and configures the WebView. loadPage installs a WebViewClient and a
 * WebChromeClient before loading the URL. The page title goes to the title bar, while progress and
 * completion go to the subclass's WebLoadCallback. A failed main-frame load turns the progress
 * layout into an error screen whose button reloads. The pageError flag keeps onPageFinished from
 * hiding that error screen, and onDestroy tears the WebView down.
 */
package net.branebex.common.base.activity;

import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.branebex.common.R;
import net.branebex.common.widget.progress.interfaces.ProgressLayout;
import net.branebex.common.widget.titlebar.TitleBar;

/**
 * 显示网页的Activity基类: 布局需包含R.id.title_bar、R.id.web_view, 可选R.id.progress_layout.
 * 页面标题显示在TitleBar上, 加载进度通过WebLoadCallback通知子类.
 */
public abstract class BaseWebActivity<B extends ViewDataBinding> extends BaseDatabingActivity<B> {
    protected TitleBar titleBar;
    protected WebView webView;
    /**
     * Null when the layout has no progress_layout; every use checks for that.
     */
    protected ProgressLayout progressLayout;
    /**
     * 页面出错时progressLayout不隐藏的view
     */
    protected List<Integer> ignoredViewIds = new ArrayList<>();
    /**
     * Set by a main-frame error and cleared when the next page starts, so the onPageFinished that
     * follows a failed load leaves the error screen in place.
     */
    private boolean pageError;

    /**
     * onLoadFinished fires for every finished page, failed ones included; onProgressUpdate
     * receives the 0-100 progress values.
     */
    public interface WebLoadCallback {
        void onLoadFinished();

        void onProgressUpdate(int newProgress);
    }

    @Override
    public void initView() {
        // web_view must exist in the layout because initWebSettings uses it at once; title_bar and
        // progress_layout may be missing.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.web_view);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        // Runs before any page can load, so the ids are ready by the time the error screen is
        // shown.
        initIgnoredViewIds();
        initWebSettings();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // Runs after initView, so titleBar has already been looked up.
        setupTitleBar();
    }

    /**
     * 添加页面出错时仍然显示的view id
     */
    protected void initIgnoredViewIds() {
        // By default no view is exempt; an override supplies its own ids.
        ignoredViewIds.clear();
    }

    /**
     * 左边按钮: 网页能后退时后退, 否则关闭页面
     */
    protected void setupTitleBar() {
        if (titleBar == null) {
            return;
        }
        titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Back steps through the WebView history first; only when there is no history does
                // it close the activity.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    private void initWebSettings() {
        // JavaScript and DOM storage are enabled for the page; a wide viewport with overview mode
        // fits the page width to the screen.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 加载网页, callback接收加载进度
     */
    protected void loadPage(final String url, final WebLoadCallback callback) {
        // Each call replaces both clients, so only the latest callback receives events.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the error of an earlier load, including a reload started from the error
                // button.
                pageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A failed page keeps its error screen; only a clean load switches to the content.
                if (!pageError && progressLayout != null) {
                    progressLayout.showContent();
                }
                if (callback != null) {
                    callback.onLoadFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures such as images are ignored; only a failed main document
                // shows the error screen. This overload and isForMainFrame exist from API 21.
                if (request.isForMainFrame()) {
                    // String.valueOf turns the CharSequence description into a String.
                    showPageError(String.valueOf(error.getDescription()));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgressUpdate(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Routed through an overridable method so subclasses can put the title elsewhere.
                onTitleReceived(title);
            }
        });
        // The clients are set before loadUrl so they catch the first callbacks of this load.
        webView.loadUrl(url);
    }

    private void showPageError(String description) {
        pageError = true;
        if (progressLayout == null) {
            return;
        }
        // ignoredViewIds is passed so those views stay visible during the error. The button
        // returns to the content and reloads, and onPageStarted then clears pageError.
        progressLayout.showError(R.drawable.ic_pro_error, "", description,
                getString(R.string.ProgressLayoutErrorButton), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressLayout.showContent();
                        webView.reload();
                    }
                }, ignoredViewIds);
    }

    /**
     * 收到网页标题, 默认显示在TitleBar上
     */
    protected void onTitleReceived(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the clients are detached before destroy, so no callback reaches
        // the closing activity; super runs last.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }
}
