/*
 * Gives activity code typed access to the views of the add-plate screen without any view lookups.
 * The static block assigns each view id a slot number. The constructor has mapBindings walk the
 * view tree and fill a nine-slot array, then casts each slot into its field and marks the binding
 * dirty. No variables or observed fields are bound, so a rebind only clears the dirty flags.
 * bindActivityAddPlate checks the root's layout tag before it builds the binding.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityAddPlateBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These numbers are indexes into the array that the constructor reads. Slot 0 is kept for
        // the root, so the ids start at 1. If you change a number here, change the matching cast
        // too: et_plate at 5 is read back as bindings[5] into etPlate.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.fly_province, 3);
        sViewsWithIds.put(R.id.tv_province, 4);
        sViewsWithIds.put(R.id.et_plate, 5);
        sViewsWithIds.put(R.id.tv_save, 6);
        sViewsWithIds.put(R.id.rly_plate, 7);
        sViewsWithIds.put(R.id.keyboard_view, 8);
    }

    @NonNull
    public final EditText etPlate;
    @NonNull
    public final FrameLayout flyProvince;
    @NonNull
    public final KeyboardView keyboardView;
    @NonNull
    public final LinearLayout lltRoot1;
    @NonNull
    public final RelativeLayout rlyPlate;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvProvince;
    @NonNull
    public final Button tvSave;
    @NonNull
    public final View viewLine;
    /**
     * Starts at -1L, which has every bit set, so hasPendingBindings reports true from construction
     * until the first executeBindings resets the flags.
     */
    private long mDirtyFlags = -1L;


    public ActivityAddPlateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 9 covers the root at slot 0 plus the eight id'd views at slots 1 to 8. A slot
        // number of 9 or more would fall outside this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etPlate = (EditText) bindings[5];
        this.flyProvince = (FrameLayout) bindings[3];
        this.keyboardView = (KeyboardView) bindings[8];
        this.lltRoot1 = (LinearLayout) bindings[0];
        // bindings[0] is the root view itself. This clears the layout tag that mapBindings used to
        // recognise it, and setRootTag then attaches this binding to the root. After that, a
        // second bindActivityAddPlate on the same root fails the tag check.
        this.lltRoot1.setTag(null);
        this.rlyPlate = (RelativeLayout) bindings[7];
        this.titleBar = (TitleBar) bindings[1];
        this.tvProvince = (TextView) bindings[4];
        this.tvSave = (Button) bindings[6];
        this.viewLine = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that executeBindings holds while it reads and resets the
            // flags, so an invalidation set here is not lost half-way through a reset.
            // requestRebind then schedules executeBindings instead of running it here.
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
        return false;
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
    public static ActivityAddPlateBinding bindActivityAddPlate(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // The constant is on the left of equals, so a root with a null tag fails the check and
        // throws instead of raising a NullPointerException. A root that carries any other layout
        // tag throws the same way.
        if (!"layout/activity_add_plate_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityAddPlateBinding(bindingComponent, viewRoot);
    }
}
