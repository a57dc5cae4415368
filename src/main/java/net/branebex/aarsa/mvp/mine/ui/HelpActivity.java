/*
 * Shows a web page whose address comes from the url extra. seekBar shows the load progress, and
 * the page's own title becomes the screen title. Loading starts in initView, so handleExtras must
 * already have stored url by then.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.os.Bundle;
import android.view.View;

import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjWebActivity;
import net.branebex.aarsa.binding.ActivityHelpBinding;
import net.branebex.common.base.activity.BaseWebActivity;

public class HelpActivity extends HjWebActivity<ActivityHelpBinding> {

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override
    public void initView() {
        super.initView();
        // A max of 100 makes the progress a percentage; the finish callback fills the bar to that
        // value.
        binding.seekBar.setMax(100);
        loadPage(url, new BaseWebActivity.WebLoadCallback() {
            @Override
            public void onLoadFinished() {
                // On finish the bar is filled and then hidden, and any later progress update makes
                // it visible again.
                binding.seekBar.setProgress(100);
                binding.seekBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(int newProgress) {
                binding.seekBar.setVisibility(View.VISIBLE);
                binding.seekBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected void onTitleReceived(String title) {
        // The title the loaded page reports replaces the title bar text.
        binding.titleBar.setTitleText(title);
    }

    @Override
    protected void initData() {
        super.initData();

    }

}
