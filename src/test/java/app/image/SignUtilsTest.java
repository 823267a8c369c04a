/*
 * Checks SignUtils against one fixed digest. signExcluding and signJson must give the same
 * signature for the same pairs, whether they come from a map or from JSON. An excluded key must
 * stay out of the signed string without being removed from the caller's map.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The request signature: secret + sorted key/value pairs + secret, MD5 in uppercase hex. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUtilsTest {

    @Test
    public void signSortsKeysAndSkipsExcludedOnes() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // "b" goes in before "a", so matching the expected digest shows the keys were sorted.
        params.put("b", "2");
        params.put("a", "1");
        params.put("sign", "old");
        String expected = "A110B80A37AAB1B2B4E9A65E10D13A08"; // md5("ka1b2k")
        assertEquals(expected, SignUtils.signExcluding(params, Arrays.asList("sign"), "k"));
        // The map still has three entries: the exclusion happens in the signed string, not in
        // params.
        assertEquals(3, params.size());
        // The number 2 signs the same as the string "2", so values are signed as their text.
        assertEquals(expected, SignUtils.signJson(new JSONObject("{\"b\":2,\"a\":\"1\"}"), null, "k"));
        assertNull(SignUtils.signJson(null, null, "k"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignUtils.md5(""));
    }
}
