/*
 * Wraps the splash screen's root layout, which is the only view it exposes. Neither included
 * layouts nor an id map exist, so one walk of the tree yields a single slot, the root itself. Data
 * binding support is reduced to a pending flag that is set on construction and cleared when the
 * framework runs executeBindings.
 */
package net.branebex.aarsa.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivitySplashBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Guarded by the instance lock: nonzero until the first executeBindings, and set to 1 again by
     * invalidateAll.
     */
    private long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    public ActivitySplashBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // A count of 1 and a null id map mean the returned array holds only slot 0, the root,
        // which is cast directly to LinearLayout.
        this.rootLayout = (LinearLayout) mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap)[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root so that the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = false;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker; a null tag throws as well.
        if ("layout/activity_splash_0".equals(view.getTag())) {
            return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // Both stay null, because only the root is collected.
        viewIdMap = null;
    }
}
