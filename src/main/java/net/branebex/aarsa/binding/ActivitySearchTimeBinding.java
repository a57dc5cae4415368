/*
 * Exposes the date-range search screen's views to its activity: a title bar, two date text views,
 * a search button and the root layout. The static block maps each view id to an array slot, and
 * the constructor casts the slots into these final fields after one walk of the view tree. This
 * class binds no variables, so its data binding overrides do nothing beyond setting and clearing a
 * pending flag under the instance lock.
 */
package net.branebex.aarsa.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivitySearchTimeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Equals -1 while the constructor runs and 1 after invalidateAll. It returns to 0 once
     * executeBindings runs.
     */
    private long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvBeginDate;
    @NonNull
    public final TextView tvEndDate;

    public ActivitySearchTimeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The array has 5 entries. For example, the view with id tv_b_cdate fills slot 2 and
        // becomes tvBeginDate, and tv_e_cdate fills slot 3 and becomes tvEndDate.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.btnSearch = (Button) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // rootLayout stays public here. Its plain tag is cleared before setRootTag attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.tvBeginDate = (TextView) bindings[2];
        this.tvEndDate = (TextView) bindings[3];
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
    public static ActivitySearchTimeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged with this exact layout marker is rejected with a RuntimeException.
        if ("layout/activity_search_time_0".equals(view.getTag())) {
            return new ActivitySearchTimeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // Maps each id to its slot: the title bar to 1, the two dates to 2 and 3, and the button
        // to 4.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.tv_b_cdate, 2);
        viewIdMap.put(R.id.tv_e_cdate, 3);
        viewIdMap.put(R.id.btn_search, 4);
    }
}
