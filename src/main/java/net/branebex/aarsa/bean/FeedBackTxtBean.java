/*
 * Holds the list of preset feedback texts and the phone number, with plain getters and setters;
 * both stay null until set.
 */
package net.branebex.aarsa.bean;

import java.util.List;

/**
 * Preset feedback texts for an order and the feedback phone number.
 */
public class FeedBackTxtBean {
    private List<String> text;
    private String tel;

    public List<String> getText() {
        return text;
    }

    public void setText(List<String> text) {
        this.text = text;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
