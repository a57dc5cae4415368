/*
 * Shows a web page whose URL comes in the launch extras, with load progress on a bar and the
 * page's own title in the title bar. initView loads the url field that handleExtras read. The
 * title bar's left button closes the screen and its right button opens a share dialog. Picking
 * WeChat chat or Moments shares a fixed recruitment link with a title and the launcher icon as
 * thumbnail, and picking copy puts that same link on the clipboard.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.branebex.social.PlatformType;
import com.branebex.social.SocialApi;
import com.branebex.social.listener.ShareListener;
import com.branebex.social.media.ShareWebMedia;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjWebActivity;
import net.branebex.aarsa.bean.ShareEnum;
import net.branebex.aarsa.binding.ActivityRecruitBinding;
import net.branebex.aarsa.view.ShareDialog;
import net.branebex.common.base.activity.BaseWebActivity;
import net.branebex.common.util.BitmapUtils;
import net.branebex.common.util.ClipboardUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.widget.titlebar.TitleBar;

public class RecruitActivity extends HjWebActivity<ActivityRecruitBinding> {

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit;
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // getString gives null when the extra is absent, and that null is what loadPage then
        // receives.
        url = bundle.getString("url");
    }

    @Override
    public void initView() {
        super.initView();
        // With a max of 100, a progress of 100 fills the bar completely.
        binding.progressBar.setMax(100);
        loadPage(url, new BaseWebActivity.WebLoadCallback() {
            @Override
            public void onLoadFinished() {
                // The bar is filled and then hidden, and the next progress update makes it visible
                // again.
                binding.progressBar.setProgress(100);
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(int newProgress) {
                // Visibility is set on every update, so a bar hidden by an earlier finish
                // reappears when a new load reports progress.
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected void onTitleReceived(String title) {
        // The page's title replaces whatever text the title bar showed before.
        binding.titleBar.setTitleText(title);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Only the left and right buttons act; the title and secondary right callbacks are empty.
        titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                ShareDialog dialog = new ShareDialog(RecruitActivity.this, shareEnum -> {
                    ShareWebMedia shareParams = new ShareWebMedia();
                    // The shared link is a fixed address and does not depend on the url loaded in
                    // the page.
                    shareParams.setWebUrl("http://m.carservice.example/company/recruit");
                    shareParams.setThumb(BitmapUtils.fromResource(R.mipmap.ic_launcher));
                    shareParams.setTitle("示例服务商招募");
                    shareParams.setDescription("示例服务商招募");

                    // WeChat maps to PlatformType.WEIXIN, Moments to WEIXIN_CIRCLE and CopyUrl to
                    // the clipboard; any other value does nothing.
                    if (shareEnum == ShareEnum.Wechat) {
                        SocialApi.get(RecruitActivity.this)
                                .doShare(RecruitActivity.this, PlatformType.WEIXIN, shareParams, new ShareListener() {
                            @Override
                            public void onComplete(PlatformType type) {
                                // Only a completed share gives feedback, and errors or
                                // cancellation show nothing.
                                ToastUtils.show(App.getInstance().getResources().getString(R.string.share_succ));
                            }

                            @Override
                            public void onError(PlatformType platformType, String errorMsg) {

                            }

                            @Override
                            public void onCancel(PlatformType type) {

                            }
                        });
                    } else if (shareEnum == ShareEnum.WechatMoments) {
                        SocialApi.get(RecruitActivity.this)
                                .doShare(RecruitActivity.this, PlatformType.WEIXIN_CIRCLE, shareParams, new ShareListener() {
                            @Override
                            public void onComplete(PlatformType type) {
                                ToastUtils.show(App.getInstance().getResources().getString(R.string.share_succ));
                            }

                            @Override
                            public void onError(PlatformType platformType, String errorMsg) {

                            }

                            @Override
                            public void onCancel(PlatformType type) {

                            }
                        });
                    } else if (shareEnum == ShareEnum.CopyUrl) {
                        // This branch copies the same fixed link that the share branches send.
                        ClipboardUtils.copy("http://m.carservice.example/company/recruit");
                        ToastUtils.show(App.getInstance().getResources().getString(R.string.toast_copy_succ));
                    }
                });

                // The callback above runs only later, when the user picks an entry in the dialog.
                dialog.show();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void initIgnoredViewIds() {
        super.initIgnoredViewIds();
    }
}
