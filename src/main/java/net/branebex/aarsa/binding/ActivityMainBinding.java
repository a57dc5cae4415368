/*
 * Maps the main screen's views into final fields and keeps the dirty mask that ViewDataBinding
 * reads. mapBindings fills an array using the static id-to-slot table. The constructor casts the
 * slots to typed fields, stores this binding on the root and schedules a first pass. With no
 * variables or observed fields, setVariable, onFieldChange and executeBindings touch no view, and
 * bind only adds a check of the root's tag.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import net.branebex.aarsa.R;
import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.PageNavigationView;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, so every bit is set and hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final PageNavigationView tabStrip;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    private final FrameLayout container;

    static {
        // Each value is an index into the array from mapBindings; slot 0 is kept for the root
        // view, so the ids use 1 and 2 and the array size is 3.
        viewIdMap.put(R.id.root_layout, 1);
        viewIdMap.put(R.id.tab, 2);
    }

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3,
                includes, viewIdMap);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.rootLayout = (FrameLayout) bindings[1];
        this.tabStrip = (PageNavigationView) bindings[2];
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or any other string throws here, before a binding is built.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
