/*
 * Persists the signed-in account and app-level flags in the "branebex_user" preferences store
 * through one lazily created instance. Each getter reads its key from the store and refreshes the
 * matching field, and each setter writes both the key and the field, so callers always get the
 * stored value. setAccess marks the user logged in, copies a Userbean's ids and hashes into the
 * store, records the app version code and sets the crash-report user id. clearAccount wipes the
 * store but carries regid and the notification switch across, then writes the logged-out defaults
 * again.
 */
package net.branebex.aarsa.bean;

import com.tencent.bugly.crashreport.CrashReport;

import net.branebex.common.util.AppUtils;
import net.branebex.common.util.SPUtils;

/**
 * Singleton over the "branebex_user" preferences file. The stored value is the source of truth:
 * every getter re-reads its key, and the field only caches what was last read or written.
 */
public class UserInfoSp {

    /**
     * Kept under the key "track_id", not "trid"; it reads as -1 when that key is absent or after
     * clearAccount.
     */
    private  long        trid;
    private  boolean     isOpenNotifation;
    private  boolean     isSetAlias;
    private  int         vsersionCode;
    private  boolean     isUploadWaring;
    private  String      customer_hash;
    private  String      workerid;




    private  boolean     isMaleVoice;
    private  boolean     isOpenVoice;

    /**
     * The true initializer only holds until isFirstOpen runs; that getter also falls back to true,
     * so a fresh store still reports a first open.
     */
    private  boolean     isFirstOpen = true;
    private  boolean     isLogin;
    private  String      hj_pwd;
    private  String      hj_hash;
    private  String      hj_uid;
    private  String      notifation;//通知文本
    private  String      regid;
    private int uid;
    /**
     * Every key this class uses lives in this one file, which is why clearAccount has to save and
     * restore the values it wants to keep.
     */
    private SPUtils mSPUtils = SPUtils.getInstance("branebex_user");

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen only once across threads.
     */
    private static class SingletonHolder {
        private static final UserInfoSp INSTANCE = new UserInfoSp();
    }
    private UserInfoSp() {
    }

    public long getTrid() {
        // -1L is the explicit fallback, so a caller can tell an unset track id from a real one.
        trid=mSPUtils.getLong("track_id",-1L);
        return trid;
    }

    public void setTrid(long trid) {
        mSPUtils.put("track_id", trid);
        this.trid = trid;
    }

    public static UserInfoSp getInstance(){
        return SingletonHolder.INSTANCE;
    }


    public boolean isOpenNotifation() {
        isOpenNotifation = mSPUtils.getBoolean("openNotifation");
        return isOpenNotifation;
    }

    public void setOpenNotifation(boolean openNotifation) {
        mSPUtils.put("openNotifation", openNotifation);
        isOpenNotifation = openNotifation;
    }
    public boolean isSetAlias() {
        isSetAlias = mSPUtils.getBoolean("setAlias");
        return isSetAlias;
    }

    public void setSetAlias(boolean setAlias) {
        mSPUtils.put("setAlias", setAlias);
        isSetAlias = setAlias;
    }

    public int getVsersionCode() {
        vsersionCode = mSPUtils.getInt("vsersionCode");
        return vsersionCode;
    }

    public void setVsersionCode(int vsersionCode) {
        mSPUtils.put("vsersionCode", vsersionCode);
        this.vsersionCode = vsersionCode;
    }


    public boolean isUploadWaring() {
        isUploadWaring = mSPUtils.getBoolean("uploadWaring");
        return isUploadWaring;
    }

    public void setUploadWaring(boolean uploadWaring) {
        mSPUtils.put("uploadWaring", uploadWaring);
        isUploadWaring = uploadWaring;
    }

    public String getCustomer_hash() {
        customer_hash = mSPUtils.getString("customer_hash");
        return customer_hash;
    }

    public void setCustomer_hash(String customer_hash) {
        mSPUtils.put("customer_hash", customer_hash);
        this.customer_hash = customer_hash;
    }
    public String getWorkerid() {
        workerid = mSPUtils.getString("workerid");
        return workerid;
    }

    public void setWorkerid(String workerid) {
        mSPUtils.put("workerid", workerid);
        this.workerid = workerid;
    }

    public boolean isMaleVoice() {
        isMaleVoice = mSPUtils.getBoolean("isMaleVoice");
        return isMaleVoice;
    }

    public void setMaleVoice(boolean maleVoice) {
        mSPUtils.put("isMaleVoice", maleVoice);
        isMaleVoice = maleVoice;
    }

