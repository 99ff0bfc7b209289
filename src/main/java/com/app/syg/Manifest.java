/*
 * Holds the app's custom permission names as string constants, grouped in a nested permission
 * class that has no other logic.
 */
package com.app.syg;

public final class Manifest {
   public static final class permission {
    public static final String C2D_MESSAGE = "com.app.syg.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.app.syg.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE ="com.app.syg.permission.MIPUSH_RECEIVE";    
  }
}
