/*
 * Gives activity code typed access to the help screen's title bar, divider, progress bar, progress
 * layout and web view. Slot numbers set in the static block tell mapBindings where to put each
 * id'd view in a six-slot array, and the constructor casts each slot into its field. The root
 * stays private, so it is reachable only through the base class. Rebinding only resets dirty
 * flags, because no variables are bound. bindActivityHelp builds the binding only for a root that
 * carries this layout's tag.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressLinearLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityHelpBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each number is the slot that the constructor later casts. For example, seek_bar maps to
        // 3, and bindings[3] becomes seekBar as a ProgressBar, so the view with that id must be a
        // ProgressBar or the cast throws.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.seek_bar, 3);
        sViewsWithIds.put(R.id.progress_layout, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final ProgressLinearLayout progressLayout;
    @NonNull
    public final ProgressBar seekBar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final View viewLine;
    @NonNull
    public final WebView webView;
    /**
     * -1L sets every bit, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;


    public ActivityHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus five id'd views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that marked this root; setRootTag below puts this binding on the
        // root in its place.
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressLinearLayout) bindings[4];
        this.seekBar = (ProgressBar) bindings[3];
        this.titleBar = (TitleBar) bindings[1];
        this.viewLine = (View) bindings[2];
        this.webView = (WebView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to make hasPendingBindings true, because no other flag bits
            // are used.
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
    public static ActivityHelpBinding bindActivityHelp(@NonNull View viewRoot, @Nullable DataBindingComponent bindingComponent) {
        Object tag = viewRoot.getTag();
        // A null or foreign tag throws before any cast runs. This keeps a root from another layout
        // from being cast into these field types.
        if (!"layout/activity_help_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityHelpBinding(bindingComponent, viewRoot);
    }
}
