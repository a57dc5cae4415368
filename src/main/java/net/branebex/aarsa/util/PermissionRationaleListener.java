/*
 * Shows a dialog listing the requested permissions in readable form before the permission library
 * asks again. The user's choice goes back to the library's RequestExecutor, so each rationale ends
 * in exactly one call, execute or cancel.
 */
package net.branebex.aarsa.util;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import net.branebex.aarsa.R;

/**
 * Explains why the permissions are needed before they are asked for again; going on asks the
 * system, cancelling ends the request as denied.
 */
public class PermissionRationaleListener implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns the permission strings into display names, which are
        // joined one per line into the rationale message.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        // cancelable(false) keeps a back press or outside tap from closing the dialog without
        // either button, which would leave the request unanswered.
        new MaterialDialog.Builder(context)
                .title(R.string.title_dialog)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.resume)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> executor.execute())
                .onNegative((dialog, which) -> executor.cancel())
                .show();
    }
}
