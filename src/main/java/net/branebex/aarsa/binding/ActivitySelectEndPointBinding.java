/*
 * Groups the endpoint-selection screen's views into typed fields: a search bar with a text field
 * and close icon, a map view, two lists, two progress frames and divider lines, all under a
 * relative-layout root. The static block maps 12 view ids to slots 1 to 12, and the constructor
 * walks the tree once, then casts each slot to its field type. bind first confirms the root's
 * layout tag. The data binding overrides track only a dirty flag, which is guarded by the instance
 * lock; executeBindings clears it and updates no view.
 */
package net.branebex.aarsa.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.MapView;

import net.branebex.aarsa.R;
import net.branebex.common.widget.progress.ProgressFrameLayout;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivitySelectEndPointBinding extends ViewDataBinding {
    @NonNull
    public final EditText etContent;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llyMapView;
    @NonNull
    public final ProgressFrameLayout llyPoiList;
    @NonNull
    public final LinearLayout llySearch;
    @NonNull
    public final MapView mapView;
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Pending marker shared by invalidateAll, hasPendingBindings and executeBindings. Each of them
     * touches it only inside synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ProgressFrameLayout progressLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewPoi;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLineTwo;

    public ActivitySelectEndPointBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Requests 13 slots: slot 0 for the root plus one slot for each of the 12 ids. For
        // example, lly_poi_list fills slot 11 and becomes llyPoiList, which is typed as a progress
        // frame rather than a plain layout.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap);
        this.etContent = (EditText) bindings[4];
        this.ivClose = (ImageView) bindings[5];
        this.llyMapView = (LinearLayout) bindings[7];
        this.llyPoiList = (ProgressFrameLayout) bindings[11];
        this.llySearch = (LinearLayout) bindings[3];
        this.mapView = (MapView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root, which is a RelativeLayout, and setRootTag then ties
        // this binding to the root view.
        this.rootLayout.setTag(null);
        this.progressLayout = (ProgressFrameLayout) bindings[9];
        this.recyclerView = (RecyclerView) bindings[10];
        this.recyclerViewPoi = (RecyclerView) bindings[12];
        this.titleBar = (TitleBar) bindings[1];
        this.viewLine = (View) bindings[2];
        this.viewLineTwo = (View) bindings[6];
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
    public static ActivitySelectEndPointBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's marker tag is accepted. Any other tag, or null, throws a
        // RuntimeException that includes the tag.
        if ("layout/activity_select_end_point_0".equals(view.getTag())) {
            return new ActivitySelectEndPointBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includedLayouts = null;
        // These slot numbers must stay in step with the casts in the constructor. Adding an id
        // here means raising the count passed to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.view_line, 2);
        viewIdMap.put(R.id.lly_search, 3);
        viewIdMap.put(R.id.et_content, 4);
        viewIdMap.put(R.id.iv_close, 5);
        viewIdMap.put(R.id.view_line_two, 6);
        viewIdMap.put(R.id.lly_mapview, 7);
        viewIdMap.put(R.id.mapView, 8);
        viewIdMap.put(R.id.progress_layout, 9);
        viewIdMap.put(R.id.recycler_view, 10);
        viewIdMap.put(R.id.lly_poi_list, 11);
        viewIdMap.put(R.id.recycler_view_poi, 12);
    }
}
