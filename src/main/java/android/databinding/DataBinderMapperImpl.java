/*
 * Connects layouts to their generated binding classes in two steps. getLayoutId turns the string
 * tag on a layout's root view into an R.layout id. getDataBinder(DataBindingComponent, View, int)
 * turns that id into a binding by calling the matching binding class's static factory with the
 * view and component. Both methods are plain chains of equality tests over the same 25 layouts, in
 * the same order, and each signals "not one of mine" with a neutral value: 0 for a tag, null for a
 * binding. convertBrIdToString covers the single variable id, 0. A layout listed in only one chain
 * gets 0 from getLayoutId or null from getDataBinder.
 */
package android.databinding;

import android.view.View;

import net.branebex.aarsa.R;
import net.branebex.aarsa.binding.ActivityAddFeedBackBinding;
import net.branebex.aarsa.binding.ActivityAddPlateBinding;
import net.branebex.aarsa.binding.ActivityHelpBinding;
import net.branebex.aarsa.binding.ActivityKmCostAddBinding;
import net.branebex.aarsa.binding.ActivityKmCostEditBinding;
import net.branebex.aarsa.binding.ActivityLoginBindPhoneBinding;
import net.branebex.aarsa.binding.ActivityLoginBinding;
import net.branebex.aarsa.binding.ActivityMainBinding;
import net.branebex.aarsa.binding.ActivityNumberPlateBinding;
import net.branebex.aarsa.binding.ActivityOrderInfoV2Binding;
import net.branebex.aarsa.binding.ActivityOrderStatusV2Binding;
import net.branebex.aarsa.binding.ActivityPayToDoBinding;
import net.branebex.aarsa.binding.ActivityRecruitBinding;
import net.branebex.aarsa.binding.ActivitySearchResultBinding;
import net.branebex.aarsa.binding.ActivitySearchTimeBinding;
import net.branebex.aarsa.binding.ActivitySelectEndPointBinding;
import net.branebex.aarsa.binding.ActivitySplashBinding;
import net.branebex.aarsa.binding.ActivityUploadAvatarBinding;
import net.branebex.aarsa.binding.ActivityUploadPhotoBinding;
import net.branebex.aarsa.binding.DialogCameraBinding;
import net.branebex.aarsa.binding.FragmentMineBinding;
import net.branebex.aarsa.binding.FragmentOrderBinding;
import net.branebex.aarsa.binding.FragmentOrderOldBinding;
import net.branebex.aarsa.binding.LayoutPaySuccBinding;
import net.branebex.aarsa.binding.LayoutPayToDoBinding;

