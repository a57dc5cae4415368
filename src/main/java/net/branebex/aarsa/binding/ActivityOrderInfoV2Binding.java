/*
 * Exposes every id'd view of the order info screen as a typed final field, from text views and
 * cards to the countdown view and mileage row. The static table assigns each id a slot, and
 * mapBindings fills a 53-entry array from the inflated root. The constructor casts each slot into
 * its field in an order that does not follow the slot numbers, then stores this binding on the
 * root and requests a pass. Passes, variables and field changes do no view work; only the dirty
 * mask changes, guarded by the object lock.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.delta.library.CountTimeView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

/**
 * Binds the 52 id'd views of layout/activity_order_info_v2 plus its root. No variables are
 * declared, so this class only holds view references.
 */
public class ActivityOrderInfoV2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true from creation; invalidateAll
     * narrows it to 0x1 and each pass zeroes it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView automodelIdText;
    @NonNull
    public final TextView caseAreaDetailText;
    @NonNull
    public final TextView caseDetailText;
    @NonNull
    public final TextView chargeNumText;
    @NonNull
    public final TextView chargeTypeText;
    /**
     * Slot 14, id tv_countdown; countdownLayout at slot 13 is a separate field.
     */
    @NonNull
    public final TextView countdownText;
    /**
     * Slot 15 (cv_countView); the cast requires that view in the layout to be a CountTimeView.
     */
    @NonNull
    public final CountTimeView countView;
    /**
     * Filled from slot 37, id llyDDorderPay, and cast to CardView.
     */
    @NonNull
    public final CardView orderPayCard;
    @NonNull
    public final TextView customerTypeText;
    @NonNull
    public final TextView ddInfoText;
    @NonNull
    public final TextView ddPayStatusText;
    @NonNull
    public final TextView feeStandardText;
    @NonNull
    public final TextView needCheckCarText;
    /**
     * Slot 30, id iv_call_phone, cast to ImageView.
     */
    @NonNull
    public final ImageView callPhoneIcon;
    @NonNull
    public final TextView licenseText;
    @NonNull
    public final TextView localPhoneText;
    @NonNull
    public final TextView lookRoundText;
    @NonNull
    public final TextView newOrderIdText;
    /**
     * Slot 7, id tv_order_status.
     */
    @NonNull
    public final TextView orderStatusText;
    @NonNull
    public final TextView addFeedbackButton;
    @NonNull
    public final TextView rescuePointEndText;
    /**
     * Slot 21 holds this layout and slot 22 the end text; the start pair uses slots 19 and 20.
     */
    @NonNull
    public final LinearLayout rescuePointEndLayout;
    @NonNull
    public final TextView rescuePointStartText;
    @NonNull
    public final LinearLayout rescuePointStartLayout;
    @NonNull
    public final TextView rescueTimeText;
    @NonNull
    public final TextView rescueTypeText;
    @NonNull
    public final TextView serviceTradeIdText;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    /**
     * Slot 39, id lly_photo, cast to CardView.
     */
    @NonNull
    public final CardView photoCard;
    @NonNull
    public final TextView spAcceptInfoText;
    /**
     * Slot 27, id card_userinfo; the name, phone and call icon views use slots 28 to 30.
     */
    @NonNull
    public final CardView userInfoCard;
    @NonNull
    public final TextView userNameText;
    /**
     * Slot 5, id scrollView.
     */
    @NonNull
    public final ScrollView contentScroll;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView receiptButton;
    /**
     * vinText reads slot 25 and vipText reads slot 24; the names differ by one letter, so check
     * the slot before swapping them.
     */
    @NonNull
    public final TextView vinText;
    @NonNull
    public final TextView vipText;
    /**
     * Slot 40, id tv_waring.
     */
    @NonNull
    public final TextView warningText;
    /**
     * Slot 0, the view that carries the layout tag; the constructor clears that tag and stores
     * this binding on it.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView workItemIdText;
    /**
     * Slot 13, id lly_countdown, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout countdownLayout;
    /**
     * Slot 10, id tv_work_service_copy, cast to ImageView.
     */
    @NonNull
    public final ImageView workServiceCopyIcon;
    @NonNull
    public final TextView automodelText;
    @NonNull
    public final TextView btnText;
    @NonNull
    public final TextView caseAreaText;
    @NonNull
    public final TextView checkCarText;
    /**
     * Slot 48 is typed as a plain View, so any view type in the layout passes the cast.
     */
    @NonNull
    public final View mileageDivider;
    @NonNull
    public final LinearLayout mileageLayout;
    @NonNull
    public final TextView navigationButton;
    /**
     * Slot 51, id tv_pay_status; ddPayStatusText at slot 38 is a different view.
     */
    @NonNull
    public final TextView payStatusText;
    @NonNull
    public final TextView rescuePointText;

    static {
        // Slots run from 1 to 52 with no gaps or repeats. Adding a view means taking slot 53 and
        // raising the size passed to mapBindings to 54.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.progress_layout, 2);
        viewIdMap.put(R.id.tv_dd_info, 3);
        viewIdMap.put(R.id.swipe_layout, 4);
        viewIdMap.put(R.id.scrollView, 5);
        viewIdMap.put(R.id.tv_rescue_type, 6);
        viewIdMap.put(R.id.tv_order_status, 7);
        viewIdMap.put(R.id.tv_new_order_id, 8);
        viewIdMap.put(R.id.tv_work_item_id, 9);
        viewIdMap.put(R.id.tv_work_service_copy, 10);
        viewIdMap.put(R.id.tv_service_trade_id, 11);
        viewIdMap.put(R.id.tv_customer_type, 12);
        viewIdMap.put(R.id.lly_countdown, 13);
        viewIdMap.put(R.id.tv_countdown, 14);
        viewIdMap.put(R.id.cv_countView, 15);
        viewIdMap.put(R.id.tv_rescue_time, 16);
        // Slot 17 feeds caseAreaDetailText, while tv_case_area at slot 46 feeds caseAreaText.
        viewIdMap.put(R.id.tv_case_area_detai, 17);
        viewIdMap.put(R.id.tv_look_round, 18);
        viewIdMap.put(R.id.lly_rescue_point_start, 19);
        viewIdMap.put(R.id.tv_rescue_point_start, 20);
        viewIdMap.put(R.id.lly_rescue_point_end, 21);
        viewIdMap.put(R.id.tv_rescue_point_end, 22);
        viewIdMap.put(R.id.tv_license, 23);
        viewIdMap.put(R.id.tv_vip, 24);
        viewIdMap.put(R.id.tv_vin, 25);
        viewIdMap.put(R.id.tv_automodel_id, 26);
        viewIdMap.put(R.id.card_userinfo, 27);
        viewIdMap.put(R.id.tv_user_name, 28);
        viewIdMap.put(R.id.tv_local_phone, 29);
        viewIdMap.put(R.id.iv_call_phone, 30);
        viewIdMap.put(R.id.tv_sp_accept_info, 31);
        viewIdMap.put(R.id.tv_if_need_check_car, 32);
        viewIdMap.put(R.id.tv_case_detail, 33);
        viewIdMap.put(R.id.tv_fee_standard, 34);
        viewIdMap.put(R.id.tv_charge_type, 35);
        viewIdMap.put(R.id.tv_charge_num, 36);
        viewIdMap.put(R.id.llyDDorderPay, 37);
        viewIdMap.put(R.id.tv_dd_pay_status, 38);
        viewIdMap.put(R.id.lly_photo, 39);
        viewIdMap.put(R.id.tv_waring, 40);
        // Slots 41 to 43 hold the action, receipt and feedback views, all cast to
        // TextView.
        viewIdMap.put(R.id.btn_action, 41);
        viewIdMap.put(R.id.btn_receipt, 42);
        viewIdMap.put(R.id.btn_add_feedback, 43);
        // Slots 44 to 52 hold the views the screen reads beyond the ones above.
        viewIdMap.put(R.id.tv_automodel, 44);
        viewIdMap.put(R.id.tv_btn_text, 45);
        viewIdMap.put(R.id.tv_case_area, 46);
        viewIdMap.put(R.id.tv_check_car, 47);
        viewIdMap.put(R.id.view_mileage_divider, 48);
        viewIdMap.put(R.id.lly_mileage, 49);
        viewIdMap.put(R.id.btn_navigation, 50);
        viewIdMap.put(R.id.tv_pay_status, 51);
        viewIdMap.put(R.id.tv_rescue_point, 52);
    }

    public ActivityOrderInfoV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 0, is the number of observed local fields, which matches an
        // onFieldChange that handles none.
        super(bindingComponent, root, 0);
        // 53 slots: the root at 0 plus ids 1 to 52. A smaller size would leave the highest slot
        // out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 53,
                includes, viewIdMap);
        // Each field reads one fixed index, so swapping two numbers in the table moves views
        // between fields and can break a cast with ClassCastException.
        this.actionButton = (TextView) bindings[41];
        this.automodelIdText = (TextView) bindings[26];
        this.caseAreaDetailText = (TextView) bindings[17];
        this.caseDetailText = (TextView) bindings[33];
        this.chargeNumText = (TextView) bindings[36];
        this.chargeTypeText = (TextView) bindings[35];
        this.countdownText = (TextView) bindings[14];
        this.countView = (CountTimeView) bindings[15];
        this.orderPayCard = (CardView) bindings[37];
        this.customerTypeText = (TextView) bindings[12];
        this.ddInfoText = (TextView) bindings[3];
        this.ddPayStatusText = (TextView) bindings[38];
        this.feeStandardText = (TextView) bindings[34];
        this.needCheckCarText = (TextView) bindings[32];
        this.callPhoneIcon = (ImageView) bindings[30];
        this.licenseText = (TextView) bindings[23];
        this.localPhoneText = (TextView) bindings[29];
        this.lookRoundText = (TextView) bindings[18];
        this.newOrderIdText = (TextView) bindings[8];
        this.orderStatusText = (TextView) bindings[7];
        this.addFeedbackButton = (TextView) bindings[43];
        this.rescuePointEndText = (TextView) bindings[22];
        this.rescuePointEndLayout = (LinearLayout) bindings[21];
        this.rescuePointStartText = (TextView) bindings[20];
        this.rescuePointStartLayout = (LinearLayout) bindings[19];
        this.rescueTimeText = (TextView) bindings[16];
        this.rescueTypeText = (TextView) bindings[6];
        this.serviceTradeIdText = (TextView) bindings[11];
        this.progressLayout = (ProgressLinearLayout) bindings[2];
        this.photoCard = (CardView) bindings[39];
        this.spAcceptInfoText = (TextView) bindings[31];
        this.userInfoCard = (CardView) bindings[27];
        this.userNameText = (TextView) bindings[28];
        this.contentScroll = (ScrollView) bindings[5];
        this.swipeLayout = (SwipeRefreshLayout) bindings[4];
        this.titleBar = (TitleBar) bindings[1];
        this.receiptButton = (TextView) bindings[42];
        this.vinText = (TextView) bindings[25];
        this.vipText = (TextView) bindings[24];
        this.warningText = (TextView) bindings[40];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so a second bind on this view fails the tag check.
        this.rootLayout.setTag(null);
        this.workItemIdText = (TextView) bindings[9];
        this.countdownLayout = (LinearLayout) bindings[13];
        this.workServiceCopyIcon = (ImageView) bindings[10];
        this.automodelText = (TextView) bindings[44];
        this.btnText = (TextView) bindings[45];
        this.caseAreaText = (TextView) bindings[46];
        this.checkCarText = (TextView) bindings[47];
        this.mileageDivider = (View) bindings[48];
        this.mileageLayout = (LinearLayout) bindings[49];
        this.navigationButton = (TextView) bindings[50];
        this.payStatusText = (TextView) bindings[51];
        this.rescuePointText = (TextView) bindings[52];
        // Stores this binding on the root so the base class can find it from the view.
        setRootTag(root);
        // Scheduled last, after all 53 fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Posts a rebind; the base class runs executeBindings later, which here only zeroes the
        // mask.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts; there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and value and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, so every change reports false and causes no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared together under the lock, so a concurrent invalidateAll either lands
        // before the clear and is consumed, or lands after it and stays set.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityOrderInfoV2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws with the tag in the message before any field is
        // built.
        if (!"layout/activity_order_info_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderInfoV2Binding(bindingComponent, view);
    }
}
