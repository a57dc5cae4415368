/*
 * Title bar inflated from a layout holding four CheckedTextViews. Each view sends its clicks to
 * this view's onClick, which forwards them to the Delegate according to the clicked view's id. The
 * constructor reads the title text, left drawable, right text and right drawable from XML
 * attributes. A drawable attribute that is absent reads as 0 and leaves that view as the layout
 * made it. The right view stays visible only while it has text or a right compound drawable, which
 * is checked again after every change. With no Delegate set, clicks do nothing.
 */
package net.branebex.common.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import net.branebex.common.R;

/**
 * 标题栏: 左边按钮(有图片时才显示)、居中标题、右边两个按钮(有文字或图片时才显示), 点击交给Delegate
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private final CheckedTextView leftCtv;
    private final CheckedTextView titleCtv;
    private final CheckedTextView rightCtv;
    private final CheckedTextView rightSecondaryCtv;
    private Delegate delegate;

    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }

    public TitleBar(Context context) {
        // Every constructor chains to the three-argument one, so each path inflates and wires the
        // same views.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.common_title_bar, this);
        leftCtv = (CheckedTextView) findViewById(R.id.ctv_title_bar_left);
        titleCtv = (CheckedTextView) findViewById(R.id.ctv_title_bar_title);
        rightCtv = (CheckedTextView) findViewById(R.id.ctv_title_bar_right);
        rightSecondaryCtv = (CheckedTextView) findViewById(R.id.ctv_title_bar_right_secondary);
        leftCtv.setOnClickListener(this);
        titleCtv.setOnClickListener(this);
        rightCtv.setOnClickListener(this);
        rightSecondaryCtv.setOnClickListener(this);

        // attrs is null when built from code. The array then yields defaults: null for text and 0
        // for resource ids.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitleText(ta.getText(R.styleable.TitleBar_titlebar_titleText));
        int leftDrawable = ta.getResourceId(R.styleable.TitleBar_titlebar_leftDrawable, 0);
        if (leftDrawable != 0) {
            setLeftDrawable(leftDrawable);
        }
        // This runs even when the text is null. So the right view ends up GONE unless the right
        // drawable read next is set.
        setRightText(ta.getText(R.styleable.TitleBar_titlebar_rightText));
        int rightDrawable = ta.getResourceId(R.styleable.TitleBar_titlebar_rightDrawable, 0);
        if (rightDrawable != 0) {
            setRightDrawable(rightDrawable);
        }
        ta.recycle();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setTitleText(CharSequence text) {
        titleCtv.setText(text);
    }

    public void setTitleText(@StringRes int resId) {
        setTitleText(getResources().getText(resId));
    }

    public CharSequence getTitleText() {
        return titleCtv.getText();
    }

    public void setLeftDrawable(@DrawableRes int resId) {
        // The drawable goes in the start slot. Nothing in this class hides the left view again
        // once it is shown.
        leftCtv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftCtv.setVisibility(VISIBLE);
    }

    private void setRightText(CharSequence text) {
        rightCtv.setText(text);
        updateRightVisibility();
    }

    private void setRightDrawable(@DrawableRes int resId) {
        rightCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        updateRightVisibility();
    }

    private void updateRightVisibility() {
        // Index 2 of getCompoundDrawables is the right slot, the same position as the third
        // argument in setRightDrawable.
        boolean hasDrawable = rightCtv.getCompoundDrawables()[2] != null;
        rightCtv.setVisibility(hasDrawable || !TextUtils.isEmpty(rightCtv.getText()) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (delegate == null) {
            return;
        }
        // Clicks are dispatched by id, not by comparing view fields, so these ids must match those
        // passed to findViewById in the constructor.
        int id = v.getId();
        if (id == R.id.ctv_title_bar_left) {
            delegate.onClickLeftCtv();
        } else if (id == R.id.ctv_title_bar_title) {
            delegate.onClickTitleCtv();
        } else if (id == R.id.ctv_title_bar_right) {
            delegate.onClickRightCtv();
        } else if (id == R.id.ctv_title_bar_right_secondary) {
            delegate.onClickRightSecondaryCtv();
        }
    }
}
