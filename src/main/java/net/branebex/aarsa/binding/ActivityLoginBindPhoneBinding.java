/*
 * Gives activity code typed access to the phone field, code field and two buttons of the
 * phone-binding login screen. The static block maps the four ids to slots 1 to 4. The constructor
 * casts each slot of a five-slot array from mapBindings, then marks the binding dirty. No
 * variables are bound, so a rebind only resets dirty flags. bindActivityLoginBindPhone accepts
 * only a root tagged with this layout.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.branebex.aarsa.R;

public class ActivityLoginBindPhoneBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The slot numbers match the casts in the constructor. For example, btn_get_code is 3, and
        // bindings[3] becomes btnGetCode as a Button.
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.btn_get_code, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
    }

    @NonNull
    public final Button btnGetCode;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPhone;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding reports pending bindings until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;


    public ActivityLoginBindPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnGetCode = (Button) bindings[3];
        this.btnLogin = (Button) bindings[4];
        this.etCode = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after mapping; setRootTag then attaches this binding
        // to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so it does not interleave with the read-and-reset in
            // executeBindings.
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
        // Returns true for any id without storing the value.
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
            // Zeroing here is the only thing that clears hasPendingBindings.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityLoginBindPhoneBinding bindActivityLoginBindPhone(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // Throws for a null tag or for a root inflated from another layout, before any cast is
        // tried.
        if (!"layout/activity_login_bind_phone_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityLoginBindPhoneBinding(bindingComponent, viewRoot);
    }
}
