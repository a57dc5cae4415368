/*
 * Screen for entering a vehicle plate, either as a new plate or as an edit of an existing one,
 * chosen by the type extra read in handleExtras (0 adds, 1 edits). The first character of the
 * plate lives in the province view and the rest in etPlate. A PlateKeyboardHelper replaces the
 * system keyboard for etPlate, and its char listener fills the province view. Saving passes both
 * strings to the presenter, which calls back onPlateAdded or onPlateEdited; those return the plate
 * through setResult and close. initView relies on handleExtras having set type and plate, and
 * initListeners relies on initData having created the keyboard.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjMvpActivity;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.binding.ActivityAddPlateBinding;
import net.branebex.aarsa.mvp.mine.contract.AddPlateContract;
import net.branebex.aarsa.mvp.mine.model.AddPlateModel;
import net.branebex.aarsa.mvp.mine.presenter.AddPlatePresenter;
import net.branebex.aarsa.util.PlateKeyboardHelper;
import net.branebex.common.widget.titlebar.TitleBar;

public class ActivityAddPlate extends HjMvpActivity<AddPlatePresenter, AddPlateModel, ActivityAddPlateBinding> implements AddPlateContract.AddPlateView {


    /**
     * Custom keyboard tied to etPlate. It is created in initData, or on the first touch of etPlate
     * if it is still null then.
     */
    private PlateKeyboardHelper keyboard;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.fly_province)
    FrameLayout flyProvince;
    @BindView(R.id.et_plate)
    EditText etPlate;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.rly_plate)
    RelativeLayout rlyPlate;
    @BindView(R.id.llt_root1)
    LinearLayout lltRoot1;
    /**
     * Position received from the caller and echoed back unchanged in onPlateEdited; it is 0 when
     * the extra is missing.
     */
    private int itemPos;
    /**
     * 0 means add and 1 means edit; with any other value, or 1 with no plate, save sends nothing
     * to the presenter.
     */
    private int type;
    /**
     * Plate being edited, taken from the parcelable extra; it may be null when adding.
     */
    private PlateBean plate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plate;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // In edit mode the stored plate is split: the first character goes to the province view
        // and the rest to etPlate, so a seven-character plate gives one character plus six. A
        // plate of one character or less stays whole in the province view, because only the first
        // setText runs.
        if (type == 1 && plate != null) {
            this.binding.tvProvince.setText(plate.getCar_number_plate());
            if (plate.getCar_number_plate().length() > 1) {

                this.binding.tvProvince.setText(plate.getCar_number_plate().substring(0, 1));
                this.binding.etPlate.setText(plate.getCar_number_plate().substring(1, plate.getCar_number_plate().length()));
            }

            this.binding.titleBar.setTitleText(R.string.title_edit_plate);
        } else {
            this.binding.titleBar.setTitleText(R.string.title_add_plate);
        }

        // The window width is forced to the display width, and the existing LayoutParams are
        // edited so that their other attributes are kept.
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = defaultDisplay.getWidth();
        this.getWindow().setAttributes(params);

        /**为EditText 添加改变事件监听**/
        this.binding.etPlate.addTextChangedListener(new TextWatcher() {
            /**改变后事件**/
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("字符变换后", "afterTextChanged");
            }

            /**改变前事件
             * s:为当前字符串
             * start:起始位置
             * count:字符数
             * after:改变后字符数
             **/
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("字符变换前", s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("字符变换中", s + "--" + start + "-" + before + "-" + count);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The keyboard opens at once in the mode passed as false, the same mode the province view
        // uses; true is the mode used when etPlate is touched. System input is turned off so only
        // the custom keys reach etPlate.
        keyboard = new PlateKeyboardHelper(this, this.binding.etPlate);
        keyboard.switchKeyboard(false);
        // rlyPlate is shown whenever the keyboard is shown and hidden whenever it is hidden.
        this.binding.rlyPlate.setVisibility(View.VISIBLE);
        keyboard.disableSystemInput();
        keyboard.showKeyboard();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {

        // A touch focuses etPlate and switches the keyboard to plate-character mode, creating the
        // helper if none exists yet. Returning false lets the EditText still handle the touch
        // itself, for example to move the cursor.
        this.binding.etPlate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.etPlate.setFocusable(true);
                binding.etPlate.setFocusableInTouchMode(true);
                binding.etPlate.requestFocus();
                if (keyboard == null) {
                    keyboard = new PlateKeyboardHelper(ActivityAddPlate.this, binding.etPlate);
                    keyboard.switchKeyboard(true);
                    keyboard.disableSystemInput();
                    binding.rlyPlate.setVisibility(View.VISIBLE);
                    keyboard.showKeyboard();
                } else {
                    keyboard.switchKeyboard(true);
                    binding.rlyPlate.setVisibility(View.VISIBLE);
                    keyboard.showKeyboard();
                }
                return false;
            }
        });
        /**为EditText 添加改变事件监听**/
        this.binding.etPlate.addTextChangedListener(new TextWatcher() {
            /**改变后事件**/
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("字符变换后", "afterTextChanged");
            }

            /**改变前事件
             * s:为当前字符串
             * start:起始位置
             * count:字符数
             * after:改变后字符数
             **/
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("字符变换前", s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("字符变换中", s + "--" + start + "-" + before + "-" + count);
            }
        });
        // Characters picked on the keyboard are written into the province view. This line
        // dereferences keyboard, so initData must already have run.
        this.keyboard.setOnPlateCharListener(new PlateKeyboardHelper.OnPlateCharListener() {
            @Override
            public void onCharSelected(String province) {
                binding.tvProvince.setText(province);
            }
        });

        this.binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                // The back arrow hides the keyboard and its container, then closes the screen with
                // no result set.
                binding.rlyPlate.setVisibility(View.GONE);
                keyboard.hideKeyboard();
                binding.etPlate.clearFocus();
                finish();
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
    }

    /**
     * Called by the presenter after an add; the caller receives the plate under the "plate" key
     * with RESULT_OK.
     */
    @Override
    public void onPlateAdded(PlateBean plate) {
        Intent intent = new Intent();
        intent.putExtra("plate", plate);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPlateEdited(PlateBean plate) {
        Intent intent = new Intent();
        intent.putExtra("plate", plate);
        // The edit result also carries itemPos, the position that came in with the extras.
        intent.putExtra("itemPos", itemPos);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // Missing int extras default to 0, so an intent without type opens in add mode.
        this.itemPos = bundle.getInt("itemPos", 0);
        this.type = bundle.getInt("type", 0);
        this.plate = bundle.getParcelable("plate");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible custom keyboard; only a press while it is hidden finishes
        // the activity. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (keyboard != null && keyboard.isKeyboardVisible()) {
                keyboard.hideKeyboard();
                this.binding.rlyPlate.setVisibility(View.GONE);

            } else {
                finish();
            }
        }

        return false;
    }


    @OnClick({R.id.tv_save, R.id.tv_province, R.id.fly_province, R.id.llt_root1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Save sends the province text and the plate text as separate strings, and the edit
            // path also passes the plate id. The keyboard is hidden straight away, without waiting
            // for the presenter's callback.
            case R.id.tv_save:
                if (type == 0)
                    this.presenter.submitAddPlate(this.binding.tvProvince.getText().toString(), this.binding.etPlate.getText().toString());
                else if (type == 1 && plate != null) {
                    this.presenter.submitEditPlate(this.binding.tvProvince.getText().toString(), this.binding.etPlate.getText().toString(), plate.getId());
                }
                this.binding.rlyPlate.setVisibility(View.GONE);
                keyboard.hideKeyboard();
                this.binding.etPlate.clearFocus();
                break;
            case R.id.tv_province:
                // Tapping the province view reopens the keyboard in province mode and removes
                // focus from etPlate.
                keyboard.switchKeyboard(false);
                this.binding.rlyPlate.setVisibility(View.VISIBLE);
                keyboard.showKeyboard();
                this.binding.etPlate.clearFocus();
                break;
            case R.id.fly_province:
            // Taps on the province frame or on the root layout dismiss the keyboard.
            case R.id.llt_root1:
                this.binding.rlyPlate.setVisibility(View.GONE);
                keyboard.hideKeyboard();
                this.binding.etPlate.clearFocus();
                break;
        }
    }
}
