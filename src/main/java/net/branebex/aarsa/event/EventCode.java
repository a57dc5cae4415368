/*
 * Integer codes that identify app events; the receivers here post NEW_ORDER, PAY_SUCC and
 * UPDATE_HASH inside BaseEvent objects over EventBus.
 */
package net.branebex.aarsa.event;

public interface EventCode {
    int EVENT_STATUS_CHANGE = 0x111;
    int EVENT_STATUS_CHANGE_OVER = 0x112;
    int ORDER_DETAIL_TO_STATUS = 0x113;

    int SET_ALIAS_SUCC = 0x114;//设置别名成功
    int SET_ALIAS_FAIL = 0x116;
    int DEL_ALIAS_SUCC = 0x115;//删除别名成功
    int DEL_ALIAS_FAIL = 0x117;

    int NEW_ORDER = 0x118;//工单推送成功入库（已解析插入）

    int LOGINOUT = 0x119;
    int ORDER_OUT = 0x121;

    int UPDATE_HASH = 0x120;//刷新customer_hash

    int ADDTRACT_SUCC = 0x122;

    int PAY_SUCC = 0x123;
}
