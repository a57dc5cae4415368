/*
 * Contract for a layout that shows either its content or a loading, empty or error view. The two
 * queries tell whether the loading view or the empty view is the current one.
 */
package net.branebex.common.widget.progress.interfaces;

import android.view.View;

import java.util.List;

/**
 * 页面状态: 内容、加载中、空、错误. skipIds中的子view在非内容状态下保持显示
 */
public interface ProgressLayout {

    void showContent();

    void showLoading(List<Integer> skipIds);

    void showEmpty(int icon, String title, String description, List<Integer> skipIds);

    void showError(int icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener, List<Integer> skipIds);

    boolean isLoadingCurrentState();

    boolean isEmptyCurrentState();
}
