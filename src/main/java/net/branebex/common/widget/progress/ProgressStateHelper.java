/*
 * Keeps the display state for a ProgressLayout. Content children are recorded only through
 * onChildAdded, so the owning layout must forward its add and remove callbacks. Showing loading,
 * empty or error hides the content, saves the visibilities it had, and appends the inflated state
 * view. showContent removes that view and restores the saved visibilities. state always holds one
 * of the four constants, and stateView is non-null exactly when state is not CONTENT.
 */
package net.branebex.common.widget.progress;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.branebex.common.R;

/**
 * ProgressFrameLayout和ProgressLinearLayout共用的状态切换: 非内容状态时隐藏内容子view(skipIds除外),
 * 并在最后加入对应状态的view
 */
class ProgressStateHelper {
    static final String CONTENT = "type_content";
    static final String LOADING = "type_loading";
    static final String EMPTY = "type_empty";
    static final String ERROR = "type_error";

    private final ViewGroup layout;
    private final List<View> contentViews = new ArrayList<>();
    /**
     * 离开内容状态时各内容view原来的可见性, 回到内容状态时恢复
     */
    private final Map<View, Integer> savedVisibility = new HashMap<>();
    /**
     * The single state view currently in the layout, or null while content is shown.
     */
    private View stateView;
    private String state = CONTENT;

    ProgressStateHelper(ViewGroup layout) {
        this.layout = layout;
    }

    /**
     * addView时记录内容view(状态view除外)
     */
    void onChildAdded(View child) {
        if (child != stateView) {
            contentViews.add(child);
        }
    }

    void onChildRemoved(View child) {
        contentViews.remove(child);
    }

    String getState() {
        return state;
    }

    void showContent() {
        removeStateView();
        for (View child : contentViews) {
            Integer visibility = savedVisibility.get(child);
            // A child added while a state view was up has no saved entry, so it keeps whatever
            // visibility it has now.
            if (visibility != null) {
                child.setVisibility(visibility);
            }
        }
        savedVisibility.clear();
        state = CONTENT;
    }

    void showLoading(List<Integer> skipIds) {
        View view = inflateState(R.layout.common_progress_loading);
        switchTo(view, skipIds, LOADING);
    }

    void showEmpty(int icon, String title, String description, List<Integer> skipIds) {
        View view = inflateState(R.layout.common_progress_empty);
        ((ImageView) view.findViewById(R.id.progress_empty_image)).setImageResource(icon);
        setText((TextView) view.findViewById(R.id.progress_empty_title), title,
                layout.getResources().getString(R.string.ProgressLayoutEmptyTitlePlaceholder));
        setText((TextView) view.findViewById(R.id.progress_empty_content), description, null);
        switchTo(view, skipIds, EMPTY);
    }

    void showError(int icon, String title, String description, String buttonText, View.OnClickListener buttonClickListener, List<Integer> skipIds) {
        View view = inflateState(R.layout.common_progress_error);
        ((ImageView) view.findViewById(R.id.progress_error_image)).setImageResource(icon);
        setText((TextView) view.findViewById(R.id.progress_error_title), title, null);
        setText((TextView) view.findViewById(R.id.progress_error_content), description,
                layout.getResources().getString(R.string.ProgressLayoutErrorContentPlaceholder));
        Button button = (Button) view.findViewById(R.id.progress_error_button);
        button.setText(TextUtils.isEmpty(buttonText)
                ? layout.getResources().getString(R.string.ProgressLayoutErrorButton) : buttonText);
        button.setOnClickListener(buttonClickListener);
        switchTo(view, skipIds, ERROR);
    }

    /**
     * 文字为空时用placeholder, placeholder也为空时隐藏
     */
    private void setText(TextView textView, String text, String placeholder) {
        // For example, showEmpty passes a null placeholder for the description, so an empty
        // description hides that view. An empty title instead falls back to the placeholder
        // string.
        CharSequence shown = TextUtils.isEmpty(text) ? placeholder : text;
        textView.setText(shown);
        textView.setVisibility(TextUtils.isEmpty(shown) ? View.GONE : View.VISIBLE);
    }

    private View inflateState(int layoutId) {
        // Passing false for attach still uses the layout to build the new view's LayoutParams. The
        // view is added to the layout later, by switchTo.
        return LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
    }

    private void switchTo(View view, List<Integer> skipIds, String newState) {
        removeStateView();
        for (View child : contentViews) {
            // Visibilities are saved only when leaving content. So going from loading to error
            // keeps the values from before loading, not the GONE that loading set.
            if (CONTENT.equals(state)) {
                savedVisibility.put(child, child.getVisibility());
            }
            // A skipped child gets back its saved visibility. For example, a header whose id is in
            // skipIds and that was VISIBLE before loading stays VISIBLE. A child with no saved
            // value is hidden even if its id is in skipIds.
            boolean keep = skipIds != null && skipIds.contains(child.getId());
            Integer visibility = savedVisibility.get(child);
            child.setVisibility(keep && visibility != null ? visibility : View.GONE);
        }
        state = newState;
        // This must be set before addView. addView calls back into onChildAdded, which would
        // otherwise record the state view as content.
        stateView = view;
        layout.addView(view);
    }

    private void removeStateView() {
        if (stateView != null) {
            View view = stateView;
            stateView = null;
            layout.removeView(view);
        }
    }
}
