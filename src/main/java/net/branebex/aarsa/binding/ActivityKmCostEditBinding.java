/*
 * Gives activity code typed access to the views of the km-cost edit form. It matches the entry
 * form but adds a warning text view and a progress layout. The static block assigns 19 ids their
 * slots, and the constructor casts each slot of a 20-slot array from mapBindings into a field,
 * then marks the binding dirty. executeBindings only resets the dirty flags, because no variables
 * or observed fields are bound. bindActivityKmCostEdit builds the binding only for a root tagged
 * with this layout.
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
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;
import net.cachapa.expandablelayout.ExpandableLayout;

public class ActivityKmCostEditBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // tv_waring and progress_layout take slots 2 and 3, so every later view sits two slots
        // higher than in the entry form. For example, et_arrive_distance is slot 4 here and is
        // read as bindings[4], not bindings[2]. Slot numbers are not shared between the two
        // bindings.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_waring, 2);
        sViewsWithIds.put(R.id.progress_layout, 3);
        sViewsWithIds.put(R.id.et_arrive_distance, 4);
        sViewsWithIds.put(R.id.et_return_distance, 5);
        sViewsWithIds.put(R.id.lly_trail_range_km, 6);
        sViewsWithIds.put(R.id.et_trail_range_km, 7);
        sViewsWithIds.put(R.id.llay_end_point, 8);
        // The id is spelled et_end_addrss and is looked up exactly as written.
        sViewsWithIds.put(R.id.et_end_addrss, 9);
        sViewsWithIds.put(R.id.et_truckle_fee, 10);
        sViewsWithIds.put(R.id.et_parking_fee, 11);
        sViewsWithIds.put(R.id.cb_road_fee, 12);
        sViewsWithIds.put(R.id.expand_road_fee, 13);
        sViewsWithIds.put(R.id.lly_road_fee_container, 14);
        sViewsWithIds.put(R.id.et_road_fee, 15);
        sViewsWithIds.put(R.id.rv_road_fee, 16);
        sViewsWithIds.put(R.id.et_else, 17);
        sViewsWithIds.put(R.id.et_desc, 18);
        sViewsWithIds.put(R.id.btn_action, 19);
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
    public final ProgressLinearLayout progressLayout;
    @NonNull
    public final RecyclerView rvRoadFee;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvWaring;
    /**
     * -1L has every bit set, so hasPendingBindings is true from construction onward.
     */
    private long mDirtyFlags = -1L;


    public ActivityKmCostEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 20 slots cover the root at 0 and the 19 id'd views at 1 to 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnAction = (TextView) bindings[19];
        this.cbRoadFee = (AppCompatCheckBox) bindings[12];
        this.etArriveDistance = (EditText) bindings[4];
        this.etDesc = (EditText) bindings[18];
        this.etElse = (EditText) bindings[17];
        // Cast to TextView, so etEndAddress exposes only TextView methods even though the other et
        // fields are EditText.
        this.etEndAddress = (TextView) bindings[9];
        this.etParkingFee = (EditText) bindings[11];
        this.etReturnDistance = (EditText) bindings[5];
        this.etRoadFee = (EditText) bindings[15];
        this.etTrailRangeKm = (EditText) bindings[7];
        this.etTruckleFee = (EditText) bindings[10];
        this.expandRoadFee = (ExpandableLayout) bindings[13];
        this.llayEndPoint = (LinearLayout) bindings[8];
        this.llyRoadFeeContainer = (LinearLayout) bindings[14];
        this.llyTrailRangeKm = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it, so the tag check in
        // bindActivityKmCostEdit would now fail for this root.
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressLinearLayout) bindings[3];
        this.rvRoadFee = (RecyclerView) bindings[16];
        this.titleBar = (TitleBar) bindings[1];
        this.tvWaring = (TextView) bindings[2];
        setRootTag(root);
        // Called after all fields are assigned; requestRebind only queues executeBindings.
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
        // Ignores both arguments and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registers 0 observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock that invalidateAll also takes, so the two cannot interleave on
            // the flags.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityKmCostEditBinding bindActivityKmCostEdit(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // A null tag or another layout's tag throws with the tag in the message.
        if (!"layout/activity_km_cost_edit_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityKmCostEditBinding(bindingComponent, viewRoot);
    }
}
