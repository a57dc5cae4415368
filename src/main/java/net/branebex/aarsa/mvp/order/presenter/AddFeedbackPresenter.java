/*
 * Drives the feedback screen. Each action asks the model for an Observable and subscribes with a
 * DataProgressSubscriber that shows a loading message on the view, then passes the unwrapped
 * payload to a local handler. Every subscription is registered with addDisposable. On submit
 * success the view gets a message string and then onSubmitSuccess; a loaded template is shown only
 * when it is non-null.
 */
package net.branebex.aarsa.mvp.order.presenter;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.FeedBackTxtBean;
import net.branebex.aarsa.mvp.order.contract.AddFeedbackContract;
import net.branebex.common.rx.data.DataProgressSubscriber;

public class AddFeedbackPresenter extends AddFeedbackContract.Presenter {
    /**
     * 提交服务总结
     *
     * @param workId  工单号
     * @param content 文本内容
     */
    public void submitFeedback(String workId, String content) {

        // When model is null the call is dropped silently: no progress, message or error reaches
        // the view.
        if (model != null) {
            addDisposable(model.submitFeedback(workId, content).subscribeWith(new DataProgressSubscriber<Void>(view, App.getInstance().getResources().getString(R.string.load_msg_add_feedback)) {
                @Override
                protected void onSuccess(Void aVoid) {
                    handleSubmitSuccess(aVoid);
                }

                protected void handleSubmitSuccess(Void data) {
                    // The message is shown before onSubmitSuccess, so the view can still display
                    // it before it reacts to the success.
                    view.showMessage(App.getInstance().getResources().getString(R.string.add_feedback_succ));
                    view.onSubmitSuccess();
                }
            }));
        }
    }

    /**
     * 获得服务总结模版
     *
     * @param workId 工单号
     */
    public void loadFeedbackText(String workId) {

        if (model != null) {
            addDisposable(model.fetchFeedbackText(workId).subscribeWith(new DataProgressSubscriber<FeedBackTxtBean>
                    (view, App.getInstance().getResources().getString(R.string.load_msg)) {
                @Override
                protected void onSuccess(FeedBackTxtBean feedBackTxtBean) {
                    handleFeedbackText(feedBackTxtBean);
                }

                protected void handleFeedbackText(FeedBackTxtBean data) {
                    // A successful response without a template body leaves the view unchanged.
                    if (data != null)
                        view.showFeedback(data);
                }
            }));
        }
    }
}
