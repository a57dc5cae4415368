/*
 * Runs the user's own "我的" screen: it shows profile data from the presenter, keeps the
 * voice-broadcast preferences in UserInfoSp, and turns taps into sharing, help pages, cache
 * clearing, upgrade checks, logout and avatar changes. Data comes in through
 * initAfterActivityCreated and swipe-to-refresh, which both call presenter.loadUserInfo; the
 * presenter answers through onUserInfoLoaded and onWorkStatusChanged, which both go through
 * updateAcceptView. The head_img field is shared by the load callback, the avatar result handler
 * and the avatar tap, so the upload screen always gets the latest known URL. Every click is routed
 * to the single onViewClicked switch.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnClick;

import com.branebex.social.PlatformType;
import com.branebex.social.SocialSdk;
import com.branebex.social.listener.ShareListener;
import com.branebex.social.model.ShareContent;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjMvpFragment;
import net.branebex.aarsa.bean.ShareEnum;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.binding.FragmentMineBinding;
import net.branebex.aarsa.mvp.login.ui.UploadAvatarActivity;
import net.branebex.aarsa.mvp.mine.contract.MineContract;
import net.branebex.aarsa.mvp.mine.model.MineModel;
import net.branebex.aarsa.mvp.mine.presenter.MinePresenter;
import net.branebex.aarsa.util.DialogHelper;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.aarsa.view.ShareDialog;
import net.branebex.common.util.AppUtils;
import net.branebex.common.util.BitmapUtils;
import net.branebex.common.util.CacheUtils;
import net.branebex.common.util.ClipboardUtils;
import net.branebex.common.util.NotificationUtils;
import net.branebex.common.util.PhoneUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.SpanUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.ToastUtils;

/**
 * 我的界面
 */
public class MineFragment extends HjMvpFragment<MinePresenter, MineModel, FragmentMineBinding> implements MineContract.MineView {
    /**
     * Avatar URL last seen. onUserInfoLoaded and the request-100 result set it, and the avatar tap
     * sends it to UploadAvatarActivity. It stays null until one of those runs.
     */
    private String head_img;

    /**
     * The arguments bundle is empty, and parseArguments reads nothing from it.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view) {
        // The voice checkbox and the voice-sex label start from the stored preferences, so they
        // match what was saved in an earlier session.
        if (UserInfoSp.getInstance().isOpenVoice()) {
            binding.cbVoice.setChecked(true);
        } else {
            binding.cbVoice.setChecked(false);
        }

        if (UserInfoSp.getInstance().isMaleVoice()) {
            binding.tvVoiceSex.setText(App.getInstance().getString(R.string.mine_voice_male));
        } else {
            binding.tvVoiceSex.setText(App.getInstance().getString(R.string.mine_voice_female));
        }

        // This is the plain version label; initAfterActivityCreated may replace it three seconds
        // later with the new-version wording.
        binding.tvVersion.setText("当前版本：" + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")");
    }

    @Override
    protected void onPresenterAttached() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        //语音播报
        binding.cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is written to UserInfoSp on every toggle, so there is no separate
                // save step.
                if (isChecked) {
                    UserInfoSp.getInstance().setOpenVoice(true);
                } else {
                    UserInfoSp.getInstance().setOpenVoice(false);
                }
            }
        });

        // Pull-to-refresh is enabled only while the scroll view is at its very top (scrollY 0). A
        // downward drag from further down therefore scrolls the content instead of starting a
        // refresh.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (binding.swipeLayout != null) {
                binding.swipeLayout.setEnabled(binding.scrollView.getScrollY() == 0);
            }
        });

        //是否接单状态改变
        binding.cbAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // This also fires when updateAcceptView calls setChecked with a different value,
            // because CompoundButton calls the listener on any change of state. A loaded status
            // that differs from the box is therefore sent back through updateWorkStatus.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    presenter.updateWorkStatus("1");
                } else {
                    presenter.updateWorkStatus("0");
                }
            }
        });

        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh passes true, and the first load in initAfterActivityCreated
                // passes false.
                presenter.loadUserInfo(true);
            }
        });
    }

    @Override
    public void initAfterActivityCreated(@Nullable Bundle savedInstanceState) {
        presenter.loadUserInfo(false);

        // After 3 seconds the badge and version text reflect the upgrade info: hidden
        // with "当前版本" when it is null, shown with "有新版本" otherwise. Both texts use the installed
        // version name and code.
        App.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the delay ends, so an upgrade check that finished meanwhile counts.
                UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
                if (upgradeInfo == null) {
                    binding.ivBadge.setVisibility(View.GONE);
                    binding.tvVersion.setText("当前版本：" + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")");
                } else {
                    binding.ivBadge.setVisibility(View.VISIBLE);
                    binding.tvVersion.setText("有新版本" + AppUtils.getVersionName() + "(" + AppUtils.getVersionCode() + ")");
                }
            }
        }, 3000);
    }


    /**
     * Keeps the checkbox and its text label in step; both presenter callbacks and the load result
     * use this one place.
     */
    private void updateAcceptView(boolean isAccept) {
        binding.cbAccept.setChecked(isAccept);
        if (isAccept) {
            binding.tvAccept.setText(App.getInstance().getResources().getString(R.string.accrpt_yes));
        } else {
            binding.tvAccept.setText(App.getInstance().getResources().getString(R.string.accrpt_no));
        }
    }

