/*
 * Gives typed access to the six text views of a dialog layout with a relative-layout root. The
 * static block maps their ids to slots 1 to 6. The constructor casts each slot of a seven-slot
 * array from mapBindings into a field, then marks the binding dirty. No variables are bound, so a
 * rebind only resets dirty flags. bindDialogCamera builds the binding only when the root carries
 * the layout tag it checks.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import net.branebex.aarsa.R;

public class DialogCameraBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each number is a slot read back in the constructor. For example, tv_photo is 5, and
        // bindings[5] becomes tvPhoto.
        sViewsWithIds.put(R.id.tv_plate, 1);
        sViewsWithIds.put(R.id.tv_info1, 2);
        sViewsWithIds.put(R.id.tv_info2, 3);
        sViewsWithIds.put(R.id.tv_camera, 4);
        sViewsWithIds.put(R.id.tv_photo, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    /**
     * Private, so callers reach the RelativeLayout root only through the base class.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final TextView tvCamera;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvInfo1;
    @NonNull
    public final TextView tvInfo2;
    @NonNull
    public final TextView tvPhoto;
    @NonNull
    public final TextView tvPlate;
    /**
     * Every bit is set, so the binding is pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;


    public DialogCameraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six text views at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then attaches this binding.
        this.rootLayout.setTag(null);
        this.tvCamera = (TextView) bindings[4];
        this.tvCancel = (TextView) bindings[6];
        this.tvInfo1 = (TextView) bindings[2];
        this.tvInfo2 = (TextView) bindings[3];
        this.tvPhoto = (TextView) bindings[5];
        this.tvPlate = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same lock as the read-and-reset in executeBindings.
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is what turns hasPendingBindings false; no view is changed.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogCameraBinding bindDialogCamera(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // The root must carry exactly this tag string; any other tag, or null, throws before
        // construction.
        if (!"layout/activity_dialog_camera_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new DialogCameraBinding(bindingComponent, viewRoot);
    }
}
