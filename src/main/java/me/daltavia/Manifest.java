/*
 * Custom permission names kept as string constants in the nested permission class, so code can
 * refer to each permission by a field instead of a literal.
 */
package me.daltavia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.gxmilian.ddhl.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.gxmilian.ddhl.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.gxmilian.ddhl.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG="com.gxmilian.ddhl.permission.RECEIVE_MSG";
    public static final String ddhl="getui.permission.GetuiService.com.gxmilian.ddhl";
  }
}
