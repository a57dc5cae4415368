/*
 * Collects a phone number and SMS code to bind the WeChat identity that LoginActivity passed in,
 * then completes login. handleExtras picks up wx_id and wx_hash. onViewClicked validates input and
 * either requests a code or builds the bind request, and the presenter answers through
 * showVerifyCode and onBindSuccess. The codeBean field links the code request to the later bind
 * request, and the resend countdown keeps the get-code button disabled for sixty seconds.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;

import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.base.HjMvpActivity;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.binding.ActivityLoginBindPhoneBinding;
import net.branebex.aarsa.mvp.login.contract.LoginBindPhoneContract;
import net.branebex.aarsa.mvp.login.model.LoginBindPhoneModel;
import net.branebex.aarsa.mvp.login.presenter.LoginBindPhonePresenter;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.RegexUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.widget.edittext.EditTextValidator;
import net.branebex.common.widget.edittext.ValidationExecutor;
import net.branebex.common.widget.edittext.ValidationModel;

/**
 * 输入手机相关页面
 */

public class LoginBindPhoneActivity extends HjMvpActivity<LoginBindPhonePresenter, LoginBindPhoneModel, ActivityLoginBindPhoneBinding> implements LoginBindPhoneContract.BindPhoneView {
    private EditTextValidator loginValidator;
    private EditTextValidator codeValidator;
    /**
     * Null until the presenter answers a code request; after that it supplies the registration
     * code and hash for the bind request.
     */
    private CodeBean codeBean;
    /**
     * The WeChat identity from LoginActivity.showWechatBind, sent unchanged with the bind request.
     */
    private String wx_id;
    private String wx_hash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // Missing keys leave these fields null, and the bind request then goes out with null
        // WeChat values.
        wx_id = extras.getString("wx_id");
        wx_hash = extras.getString("wx_hash");
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onPresenterAttached() {

    }

    @Override
    protected void initData() {
        // Uses the same phone rule as the login screen: a number failing RegexUtils.isMobile shows
        // a toast and blocks the code request.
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
        // Tied to btnLogin, which on this screen submits the phone binding; the button stays off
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
        // Makes the same permission request as the login screen, again only on API 23 and above.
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
        // Dispatches by view id; only the get-code and bind buttons are wired to this method.
        switch (view.getId()) {
            case R.id.btn_get_code://获取验证码
                if (!codeValidator.validate()) {
                    break;
                }
                // The answer comes back in showVerifyCode.
                presenter.requestVerifyCode(binding.etPhone.getText().toString().trim());
                break;
            case R.id.btn_login://绑定
                if (!loginValidator.validate()) {
                    break;
                }
                // Built like the quick-login request, but it adds the WeChat id and hash and sets
                // is_boss to "0", and it sets no login type.
                LoginRequest request = new LoginRequest();
                request.setBrand(DeviceInfoUtil.getManufacturer());
                request.setModel(DeviceInfoUtil.getModel());
                // codeBean stays null until a code has been requested on this screen, and in that
                // case the registration code and hash are left unset.
                if (codeBean != null) {
                    request.setHj_reg_code(codeBean.getHj_reg_code());
                    request.setHj_reg_hash(codeBean.getHj_reg_hash());
                }
                request.setAccount(binding.etPhone.getText().toString().trim());
                request.setVcode(binding.etCode.getText().toString().trim());
                request.setWx_id(wx_id);
                request.setWx_hash(wx_hash);
                request.setIs_boss("0");
                presenter.bindPhone(request);
                break;
        }
    }

    /**
     * Runs the same 60-to-0 countdown as LoginActivity: take(61) on a one-second interval yields
     * 0..60, which map turns into 60..0. The button is disabled at subscription and restored on
     * completion.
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
                        binding.btnGetCode.setText(String.format(format, String.valueOf(aLong)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        binding.btnGetCode.setEnabled(true);
                        binding.btnGetCode.setText(R.string.login_get_code);
                    }
                });
    }

    @Override
    public void showVerifyCode(CodeBean codeBean) {
        // The bean is saved before the countdown starts, so a bind tap during the wait includes
        // it.
        this.codeBean = codeBean;
        startCountdown();
    }

    @Override
    public void onBindSuccess(Userbean userbean) {
        // Records a successful login of kind wechat with the analytics SDK before the app moves
        // on.
        JAnalyticsInterface.onEvent(LoginBindPhoneActivity.this, new LoginEvent("wechat", true));

        LoginUtil.startBackgroundServices(LoginBindPhoneActivity.this);
        // Push is resumed only if it is currently stopped; otherwise it is left as it is.
        if (JPushInterface.isPushStopped(LoginBindPhoneActivity.this)) {
            JPushInterface.resumePush(LoginBindPhoneActivity.this);
        }
        // Finishing every open activity first removes this screen and LoginActivity, so neither
        // login screen is left behind the main screen opened next.
        App.getInstance().getActivityHelper().finishAllActivities();
        startPlainActivity(MainActivity.class);
    }

}
