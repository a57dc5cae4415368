/*
 * Holds the order status list screen's title bar, swipe container, progress layout and recycler
 * view as typed fields over a linear root. The static table gives them slots 1 to 4, and
 * mapBindings fills a 5-entry array with the root at 0. The constructor casts each slot, clears
 * the root's layout tag, stores this binding on the root and schedules a pass. The rootLayout
 * field is private, so outside code reaches the root only through the base class's getRoot.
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
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityOrderStatusV2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 sets every bit; invalidateAll narrows it to 0x1 and executeBindings zeroes it, so a
     * nonzero value means a pass is owed.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.swipe_layout, 2);
        viewIdMap.put(R.id.progress_layout, 3);
        viewIdMap.put(R.id.recycler_view, 4);
    }

    public ActivityOrderStatusV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root at 0 and ids 1 to 4; an id mapped to 5 would need size 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                includes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressLinearLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeLayout = (SwipeRefreshLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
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
        // Accepts any id and value, returns true and stores nothing, so no variable here affects
        // the views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityOrderStatusV2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also reaches the throw, because equals is called on the literal.
        if (!"layout/activity_order_status_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderStatusV2Binding(bindingComponent, view);
    }
}
