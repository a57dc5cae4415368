/*
 * Holds three string values with plain getters and setters and no checks, so any of them may be
 * null until set.
 */
package net.branebex.aarsa.bean;

public class CodeBean {
    private String hj_reg_code;
    private String hj_reg_hash;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null inside the quotes, for example
        // hj_reg_code='null'.
        return "CodeBean{" +
                "hj_reg_code='" + hj_reg_code + '\'' +
                ", hj_reg_hash='" + hj_reg_hash + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
