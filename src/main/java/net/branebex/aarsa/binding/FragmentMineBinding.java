/*
 * Holds typed references to the views of the fragment_mine layout, so callers can reach each
 * widget without looking it up by id. The static block gives each view id a slot number, and the
 * constructor passes that map to mapBindings, which fills an array while walking the tree from the
 * root view; each field is then cast from its slot. The layout has no bound variables, so the
 * dirty flag only tracks whether a rebind was requested. invalidateAll sets the flag and queues a
 * rebind, executeBindings clears it, and hasPendingBindings reports it. Instances come from bind,
 * which rejects a view whose tag does not name this layout.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import net.branebex.aarsa.R;

public class FragmentMineBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * here use slots 1 to 23.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final android.widget.Button btnLoginout;
    @NonNull
    public final android.widget.CheckBox cbAccept;
    @NonNull
    public final android.widget.CheckBox cbVoice;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivBadge;
    @NonNull
    public final android.widget.LinearLayout llyCarNumber;
    @NonNull
    public final android.widget.LinearLayout llyCheckVersion;
    @NonNull
    public final android.widget.LinearLayout llyClearCache;
    @NonNull
    public final android.widget.LinearLayout llyHelp;
    @NonNull
    public final android.widget.LinearLayout llyIsAccept;
    @NonNull
    public final android.widget.LinearLayout llyNoticationNo;
    @NonNull
    public final android.widget.LinearLayout llySetNotifation;
    @NonNull
    public final android.widget.LinearLayout llyShare;
    @NonNull
    public final android.widget.LinearLayout llyVoiceSex;
    /**
     * The root is private, so callers reach it through getRoot() rather than through a field.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    @NonNull
    public final android.widget.TextView tvAccept;
    @NonNull
    public final android.widget.TextView tvServiceMail;
    @NonNull
    public final android.widget.TextView tvServiceName;
    @NonNull
    public final android.widget.TextView tvServicePhone;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.TextView tvVersion;
    @NonNull
    public final android.widget.TextView tvVoiceSex;

    /**
     * Starts with every bit set (-1), so the binding counts as pending even before the
     * constructor's invalidateAll narrows it to 0x1. A value of 0 means nothing is waiting to
     * rebind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id swipe_layout lands in bindings[1], which the constructor casts
        // to SwipeRefreshLayout for swipeLayout.
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_service_name, 5);
        sViewsWithIds.put(R.id.lly_is_accept, 6);
        sViewsWithIds.put(R.id.tv_accept, 7);
        sViewsWithIds.put(R.id.cb_accept, 8);
        sViewsWithIds.put(R.id.lly_notication_no, 9);
        sViewsWithIds.put(R.id.lly_set_notifation, 10);
        sViewsWithIds.put(R.id.cb_voice, 11);
        sViewsWithIds.put(R.id.lly_voice_sex, 12);
        sViewsWithIds.put(R.id.tv_voice_sex, 13);
        sViewsWithIds.put(R.id.lly_car_number, 14);
        sViewsWithIds.put(R.id.lly_help, 15);
        sViewsWithIds.put(R.id.lly_clear_cache, 16);
        sViewsWithIds.put(R.id.lly_share, 17);
        sViewsWithIds.put(R.id.lly_check_version, 18);
        sViewsWithIds.put(R.id.tv_version, 19);
        sViewsWithIds.put(R.id.iv_badge, 20);
        sViewsWithIds.put(R.id.btn_loginout, 21);
        sViewsWithIds.put(R.id.tv_service_phone, 22);
        sViewsWithIds.put(R.id.tv_service_mail, 23);
    }

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 24 must be greater than the highest slot in sViewsWithIds (23), or that slot
        // would not fit in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout. A mismatch fails here with a
        // ClassCastException while the binding is being built.
        this.btnLoginout = ((android.widget.Button) bindings[21]);
        this.cbAccept = ((android.widget.CheckBox) bindings[8]);
        this.cbVoice = ((android.widget.CheckBox) bindings[11]);
        this.ivAvatar = ((android.widget.ImageView) bindings[3]);
        this.ivBadge = ((android.widget.ImageView) bindings[20]);
        this.llyCarNumber = ((android.widget.LinearLayout) bindings[14]);
        this.llyCheckVersion = ((android.widget.LinearLayout) bindings[18]);
        this.llyClearCache = ((android.widget.LinearLayout) bindings[16]);
        this.llyHelp = ((android.widget.LinearLayout) bindings[15]);
        this.llyIsAccept = ((android.widget.LinearLayout) bindings[6]);
        this.llyNoticationNo = ((android.widget.LinearLayout) bindings[9]);
        this.llySetNotifation = ((android.widget.LinearLayout) bindings[10]);
        this.llyShare = ((android.widget.LinearLayout) bindings[17]);
        this.llyVoiceSex = ((android.widget.LinearLayout) bindings[12]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the layout tag string that bind checked on the root; setRootTag then attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);
        this.scrollView = ((android.widget.ScrollView) bindings[2]);
        this.swipeLayout = ((android.support.v4.widget.SwipeRefreshLayout) bindings[1]);
        this.tvAccept = ((android.widget.TextView) bindings[7]);
        this.tvServiceMail = ((android.widget.TextView) bindings[23]);
        this.tvServiceName = ((android.widget.TextView) bindings[5]);
        this.tvServicePhone = ((android.widget.TextView) bindings[22]);
        this.tvUserName = ((android.widget.TextView) bindings[4]);
        this.tvVersion = ((android.widget.TextView) bindings[19]);
        this.tvVoiceSex = ((android.widget.TextView) bindings[13]);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so an executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock on this, so it cannot interleave with executeBindings
        // clearing it on another thread.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id gets true and the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the flags and resets them to 0 in one locked step, so hasPendingBindings
            // returns false afterwards. No view is updated, because nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is compared as given, so a null or different tag fails, and the message shows
        // it, e.g. "view tag isn't correct on view:null".
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