    public boolean isOpenVoice() {
        isOpenVoice = mSPUtils.getBoolean("isOpenVoice");
        return isOpenVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        mSPUtils.put("isOpenVoice", openVoice);
        isOpenVoice = openVoice;
    }

    public String getRegid() {
          regid= mSPUtils.getString("regid");
        return regid;
    }

    public void setRegid(String regid) {
        this.regid = regid;
        mSPUtils.put("regid",regid);
    }

    public String       getNotifation() {
        notifation= mSPUtils.getString("notifation");
        return notifation;
    }

    public void setNotifation(String notifation) {
        this.notifation = notifation;
        mSPUtils.put("notifation", notifation);

    }

    public String getHj_pwd() {
        hj_pwd = mSPUtils.getString("hj_pwd");
        return hj_pwd;
    }

    public void setHj_pwd(String hj_pwd) {
        this.hj_pwd = hj_pwd;
        mSPUtils.put("hj_pwd", hj_pwd);
    }

    public String getHj_hash() {
        hj_hash = mSPUtils.getString("hj_hash");
        return hj_hash;
    }

    public void setHj_hash(String hj_hash) {
        this.hj_hash = hj_hash;
        mSPUtils.put("hj_hash", hj_hash);
    }

    public String getHj_uid() {
        hj_uid = mSPUtils.getString("hj_uid");
        return hj_uid;
    }

    public void setHj_uid(String hj_uid) {
        this.hj_uid = hj_uid;
        mSPUtils.put("hj_uid", hj_uid);

    }

    public int  getUid() {
        uid = mSPUtils.getInt("uid");
        return uid;
    }

    public void setUid(int               uid) {
        this.uid = uid;
        mSPUtils.put("uid", uid);

    }


    public boolean isLogin() {
        isLogin = mSPUtils.getBoolean("is_login");
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        mSPUtils.put("is_login", isLogin);
    }

    public boolean isFirstOpen() {
        // Only boolean read here with an explicit default of true; the other flags rely on the
        // default that SPUtils.getBoolean supplies.
        isFirstOpen = mSPUtils.getBoolean("is_first_open", true);
        return isFirstOpen;
    }

    public void setFirstOpen(boolean isFirstOpen) {
        this.isFirstOpen = isFirstOpen;
        mSPUtils.put("is_first_open", isFirstOpen);
    }
    /**
     * Runs ten getters only for their side effect of reloading the cached fields; the return
     * values are dropped. customer_hash, regid, the notification switch and the voice and upload
     * flags are not reloaded here.
     */
    public void getAccess(){
            isLogin();
            isFirstOpen();
            getUid();
            getHj_uid();
            getHj_hash();
            getHj_pwd();
            getWorkerid();
            getNotifation();
            getVsersionCode();
            getTrid();
    }

    public void setAccess(Userbean              userbean){
        // The login flag is written before getAccess, so the refreshed isLogin field already reads
        // true.
        setLogin(true);
        getAccess();
        setUid(userbean.getUid());
        setHj_uid(userbean.getHj_uid());
        setHj_hash(userbean.getHj_hash());
        setHj_pwd(userbean.getHj_pwd());
        setWorkerid(userbean.getWorkerid());
        setCustomer_hash(userbean.getCustomer_hash());
        setVsersionCode(AppUtils.getAppVersionCode());
        // String.valueOf on a null workerid yields the text "null", so the crash report then
        // carries the user id "null" rather than failing.
        CrashReport.setUserId(String.valueOf(userbean.getWorkerid()));
        // Each login resets the voice and upload defaults: male voice off, voice on, upload
        // warning on.
        setMaleVoice(false);
        setOpenVoice(true);
        setUploadWaring(true);

    }
    public void clearAccount() {
        // Both values must be read before clear erases the store; they are the only prior values
        // that survive logout.
        String      regid = getRegid();
        boolean     openNotifation = isOpenNotifation();
        mSPUtils.clear();
        setLogin(false);
        // Stored as false so that after a logout the app no longer reports a first open.
        setFirstOpen(false);
        // clear dropped the version code, so it is written again from the running app.
        setVsersionCode(AppUtils.getAppVersionCode());
        setRegid(regid);
        setOpenNotifation(openNotifation);
        // -1L matches the fallback in getTrid, so a cleared account and a never-set one read the
        // same.
        setTrid(-1L);
        setMaleVoice(false);
        setOpenVoice(true);
        setUploadWaring(true);
    }
}
