/*
 * Passes each hostname check to the platform's default verifier, and rejects the host when no
 * usable default exists.
 */
package network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * This hostname verifier applies the platform's default host name checks.
 *
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {

  @Override
  public boolean verify(String hostname, SSLSession session) {
    HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    // Refusing when the default is this class stops verify from calling itself without end.
    if (platformVerifier == null || platformVerifier instanceof AllowAllHostnameVerifier) {
      return false;
    }
    return platformVerifier.verify(hostname, session);
  }

}
