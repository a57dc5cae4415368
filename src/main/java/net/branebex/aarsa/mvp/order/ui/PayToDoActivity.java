/*
 * Shows the payment state of an order identified by an outer order id and an outer job id. The
 * presenter receives both ids when it is attached and reports back through showPayStatus. That
 * method switches between two included layouts: a paid summary, or an unpaid view with a QR code
 * encoded in the background from the order URL. The "over" button and EventBus code 291 both ask
 * the presenter for the status again, and the paid branch itself posts 291. Several text views
 * copy order details to the clipboard, and API error codes 4, 5 and 6 raise blocking dialogs.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjProActivity;
import net.branebex.aarsa.bean.PayStatus;
import net.branebex.aarsa.binding.ActivityPayToDoBinding;
import net.branebex.aarsa.mvp.order.contract.PayToDoContract;
import net.branebex.aarsa.mvp.order.model.PayToDoModel;
import net.branebex.aarsa.mvp.order.presenter.PayToDoPresenter;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.SpanUtils;
import net.branebex.common.util.ClipboardUtils;
import net.branebex.common.util.DensityUtils;
import net.branebex.common.util.BitmapUtils;
import net.branebex.common.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayToDoActivity extends HjProActivity<PayToDoPresenter, PayToDoModel,
        ActivityPayToDoBinding> implements PayToDoContract.PayToDoView {

    private String outer_order_id;
    private String outer_job_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_to_do;
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // getString without a default returns null for a missing key, and that null is passed on
        // to the presenter unchanged.
        outer_order_id = bundle.getString("outer_order_id");
        outer_job_id = bundle.getString("outer_job_id");
    }


    /**
     * No empty view is configured for this screen, unlike the list screens.
     */
    @Override
    public void initProgressLayout() {

    }

    @Override
    public void initPageData() {
        progressStates.add(R.id.title_bar);
    }

    @Override
    protected void initListeners() {
        binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void onPresenterAttached() {
        // Both ids must already have been read by handleExtras; otherwise the presenter is given
        // nulls.
        presenter.setOuter_job_id(outer_job_id);
        presenter.setOuter_order_id(outer_order_id);
    }


    @Override
    @SuppressLint("StaticFieldLeak")
    public void showPayStatus(PayStatus status) {
        // Only the exact string "1" counts as paid. Any other value, including null, takes the
        // unpaid branch.
        if ("1".equals(status.getPay_status())) {
            // Broadcasts code 291 on the default bus. This activity's own onEvent also listens for
            // that code.
            EventBus.getDefault().post(new BaseEvent(291));
            binding.payToDoLayout.paidContainer.setVisibility(View.VISIBLE);
            binding.paySuccLayout.unpaidContainer.setVisibility(View.GONE);
            // The yuan sign is prefixed to the raw price string, so a price of "12.50" shows as
            // "¥12.50".
            binding.payToDoLayout.tvPrice.setText("¥" + status.getPay_order_price());
            binding.payToDoLayout.tvOrderNumber.setText(getResources().getString(R.string.order_number) + "：" + status.getWork_item_id());
            // The label and number are followed by an inline copy icon built with SpanUtils.
            binding.payToDoLayout.tvServiceNumber.setText(new SpanUtils().append(getResources().getString(R.string.service_number) + "：" + status.getService_trade_id()).appendImage
                    (R.drawable.ic_copy_red, 2).create());
            binding.payToDoLayout.tvPayTime.setText(getResources().getString(R.string.pat_time) + "：" + status.getPay_time());
        } else {
            binding.payToDoLayout.paidContainer.setVisibility(View.GONE);
            binding.paySuccLayout.unpaidContainer.setVisibility(View.VISIBLE);
            //生成二维码图片
            AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    // Encodes the order URL at 150dp in black, with the launcher icon embedded as
                    // the logo.
                    return QRCodeEncoder.syncEncodeQRCode(status.getOrder_url(), DensityUtils.dp2px(150), Color.parseColor("#000000")
                            , BitmapUtils.getBitmap(R.mipmap.ic_launcher));
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // A null bitmap means encoding failed, so the image view is left as it was and
                    // a message is shown.
                    if (bitmap != null) {
                        binding.paySuccLayout.ivQrCode.setImageBitmap(bitmap);
                    } else {
                        showMessage("生成二维码图片失败");
                    }
                }
            };
            // Every unpaid status report starts a new encoding task.
            asyncTask.execute();

            // The link text is the label, a full-width colon and the URL, and the copy handler for
            // tv_order_link reads it back from here.
            binding.paySuccLayout.tvOrderLink.setText(getResources().getString(R.string.order_link) + "：" + status.getOrder_url());
            binding.paySuccLayout.tvOrderNumber.setText(getResources().getString(R.string.order_number) + "：" + status.getWork_item_id());
            binding.paySuccLayout.tvServiceNumber.setText(new SpanUtils().append(getResources().getString(R.string.service_number) + "：" + status.getService_trade_id()).appendImage
                    (R.drawable.ic_copy_red, 2).create());
        }
    }

    /**
     * A single handler for five views, which switches on the clicked view's id.
     */
    @OnClick({R.id.btn_over, R.id.btn_confirm, R.id.tv_order_link, R.id.tv_service_number, R.id.tv_service_number_succ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_over:
                // Lets the user ask for the payment status again by hand, using the same ids that
                // were given to the presenter.
                presenter.requestPayStatus(outer_order_id, outer_job_id);
                break;
            case R.id.btn_confirm:
                finish();
                break;
            case R.id.tv_order_link: //复制订单链接
                // Copies the whole link text, label included, with any literal "<img>" removed.
                ClipboardUtils.copyText(binding.paySuccLayout.tvOrderLink.getText().toString().replace("<img>", ""));
                showMessage(getResources().getString(R.string.toast_copy_succ));
                break;
            case R.id.tv_service_number: //复制服务单号和任务单号
                // Copies two lines from the unpaid layout, for example "order number：A" and then
                // "service number：B", joined by a newline.
                ClipboardUtils.copyText(binding.paySuccLayout.tvOrderNumber.getText().toString() + "\n" +
                        binding.paySuccLayout.tvServiceNumber.getText().toString().replace("<img>", ""));
                showMessage(getResources().getString(R.string.toast_copy_succ));
                break;
            case R.id.tv_service_number_succ://复制服务单号和任务单号
                // Same as the case above, but it reads from the paid layout's views.
                ClipboardUtils.copyText(binding.payToDoLayout.tvOrderNumber.getText().toString() + "\n" +
                        binding.payToDoLayout.tvServiceNumber.getText().toString().replace("<img>", ""));
                showMessage(getResources().getString(R.string.toast_copy_succ));
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Opts into EventBus handling; onEvent below depends on it.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only code 291 is acted on, and every other code is ignored.
        switch (event.getCode()) {
            case 291:
                // Only while unpaid: the paid view itself posts 291, which would re-query without end.
                if (binding.paySuccLayout.unpaidContainer.getVisibility() == View.VISIBLE)
                    presenter.requestPayStatus(outer_order_id, outer_job_id);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPageError(ApiException e) {
        super.showPageError(e);
        if(e.getCode() == 4 || e.getCode() == 5){
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> finish())
                    .show();
        }
    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        if(e.getCode() == 6){
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> loadData(false))
                    .show();
        }else if(e.getCode() == 4 || e.getCode() == 5){
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> finish())
                    .show();
        }
    }
}
