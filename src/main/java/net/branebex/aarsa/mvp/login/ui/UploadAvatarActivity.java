/*
 * Lets the user pick or shoot one photo, uploads it as the worker's avatar and hands the server's
 * image URL back to the caller as the "head_img" result extra. The "type" extra picks the mode: 1
 * edits an existing avatar, which is shown up front and may be left without uploading, while any
 * other value shows a portrait placeholder and blocks leaving until an upload has ended. A button
 * opens a camera or gallery dialog, and PictureSelector returns the chosen file to
 * onActivityResult. The upload runs inside an RxJava Observable kept in disposables. That
 * Observable feeds the loading dialog, the preview and the uploaded flag, which the Over button,
 * the title-bar back arrow and the system back key all check.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.convert.UploadCallback;
import net.branebex.aarsa.base.HjSimpleActivity;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.binding.ActivityUploadAvatarBinding;
import net.branebex.aarsa.util.DialogHelper;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.rx.plain.ToastSubscriber;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.DensityUtils;
import net.branebex.common.util.DialogUtil;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.widget.titlebar.TitleBar;

/**
 * 上传图像到服务器
 */

public class UploadAvatarActivity extends HjSimpleActivity<ActivityUploadAvatarBinding> {

    /**
     * Created in initData and cleared and nulled in onDestroy, so an upload can only be started
     * between those two calls.
     */
    protected CompositeDisposable disposables;
    /**
     * Starts as the "head_img" extra, is replaced by the URL in the server's response after an
     * upload, and is what every RESULT_OK result carries back.
     */
    private String head_img;
    /**
     * Mode from the "type" extra: 1 means an existing avatar is being changed; any other value
     * means an upload is required before leaving.
     */
    private int type;
    /**
     * Set only in the subscriber's onRequestEnd; it gates the result, the Over button and back
     * navigation.
     */
    private boolean uploaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_avatar;
    }

    @Override
    protected void handleExtras(Bundle arg) {
        // Bundle.getInt returns 0 when "type" is absent, so a caller that omits it gets the
        // mandatory-upload mode.
        type = arg.getInt("type");
        head_img = arg.getString("head_img");
    }

    @Override
    public void initView() {
        // Html.fromHtml lets these two string resources carry inline markup such as emphasis or
        // colour.
        binding.tvInfo1.setText(Html.fromHtml(App.getInstance().getResources().getString(R.string.camera_avatar_info_one)));
        binding.tvInfo2.setText(Html.fromHtml(App.getInstance().getResources().getString(R.string.camera_avatar_info_two)));
        // Default button state for the mandatory mode: only the retry-style upload button is shown
        // until an upload succeeds.
        binding.btnUploadRetry.setVisibility(View.VISIBLE);
        binding.btnOver.setVisibility(View.GONE);
        binding.btnUpload.setVisibility(View.GONE);
        // Edit mode: back arrow, a 150x150 dp circular preview of the current avatar when a URL
        // was passed, and both Upload and Over buttons visible at once.
        if (type == 1) {
            binding.titleBar.setLeftDrawable(R.drawable.action_arrow_back_black);
            if (!StringUtils.isEmpty(head_img)) {
                ViewGroup.LayoutParams params = binding.ivAvatar.getLayoutParams();
                params.width = DensityUtils.dp2px(150F);
                params.height = DensityUtils.dp2px(150F);
                // skipMemoryCache makes Glide skip its memory cache and read from disk or network,
                // while DiskCacheStrategy.ALL keeps both source and transformed copies on disk.
                RequestOptions cropTransformOptions = new RequestOptions().skipMemoryCache(true).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).centerCrop().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(head_img).apply(cropTransformOptions).into(binding.ivAvatar);
            }
            binding.btnUploadRetry.setVisibility(View.GONE);
            binding.btnOver.setVisibility(View.VISIBLE);
            binding.btnUpload.setVisibility(View.VISIBLE);
        } else {
            // Mandatory mode shows the ic_photo drawable at 134x188 dp, a portrait frame rather
            // than the square used once a photo is chosen.
            ViewGroup.LayoutParams params = binding.ivAvatar.getLayoutParams();
            params.width = DensityUtils.dp2px(134F);
            params.height = DensityUtils.dp2px(188F);
            RequestOptions cropTransformOptions = new RequestOptions().skipMemoryCache(true).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(R.drawable.ic_photo).apply(cropTransformOptions).into(binding.ivAvatar);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before any upload, because uploadAvatar adds its subscription to this
        // container.
        disposables = new CompositeDisposable();
    }

    @Override
    protected void initListeners() {
        // The delegate is installed only in edit mode, so in the other mode this method gives the
        // title bar's left item no handler.
        if (type == 1) {
            binding.titleBar.setDelegate(new TitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    // The new URL goes back only after an upload has ended; otherwise the screen
                    // closes with no result set, leaving the caller's avatar unchanged.
                    if (uploaded && !StringUtils.isEmpty(head_img)) {
                        Intent intent = new Intent();
                        intent.putExtra("head_img", head_img);
                        setResult(RESULT_OK, intent);
                        finish();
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
    }

    /**
     * 打开PictureSelector相册选择图片
     */
    private void openGallery() {
        File sdDir;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)
            sdDir = Environment.getExternalStorageDirectory();
        else
            sdDir = this.getCacheDir();
        File file = new File(sdDir.getAbsolutePath() + "/AppData/CompressImage");
        // Single-image gallery pick with compression on; the result comes back to onActivityResult
        // under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE
                )// 多选or单选
                .previewImage(true)// 是否可预览图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .minimumCompressSize(500)// 最小压缩大小
                .openClickSound(false)// 是否开启点击声音
                .glideOverride(160, 160)// glide 加载宽高
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 开启PictureSelector拍照
     */
    private void startCamera() {
        File sdDir;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)
            sdDir = Environment.getExternalStorageDirectory();
        else
            sdDir = this.getCacheDir();
        File file = new File(sdDir.getAbsolutePath() + "/AppData/CompressImage/");
        // The camera uses the same CHOOSE_REQUEST code as the gallery, so both sources share one
        // branch in onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE
                )// 多选or单选
                .previewImage(true)// 是否可预览图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .synOrAsy(false)//同步true或异步false 压缩
                .compress(true)// 是否压缩
                .minimumCompressSize(500)// 最小压缩大小
                .openClickSound(false)// 是否开启点击声音
                .glideOverride(160, 160)// glide 加载宽高
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the picker or camera leaves the screen and
        // the flags untouched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> temp = PictureSelector.obtainMultipleResult(data);
                        if (temp != null && temp.size() > 0) {
                            LocalMedia media = temp.get(0);
                            // Prefers the compressed file and falls back to the original. For
                            // example, a file under the 500 KB minimumCompressSize may have no
                            // compress path, so its original path is uploaded.
                            if (!StringUtils.isEmpty(media.getCompressPath())) {
                                uploadAvatar(media.getCompressPath());
                            } else if (!StringUtils.isEmpty(media.getPath())) {
                                uploadAvatar(media.getPath());
                            } else {
                                ToastUtils.showRes(R.string.toast_pic_error);
                            }
                        }
                        break;
                    default:
                }
        }
    }

    /**
     * 上传图像
     */
    private void uploadAvatar(String path) {
        // An empty path only shows a toast; nothing is sent and the button state stays as it was.
        if (StringUtils.isEmpty(path)) {
            ToastUtils.showText(App.getInstance().getResources().getString(R.string.toast_err_avatart));
        } else {
            List<File> files = new ArrayList<>();
            File file = new File(path);
            files.add(file);
            // Wraps OkGo's callback API in an Observable so progress, success and errors reach one
            // subscriber, which onDestroy disposes through disposables.
            disposables.add(Observable.create(new ObservableOnSubscribe<Progress>() {
                @Override
                public void subscribe(ObservableEmitter<Progress> emitter) throws Exception {
                    // A random UUID with its four dashes removed gives 32 hex characters; it is
                    // sent as the "uuid" header and passed to the signer.
                    String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    Map<String, String> map = new HashMap<>();
                    // The signature is computed while the map is still empty, before "iv" is put
                    // into it, so it covers only the uuid and no other form fields.
                    map.put("iv", ParamSigner.sign(map, uuid));
                    // The second tag call replaces the first, so the request ends up tagged with
                    // the activity, which is what cancelTag(this) in onDestroy matches.
                    OkGo.<BaseData<Userbean>>post("https://api.app.example/out/driver/save_woker_pic")
                            .tag(this)
                            .headers("uuid", uuid)
                            .params(map)
                            .tag(UploadAvatarActivity.this)
                            .addFileParams("img", files)
                            .execute(new UploadCallback<BaseData<Userbean>>() {
                                @Override
                                public void onStart(Request<BaseData<Userbean>, ? extends Request> request) {
                                    super.onStart(request);
                                    // When offline, the stream fails at once with code 1000, and
                                    // the subscriber's error handling shows the message.
                                    if (!NetworkUtils.isConnected()) {
                                        emitter.onError(new ApiException(1000, "网络似乎出了点问题"));
                                    }
                                }

                                @Override
                                public void onSuccess(Response<BaseData<Userbean>> response) {
                                    if (response != null && response.body() != null) {
                                        if(response.body() != null){
                                            emitter.onComplete();
                                            // The server's Userbean supplies head_img, the URL
                                            // that is returned later, while the preview below
                                            // loads the local file path instead.
                                            Userbean bean = response.body().getData();
                                            head_img = bean.getHead_img();
                                            RequestOptions cropTransformOptions = new RequestOptions().skipMemoryCache(true).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).centerCrop().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                                            RequestOptions cropTransformOptions2 = new RequestOptions().skipMemoryCache(true).centerCrop().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                                            // Edit mode loads the local file straight into the
                                            // 150x150 dp view as a circle.
                                            if (type == 1) {
                                                ViewGroup.LayoutParams params = binding.ivAvatar.getLayoutParams();
                                                params.width = DensityUtils.dp2px(150F);
                                                params.height = DensityUtils.dp2px(150F);
                                                Glide.with(UploadAvatarActivity.this).load(path).apply(cropTransformOptions2).into(binding.ivAvatar);
                                            } else {
                                                // The other mode loads a Bitmap into a target so the
                                                // view is resized to 150x150 dp only once the image
                                                // is ready.
                                                Glide.with(UploadAvatarActivity.this).asBitmap().load(path).apply(cropTransformOptions).into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        ViewGroup.LayoutParams params = binding.ivAvatar.getLayoutParams();
                                                        params.width = DensityUtils.dp2px(150F);
                                                        params.height = DensityUtils.dp2px(150F);
                                                        binding.ivAvatar.setImageBitmap(resource);
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        // On a failed load, the view goes back to the
                                                        // 134x188 dp portrait placeholder.
                                                        ViewGroup.LayoutParams params = binding.ivAvatar.getLayoutParams();
                                                        params.width = DensityUtils.dp2px(134F);
                                                        params.height = DensityUtils.dp2px(188F);
                                                        binding.ivAvatar.setImageResource(R.drawable.ic_photo);
                                                    }
                                                });
                                            }
                                        }else{
                                            emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_upload_avatart_err)));
                                        }
                                    }else{
                                        emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_upload_avatart_err)));
                                    }
                                }

                                @Override
                                public void onError(Response<BaseData<Userbean>> response) {
                                    super.onError(response);
                                    if(response.body() != null){
                                        // The server's error code and message are used when a body
                                        // exists; otherwise the transport exception goes through.
                                        // tryOnError drops the error instead of throwing when the
                                        // stream has already ended, for example after the offline
                                        // error in onStart.
                                        emitter.tryOnError(new ApiException(response.body().getError_code(), response.body().getMsg()));
                                    }else{
                                        emitter.tryOnError(response.getException());
                                    }
                                }

                                @Override
                                public void uploadProgress(Progress progress) {
                                    // Each progress tick from the upload is pushed into the stream
                                    // as an item.
                                    emitter.onNext(progress);
                                }
                            });
                }
            }).compose(RxSchedulers.<Progress>ioToMain())
                    .subscribeWith(new ToastSubscriber<Progress>() {
                        @Override
                        protected void onSuccess(Progress progress) {
                            showUploaded(progress);
                        }

                        @Override
                        public void handleError(ApiException e) {
                            super.handleError(e);
                            // Also dismisses the loading dialog, so a failed upload does not leave
                            // it on screen.
                            DialogUtil.dismissLoading();

                        }

                        // Ignores the Progress values and just switches the buttons to their
                        // uploaded state: retry hidden, Upload and Over shown.
                        protected void showUploaded(Progress progress) {
                            binding.btnUploadRetry.setVisibility(View.GONE);
                            binding.btnOver.setVisibility(View.VISIBLE);
                            binding.btnUpload.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected void onRequestStart() {
                            DialogUtil.showLoading(UploadAvatarActivity.this, App.getInstance().getString(R.string.toast_upload_avatart));
                        }

                        @Override
                        protected void onRequestEnd() {
                            DialogUtil.dismissLoading();
                            // uploaded is set here rather than in the HTTP success callback, so
                            // its truth depends on when ToastSubscriber calls onRequestEnd.
                            uploaded = true;
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions stops further emissions to views that are being torn down.
        disposables.clear();
        disposables = null;
        // Cancels any OkGo request still in flight under the activity tag.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.btn_upload, R.id.btn_upload_retry, R.id.btn_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
            case R.id.btn_upload_retry: {
                // Dialog item 0 opens the camera and item 1 the gallery; any other index does
                // nothing.
                DialogHelper.showCameraDialog(this, (dialog, itemView, which, text) -> {
                    switch (which) {
                        case 0: {
                            startCamera();
                            break;
                        }
                        case 1: {
                            openGallery();
                            break;
                        }
                    }
                });
            }
            break;
            case R.id.btn_over: {
                // Over returns the uploaded URL when there is one. In edit mode it returns
                // RESULT_OK even without an upload, carrying whatever head_img came in, which may
                // be null. In the mandatory mode without an upload it only shows a toast.
                if (uploaded && !StringUtils.isEmpty(head_img)) {
                    Intent intent = new Intent();
                    intent.putExtra("head_img", head_img);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("head_img", head_img);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showRes(R.string.toast_err_upload_avatart);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back is blocked with a toast only in the mandatory mode before an upload; every other
        // case uses the default back handling, which sets no result here.
        if (!uploaded) {
            if (type != 1) {
                ToastUtils.showRes(R.string.toast_err_upload_avatart);
            } else {
                super.onBackPressedSupport();
            }
        } else {
            super.onBackPressedSupport();
        }
    }
}
