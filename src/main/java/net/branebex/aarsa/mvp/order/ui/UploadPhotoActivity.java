/*
 * Screen that shows an order job's photo groups, lets the user add or replace photos from the
 * camera or gallery, and moves the job on to its next status. handleExtras reads the work id,
 * dispatch id, screen mode and service type, and onPresenterAttached hands them to the presenter.
 * When showUploadedOrder receives the loaded order, it picks statusAction and the button text.
 * Adding or replacing a photo first stores the group, position and replace flag in fields, then
 * opens the picture selector; onActivityResult uses those fields to start a new or edit upload,
 * and the results come back through showAddedPhotos and showEditedPhotos. The action button checks
 * that every group holds a photo, then either confirms a state change or opens a km cost screen
 * with request code 100.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.OrderStatusContentAdapter;
import net.branebex.aarsa.base.HjListActivity;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.binding.ActivityUploadPhotoBinding;
import net.branebex.aarsa.mvp.PicActivity;
import net.branebex.aarsa.mvp.order.contract.UploadPhotoContract;
import net.branebex.aarsa.mvp.order.model.UploadPhotoModel;
import net.branebex.aarsa.mvp.order.presenter.UploadPhotoPresenter;
import net.branebex.aarsa.util.DialogHelper;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.widget.titlebar.TitleBar;

/**
 * 描述：图片上传
 */
