/*
 * Exposes the app's declared permission name as a string constant.
 */
package com.talnevel.direcrtlymsg;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talnevel.directlymsg.permission.C2D_MESSAGE";
  }
}
