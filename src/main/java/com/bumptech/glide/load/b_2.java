/*
 * Interface requiring implementers to redeclare equality and hashing and to accept a
 * MessageDigest, and holding a UTF-8 charset name as a constant.
 */
package com.bumptech.glide.load;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public abstract interface b_2
{
  public static final String aV = "UTF-8";
  
  public abstract boolean equals(Object paramObject);
  
  public abstract int hashCode();
  
  public abstract void a(MessageDigest paramMessageDigest)
    throws UnsupportedEncodingException;
}
