/*
 * Lists the user's number plates and lets them be added, edited, deleted or made the default,
 * either as a standalone editor or as a picker that returns a plate. The "type" extra picks the
 * mode: only mode 1 gives rows a click listener that returns the chosen plate to the caller. Adds
 * and edits run in ActivityAddPlate under request codes 100 and 101, and onActivityResult puts
 * their results into the adapter's list in place. Deletes and default changes go through the
 * presenter, which reports back through onPlateDeleted and onDefaultPlateSet with the row
 * position.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.PlateAdapter;
import net.branebex.aarsa.base.HjListActivity;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.binding.ActivityNumberPlateBinding;
import net.branebex.aarsa.mvp.mine.contract.NumberPlateContract;
import net.branebex.aarsa.mvp.mine.model.NumberPlateModel;
import net.branebex.aarsa.mvp.mine.presenter.NumberPlatePresenter;
import net.branebex.common.widget.titlebar.TitleBar;

/**
 * 车牌列表
 */
public class NumberPlateActivity extends HjListActivity<NumberPlatePresenter, NumberPlateModel, ActivityNumberPlateBinding, PlateAdapter, PlateBean>
        implements NumberPlateContract.NumberPlateView<PlateBean> {
    /**
     * Read once in handleExtras, which initListeners depends on to decide whether rows are
     * pickable; defaults to 0 when the extra is absent.
     */
    private int type;  //0：直接进入该页面编辑车牌号 1：选择车牌回到上一页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_plate;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        type = extras.getInt("type", 0);
    }

    @Override
    public void initProgressLayout() {
        // The title text is empty, and the message comes from the no-plate string.
        setEmptyView(R.drawable.ic_pro_empty, "", App.getInstance().getResources().getString(R.string.empty_no_number_plate));
    }

    @Override
    public void initPageData() {
        progressStates.add(R.id.btn_add_number_plate);
    }

    @Override
    protected void createAdapter() {
        adapter = new PlateAdapter(R.layout.item_number_plate, new ArrayList<>());
    }

    @Override
    protected void initRecyclerConfig() {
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

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The list must not be empty before a row is read by position; the same check
                // guards the pick handler.
                if (NumberPlateActivity.this.adapter.getData().size() > 0) {
                    PlateBean item = NumberPlateActivity.this.adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.iv_normal:
                            // Both the plate id and the row position go to the presenter, so
                            // onDefaultPlateSet can update the right row.
                            presenter.setDefaultPlate(item.getId(), position);
                            break;
                        case R.id.tv_edit:
                            Bundle bundle = new Bundle();
                            // The row position travels with the plate, and result 101 sends it
                            // back under "itemPos" so the edited plate replaces that same row.
                            bundle.putInt("itemPos", position);
                            bundle.putParcelable("plate", item);
                            bundle.putInt("type", 1);
                            startActivityForResultWithBundle(ActivityAddPlate.class, bundle, 101);
                            break;
                        case R.id.tv_delete:
                            String deleteFormat = App.getInstance().getResources().getString(R.string.dialog_format_del_plate);
                            // Only the positive button deletes; the negative button just closes
                            // the dialog.
                            new MaterialDialog.Builder(NumberPlateActivity.this)
                                    .content(String.format(deleteFormat, item.getCar_number_plate()))
                                    .negativeText(App.getInstance().getString(R.string.dialog_nega_think_agin))
                                    .positiveText(App.getInstance().getString(R.string.dialog_confirm))
                                    .positiveColor(App.getInstance().getResources().getColor(R.color.txt_black_4d))
                                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            presenter.deletePlate(item.getId(), position);
                                        }
                                    }).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        if (type == 1) {
            //设置每个item的点击事件
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (NumberPlateActivity.this.adapter.getData().size() > 0) {
                        PlateBean plate = NumberPlateActivity.this.adapter.getData().get(position);
                        Intent intent = new Intent();
                        intent.putExtra("plate", plate);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onPresenterAttached() {
    }

    @OnClick(R.id.btn_add_number_plate)
    public void onViewClicked() {
        //添加车牌
        Bundle bundle = new Bundle();
        // Type 0 opens the add form empty; edits use type 1 with the plate filled in.
        bundle.putInt("type", 0);
        startActivityForResultWithBundle(ActivityAddPlate.class, bundle, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // If the empty view is showing, it is switched to the content first, so the
                    // first added plate becomes visible.
                    if (progressLayout.isEmptyCurrentState()) {
                        progressLayout.showContent();
                    }
                    PlateBean plateBean = data.getParcelableExtra("plate");
                    adapter.addData(plateBean);
                }
                break;
            case 101:
                if (data != null) {
                    PlateBean plateBean = data.getParcelableExtra("plate");
                    // Replaces the row in place: remove, then insert at the same index. If
                    // "itemPos" is missing it falls back to 0, the first row.
                    int itemPos = data.getIntExtra("itemPos", 0);
                    adapter.getData().remove(itemPos);
                    adapter.getData().add(itemPos, plateBean);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlateDeleted(int itemPos) {
        // If the row removed was the last one, showRetry is called once the list is empty.
        if (adapter.getData().size() > 0) {
            adapter.remove(itemPos);
            if (adapter.getData().size() == 0) {
                showRetry();
            }
        }
    }

    @Override
    public void onDefaultPlateSet(int itemPos) {
        // Exactly one row ends up with "1" and every other row gets "0". For example, with itemPos
        // 2 out of 4 rows the flags become 0, 0, 1, 0. A position outside the list leaves every
        // row at "0".
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (i == itemPos) {
                adapter.getData().get(i).setIs_default("1");
            } else {
                adapter.getData().get(i).setIs_default("0");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
