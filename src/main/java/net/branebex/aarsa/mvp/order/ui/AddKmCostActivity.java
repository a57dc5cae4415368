/*
 * Collects distances, fees, an end point and up to five photos for one job, then hands them to the
 * presenter for submission. The launching intent supplies the order, job, product and status
 * values. The end point comes back from SelectEndPointActivity as a PoiItem, and the photos come
 * back from PictureSelector, both through onActivityResult. picPosition and replacingPic are set
 * before a picker opens and decide whether the result replaces one photo or inserts new ones. Both
 * are saved in onSaveInstanceState and read back in initParams. On success the activity returns
 * RESULT_OK with type 3; on API error codes 5 or 6 a dialog returns type 1 or 2.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.PoiItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.PhotoAdapter;
import net.branebex.aarsa.api.request.KmCostReq;
import net.branebex.aarsa.base.HjMvpActivity;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.aarsa.binding.ActivityKmCostAddBinding;
import net.branebex.aarsa.mvp.PicActivity;
import net.branebex.aarsa.mvp.order.contract.AddKmCostContract;
import net.branebex.aarsa.mvp.order.model.AddKmCostModel;
import net.branebex.aarsa.mvp.order.presenter.AddKmCostPresenter;
import net.branebex.aarsa.util.DialogHelper;
import net.branebex.common.exception.ApiException;
import net.branebex.common.widget.titlebar.TitleBar;

/**
 * 路程费及其他费用
 */
public class AddKmCostActivity extends HjMvpActivity<AddKmCostPresenter, AddKmCostModel, ActivityKmCostAddBinding> implements AddKmCostContract.AddKmCostView {

    /**
     * These ids are copied into every KmCostReq; handleExtras overwrites the "" defaults, with
     * null if the intent lacks the key.
     */
    private String outer_order_id = "";
    private String outer_job_id = "";
    private PhotoAdapter adapter;
    /**
     * Set only when an end point is picked; until then both stay 0.0, so end_lbs is sent as
     * "0.0,0.0".
     */
    private double endLatitude;
    private double endLongitude;
    /**
     * Compared with "1" in toggleProductViews to decide whether the trail range km row is shown.
     */
    private String product_ids;
    private String endPointName;
    /**
     * Passed unchanged into the request status in submitKmCost.
     */
    private String statusAction;

    /**
     * 最大上传数量
     */
    private int maxSize = 5;

