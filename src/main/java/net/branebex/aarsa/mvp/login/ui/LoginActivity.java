/*
 * Drives the phone-and-code login screen and its WeChat sign-in path, acting as the view half of a
 * presenter that makes the network calls. Taps on the three bound controls all go to
 * onViewClicked, which validates input and passes a request or a WeChat authorization code to the
 * presenter. The presenter answers through the view callbacks. showVerifyCode stores the returned
 * code bean and starts a 60-second resend countdown, onLoginSuccess opens the main screen, and
 * showWechatBind forwards the WeChat identity to the phone-binding screen. The codeBean and
 * socialApi fields carry state between these steps, so initData has to have run before any click
 * or activity result arrives.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.branebex.social.PlatformType;
import com.branebex.social.listener.AuthListener;
import com.branebex.social.SocialApi;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.base.HjMvpActivity;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.binding.ActivityLoginBinding;
import net.branebex.aarsa.mvp.login.contract.LoginContract;
import net.branebex.aarsa.mvp.login.model.LoginModel;
import net.branebex.aarsa.mvp.login.presenter.LoginPresenter;
import net.branebex.aarsa.mvp.mine.ui.RecruitActivity;
import net.branebex.common.util.SpanUtils;
import net.branebex.common.util.DensityUtils;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.DialogUtil;
import net.branebex.common.util.RegexUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.widget.edittext.EditTextValidator;
import net.branebex.common.widget.edittext.ValidationExecutor;
import net.branebex.common.widget.edittext.ValidationModel;

/**
 * 登录页
 */

