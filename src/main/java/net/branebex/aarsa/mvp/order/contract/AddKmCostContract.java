/*
 * Pairs a model with no calls and a view with one callback, onKmCostAdded, and types the presenter
 * on both.
 */
package net.branebex.aarsa.mvp.order.contract;

import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;

public interface AddKmCostContract {
    interface Model extends IModel {
    }

    interface AddKmCostView extends BaseView {
        void onKmCostAdded();
    }

    abstract class Presenter extends BasePresenter<Model, AddKmCostView> {
    }
}
