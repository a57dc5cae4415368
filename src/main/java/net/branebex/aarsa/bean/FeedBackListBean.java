/*
 * Holds one feedback text and whether it is selected, with plain getters and setters; select
 * starts false and text stays null until set.
 */
package net.branebex.aarsa.bean;

/**
 * One preset feedback text in the single-choice list, with its selection state.
 */
public class FeedBackListBean {
    private String text;
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
