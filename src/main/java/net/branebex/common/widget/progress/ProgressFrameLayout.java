/*
 * Frame layout that can swap its children for a loading, empty or error view by handing every call
 * to a ProgressStateHelper built around itself. The helper must hear about each child added or
 * removed, so onViewAdded and onViewRemoved forward them after the framework has done its own
 * work. The state queries compare the helper's state string with its constants. Because the state
 * view is added as a child of a FrameLayout, it is drawn over any children kept visible through
 * skipIds.
 */
package net.branebex.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import net.branebex.common.widget.progress.interfaces.ProgressLayout;

/**
 * 可切换内容、加载中、空、错误状态的FrameLayout
 */
public class ProgressFrameLayout extends FrameLayout implements ProgressLayout {
    private final ProgressStateHelper helper = new ProgressStateHelper(this);

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This is also called for the helper's own state views, which the helper tells apart from
        // content by identity.
        helper.onChildAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        helper.onChildRemoved(child);
    }

    @Override
    public void showContent() {
        helper.showContent();
    }

    @Override
    public void showLoading(List<Integer> skipIds) {
        helper.showLoading(skipIds);
    }

    @Override
    public void showEmpty(int icon, String title, String description, List<Integer> skipIds) {
        helper.showEmpty(icon, title, description, skipIds);
    }

    @Override
    public void showError(int icon, String title, String description, String buttonText, OnClickListener buttonClickListener, List<Integer> skipIds) {
        helper.showError(icon, title, description, buttonText, buttonClickListener, skipIds);
    }

    @Override
    public boolean isLoadingCurrentState() {
        return ProgressStateHelper.LOADING.equals(helper.getState());
    }

    @Override
    public boolean isEmptyCurrentState() {
        return ProgressStateHelper.EMPTY.equals(helper.getState());
    }
}
