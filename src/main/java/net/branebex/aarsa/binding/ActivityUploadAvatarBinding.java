/*
 * Exposes the avatar upload screen's views to its activity: an avatar image, two info text lines,
 * upload, retry and finish buttons, and a title bar. The static id map assigns each view a slot
 * from 1 to 7. The constructor walks the layout once to fill an 8-entry array and casts each entry
 * to its field. The data binding overrides keep only a pending flag guarded by the instance lock,
 * because no expressions are bound.
 */
package net.branebex.aarsa.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityUploadAvatarBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOver;
    @NonNull
    public final Button btnUpload;
    @NonNull
    public final Button btnUploadRetry;
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 and is set to 1 by the invalidateAll call in the constructor. executeBindings
     * clears it to 0.
     */
    private long dirtyFlags;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvInfo1;
    @NonNull
    public final TextView tvInfo2;

    public ActivityUploadAvatarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Returns 8 slots, the root plus seven mapped ids. For example, btn_upload fills slot 5,
        // btn_upload_retry fills slot 6 and btn_over fills slot 7, and these become btnUpload,
        // btnUploadRetry and btnOver.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.btnOver = (Button) bindings[7];
        this.btnUpload = (Button) bindings[5];
        this.btnUploadRetry = (Button) bindings[6];
        this.ivAvatar = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's plain tag before setRootTag links this binding to the view.
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.tvInfo1 = (TextView) bindings[3];
        this.tvInfo2 = (TextView) bindings[4];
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
    public static ActivityUploadAvatarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's marker tag; otherwise a RuntimeException names
        // the tag that was found.
        if ("layout/activity_upload_avatar_0".equals(view.getTag())) {
            return new ActivityUploadAvatarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // Each id maps to the slot the constructor casts, from the title bar at 1 to the finish
        // button at 7.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.iv_avatar, 2);
        viewIdMap.put(R.id.tv_info1, 3);
        viewIdMap.put(R.id.tv_info2, 4);
        viewIdMap.put(R.id.btn_upload, 5);
        viewIdMap.put(R.id.btn_upload_retry, 6);
        viewIdMap.put(R.id.btn_over, 7);
    }
}
