/*
 * Carries the string parameters of a login call as plain mutable fields with getters and setters.
 * Nothing is validated or defaulted, so a field that is never set stays null. Because the keys
 * come from the field names, renaming a field or changing its underscores changes the key that is
 * sent, while the getter and setter names only mirror it.
 */
package net.branebex.aarsa.api.request;

/**
 * Login and WeChat phone-binding request. Field names are the request keys: ParamSigner copies the
 * listed fields by name.
 */
public class LoginRequest {
    private String account;
    private String vcode;
    private String hj_reg_code;
    private String hj_reg_hash;
    private String brand;
    private String model;
    private String type;
    private String wx_id;
    private String wx_hash;
    /**
     * Typed as String like every other field here, so the caller decides the text form of this
     * value.
     */
    private String is_boss;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getHj_reg_code() {
        return hj_reg_code;
    }

    public void setHj_reg_code(String hj_reg_code) {
        this.hj_reg_code = hj_reg_code;
    }

    public String getHj_reg_hash() {
        return hj_reg_hash;
    }

    public void setHj_reg_hash(String hj_reg_hash) {
        this.hj_reg_hash = hj_reg_hash;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getIs_boss() {
        return is_boss;
    }

    public void setIs_boss(String is_boss) {
        this.is_boss = is_boss;
    }
}
