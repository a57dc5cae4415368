/*
 * A full-width dialog-style screen that offers two avatar sources. The camera button returns type
 * 1 and the photo button returns type 2 in the result intent with RESULT_OK. Cancel closes without
 * setting a result. The two info texts are rendered as HTML from string resources.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjSimpleActivity;
import net.branebex.aarsa.binding.DialogCameraBinding;

public class ActivityDialogCamera extends HjSimpleActivity<DialogCameraBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_camera;
    }

    @Override
    public void initView() {
        // The window width is forced to the display width, and the existing LayoutParams are
        // edited so that their other attributes are kept.
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = defaultDisplay.getWidth();
        this.getWindow().setAttributes(params);
        // Html.fromHtml turns the markup inside each string resource into styled text.
        this.binding.tvInfo1.setText(Html.fromHtml(App.getInstance().getResources().getString(R.string.camera_avatar_info_one)));
        this.binding.tvInfo2.setText(Html.fromHtml(App.getInstance().getResources().getString(R.string.camera_avatar_info_two)));
    }

    @Override
    protected void handleExtras(Bundle bundle) {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.tv_camera, R.id.tv_photo, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                // The choice travels in the type extra: 1 here, 2 for the photo button.
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_photo:
                Intent photoIntent = new Intent();
                photoIntent.putExtra("type", 2);
                this.setResult(RESULT_OK, photoIntent);
                finish();
                break;
            case R.id.tv_cancel:
                // Finishing without setResult leaves the result at RESULT_CANCELED with no data
                // intent.
                finish();
                break;
        }
    }
}
