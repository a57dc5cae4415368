/*
 * setAccess stores the account and resets the voice settings, and clearAccount drops the account
 * while keeping the device settings.
 */
package net.branebex.aarsa.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android environment in which UserInfoSp stores its values.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSpTest {

    @Test
    public void loginResetsVoiceSettingsAndLogoutKeepsOnlyDeviceSettings() {
        UserInfoSp sp = UserInfoSp.getInstance();
        sp.setRegid("reg-1");
        sp.setOpenNotifation(true);
        sp.setMaleVoice(true);
        sp.setOpenVoice(false);
        sp.setUploadWaring(false);
        Userbean user = new Userbean();
        user.setUid(7);
        user.setWorkerid("W7");

        // Logging in overrides the voice values set just before: male voice becomes false, while
        // voice and upload warning become true. The version code is 1.
        sp.setAccess(user);
        assertTrue(sp.isLogin());
        assertEquals(7, sp.getUid());
        assertEquals("W7", sp.getWorkerid());
        assertFalse(sp.isMaleVoice());
        assertTrue(sp.isOpenVoice());
        assertTrue(sp.isUploadWaring());
        assertEquals(1, sp.getVsersionCode());

        sp.setTrid(99L);
        // Clearing sets workerid to "" and trid to -1, and leaves first-open false. It keeps
        // regid, the notification switch, the version code and the voice switch.
        sp.clearAccount();
        assertFalse(sp.isLogin());
        assertFalse(sp.isFirstOpen());
        assertEquals("", sp.getWorkerid());
        assertEquals(-1L, sp.getTrid());
        assertEquals("reg-1", sp.getRegid());
        assertTrue(sp.isOpenNotifation());
        assertEquals(1, sp.getVsersionCode());
        assertTrue(sp.isOpenVoice());
    }
}
