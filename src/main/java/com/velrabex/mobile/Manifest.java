package com.velrabex.mobile;

/**
 * Holds the app's custom permission name constants, one string field per permission.
 */
public final class Manifest {
   public static final class permission {
    /**
     * A custom permission for the Google Cloud Messaging push notifications
     */
    public static final String C2D_MESSAGE = "com.velrabex.mobile.permission.C2D_MESSAGE";
  }

}
