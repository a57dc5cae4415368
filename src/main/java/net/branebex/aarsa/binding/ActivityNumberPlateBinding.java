/*
 * Gives the number plate list screen typed access to its title bar, swipe-to-refresh container,
 * progress layout, recycler view and add button. mapBindings walks the inflated root and puts each
 * view in the slot that the static table assigns, with the root in slot 0. The constructor casts
 * every slot to a field, stores this binding on the root and requests a pass. The binding declares
 * no variables, so passes only reset the dirty mask.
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
import android.widget.Button;
import android.widget.LinearLayout;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityNumberPlateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * A nonzero value means a pass is pending; -1 marks everything dirty until invalidateAll sets
     * it to the single bit 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final Button addNumberPlateButton;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The highest slot is 5, so mapBindings gets size 6; a new id would take slot 6 and need
        // size 7.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.swipe_layout, 2);
        viewIdMap.put(R.id.progress_layout, 3);
        viewIdMap.put(R.id.recycler_view, 4);
        viewIdMap.put(R.id.btn_add_number_plate, 5);
    }

    public ActivityNumberPlateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6,
                includes, viewIdMap);
        // Each cast must match the view type in the layout; if a slot holds another type,
        // construction fails with ClassCastException.
        this.addNumberPlateButton = (Button) bindings[5];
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
        // The mask is read and zeroed in one locked step, so an invalidateAll that arrives
        // afterwards leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityNumberPlateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_number_plate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNumberPlateBinding(bindingComponent, view);
    }
}
