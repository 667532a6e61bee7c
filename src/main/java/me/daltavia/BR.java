/*
 * Holds the field id _all (0), which the onChangeNavi methods compare against.
 */
package me.daltavia;

public class BR {
  public static final int _all = 0;
}
