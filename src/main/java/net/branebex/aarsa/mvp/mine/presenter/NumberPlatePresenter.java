/*
 * Loads the plate list and handles the delete and set-default actions on it. Both load paths make
 * the same fetch with no page argument. loadList appends the result to the list the view already
 * shows and passes false for isShowLoading. loadData replaces the list and passes on the caller's
 * isShowLoading. Delete and set-default report the list position supplied by the caller back to
 * the view.
 */
package net.branebex.aarsa.mvp.mine.presenter;

import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.mvp.mine.contract.NumberPlateContract;
import net.branebex.common.rx.data.DataLoadSubscriber;
import net.branebex.common.rx.data.DataProgressSubscriber;

public class NumberPlatePresenter extends NumberPlateContract.Presenter<PlateBean> {

    @Override
    public void loadList() {
        addDisposable(model.fetchPlateList().subscribeWith(new DataLoadSubscriber<List<PlateBean>>(view, false) {

            @Override
            protected void onSuccess(List<PlateBean> list) {
                // total, page and pageSize are the paging values in scope for this subscriber, and
                // they are forwarded unchanged.
                view.appendList(list, total, page, pageSize);
            }
        }));
    }

    @Override
    public void loadData(final boolean isShowLoading) {
        addDisposable(model.fetchPlateList().subscribeWith(new DataLoadSubscriber<List<PlateBean>>(view, isShowLoading) {

            @Override
            protected void onSuccess(List<PlateBean> list) {
                view.showList(list, total, page, pageSize, isShowLoading);
            }
        }));
    }

    public void deletePlate(String plateId, final int position) {
        addDisposable(model.deletePlate(plateId).subscribeWith(new DataProgressSubscriber<Void>(view, App.getInstance().getResources().getString(R.string.load_msg_del_plate)) {

            @Override
            protected void onSuccess(Void data) {
                handleDeleted(data);
            }

            protected void handleDeleted(Void data) {
                // The position is the value captured when deletePlate was called, not looked up
                // again from plateId. The view removes the row before the toast is shown.
                view.onPlateDeleted(position);
                view.showMessage(App.getInstance().getResources().getString(R.string.del_plate_succ));
            }
        }));
    }

    public void setDefaultPlate(String plateId, final int position) {
        addDisposable(model.setDefaultPlate(plateId).subscribeWith(new DataProgressSubscriber<Void>(view, App.getInstance().getResources().getString(R.string.load_msg_set_default_plate)) {

            @Override
            protected void onSuccess(Void data) {
                handleDefault(data);
            }

            protected void handleDefault(Void data) {
                // As with delete, the view gets the caller's position first and then a success
                // toast.
                view.onDefaultPlateSet(position);
                view.showMessage(App.getInstance().getResources().getString(R.string.set_default_plate_succ));
            }
        }));

    }
}
