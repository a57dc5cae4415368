/*
 * Supplies the feedback screen's two network calls: uploadWorkContent submits the summary text for
 * a work id, and getFeedbackText fetches the template text for it. Each Observable is composed
 * with the shared ioToMain transformer. onDestroy is empty because the model holds no state.
 */
package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.FeedBackTxtBean;
import net.branebex.aarsa.mvp.order.contract.AddFeedbackContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class AddFeedBackModel implements AddFeedbackContract.Model {

    @Override
    public Observable<BaseData<Void>> submitFeedback(String workId, String content) {
        // The work id and text are passed unchanged to uploadWorkContent; a successful response
        // carries no payload.
        return OrderApi.uploadWorkContent(workId, content).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<FeedBackTxtBean>> fetchFeedbackText(String workId) {
        return DriverApi.getFeedbackText(workId).compose(RxSchedulers.<BaseData<FeedBackTxtBean>>ioToMain());
    }
}
