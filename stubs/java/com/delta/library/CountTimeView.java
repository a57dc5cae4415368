// Replacement for CountTimeView (com.delta.library), written for this project: a countdown
// TextView; what the app uses of it is the listener told when the countdown ends.
package com.delta.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountTimeView extends TextView {
    private OnCountdownEndListener onCountdownEndListener;

    public CountTimeView(Context context) {
        super(context);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is only stored: nothing here counts down or calls it, unlike the library's
     * view, which calls it when its countdown ends.
     */
    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    public interface OnCountdownEndListener {
        default void onEnd(CountTimeView view) {
        }
    }
}
