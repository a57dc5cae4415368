/*
 * Binds the layout_pay_succ layout to typed fields: a card, price, order number, service number,
 * pay time, a confirm button and the paid container. The constructor pulls each view from its
 * mapped slot, and bind first checks the root's layout tag. No data variables are bound, so the
 * dirty flag only records whether the first rebind has run.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;

public class LayoutPaySuccBinding extends ViewDataBinding
{
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final CardView card;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings, always under the instance lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvOrderNumber;
    @NonNull
    public final TextView tvPayTime;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvServiceNumber;
    @NonNull
    public final LinearLayout paidContainer;
    
    static {
        // Slot 0 of mapBindings is the root, so the seven ids take slots 1 to 7.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.card, 1);
        LayoutPaySuccBinding.sViewsWithIds.put(R.id.tv_price, 2);
        LayoutPaySuccBinding.sViewsWithIds.put(R.id.tv_order_number, 3);
        LayoutPaySuccBinding.sViewsWithIds.put(R.id.tv_service_number_succ, 4);
        LayoutPaySuccBinding.sViewsWithIds.put(R.id.tv_pay_time, 5);
        LayoutPaySuccBinding.sViewsWithIds.put(R.id.btn_confirm, 6);
        LayoutPaySuccBinding.sViewsWithIds.put(R.id.paid_container, 7);
    }
    
    public LayoutPaySuccBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // The final argument 0 tells the base class no observable fields are tracked.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // 8 slots: the root plus seven id'd views. Keep this count, the map entries and the casts
        // below in step when views change.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 8, LayoutPaySuccBinding.sIncludes, LayoutPaySuccBinding.sViewsWithIds);
        // btnConfirm sits in slot 6 while paidContainer takes the last slot, 7, so field order
        // here does not follow slot order.
        this.btnConfirm = (Button)mapBindings[6];
        this.card = (CardView)mapBindings[1];
        this.rootLayout = (ConstraintLayout)mapBindings[0];
        // Removes the layout tag from the root once bind's check and the mapping are done.
        this.rootLayout.setTag(null);
        this.tvOrderNumber = (TextView)mapBindings[3];
        this.tvPayTime = (TextView)mapBindings[5];
        this.tvPrice = (TextView)mapBindings[2];
        // Filled from the view with id tv_service_number_succ, not tv_service_number.
        this.tvServiceNumber = (TextView)mapBindings[4];
        this.paidContainer = (LinearLayout)mapBindings[7];
        // Keeps a back-reference from the root view to this binding.
        this.setRootTag(view);
        // Leaves a rebind pending from the start, so hasPendingBindings reports true until it
        // runs.
        this.invalidateAll();
    }
    
    @NonNull
    public static LayoutPaySuccBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Requires the tag "layout/layout_pay_succ_0" on the root; a null or different tag throws
        // before any casting.
        if (!"layout/layout_pay_succ_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPaySuccBinding(dataBindingComponent, view);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step, since this layout has no expressions.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields exist, so nothing triggers a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any variable id is reported as set; the value is dropped.
        return true;
    }
}
