/*
 * Plain holder for one user's account data, with a no-arg constructor and a getter and setter per
 * field. UserInfoSp.setAccess copies its uid, workerid, hj_uid, hj_hash, hj_pwd and customer_hash
 * into preferences, and feeds workerid to the crash report. Only getIf_have_accept changes a value
 * on the way out.
 */
package net.branebex.aarsa.bean;

public class Userbean {
    /**
     * A primitive int, so it reads 0 until setUid is called rather than null.
     */
    private int uid;
    private String workerid;
    private String hj_uid;
    private String hj_hash;
    private String hj_pwd;
    private String customer_hash;
    private String name;
    private String phone;
    private String wx_id;
    private String wx_hash;
    private String            if_have_accept;
    private String            is_accept_status;
    private String            head_img;
    /**
     * Held here only; UserInfoSp.setAccess does not copy it, and UserInfoSp keeps its own track id
     * under its own key.
     */
    private long              trid;
    private String            msg_shop_name;

    public Userbean() {
    }

    /**
     * Builds one line from the fields with the string values in single quotes; a null field prints
     * as null. The hash and hj_pwd values appear as they stand.
     */
    @Override
    public String toString() {
        return "Userbean{" +
                "uid=" + uid +
                ", workerid='" + workerid + '\'' +
                ", hj_uid='" + hj_uid + '\'' +
                ", hj_hash='" + hj_hash + '\'' +
                ", hj_pwd='" + hj_pwd + '\'' +
                ", customer_hash='" + customer_hash + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", wx_id='" + wx_id + '\'' +
                ", wx_hash='" + wx_hash + '\'' +
                ", if_have_accept='" + if_have_accept + '\'' +
                ", is_accept_status='" + is_accept_status + '\'' +
                ", head_img='" + head_img + '\'' +
                ", trid=" + trid +
                '}';
    }

    public String getMsg_shop_name() {
        return msg_shop_name;
    }

    public void setMsg_shop_name(String msg_shop_name) {
        this.msg_shop_name = msg_shop_name;
    }

    public long getTrid() {
        return trid;
    }

    public void setTrid(long trid) {
        this.trid = trid;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
    public String getName() {
        return name;
    }

    public String getIs_accept_status() {
        return is_accept_status;
    }

    public void setIs_accept_status(String is_accept_status) {
        this.is_accept_status = is_accept_status;
    }


    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public String getWx_hash() {
        return wx_hash;
    }

    public void setWx_hash(String wx_hash) {
        this.wx_hash = wx_hash;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIf_have_accept() {
        // Maps null to "" so callers can call equals or length without a null check: an unset
        // field returns "", while a stored "1" returns "1".
        return if_have_accept==null?"":if_have_accept;
    }

    public void setIf_have_accept(String if_have_accept) {
        this.if_have_accept = if_have_accept;
    }

    public String getCustomer_hash() {
        return customer_hash;
    }

    public void setCustomer_hash(String customer_hash) {
        this.customer_hash = customer_hash;
    }

    public String getWorkerid() {
        return workerid;
    }

    public void setWorkerid(String workerid) {
        this.workerid = workerid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getHj_uid() {
        return hj_uid;
    }

    public void setHj_uid(String hj_uid) {
        this.hj_uid = hj_uid;
    }

    public String getHj_hash() {
        return hj_hash;
    }

    public void setHj_hash(String hj_hash) {
        this.hj_hash = hj_hash;
    }

    public String getHj_pwd() {
        return hj_pwd;
    }

    public void setHj_pwd(String hj_pwd) {
        this.hj_pwd = hj_pwd;
    }

}