/**
 * The app's layout-to-binding table, as the data-binding compiler generates it: each binding
 * layout id, and each root tag "layout/<name>_0", leads to the bind method of its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Tests layoutId against each binding layout in turn and returns on the first match. R.layout
     * ids are distinct ints, so the order of the tests changes only how many comparisons run, not
     * the result. The factory name varies by class: bind for most, bindActivityLogin and similar
     * for a few. A new branch must therefore call whichever static method its own binding class
     * declares.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Every branch has this shape: one R.layout constant, one binding class, and both
        // arguments passed through unchanged; the mapper adds no state of its own.
        if (layoutId == R.layout.activity_add_feed_back) {
            return ActivityAddFeedBackBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_add_plate) {
            return ActivityAddPlateBinding.bindActivityAddPlate(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_help) {
            return ActivityHelpBinding.bindActivityHelp(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_km_cost_add) {
            return ActivityKmCostAddBinding.bindActivityKmCostAdd(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_km_cost_edit) {
            return ActivityKmCostEditBinding.bindActivityKmCostEdit(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_login_bind_phone) {
            return ActivityLoginBindPhoneBinding.bindActivityLoginBindPhone(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_login) {
            return ActivityLoginBinding.bindActivityLogin(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_number_plate) {
            return ActivityNumberPlateBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_order_info_v2) {
            return ActivityOrderInfoV2Binding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_order_status_v2) {
            return ActivityOrderStatusV2Binding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_pay_to_do) {
            return ActivityPayToDoBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_recruit) {
            return ActivityRecruitBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_search_result) {
            return ActivitySearchResultBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_search_time) {
            return ActivitySearchTimeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_select_end_point) {
            return ActivitySelectEndPointBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_splash) {
            return ActivitySplashBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_upload_avatar) {
            return ActivityUploadAvatarBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_upload_photo) {
            return ActivityUploadPhotoBinding.bind(view, bindingComponent);
        }
        // Layout and class names part ways here, since activity_dialog_camera is bound by
        // DialogCameraBinding, so a search by class name alone will not find this layout.
        if (layoutId == R.layout.activity_dialog_camera) {
            return DialogCameraBinding.bindDialogCamera(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_mine) {
            return FragmentMineBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_order) {
            return FragmentOrderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_order_old) {
            return FragmentOrderOldBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_pay_succ) {
            return LayoutPaySuccBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_pay_to_do) {
            return LayoutPayToDoBinding.bind(view, bindingComponent);
        }
        // Reached for any id outside the 25 layouts, including the 0 that getLayoutId returns for
        // an unknown tag, so an unlisted layout yields null rather than an exception.
        return null;
    }

    /**
     * Returns null for every input, listed layouts included, so a request for a multi-root binding
     * always gets null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No binding layout has a <merge> root, so there is never more than one root view.
        return null;
    }

    /**
     * Reads a root tag back into a layout id. Only the exact "layout/<name>_0" form is accepted:
     * "layout/fragment_order_0" returns R.layout.fragment_order, while "layout/fragment_order_1"
     * or a bare "fragment_order" returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // equals is called on the literals, so a null tag would fall through every test to 0
        // anyway; the early return only skips the 25 comparisons.
        if (tag == null) {
            return 0;
        }
        if ("layout/activity_add_feed_back_0".equals(tag)) {
            return R.layout.activity_add_feed_back;
        }
        if ("layout/activity_add_plate_0".equals(tag)) {
            return R.layout.activity_add_plate;
        }
        if ("layout/activity_help_0".equals(tag)) {
            return R.layout.activity_help;
        }
        if ("layout/activity_km_cost_add_0".equals(tag)) {
            return R.layout.activity_km_cost_add;
        }
        if ("layout/activity_km_cost_edit_0".equals(tag)) {
            return R.layout.activity_km_cost_edit;
        }
        if ("layout/activity_login_bind_phone_0".equals(tag)) {
            return R.layout.activity_login_bind_phone;
        }
        // This test comes after activity_login_bind_phone, but equals matches whole strings, so
        // "layout/activity_login_0" can't be taken for the longer tag and the order of these tests
        // is free.
        if ("layout/activity_login_0".equals(tag)) {
            return R.layout.activity_login;
        }
        if ("layout/activity_main_0".equals(tag)) {
            return R.layout.activity_main;
        }
        if ("layout/activity_number_plate_0".equals(tag)) {
            return R.layout.activity_number_plate;
        }
        if ("layout/activity_order_info_v2_0".equals(tag)) {
            return R.layout.activity_order_info_v2;
        }
        if ("layout/activity_order_status_v2_0".equals(tag)) {
            return R.layout.activity_order_status_v2;
        }
        if ("layout/activity_pay_to_do_0".equals(tag)) {
            return R.layout.activity_pay_to_do;
        }
        if ("layout/activity_recruit_0".equals(tag)) {
            return R.layout.activity_recruit;
        }
        if ("layout/activity_search_result_0".equals(tag)) {
            return R.layout.activity_search_result;
        }
        if ("layout/activity_search_time_0".equals(tag)) {
            return R.layout.activity_search_time;
        }
        if ("layout/activity_select_end_point_0".equals(tag)) {
            return R.layout.activity_select_end_point;
        }
        if ("layout/activity_splash_0".equals(tag)) {
            return R.layout.activity_splash;
        }
        if ("layout/activity_upload_avatar_0".equals(tag)) {
            return R.layout.activity_upload_avatar;
        }
        if ("layout/activity_upload_photo_0".equals(tag)) {
            return R.layout.activity_upload_photo;
        }
        if ("layout/activity_dialog_camera_0".equals(tag)) {
            return R.layout.activity_dialog_camera;
        }
        if ("layout/fragment_mine_0".equals(tag)) {
            return R.layout.fragment_mine;
        }
        if ("layout/fragment_order_0".equals(tag)) {
            return R.layout.fragment_order;
        }
        if ("layout/fragment_order_old_0".equals(tag)) {
            return R.layout.fragment_order_old;
        }
        if ("layout/layout_pay_succ_0".equals(tag)) {
            return R.layout.layout_pay_succ;
        }
        if ("layout/layout_pay_to_do_0".equals(tag)) {
            return R.layout.layout_pay_to_do;
        }
        // The same 0 as the null check, so a caller cannot tell a null tag from an unknown one.
        return 0;
    }

    /**
     * Only id 0 has a name; any other id, negative or positive, gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        // The layouts declare no variables: BR holds only _all.
        return id == 0 ? "_all" : null;
    }
}
