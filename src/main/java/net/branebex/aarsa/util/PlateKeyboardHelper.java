/*
 * Drives an on-screen plate keyboard that takes the place of the system input method for one
 * EditText. A single KeyboardView swaps between a province layout and a letter/digit layout. A
 * province key is handed to OnPlateCharListener and then flips the view to letters and digits.
 * Letter/digit keys are inserted at the cursor, and delete removes the character before it.
 * isNumber mirrors the layout on screen and decides how onKey treats each key.
 */
package net.branebex.aarsa.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.branebex.aarsa.R;

/**
 * The plate keyboard of the add-plate screen, shown in its KeyboardView (R.id.keyboard_view):
 * a province keyboard, whose key goes to the listener, and a letter/digit keyboard, whose keys are
 * typed into the plate field.
 */
public class PlateKeyboardHelper {

    /**
     * Receives the province text; the helper never writes it into the field, so the listener
     * decides where it goes.
     */
    public interface OnPlateCharListener {
        void onCharSelected(String province);
    }

    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard numberKeyboard;
    /**
     * Set only through switchKeyboard, so it stays in step with the layout the KeyboardView shows.
     */
    private boolean isNumber;
    /**
     * May stay null; a province key then only switches layouts.
     */
    private OnPlateCharListener onPlateCharListener;

    public PlateKeyboardHelper(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        // Both layouts are parsed once here and reused on every switch.
        this.provinceKeyboard = new Keyboard(activity, R.xml.keyboard_province);
        this.numberKeyboard = new Keyboard(activity, R.xml.keyboard_plate_number);
        // The activity's content view must already be set and contain keyboard_view; otherwise
        // this is null and the next line throws.
        this.keyboardView = activity.findViewById(R.id.keyboard_view);
        // Starts on the province layout, matching isNumber's initial false.
        this.keyboardView.setKeyboard(provinceKeyboard);
        this.keyboardView.setEnabled(true);
        // Previews are off, so pressing a key shows no popup bubble.
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(actionListener);
    }

    public void setOnPlateCharListener(OnPlateCharListener onPlateCharListener) {
        this.onPlateCharListener = onPlateCharListener;
    }

    /**
     * true shows the letter/digit keyboard, false the province keyboard.
     */
    public void switchKeyboard(boolean isNumber) {
        this.isNumber = isNumber;
        keyboardView.setKeyboard(isNumber ? numberKeyboard : provinceKeyboard);
    }

    /**
     * Keeps the system input method away from the plate field.
     */
    public void disableSystemInput() {
        // Keeps focus from opening the soft keyboard; hideSoftInputFromWindow also closes one that
        // is already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isKeyboardVisible() {
        // GONE and INVISIBLE both count as hidden.
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart is -1 when the field has no cursor, so it is clamped to 0 and text
            // goes to the start.
            int start = Math.max(editText.getSelectionStart(), 0);
            // Delete acts only on the letter/digit layout; on the province layout it is consumed
            // and does nothing. Only the character before the selection start is removed, e.g.
            // "AB12" with the cursor at 4 becomes "AB1".
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (isNumber) {
                    if (editable.length() > 0 && start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                return;
            }
            // primaryCode is the key's code point from the keyboard XML, turned back into a
            // one-character string.
            String text = new String(Character.toChars(primaryCode));
            if (isNumber) {
                // Inserts at the cursor without replacing any selected text.
                editable.insert(start, text);
            } else {
                // A province fills the prefix; the number comes next.
                if (onPlateCharListener != null) {
                    onPlateCharListener.onCharSelected(text);
                }
                // After a province the view flips to letters/digits, so the next key is typed into
                // the field.
                switchKeyboard(true);
            }
        }

        // The remaining callbacks are required by the interface and do nothing.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
