/*
 * Screen for editing a job's kilometre and fee figures: arrival, trailer-range and return
 * distances, end address, trailer, parking and road fees, other notes, a description, and up to
 * five road-fee photos. The order and job ids come in the launch extras and are passed to the
 * presenter; showKmCost fills the fields, and may make them read-only, when the view is called
 * back with loaded data. Photos are picked through PictureSelector and come back in
 * onActivityResult, where they are either inserted or swapped for an existing photo, and the ids
 * of replaced server photos build up in job_pic_id. Submitting builds a KmCostReq from the field
 * text and hands it, with the live photo list and job_pic_id, to presenter.locateAndSave. Success
 * and two error codes each set RESULT_OK with a different "type" extra and finish.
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
import net.branebex.aarsa.base.HjProActivity;
import net.branebex.aarsa.bean.KmCostBean;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.aarsa.binding.ActivityKmCostEditBinding;
import net.branebex.aarsa.mvp.PicActivity;
import net.branebex.aarsa.mvp.order.contract.EditKmCostContract;
import net.branebex.aarsa.mvp.order.model.EditKmCostModel;
import net.branebex.aarsa.mvp.order.presenter.EditCostPresenter;
import net.branebex.aarsa.util.DialogHelper;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.StringUtils;
import net.branebex.common.widget.titlebar.TitleBar;

/*
* 公里费用编辑
*
* */
public class EditKmCostActivity extends HjProActivity<EditCostPresenter, EditKmCostModel, ActivityKmCostEditBinding>
        implements EditKmCostContract.EditKmCostView {

    /*视图相关*/
    private PhotoAdapter imageAdapter;
    /*参数相关*/
    private int mPicItemPos;
    /**
     * Set by showReplacePicDialog or showAddPicDialog and read in onActivityResult: true means the
     * next picker result replaces the photo at mPicItemPos, false means it is inserted at
     * mPicItemPos; both are saved across recreation.
     */
    private boolean isReplace;
    /**
     * The ids start empty, but handleExtras overwrites the order and job ids with getString, which
     * gives null for a missing extra. job_pic_id collects comma-terminated ids of replaced server
     * photos, e.g. replacing photos 12 then 15 gives "12,15,".
     */
    private String outer_order_id = "", outer_job_id = "", job_pic_id = "";
    /**
     * Photo cap, given to PhotoAdapter and used for the remaining add slots, e.g. with 3 photos
     * shown the picker allows 5 - 3 = 2.
     */
    private int maxSize = 5;
    /**
     * End-point coordinates, set from loaded data or a map pick; if neither happens they stay 0.0
     * and are sent that way in end_lbs.
     */
    private double lat, lng;
    /**
     * Only the exact string "1" shows the trailer-range row; see updateProductViewVisibility.
     */
    private String product_ids;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_km_cost_edit;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // The order and job ids read here go to the presenter in onPresenterAttached and into
        // every request built by submitKmCost.
        outer_order_id = extras.getString("outer_order_id");
        outer_job_id = extras.getString("outer_job_id");
        product_ids = extras.getString("product_ids");
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // The bundle is non-null only when the activity is recreated; restoring the slot and mode
        // lets a picker result that arrives after recreation still hit the right photo.
        if (savedInstanceState != null) {
            mPicItemPos = savedInstanceState.getInt("mPicItemPos");
            isReplace = savedInstanceState.getBoolean("isReplace");
        }
        super.initParams(savedInstanceState);
    }

    /**
     * Empty body: this screen adds nothing in this hook.
     */
    @Override
    public void initProgressLayout() {
    }

    private void updateProductViewVisibility() {
        // Written as "1".equals(...) so a null product_ids simply hides the row instead of
        // throwing.
        if ("1".equals(product_ids)) {
            binding.llyTrailRangeKm.setVisibility(View.VISIBLE);
        } else {
            binding.llyTrailRangeKm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPresenterAttached() {
        // Gives the presenter the same ids that handleExtras read from the launch extras.
        presenter.setOuter_job_id(outer_job_id);
        presenter.setOuter_order_id(outer_order_id);
    }

    @Override
    public void initPageData() {
        // The adapter starts with an empty list; showKmCost later swaps in the loaded images with
        // setNewData.
        imageAdapter = new PhotoAdapter(R.layout.item_img, new ArrayList<>(), maxSize);
        binding.rvRoadFee.setHasFixedSize(true);
        // Three-column grid whose layout manager refuses vertical scrolling, so the grid never
        // scrolls on its own inside the page.
        binding.rvRoadFee.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvRoadFee.setAdapter(imageAdapter);
    }

    /**
     * Makes the form read-only while keeping its text: removing the key listener stops typing, and
     * clearing the hint leaves empty fields blank. It also shows the warning, disables the
     * road-fee box, hides the submit button and the add-photo cell; notifyDataSetChanged makes the
     * grid redraw without that cell.
     */
    private void lockEditing() {
        binding.tvWaring.setVisibility(View.VISIBLE);
        binding.etArriveDistance.setKeyListener(null);
        binding.etArriveDistance.setHint(null);

        binding.etDesc.setKeyListener(null);
        binding.etDesc.setHint(null);

        binding.etElse.setKeyListener(null);
        binding.etElse.setHint(null);

        binding.etEndAddress.setKeyListener(null);
        binding.etEndAddress.setHint(null);

        binding.etParkingFee.setKeyListener(null);
        binding.etParkingFee.setHint(null);

        binding.etReturnDistance.setKeyListener(null);
        binding.etReturnDistance.setHint(null);

        binding.etRoadFee.setKeyListener(null);
        binding.etRoadFee.setHint(null);

        binding.etTrailRangeKm.setKeyListener(null);
        binding.etTrailRangeKm.setHint(null);

        binding.etTruckleFee.setKeyListener(null);
        binding.etTruckleFee.setHint(null);

        binding.cbRoadFee.setClickable(false);

        binding.btnAction.setVisibility(View.GONE);
        imageAdapter.setShowAddButton(false);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        // CompoundButton also calls this listener on a programmatic setChecked that changes the
        // state, so loaded data in showKmCost opens or closes the road-fee section too.
        binding.cbRoadFee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.expandRoadFee.expand();
            } else {
                binding.expandRoadFee.collapse();
            }
        });

        /*点击图片添加*/
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is stored before branching so a later picker result knows its slot.
            // Items of view type 1 open the add dialog after the permission check; items of type 2
            // open PicActivity at that position with the whole photo list.
            if (imageAdapter.getItemCount() > 0) {
                mPicItemPos = position;
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        // Runtime permission requests apply from API 23 (M) on; older versions
                        // grant them at install, so the dialog opens at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AndPermission.with(this)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            showAddPicDialog();
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            // Only permissions denied with "don't ask again" lead
                                            // to the settings dialog; an ordinary denial does
                                            // nothing here and the user can tap again.
                                            if (AndPermission.hasAlwaysDeniedPermission(EditKmCostActivity.this, data)) {
                                                // 权限被永久拒绝，引导用户到应用的设置里重新授权
                                                showPermissionDeniedDialog(EditKmCostActivity.this, data);
                                            }
                                        }
                                    })
                                    .start();
                        } else {
                            showAddPicDialog();
                        }
                        break;
                    case 2:
                        if (imageAdapter.getData().size() > 0) {
                            PicActivity.start(this, position, "", imageAdapter.getData());
                        }
                        break;
                }
            }
        });

        /*点击图片替换*/
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A click on a child view inside a photo item leads, after the same permission check
            // as adding, to the replace dialog for that item's position.
            if (imageAdapter.getData().size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermission.with(this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    showReplacePicDialog(position);
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    if (AndPermission.hasAlwaysDeniedPermission(EditKmCostActivity.this, data)) {
                                        // 权限被永久拒绝，引导用户到应用的设置里重新授权
                                        showPermissionDeniedDialog(EditKmCostActivity.this, data);
                                    }
                                }
                            })
                            .start();
                } else {
                    showReplacePicDialog(position);
                }

            }
        });
        // Only the left title button acts: it finishes without setting a result, so the caller
        // gets RESULT_CANCELED.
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

        // Storage, location and camera are requested once while listeners are set up; granting
        // needs no action, and only a permanent denial brings up the settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(EditKmCostActivity.this, data)) {
                                // 权限被永久拒绝，引导用户到应用的设置里重新授权
                                showPermissionDeniedDialog(EditKmCostActivity.this, data);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Records the slot and replace mode before any picker opens; both pickers are limited to one
     * image, so one photo replaces one photo.
     */
    private void showReplacePicDialog(int position) {
        mPicItemPos = position;
        isReplace = true;
        DialogHelper.showCameraDialog(EditKmCostActivity.this, (dialog, itemView, which, text) -> {
            switch (which) {
                case 0:
                    // 进入相机
                    openCameraPicker(1);
                    break;
                case 1:
                    // 进入相册
                    openGalleryPicker(1);
                    break;
            }
        });
    }

    /**
     * Add mode leaves mPicItemPos as set by the item click, so new photos are inserted at the
     * clicked cell's position; the picker limit is the remaining capacity.
     */
    private void showAddPicDialog() {
        isReplace = false;
        DialogHelper.showCameraDialog(EditKmCostActivity.this, (dialog, itemView, which, text) -> {
            switch (which) {
                case 0:
                    // 进入相机
                    openCameraPicker(maxSize - imageAdapter.getData().size());
                    break;
                case 1:
                    // 进入相册
                    openGalleryPicker(maxSize - imageAdapter.getData().size());
                    break;
            }
        });
    }


    /**
     * The message lists the readable names of the denied permissions, one per line; the dialog
     * cannot be cancelled or dismissed by touch, so the user must pick settings or cancel.
     */
    public void showPermissionDeniedDialog(Context context, List<String> data) {
        // 用户否勾选了不再提示并且拒绝了权限，这时候请引导用户到设置中去打开相关权限
        String text = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, data)));
        new MaterialDialog.Builder(this)
                .content(text)
                .title(R.string.title_dialog)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.setting)
                .negativeText(R.string.cancel)
                .onPositive((dialog1, action) -> {
                    openPermissionSettings();
                }).show();
    }

    /**
     * Opens the app's permission settings; the return callback is empty, so nothing is rechecked
     * on return and the next action simply asks again.
     */
    private void openPermissionSettings() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                })
                .start();
    }

    @Override
    public void onKmCostUpdated() {
        // Clears the replaced-photo ids once the save succeeds and returns RESULT_OK with type 3,
        // which differs from the 1 and 2 set in showError.
        job_pic_id = "";
        Intent data = new Intent();
        data.putExtra("type", 3);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys must match those read back in initParams.
        outState.putInt("mPicItemPos", mPicItemPos);
        outState.putBoolean("isReplace", isReplace);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wired by the generated EditKmCostActivity_ViewBinding below, which debounces the clicks.
     */
    @OnClick({R.id.btn_action, R.id.llay_end_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_action:
                //提交公里费用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermission.with(this)
                            .runtime()
                            .permission(Permission.Group.LOCATION)
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    submitKmCost();
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    submitKmCost();
                                }
                            })
                            .start();
                } else {
                    submitKmCost();
                }
                break;
            // Map picking has no SDK check and needs location; a permanent denial opens the
            // settings dialog, any other denial shows a toast. The picked point comes back in
            // onActivityResult with request code 100.
            case R.id.llay_end_point:
                //打开地图选点页
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.LOCATION)
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                startActivityForResultSimple(SelectEndPointActivity.class, 100);
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (AndPermission.hasAlwaysDeniedPermission(EditKmCostActivity.this, data)) {
                                    showPermissionDeniedDialog(EditKmCostActivity.this, data);
                                } else {
                                    showMessage(App.getInstance().getResources().getString(R.string.toast_permission_must));
                                }
                            }
                        })
                        .start();

                break;
        }
    }

    private void submitKmCost() {
        // Builds the request from the raw field text with no parsing or checks here, so empty
        // fields go out as empty strings. The road-fee box is sent twice, as the boolean
        // is_road_fee and as "1" or "0" in if_have_road.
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
        req.setIf_save_status("0");
        // Longitude comes first, e.g. lng 116.4 and lat 39.9 give "116.4,39.9".
        req.setEnd_lbs(lng + "," + lat);
        req.setElse_info(binding.etElse.getText().toString());
        req.setDesc(binding.etDesc.getText().toString());
        if (binding.cbRoadFee.isChecked()) {
            req.setIf_have_road("1");
        } else {
            req.setIf_have_road("0");
        }
        // Passes the adapter's live photo list, including any new local PicBeans, and the
        // accumulated replaced-id string along with the request.
        presenter.locateAndSave(req, imageAdapter.getData(), job_pic_id);
    }

    @Override
    public void showKmCost(KmCostBean bean) {
        // Fills the fields from the distance and result sections; keeping lat and lng lets a
        // resubmit without a new map pick send the loaded point again.
        binding.etArriveDistance.setText(bean.getDistance().getOdometer_at_arrive());
        binding.etTrailRangeKm.setText(bean.getDistance().getTrail_range_km());
        binding.etReturnDistance.setText(bean.getDistance().getReturn_km());
        binding.etEndAddress.setText(bean.getResult().getEnd_address());
        binding.etTruckleFee.setText(bean.getResult().getTruckle_fee());
        binding.etParkingFee.setText(bean.getResult().getParking_fee());
        binding.etRoadFee.setText(bean.getResult().getRoad_fee());
        binding.etElse.setText(bean.getResult().getElse_info());
        binding.etDesc.setText(bean.getResult().getDesc());
        lat = bean.getResult().getLat();
        lng = bean.getResult().getLng();
        // Both branches load the same image list; only the checkbox state differs.
        if ("1".equals(bean.getIf_have_road())) {
            binding.cbRoadFee.setChecked(true);
            imageAdapter.setNewData(bean.getImg().getImglist());
        } else {
            binding.cbRoadFee.setChecked(false);
            imageAdapter.setNewData(bean.getImg().getImglist());
        }
        // A status above 40 locks the form and 40 or below leaves it editable; the lock runs after
        // the fields are filled so the loaded text stays visible.
        if (bean.getOrder_info().getAUDIT_STATUS() > 40) {
            lockEditing();
        }
        // Row visibility is set here, after data has loaded.
        updateProductViewVisibility();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // The picked PoiItem comes back under "tip"; the address joins area name,
                        // city name and title with no separators and replaces any typed address,
                        // and the coordinates come from its LatLonPoint.
                        PoiItem poi = data.getParcelableExtra("tip");
                        binding.etEndAddress.setText(poi.getAdName() + poi.getCityName() + poi.getTitle());
                        lat = poi.getLatLonPoint().getLatitude();
                        lng = poi.getLatLonPoint().getLongitude();
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Each selected item becomes a PicBean with its compressed and original paths
                    // but no job_pic_id, which marks it as a new local photo.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        List<PicBean> picList = new ArrayList<>();

                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);

                            PicBean bean = new PicBean();
                            bean.setCompressPath(media.getCompressPath());
                            bean.setPath(media.getPath());
                            picList.add(bean);
                        }
                        // Replace mode: the replaced photo's server id, if it has one, is appended
                        // to job_pic_id before the photo is removed, then the new picks are
                        // inserted at the same slot.
                        if (isReplace) {
                            if (imageAdapter.getData().size() > 0) {
                                // 记录被替换图片的job_pic_id
                                if (!StringUtils.isEmpty(imageAdapter.getData().get(mPicItemPos).getJob_pic_id())) {
                                    job_pic_id = job_pic_id + imageAdapter.getData().get(mPicItemPos).getJob_pic_id() + ",";
                                }

                                imageAdapter.getData().remove(mPicItemPos);
                                imageAdapter.getData().addAll(mPicItemPos, picList);
                                imageAdapter.notifyItemChanged(mPicItemPos, picList.size());
                            }
                        } else {
                            // Add mode inserts the picks at the stored slot and redraws the whole
                            // grid.
                            imageAdapter.getData().addAll(mPicItemPos, picList);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        // Codes 6 and 5 show the server message with one acknowledge button; pressing it returns
        // RESULT_OK with type 2 or 1 and finishes. Any other code gets only the base handling
        // above.
        if (e.getCode() == 6) {
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, action) -> {
                        Intent data = new Intent();
                        data.putExtra("type", 2);
                        setResult(RESULT_OK, data);
                        finish();
                    })
                    .show();
        } else if (e.getCode() == 5) {
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, action) -> {
                        Intent data = new Intent();
                        data.putExtra("type", 1);
                        setResult(RESULT_OK, data);
                        finish();
                    })
                    .show();
        }
    }

    /**
     * 打开相册
     */
    private void openGalleryPicker(int maxNum) {
        File file;
        // Compressed images are saved under external storage when it is mounted, otherwise under
        // the app's cache directory, in a CompressImage subfolder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = this.getCacheDir();
        }
        File path = new File(file.getAbsolutePath() + "/BraneBex/CompressImage");
        // maxNum is 1 for a replace and the remaining slots for an add; the result returns to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .compressSavePath(path.getPath())// 压缩图片保存地址
                .openClickSound(true)// 是否开启点击声音 true or false
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 打开相机
     */
    private void openCameraPicker(int maxNum) {
        // Same storage choice and settings as the gallery picker, but it opens the camera; the
        // path here ends with a slash.
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = this.getCacheDir();
        }
        File path = new File(file.getAbsolutePath() + "/BraneBex/CompressImage/");
        // Returns through the same CHOOSE_REQUEST branch, so camera and gallery results go through
        // the same code.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .compressSavePath(path.getPath())// 压缩图片保存地址
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(500)// 小于500kb的图片不压缩
                .openClickSound(true)// 是否开启点击声音 true or false
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
