/*
 * Enumerates three share targets; reordering the constants changes their ordinal values.
 */
package net.branebex.aarsa.bean;

public enum ShareEnum {
    Wechat,
    WechatMoments,
    CopyUrl
}
