/*
 * Holds one shared invite code constant, which is set to null.
 */
package com.solbeno.xincap;

public class Setting {
     public static final String INVITE_CODE = null;//设置邀请码
}
