/*
 * Static entry points that fetch a token from TokenProvider and pass it, with two query strings,
 * to the ChatRepository singleton for either a blocking query or one that reports through a
 * ResultCallback.
 */
package app.api;

import android.content.Context;

import app.crypto.TokenProvider;
import app.api.ChatRepository;

public class ApiFacade {

  public static String getToken(Context c) {
    return TokenProvider.getToken(c);
  }

  public static String query(String str1, String str2, Context context) {
    return ChatRepository.getInstance(context).query(str1, str2, getToken(context));
  }

  public static void query(String str1, String str2, Context context, ResultCallback callback) {
    ChatRepository.getInstance(context).queryAsync(str1, str2, getToken(context), callback);
  }
}
