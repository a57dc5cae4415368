/*
 * Binds the layout_pay_to_do layout to typed fields: a card, a scan icon, an order link, order and
 * service numbers, a finish button, a QR image and the unpaid container. Each view is cast from
 * its mapped slot, and bind first checks the root's layout tag. No data variables or observed
 * fields exist, so rebinding only clears the dirty flag. Next to LayoutPaySuccBinding it shares
 * the card and tv_order_number ids, while the service-number ids differ.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.aarsa.view.DrawableCenterButton;

public class LayoutPayToDoBinding extends ViewDataBinding
{
    @NonNull
    public final DrawableCenterButton btnOver;
    @NonNull
    public final CardView card;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One-bit rebind flag under synchronized(this): 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final TextView tvOrderLink;
    @NonNull
    public final TextView tvOrderNumber;
    @NonNull
    public final TextView tvServiceNumber;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final LinearLayout unpaidContainer;
    
    static {
        // Slot 0 of mapBindings is the root, so ids use slots 1 to 8; ivScan keeps its id name as
        // written in the layout.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.card, 1);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.ivScan, 2);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.tv_order_link, 3);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.tv_order_number, 4);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.tv_service_number, 5);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.btn_over, 6);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.iv_qr_code, 7);
        LayoutPayToDoBinding.sViewsWithIds.put(R.id.unpaid_container, 8);
    }
    
    public LayoutPayToDoBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // 0 observable local fields are registered, matching the no-op onFieldChange.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // 9 slots: the root plus eight id'd views. Adding a view means a new map entry, a higher
        // count and a cast of its slot.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 9, LayoutPayToDoBinding.sIncludes, LayoutPayToDoBinding.sViewsWithIds);
        // DrawableCenterButton is this app's own view type; the cast only succeeds if the btn_over
        // view in the layout is that class.
        this.btnOver = (DrawableCenterButton)mapBindings[6];
        this.card = (CardView)mapBindings[1];
        this.rootLayout = (ConstraintLayout)mapBindings[0];
        // The layout tag on the root is cleared now that bind has checked it.
        this.rootLayout.setTag(null);
        this.ivScan = (ImageView)mapBindings[2];
        this.tvOrderLink = (TextView)mapBindings[3];
        this.tvOrderNumber = (TextView)mapBindings[4];
        // Unlike the pay-success binding, this comes from the id tv_service_number.
        this.tvServiceNumber = (TextView)mapBindings[5];
        // Slots 7 and 8 come after the button, so the casts must use the map's numbers and not
        // field order.
        this.ivQrCode = (ImageView)mapBindings[7];
        this.unpaidContainer = (LinearLayout)mapBindings[8];
        // Records this binding on the root view so it can be fetched from that view later.
        this.setRootTag(view);
        // Starts dirty and requests the first rebind, so pending stays true until it runs.
        this.invalidateAll();
    }
    
    @NonNull
    public static LayoutPayToDoBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The tag must equal "layout/layout_pay_to_do_0"; a missing tag throws the same way as a
        // wrong one.
        if (!"layout/layout_pay_to_do_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPayToDoBinding(dataBindingComponent, view);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending whenever the flag is not 0.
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
            // No expressions to evaluate; resetting the flag completes the rebind.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, as no observable fields are tracked.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any variable id, stores nothing and reports true.
        return true;
    }
}
