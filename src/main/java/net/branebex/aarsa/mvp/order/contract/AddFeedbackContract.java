package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.FeedBackTxtBean;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.event.BaseData;

/**
 * Contract for one work order's feedback: the model submits or fetches text by workId, and the
 * view hears of success or receives the fetched text.
 */
public interface AddFeedbackContract {
    interface Model extends IModel {
        Observable<BaseData<Void>> submitFeedback(String workId, String content);
        Observable<BaseData<FeedBackTxtBean>> fetchFeedbackText(String workId);
    }

    interface FeedbackView extends BaseView {
        void onSubmitSuccess();
        void showFeedback(FeedBackTxtBean feedBackTxtBean);
    }

    abstract class Presenter extends BasePresenter<Model, FeedbackView> {
    }
}
