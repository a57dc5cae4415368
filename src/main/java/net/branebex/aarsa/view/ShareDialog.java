/*
 * Dialog offering three share targets. Each tap is mapped to a ShareEnum value and passed to the
 * listener, then the dialog closes. The dialog spans the full width, takes its content's height,
 * sits at the bottom and uses dialogWindowAnim, all through the BaseDialog hooks.
 */
package net.branebex.aarsa.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.ShareEnum;

/**
 * 分享界面
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private OnShareListener listener;
    public ShareDialog(Context context, OnShareListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialogWindowAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_detail_share;
    }

    @Override
    protected void initViews() {
        // These three ids must exist in layout_dialog_detail_share, otherwise findViewById returns
        // null and setting the listener throws.
        findViewById(R.id.tv_weChat).setOnClickListener(this);
        findViewById(R.id.tv_weChat_moments).setOnClickListener(this);
        findViewById(R.id.tv_copy_url).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any tap only closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_weChat:
                listener.onShareSelected(ShareEnum.Wechat);
                break;
            case R.id.tv_weChat_moments:
                listener.onShareSelected(ShareEnum.WechatMoments);
                break;
            case R.id.tv_copy_url:
                listener.onShareSelected(ShareEnum.CopyUrl);
                break;
        }
        // Dismiss runs after the callback, so the listener is called while the dialog is still
        // showing.
        dismiss();
    }

    /**
     * Receives the chosen target, at most once per tap.
     */
    public interface OnShareListener {
        void onShareSelected(ShareEnum shareEnum);
    }
}