    /**
     * Set on every item tap and in pickPicAt; onActivityResult uses it as the insertion or
     * replacement index in the adapter data.
     */
    private int picPosition; //当前操作的是哪张图片
    /**
     * True while a pick is meant to swap the photo at picPosition (set by pickPicAt), false for
     * adding (set by pickPic); read in onActivityResult.
     */
    private boolean replacingPic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_km_cost_add;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // Bundle.getString returns null for a missing key, so any absent extra leaves its field
        // null rather than empty.
        outer_order_id = extras.getString("outer_order_id");
        outer_job_id = extras.getString("outer_job_id");
        product_ids = extras.getString("product_ids");
        endPointName = extras.getString("rescue_point_end");
        statusAction = extras.getString("statusAction");
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // Restores the pending photo target after the activity is recreated, so a picker result
        // delivered to the new instance lands at the same index; the keys match
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            picPosition = savedInstanceState.getInt("mPicItemPos");
            replacingPic = savedInstanceState.getBoolean("isReplace");
        }
        super.initParams(savedInstanceState);
    }

    @Override
    public void initView() {
        // Runs after handleExtras has filled product_ids and endPointName, so the trail row and
        // the prefilled end address reflect the launch extras.
        toggleProductViews();
        binding.etEndAddress.setText(endPointName);
    }

    private void toggleProductViews() {
        if ("1".equals(product_ids)) {
            binding.llyTrailRangeKm.setVisibility(View.VISIBLE);
        } else {
            binding.llyTrailRangeKm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPresenterAttached() {

    }

    @Override
    protected void initData() {
        // Starts with an empty photo list and receives maxSize; the adapter reports view type 1
        // for the add tile and 2 for a photo, which the click listener below switches on.
        adapter = new PhotoAdapter(R.layout.item_img, new ArrayList<>(), maxSize);
        binding.rvRoadFee.setHasFixedSize(true);
        // Three columns with vertical scrolling disabled, so the grid itself never scrolls.
        binding.rvRoadFee.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvRoadFee.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Expands or collapses the road-fee section; the same checked state is later sent as
        // is_road_fee and decides if_have_road.
        binding.cbRoadFee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.expandRoadFee.expand();
            } else {
                binding.expandRoadFee.collapse();

            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // picPosition is recorded before branching, so adding from the add tile inserts new
            // photos at the tile's own index, i.e. after the existing photos.
            if (adapter.getItemCount() > 0) {
                picPosition = position;
                switch (adapter1.getItemViewType(position)) {
                    case 1://添加照片的条目
                        // Runtime permission requests apply only from API 23; older devices open
                        // the picker directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> list) {
                                    pickPic();
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                                    if (AndPermission.hasAlwaysDeniedPermission(AddKmCostActivity.this, permissions)) {
                                        // Only a permanent denial shows the settings dialog; an
                                        // ordinary denial does nothing and the picker stays
                                        // closed.
                                        showPermissionDenied(AddKmCostActivity.this, permissions);
                                    }

                                }
                            }).start();
                        }else {
                            pickPic();
                        }
                        break;
                    case 2://显示照片的条目
                        // Opens the photo viewer at the tapped index with the full photo list.
                        if (adapter.getData().size() > 0) {
                            PicActivity.start(this, position, "", adapter.getData());
                        }
                        break;
                }
            }
        });
        /**
         * 替换条目对应的图片
         */
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // A child click on a photo starts a replacement; this request also asks for both
            // location permissions, and the picker opens only once all are granted.
            if (adapter.getData().size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> list) {
                            pickPicAt(position);
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            if (AndPermission.hasAlwaysDeniedPermission(AddKmCostActivity.this, permissions)) {
                                showPermissionDenied(AddKmCostActivity.this, permissions);
                            }

                        }
                    }).start();
                }else {
                    pickPicAt(position);
                }
            }
        });
        // Only the left button acts, closing the screen without setting a result; the other
        // title-bar callbacks are empty.
        binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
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


        // Asks for storage, location and camera as soon as listeners are set; there is no granted
        // callback, so it only surfaces the settings dialog when something is permanently denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            AndPermission.with(this).runtime()
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                            .ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA)
            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                    if (AndPermission.hasAlwaysDeniedPermission(AddKmCostActivity.this, permissions)) {
                        showPermissionDenied(AddKmCostActivity.this, permissions);
                    }

                }
            }).start();
        }
    }

    private void pickPicAt(int position) {
        // Replace mode: both sources are limited to one image, since exactly one photo at position
        // is swapped.
        picPosition = position;
        replacingPic = true;
        //选择图片来源
        DialogHelper.showCameraDialog(this, (dialog, itemView, which, text) -> {
            // Dialog item 0 opens the camera and item 1 the gallery; any other index does nothing.
            switch (which) {
                case 0:
                    openCamera(1);
                    break;
                case 1:
                    openGallery(1);
                    break;
            }
        });
    }

    /**
     * 添加照片：拍照或者从相册选择
     */
    private void pickPic() {
        // Add mode: the pick limit is the room left, e.g. with 2 photos and maxSize 5, up to 3
        // more can be chosen.
        replacingPic = false;
        //选择图片来源
        DialogHelper.showCameraDialog(this, (dialog, itemView, which, text) -> {
            switch (which) {
                case 0:
                    openCamera(maxSize - adapter.getData().size());
                    break;
                case 1:
                    openGallery(maxSize - adapter.getData().size());
                    break;
            }
        });
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch, listing the denied
     * permissions as readable names, one per line; the positive button opens the app settings.
     */
    public void showPermissionDenied(Context context, List<String> permissions) {
        // 这里的异常提醒推荐使用Dialog而不是Toast。
        String text = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        new MaterialDialog.Builder(this).content(text)
                .title(R.string.title_dialog).cancelable(false).canceledOnTouchOutside(false)
                .positiveText(R.string.setting)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> openAppSettings()).show();
    }

    /**
     * 打开应用设置页面。
     */
    private void openAppSettings() {
        // The return callback is empty, so nothing is re-checked on return; permissions are
        // requested again only on the next action that needs them.
        AndPermission.with(this).runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are read back in initParams; without them a rotation during picking would
        // lose the target index and mode.
        outState.putInt("mPicItemPos", picPosition);
        outState.putBoolean("isReplace", replacingPic);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onKmCostAdded() {
        // Type 3 marks a successful submission; showError uses types 1 and 2 for its two error
        // cases.
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.btn_action, R.id.llay_end_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_action:
                // Submission runs whether location is granted or denied; the request only gives
                // the user a chance to grant it first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    AndPermission.with(this).runtime()
                            .permission(Permission.Group.LOCATION)
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> list) {
                                    submitKmCost();
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> list) {
                                    submitKmCost();
                                }
                            }).start();
                }else {
                    submitKmCost();
                }


                break;
            case R.id.llay_end_point://选择终点
                // Unlike btn_action, there is no SDK check here. The end point picker opens only
                // from the onGranted callback. Otherwise the user gets the settings dialog or a
                // toast.
                AndPermission.with(this).runtime()
                        .permission(Permission.Group.LOCATION)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {
                                // Request code 100 is the one onActivityResult treats as an
                                // end-point result.
                                startActivityForResultSimple(SelectEndPointActivity.class, 100);
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                                if (AndPermission.hasAlwaysDeniedPermission(AddKmCostActivity.this, permissions)) {
                                    showPermissionDenied(AddKmCostActivity.this, permissions);
                                } else {
                                    showMessage(App.getInstance().getResources().getString(R.string.toast_permission_must));
                                }
                            }
                        }).start();

                break;
        }
    }

    private void submitKmCost() {
        // Every field is sent as the raw text of its input; nothing is parsed or checked here, so
        // empty inputs go as empty strings.
        KmCostReq req = new KmCostReq();
        req.setOuter_job_id(outer_job_id);
        req.setArrive_distance(binding.etArriveDistance.getText().toString());
        req.setTrail_range_km(binding.etTrailRangeKm.getText().toString());
        req.setReturn_distance(binding.etReturnDistance.getText().toString());
        req.setEnd_addrss(binding.etEndAddress.getText().toString());
        req.setTruckle_fee(binding.etTruckleFee.getText().toString());
        req.setParking_fee(binding.etParkingFee.getText().toString());
        req.setOuter_order_id(outer_order_id);

        req.setIs_road_fee(binding.cbRoadFee.isChecked());
        req.setRoad_fee(binding.etRoadFee.getText().toString());
        // Always "0" for this screen.
        req.setIf_save_status("0");
        req.setElse_info(binding.etElse.getText().toString());
        req.setDesc(binding.etDesc.getText().toString());
        // Longitude first, then latitude, e.g. 116.4 and 39.9 give "116.4,39.9".
        req.setEnd_lbs(endLongitude + "," + endLatitude);
        req.setStatus(statusAction);
        // if_have_road carries the checkbox as "1" or "0", alongside the boolean already set in
        // is_road_fee.
        if (binding.cbRoadFee.isChecked()) {
            req.setIf_have_road("1");
        } else {
            req.setIf_have_road("0");
        }

        // The current photo list goes with the request; the presenter reports back through
        // onKmCostAdded or showError.
        presenter.submitKmCost(req, adapter.getData());
    }

    @Override
    public void showError(ApiException e) {
        // The superclass handles the error first; codes 5 and 6 then add a blocking dialog whose
        // button closes the screen with a result.
        super.showError(e);
        // Code 6 returns RESULT_OK with type 2 once the user acknowledges it.
        if (e.getCode() == 6) {
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> {
                        Intent intent = new Intent();
                        intent.putExtra("type", 2);
                        setResult(RESULT_OK, intent);
                        finish();
                    }).show();
        } else if (e.getCode() == 5) {
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> {
                        Intent intent = new Intent();
                        intent.putExtra("type", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }).show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, leaving the address, coordinates and photos as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        //选择终点地址
                        PoiItem tip = data.getParcelableExtra("tip");
                        // The area name, city name and POI title are joined with no separator.
                        binding.etEndAddress.setText(tip.getAdName() + tip.getCityName() + tip.getTitle());
                        // Stored for end_lbs in submitKmCost; the typed address text is sent
                        // separately.
                        endLatitude = tip.getLatLonPoint().getLatitude();
                        endLongitude = tip.getLatLonPoint().getLongitude();
                    }
                    break;
                // The same request code that openGallery and openCamera use for forResult.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty selection changes nothing, so the mode and index stay for
                    // the next pick.
                    if (selectList != null && selectList.size() > 0) {
                        // Each selected item keeps both its compressed and its original path.
                        List<PicBean> mPhotos = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);
                            PicBean bean = new PicBean();
                            bean.setCompressPath(media.getCompressPath());
                            bean.setPath(media.getPath());
                            mPhotos.add(bean);
                        }
                        // Replace removes the photo at picPosition and inserts the selection
                        // there; with one pick at picPosition 2, the list keeps its size and item
                        // 2 is the new photo.
                        if (replacingPic && adapter.getData().size() > 0) {
                            //换图
                            adapter.getData().remove(picPosition);
                            adapter.getData().addAll(picPosition, mPhotos);
                            adapter.notifyItemChanged(picPosition, mPhotos.size());
                        } else {
                            // Add inserts the whole selection at picPosition, the add tile's
                            // index, then redraws the full grid.
                            adapter.getData().addAll(picPosition, mPhotos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }

        }
    }

    private void openGallery(int count) {
        // Uses the external storage root when it is mounted, otherwise the app cache; compressed
        // copies go under RoadAssist/CompressImage there.
        File file = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : this.getCacheDir();
        File outFile = new File(file.getAbsolutePath() + "/RoadAssist/CompressImage");
        // count is either the room left (add) or 1 (replace); selecting nothing is allowed and is
        // ignored in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//自定义主题
                .maxSelectNum(count)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可切换) true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .compressSavePath(outFile.getPath())//压缩图片保存地址
                .openClickSound(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Same source directory rule and picker settings as openGallery, but captures with the camera.
     */
    private void openCamera(int count) {
        File file = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : this.getCacheDir();
        // The path matches openGallery apart from the trailing slash.
        File outFile = new File(file.getAbsolutePath() + "/RoadAssist/CompressImage/");
        // The result comes back under the same request code as the gallery, so onActivityResult
        // handles both sources alike.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//自定义主题
                .maxSelectNum(count)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可切换) true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .compressSavePath(outFile.getPath())//压缩图片保存地址
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .openClickSound(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
