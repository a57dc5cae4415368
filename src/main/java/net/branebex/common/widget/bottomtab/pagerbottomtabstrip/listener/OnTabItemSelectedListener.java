/*
 * Callback for a tab newly selected or selected again.
 */
package net.branebex.common.widget.bottomtab.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);
    void onRepeat(int index);
}
