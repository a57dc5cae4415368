/*
 * Gives the recruit screen's code direct references to its title bar, divider, progress widgets
 * and web view, so that no code has to look them up by id. The class takes part in Android data
 * binding, but it has no bound expressions. The static block maps view ids to array slots, and the
 * constructor uses that map to collect every view in a single pass over the tree. bind accepts a
 * root only after it checks the root's layout tag. One dirty-flag word, read and written under the
 * instance lock, tracks whether a rebind is pending.
 */
package net.branebex.aarsa.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityRecruitBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Holds -1 during construction, 1 after invalidateAll and 0 after executeBindings has run. Any
     * nonzero value counts as pending.
     */
    private long dirtyFlags;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final View viewLine;
    @NonNull
    public final WebView webView;

    public ActivityRecruitBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Slot 0 is the root, and slots 1 to 5 come from viewIdMap, so the size is 6. For example,
        // the view with id seek_bar lands in slot 3 and is exposed as progressBar.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressLinearLayout) bindings[4];
        this.progressBar = (ProgressBar) bindings[3];
        this.titleBar = (TitleBar) bindings[1];
        this.viewLine = (View) bindings[2];
        this.webView = (WebView) bindings[5];
        // Attaches this binding to the root view so the binding can later be recovered from that
        // view.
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
    public static ActivityRecruitBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly this layout marker is accepted. A null or different tag
        // raises a RuntimeException that quotes the tag.
        if ("layout/activity_recruit_0".equals(view.getTag())) {
            return new ActivityRecruitBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.view_line, 2);
        viewIdMap.put(R.id.seek_bar, 3);
        viewIdMap.put(R.id.progress_layout, 4);
        viewIdMap.put(R.id.web_view, 5);
    }
}