public class LoginActivity extends HjMvpActivity<LoginPresenter, LoginModel, ActivityLoginBinding> implements LoginContract.LoginView {
    private EditTextValidator loginValidator;
    private EditTextValidator codeValidator;
    /**
     * Assigned in initData and used both to start WeChat authorization and to pass activity
     * results back to it in onActivityResult.
     */
    private SocialApi socialApi;
    /**
     * Null until the presenter answers a code request; once set, its registration code and hash go
     * along with every later login request.
     */
    private CodeBean codeBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // Only the value loginout of the type extra triggers the dialog; a missing key gives null,
        // which the literal-first equals check treats as no match, so the screen opens quietly.
        String type = extras.getString("type");
        if ("loginout".equals(type)) {
            // The dialog cannot be cancelled and offers only a confirm button, so the user has to
            // acknowledge the message before using the screen.
            new MaterialDialog.Builder(this).content(App.getInstance().getString(R.string.toast_login_error))
                    .negativeText(App.getInstance().getString(R.string.dialog_confirm))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_black_4d))
                    .show();
        }
    }

    @Override
    public void initView() {
        // Builds one styled text: a first line of instructions, then a prompt and a clickable
        // phrase that opens RecruitActivity, passing the page address under the url key.
        binding.tvRecruit.setText(new SpanUtils()
                .appendLine("登录前，请先联络贵公司负责任开通账户").setFontSize(15, true).setForegroundColor(getResources().getColor(R.color.txt_black_4d))
                .append("贵司尚未入驻？").setFontSize(15, true).setForegroundColor(getResources().getColor(R.color.txt_black_4d))
                .append("救援服务商申请入驻").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://m.rescue.example/company/recruit");
                        startActivity(RecruitActivity.class,bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces the default link look with red, no underline, and 15sp
                        // converted to pixels so the phrase matches the size of the surrounding
                        // text.
                        ds.setColor(getResources().getColor(R.color.txt_red_c5));
                        ds.setUnderlineText(false);
                        ds.setTextSize(DensityUtils.sp2px(15.0F));
                    }
                }).create());
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        binding.tvRecruit.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击文字背景颜色
        binding.tvRecruit.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    protected void onPresenterAttached() {

    }

    @Override
    protected void initData() {
        // This must be set before the WeChat button or onActivityResult can use socialApi.
        socialApi = SocialApi.get(getApplicationContext());

        // Guards only the get-code button: a phone number failing RegexUtils.isMobile shows a
        // toast, and validate() returns false.
        codeValidator = new EditTextValidator(this, binding.btnGetCode)
                .add(new ValidationModel<>(binding.etPhone, new ValidationExecutor<String>() {
                    @Override
                    public boolean doValidate(Context context, String data) {
                        if (!RegexUtils.isMobile(data)) {
                            ToastUtils.show(getString(R.string.toast_please_phone));
                            return false;
                        }
                        return true;
                    }
                }));
        // Tied to btnLogin and checks the same phone rule as codeValidator; the button stays off
        // while the code field is empty.
        loginValidator = new EditTextValidator(this, binding.btnLogin)
                .add(new ValidationModel<>(binding.etPhone, new ValidationExecutor<String>() {
                    @Override
                    public boolean doValidate(Context context, String data) {
                        if (!RegexUtils.isMobile(data)) {
                            ToastUtils.show(getString(R.string.toast_please_phone));

                            return false;
                        }
                        return true;
                    }
                }))
                .add(new ValidationModel<>(binding.etCode, null))
                .execute();
    }

    @Override
    protected void initListeners() {
        // Runtime permission prompts exist only from API 23 (Android 6.0); older versions grant
        // manifest permissions at install, so the request is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE)
                    .start();
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // All three clickable views are wired to this one method, and the switch picks the action
        // by view id.
        switch (view.getId()) {
            case R.id.btn_get_code://获取验证码
                // A failed phone check has already shown its own toast, so the tap simply ends
                // here.
                if (!codeValidator.validate()) {
                    break;
                }
                // The presenter's reply arrives in showVerifyCode, which stores the code bean and
                // starts the countdown.
                presenter.requestVerifyCode(binding.etPhone.getText().toString().trim());
                break;
            case R.id.btn_login://登录
                if (!loginValidator.validate()) {
                    break;
                }
                // Assembles the quick-login request from the device manufacturer and model, the
                // phone as account, the typed code, and the type quicklogin.
                LoginRequest request = new LoginRequest();
                request.setBrand(DeviceInfoUtil.getManufacturer());
                request.setModel(DeviceInfoUtil.getModel());
                // If no code was requested in this session, codeBean is null and the registration
                // code and hash stay unset, but the request is still sent.
                if (codeBean != null) {
                    request.setHj_reg_code(codeBean.getHj_reg_code());
                    request.setHj_reg_hash(codeBean.getHj_reg_hash());
                }
                request.setAccount(binding.etPhone.getText().toString().trim());
                request.setVcode(binding.etCode.getText().toString().trim());
                request.setType("quicklogin");
                presenter.login(request);
                break;
            case R.id.iv_wechat_login://微信登录
                // The loading dialog is shown before authorization, and each of the three
                // callbacks dismisses it, so no outcome leaves it on screen.
                DialogUtil.showLoading(this, App.getInstance().getResources().getString(R.string.load_msg_open_wechat));
                socialApi.authorize(LoginActivity.this, PlatformType.WEIXIN, new AuthListener() {
                    @Override
                    public void onComplete(PlatformType platformType, Map<String, String> map) {
                        DialogUtil.dismissLoading();
                        // Only the code entry of the returned map reaches the presenter; its
                        // outcome comes back through the view methods further down.
                        presenter.loginWithWechat(map.get("code"));
                    }

                    @Override
                    public void onError(PlatformType platformType, String msg) {
                        // The platform's error text is appended to the toast message.
                        ToastUtils.show("2131689655" + msg);
                        DialogUtil.dismissLoading();
                    }

                    @Override
                    public void onCancel(PlatformType platformType) {
                        DialogUtil.dismissLoading();
                        ToastUtils.showRes(R.string.loging_wehat_cancel);
                    }
                });
                break;
        }
    }

    /**
     * Counts down the resend wait on the get-code button. interval(0, 1s) emits 0, 1, 2 and so on,
     * starting at once. take(61) stops after 0..60, and map turns these into 60, 59 ... 0, so the
     * label shows 60 first and 0 about sixty seconds later.
     */
    private void startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61)
                .map(l -> 60 - l)
                .doOnSubscribe((disposable) -> binding.btnGetCode.setEnabled(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposed with the presenter when the screen is destroyed.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String format = getResources().getString(R.string.format_get_code);
                        // Fills format_get_code with the remaining seconds, for example "45"
                        // fifteen ticks in.
                        binding.btnGetCode.setText(String.format(format, String.valueOf(aLong)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // After the tick that shows 0, the button is enabled again and gets back
                        // its normal label, so a new code can be requested.
                        binding.btnGetCode.setEnabled(true);
                        binding.btnGetCode.setText(R.string.login_get_code);
                    }
                });
    }

    @Override
    public void showVerifyCode(CodeBean codeBean) {
        // The bean is stored before the countdown starts, so a login tap during the wait already
        // carries the registration code and hash.
        this.codeBean = codeBean;
        startCountdown();
    }

    @Override
    public void onLoginSuccess(Userbean userbean) {
        // This screen finishes before the main screen starts, so Back from there does not return
        // to login.
        finish();
        startPlainActivity(MainActivity.class);
    }

    @Override
    public void showWechatBind(String wx_id,String wx_hash) {
        // Passes the WeChat identity under the keys wx_id and wx_hash, which are the keys
        // LoginBindPhoneActivity.handleExtras reads.
        Bundle bundle = new Bundle();
        bundle.putString("wx_id", wx_id);
        bundle.putString("wx_hash", wx_hash);
        startActivity(LoginBindPhoneActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the social API, so a WeChat authorization that returns
        // through this activity can reach the AuthListener.
        socialApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        //返回键时回到桌面，不关闭登录页
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back fires a MAIN/HOME intent to show the home screen and returns true to consume
            // the key, so this activity stays alive underneath; every other key gets the default
            // handling.
            Intent intent = new Intent(
                    Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
