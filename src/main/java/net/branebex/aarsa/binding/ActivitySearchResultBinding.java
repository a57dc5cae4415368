/*
 * Collects the search-result screen's title bar, swipe-refresh container, progress frame and list
 * into typed fields for activity code. The static id map and one call to mapBindings fill the
 * fields, and after that the views never change. The class joins Android's data binding cycle only
 * to track a dirty flag, which executeBindings clears without touching any view.
 */
package net.branebex.aarsa.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressFrameLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivitySearchResultBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Rebind marker, guarded by the instance lock: nonzero means a pass is pending and zero means
     * it has already run.
     */
    private long dirtyFlags;
    @NonNull
    public final ProgressFrameLayout progressLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final TitleBar titleBar;

    public ActivitySearchResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Asks for 5 slots: slot 0 for the root and slots 1 to 4 for the ids in viewIdMap. For
        // example, recycler_view maps to slot 4, which becomes recyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag has already served its purpose in bind. setRootTag then attaches
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressFrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeLayout = (SwipeRefreshLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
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
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Checks the root tag against this layout's marker and throws a RuntimeException that
        // shows the actual tag when they differ, including when the tag is null.
        if ("layout/activity_search_result_0".equals(view.getTag())) {
            return new ActivitySearchResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // Slot numbers here must match the indexes the constructor casts, or a cast will fail.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.swipe_layout, 2);
        viewIdMap.put(R.id.progress_layout, 3);
        viewIdMap.put(R.id.recycler_view, 4);
    }
}