    /**
     * The one handler for all twelve ids wired in MineFragment_ViewBinding; ids outside the switch
     * fall to default and do nothing.
     */
    @OnClick({R.id.iv_avatar, R.id.lly_car_number, R.id.lly_clear_cache, R.id.lly_check_version, R.id.btn_loginout, R.id.lly_help, R.id.tv_service_phone,
            R.id.tv_service_mail, R.id.lly_set_notifation, R.id.lly_notication_no, R.id.lly_share, R.id.lly_voice_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_voice_sex:
                // List position 0 stores and shows the male voice, and 1 the female voice; any
                // other position changes nothing.
                DialogHelper.showSexDialog(activity, (dialog, itemView, position, text) -> {
                    if (position == 0) {
                        UserInfoSp.getInstance().setMaleVoice(true);
                        binding.tvVoiceSex.setText(App.getInstance().getString(R.string.mine_voice_male));
                    } else if (position == 1) {
                        UserInfoSp.getInstance().setMaleVoice(false);
                        binding.tvVoiceSex.setText(App.getInstance().getString(R.string.mine_voice_female));
                    }
                });
                break;
            case R.id.lly_share:
                new ShareDialog(activity, new ShareDialog.OnShareListener() {
                    @Override
                    public void onShareSelected(ShareEnum shareEnum) {
                        // All three share targets use the same URL, launcher-icon thumbnail, title
                        // and description.
                        ShareContent shareContent = new ShareContent();
                        shareContent.setTargetUrl("http://m.service.example/company/client_app");
                        shareContent.setThumbImage(BitmapUtils.fromResource(R.mipmap.ic_launcher));
                        shareContent.setTitle("示例师傅端下载");
                        shareContent.setDescription("示例师傅端下载");

                        // Only a successful share gives feedback (a toast); errors and cancels are
                        // silent. CopyUrl skips the SDK and copies the same URL to the clipboard.
                        if (shareEnum == ShareEnum.Wechat) {
                            SocialSdk.with(activity)
                                    .share(activity, PlatformType.WEIXIN, shareContent, new ShareListener() {
                                        @Override
                                        public void onSuccess(PlatformType platformType) {
                                            showMessage(App.getInstance().getResources().getString(R.string.share_succ));
                                        }

                                        @Override
                                        public void onError(PlatformType platformType, String s) {

                                        }

                                        @Override
                                        public void onCancel(PlatformType platformType) {

                                        }
                                    });
                        } else if (shareEnum == ShareEnum.WechatMoments) {
                            SocialSdk.with(activity)
                                    .share(activity, PlatformType.WEIXIN_CIRCLE, shareContent, new ShareListener() {
                                        @Override
                                        public void onSuccess(PlatformType platformType) {
                                            showMessage(App.getInstance().getResources().getString(R.string.share_succ));
                                        }

                                        @Override
                                        public void onError(PlatformType platformType, String s) {

                                        }

                                        @Override
                                        public void onCancel(PlatformType platformType) {

                                        }
                                    });
                        } else if (shareEnum == ShareEnum.CopyUrl) {
                            ClipboardUtils.copyText("http://m.service.example/company/client_app");
                            showMessage(App.getInstance().getResources().getString(R.string.toast_copy_succ));
                        }
                    }
                }).show();
                break;
            case R.id.lly_set_notifation:
                // The red negative button opens the notification settings, and the positive button
                // only closes the dialog. Touches outside the dialog don't close it, so the user
                // must pick one.
                new MaterialDialog.Builder(activity)
                        .content("为了保证您及时接收到新工单，请打开通知选项下的所有权限。如已开启请忽略")
                        .negativeText(App.getInstance().getString(R.string.dialog_setting_go))
                        .canceledOnTouchOutside(false)
                        .positiveText(App.getInstance().getString(R.string.dialog_cancle))
                        .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                        .onPositive(((dialog, action) -> {
                            dialog.dismiss();
                        }))
                        .onNegative(((dialog, action) -> {
                            //跳转到通知设置界面
                            NotificationUtils.openSettings(activity);
                        })).show();
                break;
            case R.id.lly_notication_no:
                // The help screen receives the page to load under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://boss.service.example/h5/help/detail.php?id=27");
                startActivity(HelpActivity.class, bundle);
                break;
            case R.id.tv_service_phone:
                // Drops the first five characters of the shown text (its label) and dials the
                // rest. The text must be at least five characters long, or substring throws.
                PhoneUtils.callPhone(
                        binding.tvServicePhone.
                                getText().toString().
                                substring(5,
                                        binding.tvServicePhone.
                                                getText()
                                                .toString().length()));
                break;
            case R.id.tv_service_mail:
                // Same five-character trim as the phone number, but the rest goes to the
                // clipboard.
                ClipboardUtils.copyText(binding.tvServiceMail.getText().toString().substring(5, binding.tvServiceMail.getText().toString().length()));
                showMessage(App.getInstance().getString(R.string.toast_copy_succ));
                break;
            case R.id.lly_check_version:
                Beta.checkUpgrade();
                break;
            case R.id.lly_help:
                Bundle helpBundle = new Bundle();
                helpBundle.putString("url", "https://boss.service.example/h5/help/?type_id=0");
                startActivity(HelpActivity.class, helpBundle);
                break;
            case R.id.lly_clear_cache:
                // Clearing runs on an IO thread and the toast on the main thread. The remaining
                // cache size is emitted but the subscriber ignores it.
                Observable.create(emitter -> {
                    CacheUtils.clearCache();
                    emitter.onNext(CacheUtils.getTotalCacheSize());
                    emitter.onComplete();
                }).compose(RxSchedulers.ioToMainScheduler())
                        .subscribe((cacheSize) -> {
                            showMessage(App.getInstance().getString(R.string.clran_cache_success));
                        });
                break;
            case R.id.lly_car_number:
                startPlainActivity(NumberPlateActivity.class);
                break;
            case R.id.btn_loginout:
                // LoginUtil.logout runs from the dialog's onCancel callback, while onConfirm only
                // closes the dialog.
                DialogHelper.showLogoutDialog(activity, new DialogHelper.OnConfirmCancelListener() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        LoginUtil.logout(activity);
                    }
                });
                break;
            case R.id.iv_avatar:
                //选择头像
                Bundle avatarBundle = new Bundle();
                // Request code 100 is the one onActivityResult matches to reload the avatar from
                // the returned "head_img".
                avatarBundle.putInt("type", 1);
                avatarBundle.putString("head_img", head_img);
                startActivityForResultWithBundle(UploadAvatarActivity.class, 100, avatarBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the social SDK before the RESULT_OK check, so its share
        // callbacks also see cancelled or failed returns.
        SocialSdk.with(activity).onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // The URL returned by the upload screen replaces head_img. Skipping the memory
                // cache makes Glide fetch again, so a new image behind an unchanged URL still
                // shows; the disk cache stays enabled.
                if (data != null) {
                    head_img = data.getStringExtra("head_img");
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_normal_avatar)
                            .error(R.drawable.ic_normal_avatar)
                            .centerCrop()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(activity).load(head_img).apply(options).into(binding.ivAvatar);
                }
                break;
            // Only the first picked item is used, and its compressed path is preferred over the
            // original. If both are empty a toast is shown; an empty or null list does nothing.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && list.size() > 0) {
                    LocalMedia localMedia = list.get(0);
                    if (!StringUtils.isEmpty(localMedia.getCompressPath())) {
                        uploadHeadImage(localMedia.getCompressPath());
                    } else if (!StringUtils.isEmpty(localMedia.getPath())) {
                        uploadHeadImage(localMedia.getPath());
                    } else {
                        ToastUtils.showToast(R.string.toast_pic_error);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Hands the local file path to the presenter, which does the upload.
     */
    private void uploadHeadImage(String path) {
        presenter.uploadAvatar(path);
    }

    @Override
    public void onWorkStatusChanged(boolean isAccept) {
        updateAcceptView(isAccept);
    }

    @Override
    public void onUserInfoLoaded(Userbean userbean) {
        binding.tvServiceName.setText(userbean.getMsg_shop_name());
        binding.tvUserName.setText(new SpanUtils()
                .append(userbean.getName())
                .append("（" + userbean.getPhone() + "）")
                .setFontSize(15, true)
                .build());
        // The accept row shows only for the exact string "1"; any other value, including null,
        // hides it.
        if ("1".equals(userbean.getIf_have_accept())) {
            binding.llyIsAccept.setVisibility(View.VISIBLE);
        } else {
            binding.llyIsAccept.setVisibility(View.GONE);
        }

        // The same "1" rule sets the accept state; any other value counts as not accepting.
        if ("1".equals(userbean.getIs_accept_status())) {
            updateAcceptView(true);
        } else {
            updateAcceptView(false);
        }

        // Saved so a later avatar tap passes this URL on; the image uses the same Glide options as
        // the upload result.
        head_img = userbean.getHead_img();
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_normal_avatar)
                .error(R.drawable.ic_normal_avatar)
                .centerCrop()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(activity).load(userbean.getHead_img()).apply(options).into(binding.ivAvatar);
    }
}
