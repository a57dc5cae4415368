/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package net.branebex.aarsa.bean;

public class NumberPlateBean {
}
