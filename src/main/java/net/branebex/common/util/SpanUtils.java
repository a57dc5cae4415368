package net.branebex.common.util;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import net.branebex.common.base.app.BaseApp;

/**
 * 拼接富文本: set*方法作用于最后append的一段
 */
public class SpanUtils {
    /**
     * 图片占位的文字, 复制文字时由调用方去掉
     */
    private static final String IMAGE_PLACEHOLDER = "<img>";

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;
    private int end;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        end = builder.length();
        return this;
    }

    public SpanUtils appendLine(CharSequence text) {
        return append(text + System.getProperty("line.separator"));
    }

    /**
     * @param align ImageSpan的对齐方式(ALIGN_BOTTOM, ALIGN_BASELINE, ALIGN_CENTER)
     */
    public SpanUtils appendImage(int resourceId, int align) {
        append(IMAGE_PLACEHOLDER);
        builder.setSpan(new ImageSpan(BaseApp.getInstance(), resourceId, align), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * @param isDp true时size为dp, 否则为px
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        builder.setSpan(new AbsoluteSizeSpan(size, isDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * TextView需设置LinkMovementMethod才能响应点击
     */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    public SpannableStringBuilder build() {
        return create();
    }
}