public class UploadPhotoActivity extends HjListActivity<UploadPhotoPresenter, UploadPhotoModel, ActivityUploadPhotoBinding, OrderStatusContentAdapter, OrderStatusBean.ContentBean>
        implements OrderStatusContentAdapter.OnPicDeleteListener,OrderStatusContentAdapter.OnPhotoClickListener, OrderStatusContentAdapter.OnAddPhotoListener, UploadPhotoContract.UploadPhotoView<OrderStatusBean.ContentBean> {

    /**
     * Order id from the "workid" extra. It goes to the presenter, into state changes, and out as
     * outer_order_id to the follow-up screens.
     */
    private String workid;
    /**
     * Job id from the "dispatch" extra, sent to follow-up screens as outer_job_id.
     */
    private String dispatch;
    /**
     * Status code to request next, chosen in showUploadedOrder. It stays null until the first load
     * and is empty when the current status has no known next step. onNextClicked,
     * showSubmitConfirm and onStateChanged read it.
     */
    private String statusAction;
    /**
     * Id of the photo being replaced, saved by onPicDelete and passed to startEditUpload.
     */
    private String job_pic_id;
    /**
     * Id of the replaced photo followed by a comma, sent with an edit upload. An id 57 becomes
     * "57,".
     */
    private String existingPicIds;
    /**
     * Stays null when the extra is missing, because no default is given. It is only compared
     * through "1".equals, so null acts like any other value that is not 1.
     */
    private String service_type_id;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_photo;
    }
    /**
     * Mode 1 and mode 3 show the upload title. Mode 2 shows the service photo title and hides the
     * action button. Any other value leaves the title untouched.
     */
    private int activityType = 1;
    @Override
    protected void handleExtras(Bundle extras) {
        // workid and dispatch fall back to an empty string when absent, while activity_type falls
        // back to 1.
        workid = extras.getString("workid","");
        dispatch = extras.getString("dispatch","");
        activityType = extras.getInt("activity_type",1);
        service_type_id=extras.getString("service_type_id");
    }

    @Override
    public void initProgressLayout() {
        if (activityType==1){
            binding.titleBar.setTitleText(App.getInstance().getResources().getString(R.string.title_order_upload_photo));
        }else if(activityType==2){
            binding.titleBar.setTitleText(App.getInstance().getResources().getString(R.string.title_order_service_photo));
            binding.btnAction.setVisibility(View.GONE);
        }
        else if(activityType==3){
            binding.titleBar.setTitleText(App.getInstance().getResources().getString(R.string.title_order_upload_photo));
        }

        // Shown when the loaded order has no photo groups.
        setEmptyView(R.drawable.ic_pro_empty, App.getInstance().getString(R.string.empty_order_status), App.getInstance().getString(R.string.empty_order_status_content));
    }

    @Override
    protected void onPresenterAttached() {
        // These values come from handleExtras, so they reach the presenter set only if the extras
        // were read before this runs.
        presenter.setWorkid(workid);
        presenter.setDispatch(dispatch);
        presenter.setActivityType(activityType);
    }


    @Override
    public void initPageData() {

    }
    @Override
    protected void createAdapter() {
        // The list starts empty, and this activity handles the adapter's photo click, add and
        // delete callbacks.
        adapter = new OrderStatusContentAdapter(R.layout.item_upload_photo, new ArrayList<>());
        adapter.setOnPhotoClickListener(this);
        adapter.setOnAddPhotoListener(this);
        adapter.setOnPicDeleteListener(this);
    }

    @Override
    protected void initRecyclerConfig() {

    }


    @SuppressLint("CheckResult")
    @Override
    protected void initListeners() {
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

        // Any tap within two seconds of an accepted tap is dropped, so a quick double tap cannot
        // start two submissions.
        RxView.clicks(binding.btnAction).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> onNextClicked());
        // Runtime permissions exist only from API 23. Below that, nothing is requested here.
        if (Build.VERSION.SDK_INT >= 23) {

            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA)
                    .onDenied(deniedPermissions -> {
                        // The settings dialog appears only when hasAlwaysDeniedPermission returns
                        // true for the denied list. Otherwise the denial is silent.
                        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                            showPermissionDeniedDialog(this, deniedPermissions);
                        }
                    })
                    .start();
        }
    }
    /**
     * Validates the photos, then routes on statusAction. An empty list or any group with no photos
     * shows the warning toast and goes no further.
     */
    private void onNextClicked(){
        // 1 means every group has at least one photo, and one empty group sets it to 0. Groups
        // holding 2, 0 and 3 photos give 0 and show the warning.
        int upFlag=1;
        if (adapter.getData().size() == 0) {

            showMessage(App.getInstance().getResources().getString(R.string.toast_upload_war));
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {

                if (adapter.getData().get(i).getImglist().size() == 0) {
                    upFlag=0;
                }

            }
            if (upFlag==0) {

                showMessage(App.getInstance().getResources().getString(R.string.toast_upload_war));
            } else {
                // The order of these branches matters. 96 or 97 with service type 1 must be tested
                // before the plain 96/97 branch, or it would never be reached. Any other value,
                // including an empty or null statusAction, shows the status error toast.
                if ("23".equals(statusAction)||"24".equals(statusAction)) {
                   submitWithPermission();
                } else if (("96".equals(statusAction) || "97".equals(statusAction)) && "1".equals(service_type_id)) {

                           submitWithPermission();
                } else if ("96".equals(statusAction) || "97".equals(statusAction)) {
                        // The km cost screen gets the ids, the action, the product ids and the
                        // rescue point kept by showUploadedOrder. onActivityResult handles its
                        // reply under request code 100.
                        Bundle extras = new Bundle();
                        extras.putString("outer_order_id", workid);
                        extras.putString("outer_job_id", dispatch);
                        extras.putString("statusAction", statusAction);
                        extras.putString("product_ids", product_ids);
                        extras.putString("rescue_point_end",
                                rescuePoint);
                        startActivityForResultWithBundle(
                                AddKmCostActivity.class, extras, 100);
                } else if ("100".equals(statusAction)) {
                        // The edit screen gets the same extras except the rescue point.
                        Bundle extras = new Bundle();
                        extras.putString("outer_order_id", workid);
                        extras.putString("outer_job_id", dispatch);
                        extras.putString("statusAction",
                                statusAction);
                        extras.putString("product_ids", product_ids);
                        startActivityForResultWithBundle(
                                EditKmCostActivity.class, extras, 100);
                } else {
                    showMessage(App.getInstance().getResources().getString(R.string.toast_order_status_err));

                }
            }
        }
    }
    /**
     * Location permission is asked for, but its outcome does not matter: a grant and a denial both
     * lead to the confirmation dialog. Below API 23, the dialog opens at once.
     */
    private void submitWithPermission(){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){

            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(permissions -> showSubmitConfirm())
                    .onDenied(permissions -> showSubmitConfirm()).start();
        }else{
            showSubmitConfirm();
        }
    }

    private void showSubmitConfirm(){
        // The state change starts from the dialog's onCancel callback, and onConfirm does nothing.
        DialogHelper.showOrderStatusDialog(this , new DialogHelper.OnConfirmCancelListener() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                    @Override
                    public void onCancel(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The three branches pass the same arguments, with an empty fourth value.
                        // Any other action shows the status error.
                        if ("23".equals(statusAction)) {
                            presenter.startStateChange(workid,
                                    dispatch, statusAction, "",service_type_id);
                        } else if ("24".equals(statusAction)) {
                            presenter.startStateChange(workid,
                                    dispatch,statusAction ,"",service_type_id);
                        } else if ("96".equals(statusAction)
                                || "97".equals(statusAction)) {
                            presenter.startStateChange(workid,
                                    dispatch,statusAction ,"",service_type_id);
                        } else {
                            showMessage(App.getInstance().getResources().getString(R.string.order_status_error));
                        }
                    }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    // 显示图片信息

    @Override
    public void showEditedPhotos(List<PicBean> data, int groupPosition, int picPosition) {
        // Reset on every edit result, so the id of an earlier replacement is not sent with a later
        // edit whose photo has no id.
        existingPicIds = "";
        if (adapter.getData().size() > 0) {
            OrderStatusBean.ContentBean bean = adapter.getData().get(groupPosition);
            // Swaps the one photo at picPosition for the returned list. [a, b, c] with picPosition
            // 1 and data [x] becomes [a, x, c]. Passing the bean as payload updates only that
            // group's row.
            bean.getImglist().remove(picPosition);
            bean.getImglist().addAll(picPosition, data);
            adapter.notifyItemChanged(groupPosition, bean);
        }
    }

    @Override
    public void showUploadedOrder(OrderInfoBean result) {
        // Kept for the km cost screens that onNextClicked opens.
        product_ids=result.getProduct_ids();
        rescuePoint=result.getRescue_point();
        // Mode 2 hides the button and leaves statusAction unchanged.
        if(activityType==2){
            binding.btnAction.setVisibility(View.GONE);
        }else{
            // 根据当前状态设置下一步操作和按钮文字
            switch (result.getStatus()) {
                case "20":
                case "21":
                    statusAction = "22";
                    binding.btnAction
                            .setText(App.getInstance().getString(R.string.order_btn_go));
                    break;

                case "22":
                    statusAction = "23";
                    binding.btnAction
                            .setText(App.getInstance().getString(R.string.order_btn_arrive));
                    break;
                case "23":
                    statusAction = "24";
                    binding.btnAction
                            .setText(App.getInstance().getString(R.string.order_btn_start_rescue));
                    break;
                case "24":

                    // Product ids "1" give 97 and "2" give 96. Any other value keeps the previous
                    // statusAction, which is null on the first load.
                    if ("1".equals(result.getProduct_ids())) {
                        statusAction = "97";

                    } else if ("2".equals(result.getProduct_ids())) {
                        statusAction = "96";

                    }
                    // Service type 1 submits directly from onNextClicked, so the button reads
                    // next. Otherwise the button leads to the km cost screen.
                    if("1".equals(service_type_id)){
                        binding.btnAction
                                .setText(App.getInstance().getString(R.string.order_btn_next));
                    }else{
                        binding.btnAction
                                .setText(App.getInstance().getString(R.string.order_btn_upload_km_cost));
                    }
                    break;
                case "96":
                case "97":
                case "98":
                    statusAction = "100";
                    binding.btnAction
                            .setText(App.getInstance().getString(R.string.km_cost_edit));
                    break;
                default:
                    statusAction = "";
                    break;
            }
        }
    }

    @Override
    public void onStateChanged() {
        // Only the 23 and 24 actions close as soon as the state has changed. For the others the
        // screen stays open.
        if ("23".equals(statusAction)||"24".equals(statusAction)) {
            // The result carries no "type" extra, unlike the error paths that close with type 1.
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onStateChangedToPay() {
        // finish() only schedules the close, so the lines after it still run and open the payment
        // screen with the order and job ids.
        setResult(RESULT_OK);
        finish();
        Bundle extrasPayToDo = new Bundle();
        extrasPayToDo.putString("outer_order_id",workid);
        extrasPayToDo.putString("outer_job_id", dispatch);
        startActivity(PayToDoActivity.class, extrasPayToDo);

    }

    @Override
    public void showAddedPhotos(List<PicBean> imglist, int groupPosition, int picPosition) {
        if (adapter.getData().size() > 0) {
            OrderStatusBean.ContentBean bean = adapter.getData().get(groupPosition);
            bean.getImglist().addAll(picPosition, imglist);
            adapter.notifyItemChanged(groupPosition, bean);
        }
    }
    @Override
    public void onPhotoClick(BaseQuickAdapter adapter, int groupPosition, int position, View view) {
        if (this.adapter.getData().size() > 0) {
            final List<PicBean> picDatas = new ArrayList<>();
            List<OrderStatusBean.ContentBean> mLists = this.adapter.getData();
            for (int i = 0; i < mLists.size(); i++) {
                picDatas.addAll(mLists.get(i).getImglist());
            }
            int current = 0;
            PicBean bean = (PicBean) adapter.getData().get(position);
            // Finds the tapped photo by job_pic_id; the last match wins, and 0 is used when none
            // matches. With groups of 2 and 3 photos, a match on the second photo of group two
            // gives 3. A null id on the tapped photo throws.
            for (int i = 0; i < picDatas.size(); i++) {
                if (bean.getJob_pic_id().equals(picDatas.get(i).getJob_pic_id())) {
                    current = i;
                }
            }
            PicActivity.start(this, current, "", picDatas);
        }

    }

    @Override
    public void onAddPhoto(BaseQuickAdapter adapter, int groupPosition, int position, View view, int leftCount) {
        if (this.adapter.getData().size() > 0) {
            if (Build.VERSION.SDK_INT >= 23) {

                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .onGranted(permissions -> {
                                replacingPic = false;
                                // position comes from the method parameter, which the lambda
                                // captures.
                                picPosition = position;
                                showPhotoSourceDialog(groupPosition, leftCount);
                        })
                        .onDenied(permissions -> {
                                if (AndPermission.hasAlwaysDeniedPermission(UploadPhotoActivity.this, permissions)) {
                                    showPermissionDeniedDialog(UploadPhotoActivity.this, permissions);
                                }
                        }).start();
            } else {
                replacingPic = false;
                picPosition = position;
                showPhotoSourceDialog(groupPosition, leftCount);

            }
        }


    }

    @Override
    public void onPicDelete(int groupPosition, int picPosition, String job_pic_id) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onGranted(permissions -> {

                        if (adapter.getData().size() > 0) {
                            replacingPic = true;
                            UploadPhotoActivity.this.picPosition = picPosition;
                            UploadPhotoActivity.this.job_pic_id = job_pic_id;
                            showPhotoSourceDialog(groupPosition, 1);

                        }
                })
                .onDenied(permissions -> {

                        if (AndPermission.hasAlwaysDeniedPermission(UploadPhotoActivity.this, permissions)) {
                            showPermissionDeniedDialog(UploadPhotoActivity.this, permissions);
                        }
                }).start();
    }
    @SuppressWarnings("all")
    public void showPermissionDeniedDialog(Context context, List<String> deniedPermissions) {
        // Turns permission identifiers into readable names and lists them one per line in the
        // message.
        List<String> permissionNames = Permission.transformText(
                context, deniedPermissions);

        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));

        // The dialog cannot be dismissed by back or an outside tap, so the user must choose
        // settings or cancel.
        new MaterialDialog.Builder(UploadPhotoActivity.this).
                content(message)
                .title(R.string.title_dialog)
                .cancelable(false).canceledOnTouchOutside(false)
                .positiveText(R.string.setting)
                .negativeText(R.string.cancel).onPositive((dialog1, action) -> {
                    openAppSettings();
                }).show();
    }
    // Open App settings.
    private void openAppSettings() {
        AndPermission.with( this)
                .runtime()
                .setting()
                .onComeback(() -> {})
                .start();
    }
    /**
     * Group type read in showPhotoSourceDialog and passed to both upload calls.
     */
    private int type;
    // 选择返回图片位置
    private int picPosition;
    // 是否为替换图片. true为替换 false 为添加
    private boolean replacingPic;

    // 图片所在分组的位置
    private int groupPosition;
    private String product_ids;
    private String rescuePoint;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // A reply of 1 closes this screen and passes type 1 back, 2 reloads the
                        // page, and 3 closes without extras. Any other value is ignored.
                        int result = data.getIntExtra("type",
                                0);
                        if (result == 1) {
                            Intent intentResult = new Intent();
                            intentResult.putExtra("type",1);
                            setResult(RESULT_OK, intentResult);
                            finish();
                        }else if(result==2){
                            loadData(false);
                        }else if(result==3){
                            setResult(RESULT_OK);
                            finish();
                        }

                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);

                    // An empty selection is ignored, which happens when the picker returns with
                    // nothing chosen because minSelectNum is 0.
                    if (imgList != null && imgList.size() > 0) {
                        // 返回图片集合
                        if (adapter.getData().size() > 0) {
                            // A replacement needs a non-empty target group. Otherwise the pick is
                            // uploaded as new photos at picPosition.
                            if (replacingPic && adapter.getData().size()>0&&adapter.getData().get(groupPosition).getImglist().size()>0) {
                                // existingPicIds is set only when the photo has an id. Otherwise
                                // it keeps its last value, which showEditedPhotos resets to empty.
                                if (!StringUtils.isEmpty(adapter.getData().get(groupPosition).getImglist().get(picPosition).getJob_pic_id())) {
                                    existingPicIds = adapter.getData().get(groupPosition).getImglist().get(picPosition).getJob_pic_id() + ",";
                                }
                                // 上传图片
                                presenter.startEditUpload(job_pic_id, imgList, type, groupPosition, picPosition, existingPicIds);
                            } else {
                                presenter.startNewUpload(imgList, type, groupPosition, picPosition);
                            }

                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void showPageError(ApiException e) {
        super.showPageError(e);
        // Codes 4 and 5 show a dialog that cannot be dismissed; its button closes the screen and
        // returns type 1, like a reply of 1 from the km cost screen.
        if (e.getCode() == 4 || e.getCode() == 5) {
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false).canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, action) -> {
                            Intent intentResult = new Intent();
                            intentResult.putExtra("type",1);
                            setResult(RESULT_OK, intentResult);
                            finish();
                    }).show();
        }

    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        // Code 6 reloads the page once its dialog is acknowledged. Code 5 closes the screen with
        // type 1.
        if (e.getCode() == 6) {
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false).canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, action) -> {
                                loadData(false);
                    }).show();
        }else if(e.getCode() == 5){
            new MaterialDialog.Builder(this).content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false).canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, action) -> {
                        Intent intentResult = new Intent();
                        intentResult.putExtra("type",1);
                        setResult(RESULT_OK, intentResult);
                        finish();
                    }).show();
        }

    }

    private void showPhotoSourceDialog(int groupPosition, int leftCount) {
        // Stored before any dialog opens, because the picker result later reads them from these
        // fields.
        this.groupPosition = groupPosition;
        type = adapter.getData().get(groupPosition).getType();
        // The warning appears only on a mobile network while the user's upload warning flag is on.
        boolean waring = NetworkUtils.isMobileNetwork()
                && UserInfoSp.getInstance().isUploadWaring();
        // When the activity is finishing, the warning is skipped and the chooser opens directly.
        if (waring && !isFinishing()) {
            new MaterialDialog.Builder(UploadPhotoActivity.this)
                    .content(App.getInstance().getResources().getString(R.string.dialog_upload_waring))
                    .positiveText(R.string.dialog_confirm)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .onAny((dialog, action) -> {
                            // If the checkbox is ticked, the flag is cleared and later picks go
                            // straight to the source dialog.
                            if (dialog.isPromptCheckBoxChecked()) {
                                UserInfoSp.getInstance().setUploadWaring(false);
                            }
                            // Opens after any button of the warning, so the user can still pick a
                            // photo.
                            DialogHelper.showCameraDialog(UploadPhotoActivity.this, (dialog1, itemView, position, text) -> {
                                        // Item 0 opens the camera and item 1 the gallery; any
                                        // other item does nothing.
                                        switch (position) {
                                            case 0:

                                                openCamera(leftCount);
                                                break;
                                            case 1:

                                                openGallery(leftCount);
                                                break;
                                        }
                                    }

                            );

                    }).checkBoxPromptRes(R.string.dont_ask_again, false, null).show();
        } else {
            DialogHelper.showCameraDialog(UploadPhotoActivity.this, (dialog1, itemView, position, text) -> {
                        switch (position) {
                            case 0:

                                openCamera(leftCount);
                                break;
                            case 1:
                                openGallery(leftCount);
                                break;
                        }
                    }

            );

        }
    }

    private void openGallery(int leftCount) {
        // Results come back to onActivityResult under CHOOSE_REQUEST, where the upload is started.
        PictureSelector.create(UploadPhotoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(leftCount)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewEggs(true)
                .compress(true)// 是否压缩 true or false
                .synOrAsy(false)// 同步true或异步false 压缩
                .minimumCompressSize(1024)// 小于此大小(kb)的图片不压缩
                .openClickSound(false)// 是否开启点击声音 true or false
                .glideOverride(160, 160)// 设置图片加载大小
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    /**
     * Uses the same limits and compression settings as openGallery, so both sources return
     * results through CHOOSE_REQUEST.
     */
    private void openCamera(int leftCount) {
        // A replacement passes a leftCount of 1, so the camera returns at most one photo.
        PictureSelector.create(UploadPhotoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(leftCount)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewEggs(true)
                .synOrAsy(false)//同步true或异步false 压缩
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(1024)// 小于此大小(kb)的图片不压缩
                .openClickSound(false)// 是否开启点击声音 true or false
                .glideOverride(160, 160)// 设置图片加载大小
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }
}
