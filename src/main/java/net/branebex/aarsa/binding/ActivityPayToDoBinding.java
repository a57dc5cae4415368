/*
 * Binds the payment screen: a title bar, a line view and a progress root that hosts two included
 * layouts with their own bindings. The includes table makes mapBindings put the layout_pay_to_do
 * binding in slot 1 and the layout_pay_succ binding in slot 2 under slot 0. The id table puts the
 * title bar at 3 and the line at 4. invalidateAll, hasPendingBindings and executeBindings each
 * forward to both child bindings, and a three-bit dirty mask records both full invalidation and
 * changes reported by either child.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityPayToDoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes.setIncludes(0,
                new String[] {"layout_pay_to_do", "layout_pay_succ"},
                new int[] {1, 2},
                new int[] {R.layout.layout_pay_to_do,
                        R.layout.layout_pay_succ});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 3);
        viewIdMap.put(R.id.view_line, 4);
    }
    private long mDirtyFlags = -1;
    @Nullable
    public final LayoutPaySuccBinding payToDoLayout;
    @Nullable
    public final LayoutPayToDoBinding paySuccLayout;
    @NonNull
    public final View lineView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ProgressLinearLayout progressLayout;

    public ActivityPayToDoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the count of local field ids, 0 and 1, that onFieldChange routes to the two child
        // handlers.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                includes, viewIdMap);
        this.payToDoLayout = (LayoutPaySuccBinding) bindings[2];
        // Registers the child as contained by this binding.
        setContainedBinding(this.payToDoLayout);
        this.paySuccLayout = (LayoutPayToDoBinding) bindings[1];
        setContainedBinding(this.paySuccLayout);
        this.progressLayout = (ProgressLinearLayout) bindings[0];
        this.progressLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[3];
        this.lineView = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the all-dirty bit, distinct from the 0x1 and 0x2 bits that the child handlers
            // set.
            mDirtyFlags = 0x4L;
        }
        // Needs both child fields set; the constructor calls this only after assigning them, so
        // calling invalidateAll earlier would throw NullPointerException.
        paySuccLayout.invalidateAll();
        payToDoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding's own mask is zero; the first child with pending work
        // ends the search.
        if (paySuccLayout.hasPendingBindings()) {
            return true;
        }
        if (payToDoLayout.hasPendingBindings()) {
            return true;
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
            case 0 :
                return onPayToDoChanged((LayoutPaySuccBinding) object, fieldId);
            case 1 :
                return onPaySuccChanged((LayoutPayToDoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPayToDoChanged(LayoutPaySuccBinding PayToDo, int fieldId) {
        // Only field id 0 marks the change (bit 0x1) and returns true; other ids leave the mask
        // alone and report no change.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaySuccChanged(LayoutPayToDoBinding PaySucc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child's pending bindings run after the parent's mask is cleared, slot 1 first and
        // then slot 2.
        executeBindingsOn(paySuccLayout);
        executeBindingsOn(payToDoLayout);
    }
    @NonNull
    public static ActivityPayToDoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_to_do_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayToDoBinding(bindingComponent, view);
    }
}
