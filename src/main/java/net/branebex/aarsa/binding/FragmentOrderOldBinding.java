/*
 * Holds typed references to the fragment_order_old views: a TitleBar, a search row holding an
 * EditText, an ImageView and a TextView, then a SwipeRefreshLayout, a progress frame and a
 * RecyclerView. Each view id maps to a slot, mapBindings fills a 9-entry array from the root, and
 * the constructor casts each slot into its field. No variables are bound, so the dirty flag only
 * marks a requested rebind, which executeBindings clears. bind accepts only a view tagged with
 * this layout's name.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import net.branebex.aarsa.R;

public class FragmentOrderOldBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.LinearLayout llySearch;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final net.branebex.common.widget.progress.ProgressFrameLayout progressLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    @NonNull
    public final net.branebex.common.widget.titlebar.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView tvSearch;

    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root LinearLayout, so the mapped ids run from 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        // The id llySearch is used as written and maps to slot 2, which fills the field of the
        // same name.
        sViewsWithIds.put(R.id.llySearch, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.iv_delete, 4);
        sViewsWithIds.put(R.id.tv_search, 5);
        sViewsWithIds.put(R.id.swipe_layout, 6);
        sViewsWithIds.put(R.id.progress_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    public FragmentOrderOldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the root at 0 and the eight mapped ids at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etSearch = ((android.widget.EditText) bindings[3]);
        this.ivDelete = ((android.widget.ImageView) bindings[4]);
        this.llySearch = ((android.widget.LinearLayout) bindings[2]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the tag bind checked, before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.progressLayout = ((net.branebex.common.widget.progress.ProgressFrameLayout) bindings[7]);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[8]);
        this.swipeLayout = ((android.support.v4.widget.SwipeRefreshLayout) bindings[6]);
        this.titleBar = ((net.branebex.common.widget.titlebar.TitleBar) bindings[1]);
        this.tvSearch = ((android.widget.TextView) bindings[5]);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests the first rebind.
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
        // No variables exist, so every id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no observed change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets hasPendingBindings report false once a rebind has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentOrderOldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_order_old_0".equals(view.getTag())) {
            // A null or mismatched tag throws, with the tag found in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderOldBinding(bindingComponent, view);
    }
}
