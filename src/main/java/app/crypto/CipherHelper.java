/*
 * Wraps CipherUtil.crypt with a fixed key that is Base64-encoded once in the constructor; decrypt
 * also Base64-decodes the crypt output into a String.
 */
package app.crypto;

import android.util.Base64;
import app.crypto.CipherUtil;
import com.framework.common.utils.StringUtils;

public class CipherHelper {
  private String key = "YOUR_CIPHER_KEY";

  public CipherHelper() {
    key = Base64.encodeToString(key.getBytes(), 0);
  }

  public String encrypt(String s) {
    return CipherUtil.crypt(key, s);
  }

  public String decrypt(String s) {
    String result = CipherUtil.crypt(key, s);
    // An empty crypt result ends decryption early with null.
    if (StringUtils.isEmpty(result)) {
      return null;
    }
    String d = null;
    // Malformed Base64 is swallowed, so decrypt returns null instead of throwing.
    try {
      byte[] bytes = Base64.decode(result, 0);
      d = new String(bytes);
    } catch (IllegalArgumentException e) {
      // ignore
    }
    return d;
  }
}
