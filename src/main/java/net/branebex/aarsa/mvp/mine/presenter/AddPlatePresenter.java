/*
 * Validates plate input, sends add or edit requests through the model and reports each result to
 * the view. Both submit methods check the province first and the number second, so when both are
 * blank only the province message appears. Only after both checks pass are the two parts joined
 * into one string for the request, and each subscription is registered with addDisposable.
 */
package net.branebex.aarsa.mvp.mine.presenter;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.mvp.mine.contract.AddPlateContract;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.util.StringUtils;

public class AddPlatePresenter extends AddPlateContract.Presenter {

    public void submitAddPlate(String province, String numberPlate) {
        if (StringUtils.isEmpty(province)) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_err_province));
        } else if (StringUtils.isEmpty(numberPlate)) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_err_plate));
        } else {
            // The plate is sent as the province followed by the number with no separator, so
            // province "A" and number "12345" become "A12345". The loading text names the add
            // operation.
            addDisposable(model.addPlate(province + numberPlate).subscribeWith(new DataProgressSubscriber<PlateBean>(view,
                    App.getInstance().getResources().getString(R.string.load_msg_add_plate)) {
                @Override
                protected void onSuccess(PlateBean data) {
                    handleAdded(data);
                }

                protected void handleAdded(PlateBean data) {
                    // Shows the success toast first, then hands the plate returned by the server
                    // to the view.
                    view.showMessage(App.getInstance().getResources().getString(R.string.toast_add_plate_succ));
                    view.onPlateAdded(data);
                }

            }));
        }
    }

    public void submitEditPlate(String province, String numberPlate, String plateId) {
        if (StringUtils.isEmpty(province)) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_err_province));
        } else if (StringUtils.isEmpty(numberPlate)) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_err_plate));
        } else {
            // Joins the plate text the same way as add and also sends plateId to select which
            // stored plate changes.
            addDisposable(model.editPlate(province + numberPlate, plateId).subscribeWith(new DataProgressSubscriber<PlateBean>(view,
                    App.getInstance().getResources().getString(R.string.load_msg_edit_plate)) {
                @Override
                protected void onSuccess(PlateBean data) {
                    handleEdited(data);
                }

                protected void handleEdited(PlateBean data) {
                    view.showMessage(App.getInstance().getResources().getString(R.string.toast_edit_plate_succ));
                    view.onPlateEdited(data);
                }
            }));
        }
    }
}
