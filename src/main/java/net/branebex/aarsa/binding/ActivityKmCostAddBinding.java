/*
 * Gives activity code typed access to the fields, check box, expandable road-fee section, list and
 * action button of the km-cost entry form. The static block gives each of 17 ids a slot number.
 * The constructor asks mapBindings for an 18-slot array and casts each slot into the matching
 * field before it marks the binding dirty. No variables or observable fields are bound, so
 * executeBindings only resets the flags that hasPendingBindings reads. bindActivityKmCostAdd
 * refuses any root whose tag is not this layout's.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.titlebar.TitleBar;
import net.cachapa.expandablelayout.ExpandableLayout;

public class ActivityKmCostAddBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot order follows this list, not the field order below. For example, cb_road_fee is
        // slot 10, and the constructor reads bindings[10] into cbRoadFee as an AppCompatCheckBox.
        // A renumbered entry needs its cast updated.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_arrive_distance, 2);
        sViewsWithIds.put(R.id.et_return_distance, 3);
        sViewsWithIds.put(R.id.lly_trail_range_km, 4);
        sViewsWithIds.put(R.id.et_trail_range_km, 5);
        sViewsWithIds.put(R.id.llay_end_point, 6);
        // The resource id is spelled et_end_addrss and is used exactly as written; a layout id
        // spelled any other way would not be found here.
        sViewsWithIds.put(R.id.et_end_addrss, 7);
        sViewsWithIds.put(R.id.et_truckle_fee, 8);
        sViewsWithIds.put(R.id.et_parking_fee, 9);
        sViewsWithIds.put(R.id.cb_road_fee, 10);
        sViewsWithIds.put(R.id.expand_road_fee, 11);
        sViewsWithIds.put(R.id.lly_road_fee_container, 12);
        sViewsWithIds.put(R.id.et_road_fee, 13);
        sViewsWithIds.put(R.id.rv_road_fee, 14);
        sViewsWithIds.put(R.id.et_else, 15);
        sViewsWithIds.put(R.id.et_desc, 16);
        sViewsWithIds.put(R.id.btn_action, 17);
    }

    @NonNull
    public final TextView btnAction;
    @NonNull
    public final AppCompatCheckBox cbRoadFee;
    @NonNull
    public final EditText etArriveDistance;
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final EditText etElse;
    @NonNull
    public final TextView etEndAddress;
    @NonNull
    public final EditText etParkingFee;
    @NonNull
    public final EditText etReturnDistance;
    @NonNull
    public final EditText etRoadFee;
    @NonNull
    public final EditText etTrailRangeKm;
    @NonNull
    public final EditText etTruckleFee;
    @NonNull
    public final ExpandableLayout expandRoadFee;
    @NonNull
    public final LinearLayout llayEndPoint;
    @NonNull
    public final LinearLayout llyRoadFeeContainer;
    @NonNull
    public final LinearLayout llyTrailRangeKm;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvRoadFee;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Every bit is set at the start, so a pending rebind is reported before the constructor's own
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;


    public ActivityKmCostAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 slots: the root at 0 plus the 17 id'd views at 1 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnAction = (TextView) bindings[17];
        this.cbRoadFee = (AppCompatCheckBox) bindings[10];
        this.etArriveDistance = (EditText) bindings[2];
        this.etDesc = (EditText) bindings[16];
        this.etElse = (EditText) bindings[15];
        // The view in this slot is cast to TextView rather than EditText, so etEndAddress offers
        // only TextView methods.
        this.etEndAddress = (TextView) bindings[7];
        this.etParkingFee = (EditText) bindings[9];
        this.etReturnDistance = (EditText) bindings[3];
        this.etRoadFee = (EditText) bindings[13];
        this.etTrailRangeKm = (EditText) bindings[5];
        this.etTruckleFee = (EditText) bindings[8];
        this.expandRoadFee = (ExpandableLayout) bindings[11];
        this.llayEndPoint = (LinearLayout) bindings[6];
        this.llyRoadFeeContainer = (LinearLayout) bindings[12];
        this.llyTrailRangeKm = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // bindings[0] is the root. Its layout tag is cleared here, after mapBindings has used it,
        // and setRootTag then attaches this binding.
        this.rootLayout.setTag(null);
        this.rvRoadFee = (RecyclerView) bindings[14];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is queued.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id and any value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields to super, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock is what turns hasPendingBindings false.
            // No view is updated, because nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityKmCostAddBinding bindActivityKmCostAdd(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // The root must carry this exact layout tag; a null tag or another layout's tag throws
        // before construction.
        if (!"layout/activity_km_cost_add_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityKmCostAddBinding(bindingComponent, viewRoot);
    }
}
