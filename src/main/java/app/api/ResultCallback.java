/*
 * Single-method callback that receives an integer code and a string payload.
 */
package app.api;

public interface ResultCallback {
  public void onResult(int code, String data);
}
