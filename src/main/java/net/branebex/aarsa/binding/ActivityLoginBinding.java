/*
 * Gives activity code typed access to the phone and code fields, the two buttons, a recruit text
 * view and a login image of the login screen. Six ids get slots 1 to 6 in the static block. The
 * constructor casts each slot of the seven-slot array that mapBindings fills, then marks the
 * binding dirty. With no variables or observed fields, executeBindings only resets the flags that
 * hasPendingBindings reads. bindActivityLogin checks the root's layout tag first.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;

public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 4 match those in the phone-binding screen. tvRecruit and iv_wechat_login add
        // slots 5 and 6, so bindings[6] becomes ivWechatLogin as an ImageView.
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.btn_get_code, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
        // This id is written in camel case, unlike the others, and must appear in the layout
        // exactly as tvRecruit.
        sViewsWithIds.put(R.id.tvRecruit, 5);
        sViewsWithIds.put(R.id.iv_wechat_login, 6);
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
    public final ImageView ivWechatLogin;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvRecruit;
    /**
     * All bits are set, so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;


    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus six id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnGetCode = (Button) bindings[3];
        this.btnLogin = (Button) bindings[4];
        this.etCode = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[1];
        this.ivWechatLogin = (ImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has used it; setRootTag below
        // replaces it with this binding.
        this.rootLayout.setTag(null);
        this.tvRecruit = (TextView) bindings[5];
        setRootTag(root);
        // Runs after every field is set; requestRebind only queues executeBindings.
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
        // Reports every id as set and keeps nothing.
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
            // Reset under the lock shared with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityLoginBinding bindActivityLogin(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // A missing or different tag throws before the constructor casts anything.
        if (!"layout/activity_login_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityLoginBinding(bindingComponent, viewRoot);
    }
}
