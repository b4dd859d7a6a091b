/*
 * Declares one custom permission name as a constant.
 */
package com.example.zujiatong;

public final class Manifest {
  public static final class permission {
    public static final String zujiatong="getui.permission.GetuiService.com.example.zujiatong";
  }
}
