/*
 * Binds the views of the activity_add_feed_back layout to typed fields, so the screen reaches its
 * title bar, list, phone row and text, remark box and submit button without lookups. The static
 * map gives each view id an array slot, and the constructor casts each slot into its field. bind
 * checks the root's layout tag before building. No variables or observed fields exist, so a rebind
 * only clears the dirty flag.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityAddFeedBackBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnAddFeedback;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final LinearLayout llyFeedbackPhone;
    /**
     * Nonzero means a rebind is pending; only bit 1 is ever set. Reads and writes go through
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvFeedbackPhone;
    
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.title_bar, 1);
        ActivityAddFeedBackBinding.sViewsWithIds.put(R.id.recycler_view, 2);
        ActivityAddFeedBackBinding.sViewsWithIds.put(R.id.lly_feedbakc_phone, 3);
        ActivityAddFeedBackBinding.sViewsWithIds.put(R.id.tv_feedback_phone, 4);
        ActivityAddFeedBackBinding.sViewsWithIds.put(R.id.et_remark, 5);
        ActivityAddFeedBackBinding.sViewsWithIds.put(R.id.btn_add_feedback, 6);
    }
    
    public ActivityAddFeedBackBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // react to.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // 7 slots: the root at 0 plus the six id'd views at 1 to 6; the count, the map and the
        // casts below must agree.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 7, ActivityAddFeedBackBinding.sIncludes, ActivityAddFeedBackBinding.sViewsWithIds);
        this.btnAddFeedback = (TextView)mapBindings[6];
        this.etRemark = (EditText)mapBindings[5];
        this.llyFeedbackPhone = (LinearLayout)mapBindings[3];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the layout tag that bind checked, once the root has been mapped.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)mapBindings[2];
        this.titleBar = (TitleBar)mapBindings[1];
        this.tvFeedbackPhone = (TextView)mapBindings[4];
        // Stores this binding on the root view so the library can find it again from that view.
        this.setRootTag(view);
        // Sets the dirty bit and schedules the first rebind.
        this.invalidateAll();
    }
    
    @NonNull
    public static ActivityAddFeedBackBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Comparing with the constant first means a missing (null) tag also throws, as does a view
        // from another layout.
        if (!"layout/activity_add_feed_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddFeedBackBinding(dataBindingComponent, view);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first runs.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so binding only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ignores the value for any id and still reports it as accepted.
        return true;
    }
}
