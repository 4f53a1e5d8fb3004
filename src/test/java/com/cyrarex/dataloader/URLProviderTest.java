/*
 * Checks the query string and signature of a URLProvider URL. The test builds an artist-list URL
 * and splits its query at '&', then at the first '=' of each pair. It URL-decodes each value into
 * a map and checks every parameter against what was passed in. Finally it recomputes the token:
 * the MD5 of action, keyword, page index, page size, salt and time, concatenated in that order.
 */
package com.cyrarex.dataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import vn.cyrarex.nhaccuatui.StandIn;

/** Each URL names its action and parameters and is signed as the older version signs its URLs. */
@RunWith(RobolectricTestRunner.class)
public class URLProviderTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void tokenIsMd5OfActionValuesSaltAndTime() throws Exception {
        String url = URLProvider.getArtistList("Linh Chi", 2, 10);
        assertTrue(url.startsWith(standIn.baseUrl + "/v3/api/artist?"));
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            // A limit of 2 keeps any further '=' inside the value instead of splitting on it.
            String[] nameValue = pair.split("=", 2);
            // Decoding turns an encoded space back into the plain keyword, so "Linh Chi" can be
            // compared as it was passed.
            query.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        assertEquals("getArtistList", query.get("action"));
        assertEquals("Linh Chi", query.get("keyword"));
        assertEquals("2", query.get("pageindex"));
        assertEquals("10", query.get("pagesize"));
        String time = query.get("time");
        // The time parameter is in epoch milliseconds and must lie within one minute of the test's
        // clock.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(time)) < 60000);
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(("getArtistList" + "Linh Chi" + "2" + "10" + "YOUR_TOKEN_SALT" + time).getBytes("UTF-8"));
        // BigInteger(1, …) reads the digest as positive, and %032x pads it back to 32 hex digits.
        // A digest starting with byte 0x0a would otherwise print only 31 digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), query.get("token"));
    }
}
