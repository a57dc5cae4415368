/*
 * Binds the fragment_order_status layout to typed fields: a swipe-refresh wrapper, a progress
 * layout, the main feed list and a bottom list. Four view ids map to slots 1 to 4 and the root
 * takes slot 0. bind accepts only a root tagged with this layout's name. With no variables or
 * observed fields, rebinding just resets the dirty flag.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import net.branebex.aarsa.R;
import net.branebex.common.widget.FeedRootRecyclerView;
import net.branebex.common.widget.progress.ProgressLinearLayout;

public class FragmentOrderStatusBinding extends ViewDataBinding
{
    @NonNull
    public final RecyclerView bottomRcy;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind flag, locked on this; 1 means dirty and 0 means bound.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    @NonNull
    public final FeedRootRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    
    static {
        // No included layouts, so there is no include table.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.swipe_layout, 1);
        FragmentOrderStatusBinding.sViewsWithIds.put(R.id.progress_layout, 2);
        FragmentOrderStatusBinding.sViewsWithIds.put(R.id.recycler_view, 3);
        FragmentOrderStatusBinding.sViewsWithIds.put(R.id.bottom_rcy, 4);
    }
    
    public FragmentOrderStatusBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Zero observed local fields are registered with the base class.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // 5 slots: root plus four id'd views, matching the map above.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 5, FragmentOrderStatusBinding.sIncludes, FragmentOrderStatusBinding.sViewsWithIds);
        this.bottomRcy = (RecyclerView)mapBindings[4];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Drops the root's layout tag once mapping has used it.
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressLinearLayout)mapBindings[2];
        // Typed as FeedRootRecyclerView, not the plain RecyclerView used for bottomRcy.
        this.recyclerView = (FeedRootRecyclerView)mapBindings[3];
        this.swipeLayout = (SwipeRefreshLayout)mapBindings[1];
        // Links this binding to the root view for later lookup from the view.
        this.setRootTag(view);
        // Marks the binding dirty and asks for the first rebind.
        this.invalidateAll();
    }
    
    @NonNull
    public static FragmentOrderStatusBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A null tag fails equals too and throws, as does any other layout's tag.
        if (!"layout/fragment_order_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderStatusBinding(dataBindingComponent, view);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has cleared the flag.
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
            // Nothing is bound from data here; clearing the flag is the whole rebind.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields, so always false.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true whatever the id, without storing the value.
        return true;
    }
}
