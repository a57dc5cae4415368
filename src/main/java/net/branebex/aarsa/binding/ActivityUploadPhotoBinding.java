/*
 * Gives the photo upload screen typed access to its title bar, swipe-refresh container, progress
 * layout, photo list and action view. A static id-to-slot map lets the constructor collect all six
 * views, root included, in one pass, and the fields never change after that. bind guards
 * construction with a tag check. The data binding hooks do no work beyond keeping a pending flag,
 * which they read and write under the instance lock.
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
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityUploadPhotoBinding extends ViewDataBinding {
    /**
     * Although the id is btn_action, this field is typed as TextView, so the view in the layout
     * must be a TextView or one of its subclasses.
     */
    @NonNull
    public final TextView btnAction;
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Rebind flag: -1 in the constructor, 1 after invalidateAll and 0 after executeBindings. Any
     * nonzero value means a pass is pending.
     */
    private long dirtyFlags;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final TitleBar titleBar;

    public ActivityUploadPhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Six slots: 0 for the root and 1 to 5 from viewIdMap. For example, swipe_layout lands in
        // slot 2 and becomes swipeLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.btnAction = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag on the root; setRootTag then attaches this binding to it.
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
    public static ActivityUploadPhotoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact layout marker tag, including one with a null tag, makes bind
        // throw a RuntimeException.
        if ("layout/activity_upload_photo_0".equals(view.getTag())) {
            return new ActivityUploadPhotoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // The slots mapped here, 1 to 5, must match the casts in the constructor, or a
        // ClassCastException follows.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.swipe_layout, 2);
        viewIdMap.put(R.id.progress_layout, 3);
        viewIdMap.put(R.id.recycler_view, 4);
        viewIdMap.put(R.id.btn_action, 5);
    }
}
