/*
 * Reacts only to the audio-becoming-noisy broadcast by logging and asking LoginUtil to start the
 * background services; the switch has no case for any other action, so those are ignored.
 */
package net.branebex.aarsa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.util.LogUtil;

public class BootServiceInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action){
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                LogUtil.logWithTag("BootServiceInstalledReceiver","onStart");
                LoginUtil.startBackgroundServices(context);
                break;
        }
    }
}
