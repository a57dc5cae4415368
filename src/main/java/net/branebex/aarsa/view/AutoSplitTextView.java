/*
 * Rewrites the view's own text by inserting line breaks wherever a line would be wider than the
 * content area, then lets the normal TextView measurement run on the result. Wrapping is character
 * by character, so a break can fall inside a word. It only happens when enabled and when the view
 * already has a size from an earlier layout.
 */
package net.branebex.aarsa.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 用于自动换行的TextView
 *
 */
public class AutoSplitTextView extends TextView {
    /**
     * Defaults to true, so wrapping is on unless setAutoSplitEnabled(false) is called.
     */
    private boolean mEnabled = true;
    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 设置是否开启自动换行功能
    public void setAutoSplitEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    /*
     * 自动换行
     * @see android.widget.TextView#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight stay 0 until the view has been laid out, so wrapping is skipped
        // on the first measure pass and needs both measure specs to be EXACTLY.
        if((View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) &&
                (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) &&
                (this.getWidth() > 0) && (this.getHeight() > 0) && mEnabled) {
            String newTextString = wrapText(this);
            if(!TextUtils.isEmpty(newTextString)){
                // The wrapped text replaces the view's text, so later passes wrap text that
                // already holds the inserted breaks; an empty result leaves the text unchanged.
                this.setText(newTextString);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 处理自动换行
    private String wrapText(TextView tv) {
        String text = tv.getText().toString();
        Paint mPaint = tv.getPaint();
        // The width available for text excludes left and right padding, and every line is measured
        // against it.
        float viewWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        String[] arrays = text.replaceAll("\r", "").split("\n");
        StringBuilder sb1 = new StringBuilder();
        for (String str : arrays) {
            // 如果一行文字的显示宽度大于该textView的宽度(减去padding值),需要折行
            if (mPaint.measureText(str) > viewWidth) {
                StringBuilder sb2 = new StringBuilder();
                float textLineWidth = 0;
                // 逐个字符累加宽度，超出时换行
                for (int i = 0; i != str.length(); i++) {
                    char ch = str.charAt(i);
                    float charWidth = mPaint.measureText(String.valueOf(ch));
                    textLineWidth += charWidth;
                    // 行首字符即使超宽也保留，避免死循环
                    if (textLineWidth <= viewWidth || textLineWidth == charWidth) {
                        sb2.append(ch);
                    } else {
                        // Stepping i back lets the loop's i++ revisit the same character, which
                        // then starts the new line with a width of 40.
                        i--;
                        textLineWidth = 0;
                        sb2.append("\n");
                    }
                }
                sb1.append(sb2);
            }else{ // 否则，不需要折行
                sb1.append(str);
            }
            sb1.append("\n");
        }
        // Each source line got a trailing newline. The last one is dropped unless the text ended
        // with a newline, which split discards as a trailing empty piece; for example, empty text
        // gives "\n", which trims to "".
        if(!text.endsWith("\n")) {
            sb1.deleteCharAt(sb1.length() - 1);
        }
        return sb1.toString();
    }
}
