/*
 * Builds and shows MaterialDialog instances: two list pickers that pass the choice to the caller's
 * ListCallback by position, and two yes/no dialogs that share showConfirmDialog and report to an
 * OnConfirmCancelListener. Every method returns the dialog already shown.
 */
package net.branebex.aarsa.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.R;

/**
 * The app's small dialogs. As elsewhere in the app, the positive button is the harmless one
 * ("取消", reported as onConfirm) and the negative button carries the action (reported as
 * onCancel).
 */
public class DialogHelper {

    public interface OnConfirmCancelListener {
        void onConfirm(@NonNull MaterialDialog dialog, @NonNull DialogAction which);

        void onCancel(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * 选择图片来源: position 0 takes a photo, 1 picks from the gallery.
     */
    public static MaterialDialog showCameraDialog(Context context, MaterialDialog.ListCallback callback) {
        // The item texts and their order come from R.array.cameralist; the callback gets the
        // tapped position and its text.
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_camera_title)
                .items(R.array.cameralist)
                .itemsCallback(callback)
                .show();
    }

    /**
     * 语音播报声音: position 0 is the male voice, 1 the female voice.
     */
    public static MaterialDialog showSexDialog(Context context, MaterialDialog.ListCallback callback) {
        // Same kind of list dialog as showCameraDialog, filled from R.array.voice_sex_list.
        return new MaterialDialog.Builder(context)
                .title(R.string.dialog_voice_sex_title)
                .items(R.array.voice_sex_list)
                .itemsCallback(callback)
                .show();
    }

    /**
     * Asks before the order moves on to its next status; the negative button submits.
     */
    public static MaterialDialog showOrderStatusDialog(Context context, OnConfirmCancelListener listener) {
        // Uses R.string.dialog_confirm as the text of the button that submits.
        return showConfirmDialog(context, R.string.dialog_order_status_content, R.string.dialog_confirm, listener);
    }

    /**
     * Asks before logging out; the negative button logs out.
     */
    public static MaterialDialog showLogoutDialog(Context context, OnConfirmCancelListener listener) {
        return showConfirmDialog(context, R.string.dialog_logout_content, R.string.dialog_logout_go, listener);
    }

    /**
     * content and actionText are string resource ids, and the title is always
     * R.string.title_dialog. listener must not be null, because the method references on it are
     * evaluated here and a null receiver throws at once.
     */
    private static MaterialDialog showConfirmDialog(Context context, int content, int actionText, final OnConfirmCancelListener listener) {
        return new MaterialDialog.Builder(context)
                .title(R.string.title_dialog)
                .content(content)
                .positiveText(R.string.cancel)
                .negativeText(actionText)
                .onPositive(listener::onConfirm)
                .onNegative(listener::onCancel)
                .show();
    }
}
