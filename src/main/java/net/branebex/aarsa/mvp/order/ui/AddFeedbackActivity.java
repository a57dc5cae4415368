/*
 * Screen for sending feedback about the work item named by the workId extra. initData asks the
 * presenter for preset feedback texts and a phone number, which arrive in showFeedback and fill a
 * single-choice list. Tapping a row moves the selection and stores its text in content. Submit
 * sends content joined to the typed remark and closes the screen on success, and the phone row
 * dials the shown number when it is not blank.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.FeedBackAdapter;
import net.branebex.aarsa.bean.FeedBackListBean;
import net.branebex.aarsa.bean.FeedBackTxtBean;
import net.branebex.aarsa.binding.ActivityAddFeedBackBinding;
import net.branebex.aarsa.mvp.order.contract.AddFeedbackContract;
import net.branebex.aarsa.mvp.order.model.AddFeedBackModel;
import net.branebex.aarsa.mvp.order.presenter.AddFeedbackPresenter;
import net.branebex.common.base.activity.BaseActivity;
import net.branebex.common.util.PhoneUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.widget.titlebar.TitleBar;

public class AddFeedbackActivity extends BaseActivity<AddFeedbackPresenter, AddFeedBackModel, ActivityAddFeedBackBinding> implements AddFeedbackContract.FeedbackView {
    /**
     * Empty string when the extra is missing; passed as is to loading and submitting.
     */
    private String workId;
    private FeedBackAdapter feedBackAdapter;
    /**
     * Text of the selected preset row; empty until showFeedback or a tap sets it, then prefixed to
     * the remark on submit.
     */
    private String content = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_feed_back;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        workId = extras.getString("workId", "");
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onPresenterAttached() {
    }

    @Override
    protected void initData() {
        presenter.loadFeedbackText(workId);
        feedBackAdapter = new FeedBackAdapter(R.layout.item_add_feedback, new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list's size does not depend on its items, so the RecyclerView can skip relayout when
        // rows change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(feedBackAdapter);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by the RxTextView subscription is
     * not kept.
     */
    @SuppressLint("CheckResult")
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
        binding.etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RxTextView.textChanges(binding.etRemark).subscribe((CharSequence charSequence) -> {
            // Shows a warning each time the remark reaches 100 characters or more; the check does
            // not block further input.
            if (charSequence.length() >= 100) {
                ToastUtils.show(App.getInstance().getResources().getString(R.string.toast_leng_100));
            }
        });
        // Keeps exactly one row selected: all flags are cleared, the tapped row is marked, its
        // text becomes content and the list redraws.
        feedBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (feedBackAdapter.getData().size() > 0) {
                    FeedBackListBean feedBackBean = feedBackAdapter.getData().get(position);
                    for (FeedBackListBean item : feedBackAdapter.getData()) {
                        item.setSelect(false);
                    }
                    feedBackBean.setSelect(true);
                    content = feedBackBean.getText();
                    feedBackAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }

    @OnClick({R.id.btn_add_feedback, R.id.lly_feedbakc_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_feedback:
                // The preset and remark are joined with no separator; preset "A" and remark "B"
                // submit "AB".
                presenter.submitFeedback(workId, content + binding.etRemark.getText().toString());
                break;
            case R.id.lly_feedbakc_phone:
                // The number is trimmed first; a blank number shows an error toast instead of
                // dialing.
                if (!StringUtils.isEmpty(binding.tvFeedbackPhone.getText().toString().trim())) {
                    PhoneUtils.dial(binding.tvFeedbackPhone.getText().toString().trim());
                } else {
                    showMessage(App.getInstance().getString(R.string.toast_phone_error));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one row per preset text and pre-selects the first, whose text becomes content, so
     * submitting without a tap sends the first preset. A null bean or text list yields an empty
     * list, and the phone number is set only when the bean exists.
     */
    @Override
    public void showFeedback(FeedBackTxtBean feedBackTxtBean) {
        List<FeedBackListBean> fList = new ArrayList<>();
        if (feedBackTxtBean != null && feedBackTxtBean.getText() != null) {
            for (int i = 0; i < feedBackTxtBean.getText().size(); i++) {
                FeedBackListBean feedList = new FeedBackListBean();
                if (i == 0) {
                    content = feedBackTxtBean.getText().get(i);
                    feedList.setSelect(true);
                }
                feedList.setText(feedBackTxtBean.getText().get(i));
                fList.add(feedList);
            }
        }
        feedBackAdapter.setNewData(fList);
        if (feedBackTxtBean != null) {
            binding.tvFeedbackPhone.setText(feedBackTxtBean.getTel());
        }
    }
}
