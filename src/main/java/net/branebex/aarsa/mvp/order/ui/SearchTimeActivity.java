/*
 * Lets the user pick a begin date and an end date with two time pickers, then opens
 * SearchResultActivity with them. Each click on a date field builds a fresh picker preset to the
 * date already shown in that field, if there is one. The picker is limited to a fixed range and
 * shows only year, month and day columns. Confirming writes the date as yyyy-MM-dd into the field
 * and stores the Date. The search button needs both stored dates, refuses when DateCompare reports
 * 1, and passes the two field texts as b_cdate and e_cdate.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjSimpleActivity;
import net.branebex.aarsa.binding.ActivitySearchTimeBinding;
import net.branebex.aarsa.util.DateCompare;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.DateFormatUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.widget.titlebar.TitleBar;

public class SearchTimeActivity extends HjSimpleActivity<ActivitySearchTimeBinding> {

    /**
     * Kept as fields because the confirm and cancel listeners inside the picker's own layout must
     * reach the picker that is still being built, and a local variable would not yet be assigned
     * there.
     */
    private TimePickerView beginPicker;
    private TimePickerView endPicker;
    /**
     * Null until a date is confirmed in a picker during this activity's life. The search is
     * refused while either one is null.
     */
    private Date selectedBeginDate;
    private Date selectedEndDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_time;
    }

    @Override
    protected void handleExtras(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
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

    @OnClick({R.id.tv_b_cdate, R.id.tv_e_cdate, R.id.btn_search})
    public void onViewClicked(View view) {
        // Rebuilt on every click; when the field is empty, the picker opens at the current time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 means the second month of the
        // year.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        switch (view.getId()) {
            case R.id.tv_b_cdate:
                // Parses the field back using the same pattern that onTimeSelect writes, so
                // reopening the picker starts at the last chosen date.
                if (!StringUtils.isEmpty(binding.tvBeginDate.getText().toString())) {
                    selectedDate.setTime(DateFormatUtils.string2Date(binding.tvBeginDate.getText().toString(), new SimpleDateFormat("yyyy-MM-dd")));
                }
                // The boolean array shows only the year, month and day columns, and the decor view
                // attaches the picker to the activity's content view.
                beginPicker = new TimePickerBuilder(SearchTimeActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        binding.tvBeginDate.setText(DateFormatUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                        selectedBeginDate = date;
                    }
                }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.layout_search_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView confirmView = v.findViewById(R.id.tv_confirm);
                        TextView cancelView = v.findViewById(R.id.tv_cancle);
                        confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect with the current wheel values;
                                // dismiss then closes the picker.
                                beginPicker.returnData();
                                beginPicker.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel skips returnData, so both the field and selectedBeginDate
                                // keep their previous values.
                                beginPicker.dismiss();
                            }
                        });
                    }

                }).setContentTextSize(15).setType(new boolean[]{true, true, true, false, false, false}).setLineSpacingMultiplier(2.0f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)
                        .setDividerColor(getResources().getColor(R.color.tran_black)).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).build();
                beginPicker.show();
                break;

            // Mirrors the begin-date case, but updates the end field and selectedEndDate.
            case R.id.tv_e_cdate:
                if (!StringUtils.isEmpty(binding.tvEndDate.getText().toString())) {
                    selectedDate.setTime(DateFormatUtils.string2Date(binding.tvEndDate.getText().toString(), new SimpleDateFormat("yyyy-MM-dd")));
                }
                endPicker = new TimePickerBuilder(SearchTimeActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        binding.tvEndDate.setText(DateFormatUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                        selectedEndDate = date;
                    }
                }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.layout_search_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView confirmView = v.findViewById(R.id.tv_confirm);
                        TextView cancelView = v.findViewById(R.id.tv_cancle);
                        confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                endPicker.returnData();
                                endPicker.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                endPicker.dismiss();
                            }
                        });
                    }

                }).setContentTextSize(15).setType(new boolean[]{true, true, true, false, false, false}).setLineSpacingMultiplier(2.0f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)
                        .setDividerColor(getResources().getColor(R.color.tran_black)).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).build();
                endPicker.show();
                break;
            case R.id.btn_search:
                // Text typed or shown in the fields does not count here; only dates confirmed in a
                // picker set these values.
                if (null == selectedBeginDate || null == selectedEndDate) {
                    ToastUtils.showShort("请选择时间进行查询");
                } else {
                    // Only a return value of exactly 1 blocks the search. Any other result goes
                    // ahead.
                    if (DateCompare.compareDates(selectedBeginDate, selectedEndDate) == 1) {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                    } else {
                        // The trimmed field texts are sent instead of the Date objects, and no
                        // "query" key is added.
                        Bundle bundle = new Bundle();
                        bundle.putString("b_cdate", binding.tvBeginDate.getText().toString().trim());
                        bundle.putString("e_cdate", binding.tvEndDate.getText().toString().trim());
                        startActivity(SearchResultActivity.class, bundle);
                    }
                }
                break;
        }
    }

}
