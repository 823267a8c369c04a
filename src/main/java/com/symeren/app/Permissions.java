/*
 * Builds the custom message permission name by appending a fixed suffix to the application ID.
 */
package com.symeren.app;

public final class Permissions {

  public static final class JPushPermission {
    public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
  }
}
