/*
 * Gathers static helpers used across the app and, on instances, a chained comparison builder. Each
 * AppUtils instance holds one comparison result that the append overloads fill from the first
 * unequal pair of values, so callers chain appends in order of priority and read the outcome with
 * getComparison. The static side covers argument checks, hash mixing, HTTP parameter and URI
 * handling for the cz.msebera httpclient, hex plus RC4 string decoding, purchase signature checks,
 * default SharedPreferences access, intent-based navigation, and song, video and lyric files under
 * the storage root. Downloads go through the system DownloadManager and are recorded in
 * OfflineCache, while login data, tracking limits and the single pending download id are shared
 * through the AppSettings singleton.
 */
package com.cyrarex.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.URLUtil;
import android.widget.Toast;

import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpHost;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyrarex.app.AppSettings;
import com.cyrarex.event.SongActionEvent;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.iap.billing.Base642;
import com.cyrarex.iap.billing.Base64DecodingException;
import com.cyrarex.model.AdvertisementObject;
import com.cyrarex.model.ArtistObject;
import com.cyrarex.model.LoginObject;
import com.cyrarex.model.MovingLyric;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.nhaccuatui.AddSongToPlaylistActivity;
import com.cyrarex.nhaccuatui.CloudPlaylistActivity;
import com.cyrarex.nhaccuatui.LandingPageActivity;
import com.cyrarex.nhaccuatui.LoginActivity;
import com.cyrarex.nhaccuatui.MediaStoreSongAlbumActivity;
import com.cyrarex.nhaccuatui.MediaStoreSongArtistActivity;
import com.cyrarex.nhaccuatui.MediaStoreSongFolderActivity;
import com.cyrarex.nhaccuatui.NCTApplication;
import com.cyrarex.nhaccuatui.OfflineActivity;
import com.cyrarex.nhaccuatui.PlayerActivity;
import com.cyrarex.nhaccuatui.PlaylistDetailActivity;
import com.cyrarex.nhaccuatui.PowerUserActivity;
import com.cyrarex.nhaccuatui.SingerDetailActivity;
import com.cyrarex.nhaccuatui.TopicDetailActivity;
import com.cyrarex.service.AlarmReceiver;
import com.cyrarex.service.PlayerService;
import com.cyrarex.videoplayer.activity.ExoPlayerActivity;
import com.cyrarex.videoplayer.activity.VideoPlayerActivity;
import com.cyrarex.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import javax.net.ssl.SSLContext;

import vn.cyrarex.nhaccuatui.R;

/**
 * Instances are only needed for the append chain: every other member is static and touches no
 * instance state, so a fresh AppUtils per comparison keeps one chain's result from leaking into
 * another.
 */
@Deprecated
public class AppUtils {
    /**
     * Base directory for offline videos, filled lazily by getVideoDir and then reused for the life
     * of the process; it is only assigned there, and only while still empty.
     */
    private static String cachedStorageDir;
    // Result of the chained comparison; keeps the first non-zero value
    private int comparison = 0;

    /**
     * Scales by the display density from the context's resources, then truncates toward zero with
     * the int cast: 10 dp at density 1.5 gives 15.0, so 15, while 3 dp at 1.5 gives 4.5 and so 4.
     */
    public static int dpToPx(int dp, Context context) {
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public AppUtils() {
    }

    /**
     * Negative, zero or positive like compareTo; it stays 0 until some append meets an unequal
     * pair and then keeps that first non-zero value.
     */
    public int getComparison() {
        return this.comparison;
    }

    /**
     * Pairs are only looked at while nothing has decided yet and the method returns this for
     * chaining, so new AppUtils().append(1, 1).append(2, 5).append(9, 0).getComparison() is -1:
     * the second pair decides and the third is ignored.
     */
    public AppUtils append(byte thisValue, byte thatValue) {
        if (this.comparison == 0) {
            this.comparison = thisValue < thatValue ? -1 : thisValue > thatValue ? 1 : 0;
        }

        return this;
    }

    public AppUtils append(char thisValue, char thatValue) {
        if (this.comparison == 0) {
            this.comparison = thisValue < thatValue ? -1 : thisValue > thatValue ? 1 : 0;
        }

        return this;
    }

    /**
     * Double.compare is used instead of < and >, so NaN sorts above every other value and equals
     * itself, and -0.0 sorts below 0.0; a plain relational test would call both pairs equal.
     */
    public AppUtils append(double thisValue, double thatValue) {
        if (this.comparison == 0) {
            this.comparison = Double.compare(thisValue, thatValue);
        }

        return this;
    }

    /**
     * Same reasoning as the double overload: Float.compare gives NaN and signed zero a fixed place
     * in the order.
     */
    public AppUtils append(float thisValue, float thatValue) {
        if (this.comparison == 0) {
            this.comparison = Float.compare(thisValue, thatValue);
        }

        return this;
    }

    public AppUtils append(int thisValue, int thatValue) {
        if (this.comparison == 0) {
            this.comparison = thisValue < thatValue ? -1 : thisValue > thatValue ? 1 : 0;
        }

        return this;
    }

    public AppUtils append(long thisValue, long thatValue) {
        if (this.comparison == 0) {
            this.comparison = thisValue < thatValue ? -1 : thisValue > thatValue ? 1 : 0;
        }

        return this;
    }

    /**
     * A null comparator selects natural ordering, so non-array values passed here must implement
     * Comparable.
     */
    public AppUtils append(Object thisObject, Object thatObject) {
        return this.append(thisObject, thatObject, null);
    }

    /**
     * Checks run in a fixed order: an already decided result wins, then the same reference
     * (including both null) counts as equal, then null sorts before any non-null value, then
     * arrays, then scalars.
     */
    public AppUtils append(Object thisObject, Object thatObject, Comparator<?> comparator) {
        if (this.comparison != 0) {
            return this;
        } else if (thisObject == thatObject) {
            return this;
        } else if (thisObject == null) {
            this.comparison = -1;
            return this;
        } else if (thatObject == null) {
            this.comparison = 1;
            return this;
        } else if (thisObject.getClass().isArray()) {
            if (thisObject instanceof long[]) {
                this.append((long[]) thisObject, (long[]) thatObject);
            } else if (thisObject instanceof int[]) {
                this.append((int[]) thisObject, (int[]) thatObject);
            } else if (thisObject instanceof short[]) {
                this.append((short[]) thisObject, (short[]) thatObject);
            } else if (thisObject instanceof char[]) {
                this.append((char[]) thisObject, (char[]) thatObject);
            } else if (thisObject instanceof byte[]) {
                this.append((byte[]) thisObject, (byte[]) thatObject);
            } else if (thisObject instanceof double[]) {
                this.append((double[]) thisObject, (double[]) thatObject);
            } else if (thisObject instanceof float[]) {
                this.append((float[]) thisObject, (float[]) thatObject);
            } else if (thisObject instanceof boolean[]) {
                this.append((boolean[]) thisObject, (boolean[]) thatObject);
            } else {
                this.append((Object[]) thisObject, (Object[]) thatObject, comparator);
            }

            return this;
        } else {
            // Without a comparator thisObject is cast to Comparable, so a non-comparable object
            // throws ClassCastException; the raw result is stored as it is, so the value may be
            // any int, not just -1, 0 or 1.
            if (comparator == null) {
                this.comparison = ((Comparable) thisObject).compareTo(thatObject);
            } else {
                this.comparison = ((Comparator) comparator).compare(thisObject, thatObject);
            }

            return this;
        }
    }

    public AppUtils append(short thisValue, short thatValue) {
        if (this.comparison == 0) {
            this.comparison = thisValue < thatValue ? -1 : thisValue > thatValue ? 1 : 0;
        }

        return this;
    }

    /**
     * false sorts before true: append(false, true) sets -1 and append(true, false) sets 1.
     */
    public AppUtils append(boolean thisValue, boolean thatValue) {
        if (this.comparison != 0) {
            return this;
        } else if (thisValue == thatValue) {
            return this;
        } else {
            if (!thisValue) {
                this.comparison = -1;
            } else {
                this.comparison = 1;
            }

            return this;
        }
    }

    /**
     * Length decides before content, so a shorter array always sorts first whatever its elements:
     * {9} against {1, 2} gives -1. Only equal lengths are walked element by element, and the loop
     * stops at the first differing position.
     */
    public AppUtils append(byte[] thisArray, byte[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                byte byte1 = thisArray[i];
                byte byte2 = thatArray[i];
                this.append(byte1, byte2);
            }

            return this;
        }
    }

    /**
     * Follows the byte[] rules: null first, shorter first, then the first unequal char by its
     * numeric code.
     */
    public AppUtils append(char[] thisArray, char[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                char ch1 = thisArray[i];
                char ch2 = thatArray[i];
                this.append(ch1, ch2);
            }

            return this;
        }
    }

    /**
     * Elements go through the double overload, so NaN and signed zero keep the Double.compare
     * order inside arrays as well.
     */
    public AppUtils append(double[] thisArray, double[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                double d1 = thisArray[i];
                double d2 = thatArray[i];
                this.append(d1, d2);
            }

            return this;
        }
    }

    public AppUtils append(float[] thisArray, float[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                float f1 = thisArray[i];
                float f2 = thatArray[i];
                this.append(f1, f2);
            }

            return this;
        }
    }

    /**
     * Same rule set as the other primitive arrays; e.g. {1, 5} against {1, 7} passes index 0 and
     * is decided at index 1 with -1.
     */
    public AppUtils append(int[] thisArray, int[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                int value1 = thisArray[i];
                int value2 = thatArray[i];
                this.append(value1, value2);
            }

            return this;
        }
    }

    public AppUtils append(long[] thisArray, long[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                long l1 = thisArray[i];
                long l2 = thatArray[i];
                this.append(l1, l2);
            }

            return this;
        }
    }

    /**
     * Each element pair goes back through append(Object, Object, Comparator), so nested arrays are
     * compared recursively and the same comparator applies at every level.
     */
    public AppUtils append(Object[] thisArray, Object[] thatArray, Comparator<?> comparator) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                Object object = thisArray[i];
                Object object2 = thatArray[i];
                this.append(object, object2, comparator);
            }

            return this;
        }
    }

    public AppUtils append(short[] thisArray, short[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                short s1 = thisArray[i];
                short s2 = thatArray[i];
                this.append(s1, s2);
            }

            return this;
        }
    }

    /**
     * Elements use the boolean overload, so within equal-length arrays the first position holding
     * false on one side and true on the other decides.
     */
    public AppUtils append(boolean[] thisArray, boolean[] thatArray) {
        if (this.comparison != 0) {
            return this;
        } else if (thisArray == thatArray) {
            return this;
        } else if (thisArray == null) {
            this.comparison = -1;
            return this;
        } else if (thatArray == null) {
            this.comparison = 1;
            return this;
        } else if (thisArray.length != thatArray.length) {
            this.comparison = thisArray.length < thatArray.length ? -1 : 1;
            return this;
        } else {
            for (int i = 0; i < thisArray.length && this.comparison == 0; ++i) {
                boolean b1 = thisArray[i];
                boolean b2 = thatArray[i];
                this.append(b1, b2);
            }

            return this;
        }
    }

    /**
     * Mixes one object into a running hash with the multiplier 37, a null object adding 0;
     * combineHash(17, "a") is 97 + 17 * 37 = 726. Overflow wraps silently, as int arithmetic does.
     */
    public static int combineHash(int hashcode, Object object) {
        int objectHash = object != null ? object.hashCode() : 0;
        return objectHash + hashcode * 37;
    }

    /**
     * true adds 1 and false adds 0, so combineHash(17, true) is 1 + 629 = 630.
     */
    public static int combineHash(int hashcode, boolean value) {
        int valueHash = value ? 1 : 0;
        return valueHash + hashcode * 37;
    }

    // RC4 stream cipher: the same call encrypts and decrypts
    private static byte[] rc4Crypt(byte[] text_bytes, String rc4Key) {
        // The key string is turned into bytes with the platform default charset, so the same key
        // text must be decoded the same way on both ends.
        byte[] key_bytes = rc4Key.getBytes();
        byte[] s = new byte[256];

        int j;
        int k;
        // Key scheduling starts from the identity permutation 0..255 before the key shuffles it.
        for (j = 0; j < 256; ++j) {
            s[j] = (byte) j;
        }

        j = 0;
        if (key_bytes != null && key_bytes.length != 0) {
            // Key bytes repeat cyclically through k % key length, and & 255 treats each signed
            // byte as 0..255 so the index stays in range.
            for (k = 0; k < 256; ++k) {
                j = (j + (key_bytes[k % key_bytes.length] & 255) + (s[k] & 255)) % 256;
                byte tempswap = s[k];
                s[k] = s[j];
                s[j] = tempswap;
            }
        } else {
            s = null;
        }

        k = 0;
        j = 0;
        byte[] cipher = new byte[text_bytes.length];

        // Each output byte is the input byte XORed with the next keystream byte; the state array
        // is swapped on every step, so output position l depends on all earlier steps and the
        // result has the input's length.
        for (int l = 0; l < text_bytes.length; ++l) {
            k = (k + 1) % 256;
            j = (j + (s[k] & 255)) % 256;
            byte temp = s[k];
            s[k] = s[j];
            s[j] = temp;
            int t = ((s[k] & 255) + (s[j] & 255)) % 256;
            byte m = text_bytes[l];
            cipher[l] = (byte) (m ^ s[t]);
        }

        return cipher;
    }

    /**
     * Turns a hex string into bytes two characters at a time; an odd trailing character is ignored
     * because only length / 2 bytes are produced.
     */
    private static byte[] decodeHex(String hexStr) {
        int length = hexStr.length();
        byte[] bin = new byte[length / 2];
        byte[] hexChar = hexStr.getBytes();

        for (int i = 0; i < length / 2; ++i) {
            int msb = i << 1;
            int lsb = (i << 1) + 1;
            // Byte.decode on "0x" plus one character parses a single hex digit 0..15 in either
            // case; a non-hex character throws NumberFormatException.
            String hex = "0x" + new String(new byte[]{hexChar[msb]});
            byte b_msb = Byte.decode(hex);
            String lsbHex = "0x" + new String(new byte[]{hexChar[lsb]});
            byte b_lsb = Byte.decode(lsbHex);
            // The high nibble is shifted into place and combined with XOR, which equals OR because
            // the bits do not overlap: "4f" gives 4 << 4 ^ 15 = 79.
            bin[i] = (byte) (b_msb << 4 ^ (char) b_lsb);
        }

        return bin;
    }

    /**
     * Same formula as combineHash with the operand order flipped: hashInts(17, 5) = 17 * 37 + 5 =
     * 634.
     */
    public static int hashInts(int hashcode, int digit) {
        return hashcode * 37 + digit;
    }

    /**
     * Zero is rejected as well as negatives; the value is returned so the check can be used inline
     * in an assignment.
     */
    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " may not be negative or zero");
        } else {
            return value;
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        } else {
            return value;
        }
    }

    /**
     * Parses as long first so values past the int range clamp instead of failing: "5000000000"
     * gives 2147483647 and "-3" gives 0. Input that is not a number, including null or a value
     * beyond the long range, keeps defaultValue.
     */
    public static int parseIntClamped(String value, int defaultValue) {
        try {
            long parsed = Long.parseLong(value);
            if (parsed > 2147483647L) {
                defaultValue = Integer.MAX_VALUE;
            } else if (parsed < 0L) {
                defaultValue = 0;
            } else {
                defaultValue = (int) parsed;
            }
        } catch (NumberFormatException ignored) {
        }

        return defaultValue;
    }

    /**
     * Decodes the whole array as ASCII through newStringAscii; a null array fails with
     * IllegalArgumentException.
     */
    public static String newStringFromBytes(byte[] bytes) {
        requireNonNull(bytes, "Input");
        return newStringAscii(bytes, 0, bytes.length);
    }

    /**
     * Reads the "http.socket.timeout" key, returning 0 when it is unset.
     */
    public static int getSocketTimeout(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getIntParameter("http.socket.timeout", 0);
    }

    public static void setSocketTimeout(cz.msebera.android.httpclient.params.HttpParams params, int timeout) {
        requireNonNull(params, "HTTP parameters");
        params.setIntParameter("http.socket.timeout", timeout);
    }

    /**
     * Normalizes a URI for use as a comparison key: opaque URIs such as mailto: come back
     * unchanged; otherwise user info and fragment are dropped, an empty path becomes "/", and the
     * host is lower-cased.
     */
    public static URI normalizeUri(URI uri) throws URISyntaxException {
        requireNonNull(uri, "URI");
        if (uri.isOpaque()) {
            return uri;
        } else {
            cz.msebera.android.httpclient.client.utils.URIBuilder urebuilder = new cz.msebera.android.httpclient.client.utils.URIBuilder(uri);
            if (urebuilder.getUserInfo() != null) {
                urebuilder.setUserInfo(null);
            }

            if (isNullOrEmpty(urebuilder.getPath())) {
                urebuilder.setPath("/");
            }

            if (urebuilder.getHost() != null) {
                urebuilder.setHost(urebuilder.getHost().toLowerCase(Locale.ENGLISH));
            }

            urebuilder.setFragment(null);
            return urebuilder.build();
        }
    }

    /**
     * Builds the target host from an absolute URI; null or relative input gives null, as does a
     * URI whose host ends up blank.
     */
    public static HttpHost toHttpHost(URI uri) {
        int port;
        if (uri != null && uri.isAbsolute()) {
            port = uri.getPort();
            String host = uri.getHost();
            // When java.net.URI cannot parse the authority as host and port, for example with an
            // underscore in the host name, getHost is null and the host is cut out of the raw
            // authority here.
            if (host == null) {
                host = uri.getAuthority();
                if (host != null) {
                    // 64 is '@': user info before it is dropped, and an authority ending in '@'
                    // leaves no host at all.
                    int index = host.indexOf(64);
                    if (index >= 0) {
                        if (host.length() > index + 1) {
                            host = host.substring(index + 1);
                        } else {
                            host = null;
                        }
                    }

                    if (host != null) {
                        // 58 is ':'; the loop counts the digits after it, so "my_host:8080x"
                        // yields port 8080, and with no digits the port keeps the value getPort
                        // returned while the host is still cut at the colon.
                        index = host.indexOf(58);
                        if (index >= 0) {
                            int parsedPort = 0;

                            for (int i = index + 1;
                                 i < host.length() && Character.isDigit(host.charAt(i));
                                 ++i) {
                                ++parsedPort;
                            }

                            if (parsedPort > 0) {
                                try {
                                    port = Integer.parseInt(host.substring(index + 1, index + 1 + parsedPort));
                                } catch (NumberFormatException ignored) {
                                }
                            }

                            host = host.substring(0, index);
                        }
                    }
                }
            }

            String scheme = uri.getScheme();
            if (!isBlank(host)) {
                return new HttpHost(host, port, scheme);
            }
        }

        return null;
    }

    /**
     * Points an existing URI at another host, replacing scheme, host and port together; a null
     * host clears all three, leaving a relative URI. Opaque URIs are returned unchanged.
     */
    public static URI rewriteUriHost(URI originalUri, HttpHost host, boolean dropFragment) throws URISyntaxException {
        requireNonNull(originalUri, "URI");
        if (originalUri.isOpaque()) {
            return originalUri;
        } else {
            cz.msebera.android.httpclient.client.utils.URIBuilder builder = new cz.msebera.android.httpclient.client.utils.URIBuilder(originalUri);
            if (host != null) {
                builder.setScheme(host.getSchemeName());
                builder.setHost(host.getHostName());
                builder.setPort(host.getPort());
            } else {
                builder.setScheme((String) null);
                builder.setHost((String) null);
                builder.setPort(-1);
            }

            if (dropFragment) {
                builder.setFragment(null);
            }

            if (isNullOrEmpty(builder.getPath())) {
                builder.setPath("/");
            }

            return builder.build();
        }
    }

    /**
     * Builds n question marks separated by ", ": for n = 3 the length is 3 * 3 - 2 = 7 and the
     * result "?, ?, ?"; n = 1 skips the loop and gives "?", and n = 0 gives the empty string.
     */
    public static String placeholderList(int length) {
        if (length == 0) {
            return "";
        } else {
            int len = length * 3 - 2;

            char[] s = new char[len];

            // 63 is '?', 44 ',' and 32 a space; triplets are written up to len - 1, leaving the
            // last slot for the closing '?' written after the loop.
            for (int i = 0; i < len - 1; i += 3) {
                s[i] = 63;
                s[i + 1] = 44;
                s[i + 2] = 32;
            }

            s[len - 1] = 63;
            return new String(s);
        }
    }

    /** The body parsed as the type, or null when it is empty or malformed. */
    public static <T> T fromJsonOrNull(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Fails with IllegalArgumentException rather than NullPointerException, with the message
     * "<name> may not be null".
     */
    public static <T> T requireNonNull(T obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException(name + " may not be null");
        } else {
            return obj;
        }
    }

    /**
     * Null and whitespace-only input fail with separate messages, so callers can tell the two
     * cases apart.
     */
    public static <T extends CharSequence> T requireNotBlank(T sequence, String name) {
        if (sequence == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        if (isBlank(sequence)) {
            throw new IllegalArgumentException(name + " may not be blank");
        }
        return sequence;
    }

    /**
     * Resolves a reference against a base URI; both must be non-null.
     */
    public static URI resolveUri(URI baseURI, URI referenceURI) {
        requireNonNull(baseURI, "Base URI");
        requireNonNull(referenceURI, "Reference URI");
        String uri = referenceURI.toString();
        URI resolved;
        if (uri.startsWith("?")) {
            String textString = baseURI.toString();
            int trimmedUri = textString.indexOf(63);
            if (trimmedUri >= 0) {
                textString = textString.substring(0, trimmedUri);
            }

            resolved = URI.create(textString + referenceURI.toString());
        } else {
            boolean noPath = uri.length() == 0;
            URI referenceUri = noPath ? URI.create("#") : referenceURI;
            resolved = baseURI.resolve(referenceUri);
            if (noPath) {
                String resolvedText = resolved.toString();
                resolved = URI.create(resolvedText.substring(0, resolvedText.indexOf(35)));
            }

            resolved = canonicalizeUri(resolved);
        }

        return resolved;
    }

    // Removes "." and ".." segments and lower-cases scheme and authority
    private static URI canonicalizeUri(URI uri) {
        // URIs without an authority are returned as they are, so only server-based URIs are
        // rebuilt.
        if (uri.isOpaque() || uri.getAuthority() == null) {
            return uri;
        }

        // An authority without a scheme, such as "//host/path", is rejected here before getScheme
        // is lower-cased below.
        checkArgument(uri.isAbsolute(), "Base URI must be absolute");
        String path = uri.getPath() == null ? "" : uri.getPath();
        String[] segments = path.split("/");
        Stack<String> stack = new Stack<>();
        // Empty and "." segments are skipped and ".." pops the previous segment, or is dropped at
        // the root: "/a/./b/../c/" leaves [a, c].
        for (String segment : segments) {
            if (segment.length() != 0 && !".".equals(segment)) {
                if ("..".equals(segment)) {
                    if (!stack.isEmpty()) {
                        stack.pop();
                    }
                } else {
                    stack.push(segment);
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        for (String segment : stack) {
            builder.append('/').append(segment);
        }

        if (path.lastIndexOf(47) == path.length() - 1) {
            builder.append('/');
        }

        try {
            String scheme = uri.getScheme().toLowerCase(Locale.ENGLISH);
            String authority = uri.getAuthority().toLowerCase(Locale.ENGLISH);
            URI normalized = new URI(scheme, authority, builder.toString(), null, null);
            // Query and fragment are appended in their raw form so existing percent escapes are
            // not encoded a second time.
            if (uri.getQuery() != null || uri.getFragment() != null) {
                StringBuilder fullUri = new StringBuilder(normalized.toASCIIString());
                if (uri.getQuery() != null) {
                    fullUri.append('?').append(uri.getRawQuery());
                }
                if (uri.getFragment() != null) {
                    fullUri.append('#').append(uri.getRawFragment());
                }
                normalized = URI.create(fullUri.toString());
            }
            return normalized;
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Calls clone through reflection because Object.clone is protected; the class must be
     * Cloneable and expose a public clone method, since getMethod finds only public ones.
     */
    public static <T> T cloneObject(T obj) throws CloneNotSupportedException {
        if (obj == null) {
            return null;
        } else if (!(obj instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        } else {
            Object result = null;
            Class clazz = obj.getClass();

            Method m;
            try {
                // A class that is Cloneable but has no public clone surfaces as NoSuchMethodError
                // rather than a checked exception.
                m = clazz.getMethod("clone", (Class[]) null);
            } catch (NoSuchMethodException e) {
                throw new NoSuchMethodError(e.getMessage());
            }

            try {
                result = m.invoke(obj, (Object[]) null);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof CloneNotSupportedException) {
                    throw (CloneNotSupportedException) cause;
                }

                throw new Error("Unexpected exception", cause);
            } catch (IllegalAccessException e) {
                throw new IllegalAccessError(e.getMessage());
            }

            return (T) result;
        }
    }

    /**
     * Reads from the default SharedPreferences, giving "" when the key is unset.
     */
    public static String getStringPref(String pref, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs != null ? prefs.getString(pref, "") : "";
    }

    /**
     * Null and empty collections fail with separate messages built from the given name.
     */
    public static <E, T extends Collection<E>> T requireNonEmpty(T collection, String message) {
        if (collection == null) {
            throw new IllegalArgumentException(message + " may not be null");
        } else if (collection.isEmpty()) {
            throw new IllegalArgumentException(message + " may not be empty");
        }
        return collection;
    }

    public static long checkNonNegative(long value, String name) {
        if (value < 0L) {
            throw new IllegalArgumentException(name + " may not be negative");
        } else {
            return value;
        }
    }

    /**
     * Dispatches an advertisement by Type, compared case-insensitively; Type must be non-null
     * since the first comparisons call methods on it. A type matching no branch does nothing.
     */
    public static void openAdvertisement(Activity activity, AdvertisementObject ads) {
        if (ads.Type.equalsIgnoreCase("Playlist")) {
            // Only the item key, type and image come from the ad; every other playlist field is
            // filled with empty or null values.
            PlaylistObject chanel = new PlaylistObject(null, ads.ItemKey, "",
                    "", "", "", "", "", "", null,
                    null, null, ads.Type, ads.Image);
            openPlaylistDetail(activity, chanel);
        } else if (ads.Type.equalsIgnoreCase("Video")) {
            VideoObject video = new VideoObject(ads.ItemKey, "", ads.Image,
                    "", "", "", ads.Url, "");
            playOfflineVideo(activity, video);
        } else if (ads.Type.equalsIgnoreCase("Song")) {
            // Songs are not opened directly; a SongActionEvent with the item key and action 3 is
            // posted on the default EventBus for its subscribers.
            de.greenrobot.event.EventBus.getDefault().post(new SongActionEvent(ads.ItemKey, 3));
        } else if (ads.Type.equalsIgnoreCase("Link")) {
            // A Link ad without a URL is ignored instead of firing an empty VIEW intent.
            if (!TextUtils.isEmpty(ads.Url)) {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.Url));
                activity.startActivity(linkIntent);
            }
        } else if ("LANDINGPAGE".equalsIgnoreCase(ads.Type)) {
            openLandingPage(activity, ads.Url);
        } else if ("LIVESTREAMING".equalsIgnoreCase(ads.Type)) {
            openExoPlayer(activity, ads.Url);
        }
    }

    /**
     * Maps a server status code string to localized text; codes not listed, such as "999", are
     * returned unchanged, so callers may get the raw code back. The list includes success codes
     * (248 to 258) as well as errors, e.g. "212" gives the user_not_login string.
     */
    public static String getStatusMessage(Context ctx, String errorCode) {
        switch (errorCode) {
            case "-1":
                errorCode = ctx.getString(R.string.msg_failure);
                break;
            case "208":
                errorCode = ctx.getString(R.string.access_denied);
                break;
            case "211":
                errorCode = ctx.getString(R.string.server_error);
                break;
            case "212":
                errorCode = ctx.getString(R.string.user_not_login);
                break;
            case "215":
                errorCode = ctx.getString(R.string.password_invalid);
                break;
            case "224":
                errorCode = ctx.getString(R.string.data_not_exist);
                break;
            case "216":
                errorCode = ctx.getString(R.string.password_not_match);
                break;
            case "217":
                errorCode = ctx.getString(R.string.username_or_userid_invalid);
                break;
            case "219":
                errorCode = ctx.getString(R.string.liked_song);
                break;
            case "220":
                errorCode = ctx.getString(R.string.not_liked_song);
                break;
            case "222":
                errorCode = ctx.getString(R.string.liked_playlist);
                break;
            case "223":
                errorCode = ctx.getString(R.string.not_liked_playlist);
                break;
            case "225":
                errorCode = ctx.getString(R.string.user_locked);
                break;
            case "226":
                errorCode = ctx.getString(R.string.user_deleted);
                break;
            case "227":
                errorCode = ctx.getString(R.string.video_not_exist);
                break;
            case "228":
                errorCode = ctx.getString(R.string.send_feedback_failure);
                break;
            case "230":
                errorCode = ctx.getString(R.string.invalid_timestamp);
                break;
            case "232":
                errorCode = ctx.getString(R.string.song_not_exist);
                break;
            case "233":
                errorCode = ctx.getString(R.string.playlist_not_exist);
                break;
            case "234":
                errorCode = ctx.getString(R.string.song_already_in_playlist);
                break;
            case "235":
                errorCode = ctx.getString(R.string.permission_deny);
                break;
            case "236":
                errorCode = ctx.getString(R.string.user_not_exist);
                break;
            case "237":
                errorCode = ctx.getString(R.string.full_space);
                break;
            case "238":
                errorCode = ctx.getString(R.string.name_empty);
                break;
            case "239":
                errorCode = ctx.getString(R.string.item_has_exist);
                break;
            case "240":
                errorCode = ctx.getString(R.string.email_empty);
                break;
            case "242":
                errorCode = ctx.getString(R.string.payment_unsuccess);
                break;
            case "243":
                errorCode = ctx.getString(R.string.full_file_in_playlist);
                break;
            case "244":
                errorCode = ctx.getString(R.string.viettel_3g_paid_download);
                break;
            case "246":
                errorCode = ctx.getString(R.string.cannot_add_upload_folder);
                break;
            case "247":
                errorCode = ctx.getString(R.string.user_nhaccuatui);
                break;
            case "261":
                errorCode = ctx.getString(R.string.no_delete_video);
                break;
            case "262":
                errorCode = ctx.getString(R.string.exist_playlist);
                break;
            case "257":
                errorCode = ctx.getString(R.string.delete_cloud_video);
                break;
            case "258":
                errorCode = ctx.getString(R.string.add_video_succ);
                break;
            case "259":
                errorCode = ctx.getString(R.string.video_exist);
                break;
            case "248":
                errorCode = ctx.getString(R.string.add_song_succ);
                break;
            case "249":
                errorCode = ctx.getString(R.string.create_playlist_succ);
                break;
            case "250":
                errorCode = ctx.getString(R.string.add_playlist_to_cloud_succ);
                break;
            case "251":
                errorCode = ctx.getString(R.string.del_playlist_succ);
                break;
            case "252":
                errorCode = ctx.getString(R.string.del_song_succ);
                break;
            case "253":
                errorCode = ctx.getString(R.string.edit_playlist_name_succ);
                break;
            case "254":
                errorCode = ctx.getString(R.string.payment_succ);
                break;
            case "255":
                errorCode = ctx.getString(R.string.login_succ);
                break;
            case "256":
                errorCode = ctx.getString(R.string.logout_succ);
        }

        return errorCode;
    }

    /**
     * Converts legacy HttpParams keys into a RequestConfig. Unset keys fall back to: 0 timeouts,
     * stale check on, expect-continue off, authentication on, circular redirects off, at most 50
     * redirects, redirects on, relative redirects allowed unless the reject flag is set.
     */
    public static cz.msebera.android.httpclient.client.config.RequestConfig buildRequestConfig(cz.msebera.android.httpclient.params.HttpParams params) {
        return cz.msebera.android.httpclient.client.config.RequestConfig.custom().setSocketTimeout(params.getIntParameter("http.socket.timeout", 0)).setStaleConnectionCheckEnabled(params.getBooleanParameter("http.connection.stalecheck", true))
                .setConnectTimeout(params.getIntParameter("http.connection.timeout", 0)).setExpectContinueEnabled(params.getBooleanParameter("http.protocol.expect-continue", false))
                .setProxy((HttpHost) params.getParameter("http.route.default-proxy")).setLocalAddress((InetAddress) params.getParameter("http.route.local-address"))
                .setProxyPreferredAuthSchemes((Collection) params.getParameter("http.auth.proxy-scheme-pref"))
                .setTargetPreferredAuthSchemes((Collection) params.getParameter("http.auth.target-scheme-pref"))
                .setAuthenticationEnabled(params.getBooleanParameter("http.protocol.handle-authentication", true))
                .setCircularRedirectsAllowed(params.getBooleanParameter("http.protocol.allow-circular-redirects", false))
                .setConnectionRequestTimeout((int) params.getLongParameter("http.conn-manager.timeout", 0L)).setCookieSpec((String) params.getParameter("http.protocol.cookie-policy"))
                .setMaxRedirects(params.getIntParameter("http.protocol.max-redirects", 50)).setRedirectsEnabled(params.getBooleanParameter("http.protocol.handle-redirects", true))
                .setRelativeRedirectsAllowed(!params.getBooleanParameter("http.protocol.reject-relative-redirect", false)).build();
    }

    /**
     * Skips only spaces (32) and tabs (9), not line breaks, and returns the first other index or
     * the string length: ("  a", 0) gives 2.
     */
    public static int skipWhitespace(String src, int pos) {
        while (pos < src.length()) {
            char ch = src.charAt(pos);
            if (ch != 32 && ch != 9) {
                break;
            }

            ++pos;
        }

        return pos;
    }

    /**
     * Creates the MAPP folder under the storage root on demand, then names the file from the URL:
     * root /sdcard and a URL ending in song.mp3 give /sdcard/MAPP/song.mp3.
     */
    public static String getDownloadPath(Context ctx, String url) {
        String rootFolder = getStorageRoot(ctx) + "/MAPP";
        File rootFile = new File(rootFolder);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        String downloadPath = rootFolder + File.separator + fileNameFromUrl(url);
        Logger.log("getDownloadPath " + downloadPath);
        return downloadPath;
    }

    /**
     * Returns the index of the first character that appears in chars, or the string length when
     * none does.
     */
    public static int skipUntilChars(String src, int pos, String chars) {
        while (pos < src.length()) {
            char ch = src.charAt(pos);
            if (chars.indexOf(ch) != -1) {
                break;
            }

            ++pos;
        }

        return pos;
    }

    /**
     * Uses the connection manager timeout when set and otherwise falls back to the connection
     * timeout; a stored value must be a Long or the cast throws ClassCastException.
     */
    public static long getConnManagerTimeout(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        Long timeout = (Long) params.getParameter("http.conn-manager.timeout");
        return timeout != null ? timeout : (long) getConnectionTimeout(params);
    }

    public static void setConnectionTimeout(cz.msebera.android.httpclient.params.HttpParams params, int timeout) {
        requireNonNull(params, "HTTP parameters");
        params.setIntParameter("http.connection.timeout", timeout);
    }

    /**
     * Any empty argument returns false after a log line. A malformed key is not turned into false:
     * decodeRsaPublicKey throws IllegalArgumentException, which propagates from here.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
            PublicKey key = decodeRsaPublicKey(base64PublicKey);
            return verifySignature(key, signedData, signature);
        } else {
            Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
    }

    /**
     * Hex-decodes and RC4-processes the text with the key, then decodes the bytes with the
     * platform default charset; a null input or key gives null.
     */
    public static String decryptHexString(String hex, String key) {
        return hex != null && key != null ? new String(rc4Crypt(decodeHex(hex), key)) : null;
    }

    public static void openOfflineAlbum(Context ctx, int userType, String key) {
        Intent i = new Intent(ctx, OfflineActivity.class);
        i.putExtra("STATUS_MUSIC_OWNER", userType);
        i.putExtra("ID_ALBUM_OFFLINE", key);
        ctx.startActivity(i);
    }

    /**
     * commit writes synchronously and reports whether the write succeeded.
     */
    public static boolean putBooleanPref(String key, boolean value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Checks a SHA1withRSA signature over the platform-default bytes of signedData; the signature
     * is Base64-decoded with Base642.
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        boolean verified = false;

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            // A mismatch logs and returns false; each caught exception below also ends in false,
            // so callers see a single boolean for every failure listed.
            if (!sig.verify(Base642.decode(signature))) {
                Log.e("IABUtil/Security", "Signature verification failed.");
                return false;
            } else {
                verified = true;
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Log.e("IABUtil/Security", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e("IABUtil/Security", "Signature exception.");
        } catch (Base64DecodingException e) {
            Log.e("IABUtil/Security", "Base64 decoding failed.");
        }

        return verified;
    }

    public static boolean isRedirectEnabled(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getBooleanParameter("http.protocol.handle-redirects", true);
    }

    /**
     * Decodes a Base64 X.509 SubjectPublicKeyInfo into an RSA key. A missing RSA provider becomes
     * RuntimeException; a bad key or bad Base64 is logged and becomes IllegalArgumentException.
     */
    public static PublicKey decodeRsaPublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base642.decode(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e("IABUtil/Security", "Invalid key specification.");
            throw new IllegalArgumentException(e);
        } catch (Base64DecodingException e) {
            Log.e("IABUtil/Security", "Base64 decoding failed.");
            throw new IllegalArgumentException(e);
        }
    }

    public static void checkArgument(boolean expression, String errMsg) {
        if (!expression) {
            throw new IllegalArgumentException(errMsg);
        }
    }

    /**
     * Null, empty and whitespace-only input all count as blank; Character.isWhitespace does not
     * match the non-breaking space, so a string holding only one is not blank.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs != null) {
            for (int i = 0; i < cs.length(); ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Only streaming entities have their content stream closed; others are left alone, as is a
     * stream that comes back null.
     */
    public static void closeEntity(HttpEntity entity) throws IOException {
        if (entity != null && entity.isStreaming()) {
            InputStream instream = entity.getContent();
            if (instream != null) {
                instream.close();
            }
        }

    }

    /**
     * Not a plain startsWith: leading token characters are skipped until one equals the first
     * prefix character, and from there the rest of the prefix must match consecutively. "xab" with
     * "ab" gives true, but "aab" with "ab" gives false because the first 'a' starts a match that
     * then fails.
     */
    public static boolean matchesPrefix(String token, String prefix) {
        if (token != null && prefix != null && prefix.length() <= token.length()) {
            int prefixIndex = 0;
            int tokenIndex = 0;

            do {
                if (prefix.charAt(prefixIndex) == token.charAt(tokenIndex)) {
                    ++tokenIndex;
                    ++prefixIndex;
                } else {
                    if (prefixIndex > 0) {
                        break;
                    }

                    ++tokenIndex;
                }
            } while (tokenIndex < token.length() && prefixIndex < prefix.length());

            // True only when every prefix character was matched; a prefix longer than the token
            // was already rejected above.
            return prefixIndex == prefix.length();
        } else {
            return false;
        }
    }

    /**
     * Null equals only null; otherwise lengths must agree and elements are compared with
     * objectsEqual, so nested arrays are compared by equals, which for arrays is identity.
     */
    public static boolean arraysEqual(Object[] first, Object[] second) {
        if (first == null) {
            return second == null;
        }
        if (second != null && first.length == second.length) {
            for (int i = 0; i < first.length; i++) {
                if (!objectsEqual(first[i], second[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * URLUtil.guessFileName builds a name from the URL, and File.getName keeps only its last path
     * segment; if anything throws, TrackingUtils.md5 of the URL is used as the name.
     */
    public static String fileNameFromUrl(String url) {
        try {
            String fileName = URLUtil.guessFileName(url, null, null);
            File mFile = new File(fileName);
            return mFile.getName();
        } catch (Exception e) {
            e.printStackTrace();
            return TrackingUtils.md5(url);
        }
    }

    /**
     * Stored in default preferences under PREF_ALARM_LEFT_TIME through putLongPref.
     */
    public static void setAlarmLeftTime(Context ctx, long leftTime) {
        putLongPref(ctx, "PREF_ALARM_LEFT_TIME", leftTime);
    }

    /**
     * The MediaStore artist id travels as the long extra "ID".
     */
    public static void openArtistDetail(Context ctx, long id) {
        Intent i = new Intent(ctx, MediaStoreSongArtistActivity.class);
        i.putExtra("ID", id);
        ctx.startActivity(i);
    }

    // quality 3 means the lossless file
    public static void downloadSong(Context ctx, SongObject songObj, String playlistId, int quality) {
        if (songObj != null) {
            Logger.log("downloadSong " + songObj.songTitle);
            Logger.log("downloadSong linkLossless = " + songObj.linkLossless);
            String localPath;
            boolean isDownloaded;
            // The lossless path is taken only when a lossless link exists and quality is 3;
            // otherwise the Linkdown path is used and treated as not yet downloaded here.
            if (!TextUtils.isEmpty(songObj.linkLossless) && quality == 3) {
                localPath = getDownloadPath(ctx, songObj.linkLossless);
                isDownloaded = fileExists(localPath);
            } else {
                localPath = getDownloadPath(ctx, songObj.Linkdown);
                isDownloaded = false;
            }

            Logger.log("downloadSong localPath = " + localPath);
            // The song is queued unless it is already present: quality 3 with the lossless file on
            // disk goes to the else branch, quality 3 without a lossless link is always queued,
            // and lower qualities are queued only when the Linkdown file is absent.
            if (!isDownloaded && (quality == 3 || !fileExists(localPath))) {
                // An existing row for the same song and playlist is updated instead of inserting a
                // duplicate; queued rows get status 0 and the quality text stored through
                // setDuration.
                if (!OfflineCache.getInstance(ctx).existedSongInPlaylist(songObj.songId, playlistId)) {
                    songObj.setPlaylistID(playlistId);
                    songObj.setPlaylistThumb("-1");
                    songObj.setDuration("" + quality);
                    songObj.setStatus(0);
                    OfflineCache.getInstance(ctx).insertSong(songObj, localPath);
                } else {
                    OfflineCache.getInstance(ctx).updateSong(0, songObj.songId, playlistId, "-1", "" + quality, localPath);
                }

                showToast(ctx, ctx.getResources().getString(R.string.status_download, songObj.getSongTitle()));
                // Notifies PlayerService after the row is written, so the service finds the queued
                // song when it runs.
                sendDownloadBroadcast(ctx);
                Logger.log("downloadSong Downloading");
            } else {
                // The already-present path records status 2 and hands the file to the media
                // scanner instead of queuing anything.
                if (!OfflineCache.getInstance(ctx).existedSongInPlaylist(songObj.songId, playlistId)) {
                    songObj.setPlaylistID(playlistId);
                    songObj.setDuration("" + quality);
                    songObj.setStatus(2);
                    OfflineCache.getInstance(ctx).insertSong(songObj, localPath);
                } else {
                    OfflineCache.getInstance(ctx).updateSongStatus(songObj.songId, playlistId, 2);
                }

                handleDownloadedFile(localPath);
                showToast(ctx, ctx.getResources().getString(R.string.status_downloaded, songObj.getSongTitle()));
                Logger.log("downloadSong Downloaded");
            }
        }

    }

    /**
     * Nothing happens when the video or the link is missing; otherwise the video's quality and
     * link are stored on the object before the file name is built from videoId and quality.
     */
    public static void downloadVideo(Context ctx, VideoObject videoObj, String quality, String linkDown) {
        long downloadId = -1L;
        if (videoObj != null && !TextUtils.isEmpty(linkDown)) {
            Logger.log("downloadVideo = " + linkDown);
            videoObj.setQuality(quality);
            videoObj.setLinkDown(linkDown);
            String videoFileName = videoObj.videoId + "_" + videoObj.getQuality();
            File videoDir = getVideoDir(ctx);
            // getVideoDir may return null, in which case no local path exists and the file check
            // below is skipped.
            String streamURL = videoDir != null ? videoDir.getPath() + File.separator + videoFileName : null;
            Logger.log("checkVideoToDownload = " + streamURL);
            boolean isDownloaded = false;
            if (!TextUtils.isEmpty(streamURL)) {
                File file = new File(streamURL);
                if (file.exists()) {
                    isDownloaded = true;
                }
            }

            if (!isDownloaded) {
                // An active download for the same URL is reused instead of enqueuing a second one.
                long existingId = findDownloadId(ctx, videoObj.getLinkDown());
                if (existingId == -1L) {
                    if (videoObj != null) {
                        String url = videoObj.getLinkDown();
                        if (!TextUtils.isEmpty(url)) {
                            DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(url);
                            DownloadManager.Request req = new DownloadManager.Request(uri);
                            // The same user-agent header is sent for song downloads in
                            // pushSongToDownloadManager.
                            req.addRequestHeader("user-agent", "MusicApp/5.6.9");
                            req.setVisibleInDownloadsUi(false);
                            req.setTitle(videoObj.videoTitle);
                            req.setDescription(videoObj.singerName);
                            String requestFileName = videoObj.getVideoId() + "_" + videoObj.getQuality();
                            File requestDir = getVideoDir(ctx);
                            Uri destination = requestDir != null
                                    ? Uri.withAppendedPath(Uri.fromFile(requestDir), requestFileName) : null;
                            req.setDestinationUri(destination);
                            downloadId = downloadManager.enqueue(req);
                        }
                    }
                } else {
                    downloadId = existingId;
                }

                // The download id is kept as text through setHasSubtitle, with setOther "1"; an
                // existing file instead gets "-1" and "8". Either way the row is written by
                // insertOrUpdateVideo along with the local path.
                videoObj.setHasSubtitle("" + downloadId);
                videoObj.setOther("1");
            } else {
                videoObj.setHasSubtitle("-1");
                videoObj.setOther("8");
            }

            videoObj.setStreamURL(streamURL);
            OfflineCache.getInstance(ctx).insertOrUpdateVideo(videoObj);
        }

    }

    /**
     * Skipped only when tracking is limited on mobile and the device is on a mobile network. The
     * label becomes the category and action the action; any failure, such as an application
     * context that is not NCTApplication, is printed and swallowed.
     */
    public static void trackEvent(Context ctx, String action, String label) {
        if (!AppSettings.getInstance().limitTrackingOnMobile || !AppSettings.getInstance().isMobileNetwork) {
            try {
                NCTApplication application = (NCTApplication) ctx.getApplicationContext();
                Tracker mTracker = application.getDefaultTracker();
                mTracker.send((new HitBuilders.EventBuilder()).setCategory(label).setAction(action).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The pending id is cleared first, even when the id is not positive or removal fails, so
     * downloadPendingSong can start the next download.
     */
    public static void cancelDownload(Context ctx, long downloadId) {
        AppSettings.getInstance().pendingDownloadId = -1L;

        try {
            DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadId > 0L) {
                downloadManager.remove(new long[]{downloadId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads a long from default preferences, returning defaultVal when unset.
     */
    public static long getLongPref(Context c, String pref, long defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs != null ? prefs.getLong(pref, defaultVal) : defaultVal;
    }

    /**
     * Updates the in-memory AppSettings fields first and then persists them; the password goes
     * only to saveLoginPrefs and is not set on AppSettings.
     */
    public static void saveAccount(Context ctx, boolean isLogin, String username, String fullName, String password, String userId, String avatar, boolean powerUser, String powerUserExpire) {
        AppSettings.getInstance().isLoggedIn = isLogin;
        AppSettings.getInstance().userName = username;
        AppSettings.getInstance().fullName = fullName;
        AppSettings.getInstance().avatar = avatar;
        AppSettings.getInstance().userId = userId;
        AppSettings.getInstance().isPowerUser = powerUser;
        AppSettings.getInstance().powerUserExpire = powerUserExpire;
        saveLoginPrefs(ctx, username, fullName, password, userId, avatar, powerUser, powerUserExpire);
    }

    /**
     * getLyricDir ends with '/', so plain concatenation forms the path; the call also creates the
     * lyric folder as a side effect.
     */
    public static boolean lyricFileExists(String fileName) {
        String filePath = getLyricDir();
        return (new File(filePath + fileName)).exists();
    }

    /**
     * Rescans the same MAPP folder that getDownloadPath and pushSongToDownloadManager write into.
     * Below API 14 a MEDIA_MOUNTED broadcast carries the bare path; later versions send
     * MEDIA_SCANNER_SCAN_FILE with a file URI.
     */
    public static void scanMediaFolder(Context ctx) {
        String rootFolder = getStorageRoot(ctx) + "/MAPP";
        File rootFile = new File(rootFolder);
        Logger.log("scanMedia " + rootFolder);
        if (Build.VERSION.SDK_INT < 14) {
            ctx.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
                    Uri.parse(rootFile.getAbsolutePath())));
        } else {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(rootFile));
            ctx.sendBroadcast(intent);
        }
    }

    /**
     * Does nothing until NCTApplication has an instance; otherwise constructing a MediaScanner for
     * the file is the whole action.
     */
    public static void handleDownloadedFile(String filePath) {
        if (NCTApplication.getInstance() != null) {
            File fileDownloaded = new File(filePath);
            new MediaScanner(NCTApplication.getInstance(), fileDownloaded);
        }

    }

    /**
     * The message is formatted only when the check fails, so passing checks cost no String.format
     * call.
     */
    public static void checkArgumentFormat(boolean expression, String template, Object... tokens) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, tokens));
        }
    }

    /**
     * Always under external storage, not the PREF_ROOT_STORAGE root that song downloads use; the
     * returned path ends with '/' and the result of mkdirs is not checked.
     */
    static String getLyricDir() {
        String lyricDir = Environment.getExternalStorageDirectory().getPath() + "/MAPP/.lyric/";
        File lyricDirFile = new File(lyricDir);
        if (!lyricDirFile.exists()) {
            lyricDirFile.mkdirs();
        }

        return lyricDir;
    }

    /**
     * ISO-8859-1 is a charset every Java platform must support, so the catch is not reached;
     * NO_WRAP keeps a line break out of the header. For "a" and "b": "a:b" encodes to "YTpi",
     * giving "Basic YTpi".
     */
    public static String buildBasicAuth(String username, String password) {
        try {
            String unencoded = username + ":" + password;
            byte[] encodedBytes = unencoded.getBytes("ISO-8859-1");
            return "Basic " + android.util.Base64.encodeToString(encodedBytes, android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError();
        }
    }

    /**
     * Buffers a whole entity in memory; a null content stream gives null.
     */
    public static byte[] readEntityBytes(HttpEntity entity) throws IOException {
        int DEFAULT_BUFFER_SIZE = 4096;

        requireNonNull(entity, "Entity");
        InputStream inStream = entity.getContent();
        if (inStream == null) {
            return null;
        } else {
            byte[] result;
            try {
                // Content longer than the int range is rejected before the cast; an unknown length
                // (-1) falls back to a 4096-byte starting size and the buffer grows as data
                // arrives.
                checkArgument(entity.getContentLength() <= 2147483647L, "HTTP entity too large to be buffered in memory");
                int i = (int) entity.getContentLength();
                if (i < 0) {
                    i = DEFAULT_BUFFER_SIZE;
                }

                cz.msebera.android.httpclient.util.ByteArrayBuffer buffer = new cz.msebera.android.httpclient.util.ByteArrayBuffer(i);
                byte[] tmp = new byte[DEFAULT_BUFFER_SIZE];

                int read;
                while ((read = inStream.read(tmp)) != -1) {
                    buffer.append(tmp, 0, read);
                }

                result = buffer.toByteArray();
            } finally {
                // The stream is closed in finally, so it is released even when the size check or a
                // read throws.
                inStream.close();
            }

            return result;
        }
    }

    /**
     * Returns 2 for Wi-Fi, 1 for mobile data and 0 for neither; Wi-Fi wins when both are
     * connected. Network types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
     */
    public static int getNetworkType(Context ctx) {
        boolean isWIFI = false;
        boolean isMobile = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        if (networkInfo != null) {
            isWIFI = networkInfo.isConnected();
        }

        networkInfo = connectivityManager.getNetworkInfo(0);
        if (networkInfo != null) {
            isMobile = networkInfo.isConnected();
        }

        int networkType;
        if (isWIFI) {
            networkType = 2;
        } else if (isMobile) {
            networkType = 1;
        } else {
            networkType = 0;
        }

        return networkType;
    }

    /**
     * Uses the same mobile-network gate and error handling as trackEvent, setting the screen name
     * on the tracker before sending the view.
     */
    public static void trackScreen(Context ctx, String screenName) {
        if (!AppSettings.getInstance().limitTrackingOnMobile || !AppSettings.getInstance().isMobileNetwork) {
            try {
                NCTApplication application = (NCTApplication) ctx.getApplicationContext();
                Tracker mTracker = application.getDefaultTracker();
                mTracker.setScreenName(screenName);
                mTracker.send((new HitBuilders.ScreenViewBuilder()).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A PREF_ROOT_STORAGE value overrides external storage; empty or unset falls back to the
     * external storage directory.
     */
    public static String getStorageRoot(Context ctx) {
        String preferredStorageRoot = getStringPref("PREF_ROOT_STORAGE", ctx);
        return TextUtils.isEmpty(preferredStorageRoot) ? Environment.getExternalStorageDirectory().getAbsolutePath() : preferredStorageRoot;
    }

    /**
     * Request code 1 with 134217728, which is PendingIntent.FLAG_UPDATE_CURRENT, so repeated calls
     * return the same PendingIntent with its contents updated, and it can be matched again to
     * cancel the alarm.
     */
    public static PendingIntent createAlarmIntent(Context ctx) {
        Intent myIntent = new Intent(ctx, AlarmReceiver.class);
        myIntent.setAction("ALARM_OFF_MUSIC");
        return PendingIntent.getBroadcast(ctx, 1, myIntent, 134217728);
    }

    public static void downloadPendingSong(Context ctx, SongObject songObj, String streamingBitRate) {
        if (songObj != null) {
            int streamQuality;
            try {
                // The saved quality comes from OfflineCache; an empty value or a parse failure
                // both fall back to quality 1.
                String savedQuality = OfflineCache.getInstance(ctx).getSongMusicQualityByKey(songObj.songId);
                streamQuality = !TextUtils.isEmpty(savedQuality) ? Integer.parseInt(savedQuality) : 1;
            } catch (Exception e) {
                e.printStackTrace();
                streamQuality = 1;
            }

            String fileUrl = songObj.Linkdown;
            String localPath1 = getDownloadPath(ctx, songObj.Linkdown);
            // Quality 2 fetches LinkdownHQ while the recorded path is still derived from Linkdown;
            // quality 3 takes both link and path from linkLossless. Missing alternate links keep
            // Linkdown.
            if (streamQuality == 2 && !TextUtils.isEmpty(songObj.LinkdownHQ)) {
                fileUrl = songObj.LinkdownHQ;
            } else if (streamQuality == 3 && !TextUtils.isEmpty(songObj.linkLossless)) {
                fileUrl = songObj.linkLossless;
                localPath1 = getDownloadPath(ctx, songObj.linkLossless);
            }

            // Only one pending download runs at a time: a non-negative pendingDownloadId blocks
            // new ones until cancelDownload resets it. A failed enqueue stores -1, so the next
            // call tries again.
            if (AppSettings.getInstance().pendingDownloadId < 0L) {
                long downloadId = pushSongToDownloadManager(ctx, songObj, fileUrl);
                Logger.log("downloadPendingSong - downloadID " + downloadId);
                AppSettings.getInstance().pendingDownloadId = downloadId;
                // The download id is written in the argument slot that downloadSong fills with
                // "-1", next to the quality as text and the local path.
                OfflineCache.getInstance(ctx).updateSong(0, songObj.songId, streamingBitRate, "" + downloadId, "" + streamQuality, localPath1);
            }

        }
    }

    /**
     * Returns the DownloadManager id, or -1 for an empty URL or any failure, which is printed and
     * swallowed.
     */
    public static long pushSongToDownloadManager(Context ctx, SongObject songObj, String url) {
        long downloadId = -1L;
        if (!TextUtils.isEmpty(url)) {
            try {
                Logger.log("pushSongToDownloadManager url= " + url);
                DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request req = new DownloadManager.Request(uri);
                req.addRequestHeader("user-agent", "MusicApp/5.6.9");
                req.setVisibleInDownloadsUi(false);
                req.setTitle(songObj.songTitle);
                req.setDescription(songObj.singerName);
                String rootFolder = getStorageRoot(ctx) + "/MAPP";
                File rootFile = new File(rootFolder);
                if (!rootFile.exists()) {
                    rootFile.mkdirs();
                }
                // The file name comes from fileNameFromUrl, the same rule getDownloadPath uses, so
                // later fileExists checks look at the path the download writes to.
                req.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(rootFile), fileNameFromUrl(url)));
                downloadId = downloadManager.enqueue(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadId;
    }

    /**
     * Opens only on API 16 (JELLY_BEAN) or later with a context and a non-empty URL; otherwise the
     * call does nothing.
     */
    public static void openExoPlayer(Context context, String videoUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && context != null && !TextUtils.isEmpty(videoUrl)) {
            Intent intent = new Intent(context, ExoPlayerActivity.class);
            intent.setData(Uri.parse(videoUrl));
            context.startActivity(intent);
        }
    }

    public static void openAlbumDetail(Context ctx, long id) {
        Intent i = new Intent(ctx, MediaStoreSongAlbumActivity.class);
        i.putExtra("ID", id);
        ctx.startActivity(i);
    }

    /**
     * Unset keys read as 1, unlike the overload further down that takes an explicit default.
     */
    public static int getIntPref(String pref, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs != null ? prefs.getInt(pref, 1) : 1;
    }

    /**
     * Picks the base directory once: the app's external files directory, or the download cache
     * directory when external storage is unavailable.
     */
    private static File getVideoDir(Context ctx) {
        File rootFile = null;
        StringBuilder folder = new StringBuilder();
        if (TextUtils.isEmpty(cachedStorageDir)) {
            if (ctx.getExternalFilesDir((String) null) == null) {
                cachedStorageDir = Environment.getDownloadCacheDirectory().getAbsolutePath();
            } else {
                cachedStorageDir = ctx.getExternalFilesDir((String) null).getAbsolutePath();
            }
        }

        folder.append(cachedStorageDir).append(File.separator).append("video");
        File videoFolder = new File(folder.toString());
        // The video folder is used only if it already is a directory or mkdirs creates it; a plain
        // file in its place or a failed mkdirs yields null.
        if (videoFolder.exists() ? videoFolder.isDirectory() : videoFolder.mkdirs()) {
            rootFile = videoFolder;
        }

        return rootFile;
    }

    /**
     * Stores the cloud quality under QUALITY_CLOUD; resetSettings sets it back to 1.
     */
    public static void setCloudQuality(int quality, Context context) {
        putIntPref("QUALITY_CLOUD", quality, context);
    }

    /**
     * Requires an active network that is both available and connected; a null context or any
     * exception, such as a SecurityException, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Registers plain sockets for http on port 80 and the default SSL socket factory for https on
     * port 443.
     */
    public static cz.msebera.android.httpclient.conn.scheme.SchemeRegistry createSchemeRegistry() {
        cz.msebera.android.httpclient.conn.scheme.SchemeRegistry supportedSchemes = new cz.msebera.android.httpclient.conn.scheme.SchemeRegistry();
        supportedSchemes.register(new cz.msebera.android.httpclient.conn.scheme.Scheme("http", 80, new cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory()));
        supportedSchemes.register(new cz.msebera.android.httpclient.conn.scheme.Scheme("https", 443, cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory.getSocketFactory()));
        return supportedSchemes;
    }

    /**
     * Stores the sync flag under SYNC_ALL; resetSettings sets it to 0.
     */
    public static void setSyncAll(int sync, Context context) {
        putIntPref("SYNC_ALL", sync, context);
    }

    public static void setStreamingQuality(int quality, Context context) {
        putIntPref("QUALITY_STREAMING", quality, context);
    }

    /**
     * Any old file is deleted before writing into the lyric folder; empty data or file name writes
     * nothing. FileWriter uses the platform default charset, and the writer is closed in finally.
     */
    public static void writeToFile(String data, String fileName) throws IOException {
        Logger.log("writeToFile");
        String filePath = getLyricDir();
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(fileName)) {
            filePath = filePath + fileName;
            deleteFile(filePath);
            FileWriter fileWriter = new FileWriter(new File(filePath));
            try {
                fileWriter.write(data);
            } finally {
                fileWriter.close();
            }
        }

    }

    /**
     * Stores the music quality under STATUS_MUSIC_QUALITY; resetSettings sets it back to 1.
     */
    public static void setMusicQuality(int quality, Context context) {
        putIntPref("STATUS_MUSIC_QUALITY", quality, context);
    }

    /**
     * The context must be an Activity because of the cast; the request code is also sent as the
     * ACTION_AFTER_LOGIN extra so the login screen knows what to do afterwards.
     */
    public static void startLoginForResult(Context context, int requestCode) {
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("ACTION_AFTER_LOGIN", requestCode);
            (((Activity) context)).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Line endings are unified to "\n" first so the pattern below sees one form of line end.
     */
    public static String stripLyricTimestamps(String lyric) {
        String removeLyricTimeStamp = lyric.replaceAll("\r\n", "\n");
        removeLyricTimeStamp = removeLyricTimeStamp.replaceAll("\n\r", "\n");
        // Removes lines made only of one or more [mm:ss.xx] stamps: "[00:01.00][00:02.00]\nHi\n"
        // becomes "Hi\n". Stamps followed by text on the same line stay, and "[1:02.00]" does not
        // match the two-digit form.
        removeLyricTimeStamp = removeLyricTimeStamp.replaceAll("(\\[\\d\\d:\\d\\d\\.\\d\\d\\]){1,}\\\n", "");
        return removeLyricTimeStamp;
    }

    /**
     * Finds a queued or running download with the same URL, compared case-insensitively, and
     * returns its id or -1.
     */
    private static long findDownloadId(Context ctx, String url) {
        DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // 3 is STATUS_PENDING (1) combined with STATUS_RUNNING (2), so finished, paused and failed
        // downloads are not matched.
        query.setFilterByStatus(3);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            do {
                int columnStatus = cursor.getColumnIndex("uri");
                String downloadUri = cursor.getString(columnStatus);
                if (url.equalsIgnoreCase(downloadUri)) {
                    int columnId = cursor.getColumnIndex("_id");
                    long downloadId = cursor.getLong(columnId);
                    // The cursor is closed on both the early return and the fall-through path.
                    cursor.close();
                    return downloadId;
                }

                if (!cursor.moveToNext()) {
                    break;
                }
            } while (true);
        }

        cursor.close();
        return -1;
    }

    /**
     * Reads from the lyric folder and joins the lines with no separator, so "ab\ncd" comes back as
     * "abcd"; an empty file name returns "".
     */
    public static String readAccessTokenFile(String fileName) throws IOException {
        Logger.log("readFromFileForAccessToken");
        String dirPath = getLyricDir();
        StringBuilder stringBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName)) {
            BufferedReader reader = new BufferedReader(new FileReader(new File(dirPath, fileName)));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                reader.close();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Sends a log line only when urlLog4J is configured; the values are placed into the query
     * string as given. Any failure, such as a missing config, is printed and swallowed.
     */
    public static void sendLogRequest(String pageName, String action, String itemKey, String realPlayer, String oldPath, String currentPath) {
        try {
            if (!TextUtils.isEmpty(AppSettings.getInstance().config.MultiConfig.urlLog4J)) {
                StringBuilder variable = new StringBuilder(AppSettings.getInstance().config.MultiConfig.urlLog4J);
                variable.append("?");
                variable.append("page=").append(pageName);
                variable.append("&action=").append(action);
                variable.append("&key=").append(itemKey);
                variable.append("&mode=").append(realPlayer);
                variable.append("&url=").append(oldPath);
                variable.append("&description=").append(currentPath);
                variable.append("&DeviceID=").append(AppSettings.getInstance().deviceId);
                variable.append("&OsName=").append("Android");
                variable.append("&OsVersion=").append(Build.VERSION.SDK_INT);
                variable.append("&AppName=").append("MusicApp");
                variable.append("&AppVersion=").append("5.6.9");
                // The device name is built as manufacturer:model:build id.
                variable.append("&DeviceName=").append(Build.MANUFACTURER).append(":").append(Build.MODEL).append(":").append(Build.ID);
                variable.append("&Provider=").append("MAPP");
                variable.append("&UserName=").append(AppSettings.getInstance().userName);
                variable.append("&mobileNetwork=").append(AppSettings.getInstance().isMobileNetwork);
                variable.append("&ApiVersion=").append("v3");
                // The request goes out through DataLoader.get with a LogResponseListener and the
                // method does not wait for the reply.
                DataLoader.get(variable.toString(), false, new LogResponseListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For the one fixed account name checked here a toast is shown instead of opening the cloud
     * playlist screen; userName must be non-null.
     */
    public static void openCloudPlaylist(Context ctx, int mModeType) {
        if (!AppSettings.getInstance().userName.equals("musicapp.example")) {
            Intent i = new Intent(ctx, CloudPlaylistActivity.class);
            i.putExtra("STRING_ADD_SONG_TO_CLOUD", mModeType);
            ctx.startActivity(i);
        } else {
            showToast(ctx, ctx.getResources().getString(R.string.chucnangcloudkohotrotaikhoannay));
        }

    }

    /**
     * Unlike getIntPref(String, Context), which always falls back to 1, this overload takes the
     * fallback from the caller.
     */
    public static int getIntPref(Context c, String pref, int defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs != null ? prefs.getInt(pref, defaultVal) : defaultVal;
    }

    /**
     * A logged-in user opens the cloud playlist screen with mode 14; otherwise login starts with
     * request code 3, so the context must be an Activity.
     */
    public static void addSongToPlaylistOrLogin(Context ctx) {
        Logger.log("addSongToChosenPlaylist");
        if (AppSettings.getInstance().isLoggedIn) {
            openCloudPlaylist(ctx, 14);
        } else {
            startLoginForResult(ctx, 3);
        }

    }

    public static void openLandingPage(Context ctx, String landingPageUrl) {
        Intent i = new Intent(ctx, LandingPageActivity.class);
        i.putExtra("LANDING_PAGE_URL", landingPageUrl);
        ctx.startActivity(i);
    }

    /**
     * Failures such as a missing handler for the URL are printed and swallowed; openUri further
     * down lets the same failure propagate.
     */
    public static void openWebUrl(Context context, String url) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSocketLinger(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getIntParameter("http.socket.linger", -1);
    }

    public static void openFolder(Context context, String path) {
        Intent i = new Intent(context, MediaStoreSongFolderActivity.class);
        i.putExtra("PATH", path);
        context.startActivity(i);
    }

    /**
     * Only the video id and IS_PLAY_VIDEO_OFFLINE set to false go to the player; a null video
     * opens nothing.
     */
    public static void playOfflineVideo(Context context, VideoObject mCurrentVideo) {
        if (mCurrentVideo != null) {
            Intent i = new Intent(context, VideoPlayerActivity.class);
            i.putExtra("VIDEO_ID", mCurrentVideo.videoId);
            i.putExtra("IS_PLAY_VIDEO_OFFLINE", false);
            context.startActivity(i);
        }

    }

    /**
     * Id, avatar and name are all passed along so the detail screen can show them right away.
     */
    public static void openSingerDetail(Context ctx, ArtistObject artistObject) {
        Intent i = new Intent(ctx, SingerDetailActivity.class);
        i.putExtra("ARTIST_ID", artistObject.ArtistId);
        i.putExtra("ARTIST_IMAGE", artistObject.ArtistAvatar);
        i.putExtra("ARTIST_NAME", artistObject.ArtistName);
        ctx.startActivity(i);
    }

    /**
     * Behaves like checkArgumentFormat, formatting the message only on failure.
     */
    public static void checkArgumentFormat2(boolean expression, String errMsgTemplate, Object... errMsgArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errMsgTemplate, errMsgArgs));
        }
    }

    /**
     * Writes the buffer size under "http.socket.buffer-size".
     */
    public static void setSocketBufferSize(cz.msebera.android.httpclient.params.HttpParams params, int size) {
        requireNonNull(params, "HTTP parameters");
        params.setIntParameter("http.socket.buffer-size", size);
    }

    public static void setTcpNoDelay(cz.msebera.android.httpclient.params.HttpParams params, boolean value) {
        requireNonNull(params, "HTTP parameters");
        params.setBooleanParameter("http.tcp.nodelay", value);
    }

    public static void setProtocolVersion(cz.msebera.android.httpclient.params.HttpParams params, ProtocolVersion version) {
        requireNonNull(params, "HTTP parameters");
        params.setParameter("http.protocol.version", version);
    }

    /**
     * Null and empty charset names fail with separate messages; a charset name the platform does
     * not know falls back to the default charset rather than failing.
     */
    public static byte[] getBytesWithCharset(String source, String charsetName) {
        requireNonNull(source, "Input");
        if (charsetName == null) {
            throw new IllegalArgumentException(new StringBuilder().append("Charset").append(" may not be null").toString());
        } else if (isNullOrEmpty(charsetName)) {
            throw new IllegalArgumentException(new StringBuilder().append("Charset").append(" may not be empty").toString());
        } else {
            byte[] bytes;
            try {
                bytes = source.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                bytes = source.getBytes();
            }

            return bytes;
        }
    }

    public static int getConnectionTimeout(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getIntParameter("http.connection.timeout", 0);
    }

    /**
     * Initializing with three nulls selects the platform default key managers, trust managers and
     * random source; the checked exceptions become the unchecked SSLInitializationException.
     */
    public static SSLContext createTlsContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext;
        } catch (NoSuchAlgorithmException ex) {
            throw new cz.msebera.android.httpclient.conn.ssl.SSLInitializationException(ex.getMessage(), ex);
        } catch (KeyManagementException ex) {
            throw new cz.msebera.android.httpclient.conn.ssl.SSLInitializationException(ex.getMessage(), ex);
        }
    }

    public static void setContentCharset(cz.msebera.android.httpclient.params.HttpParams params, String charset) {
        requireNonNull(params, "HTTP parameters");
        params.setParameter("http.protocol.content-charset", charset);
    }

    /**
     * Defaults to false when unset; isTcpNoDelay defaults to true and getSocketLinger to -1.
     */
    public static boolean isSocketReuseAddr(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getBooleanParameter("http.socket.reuseaddr", false);
    }

    public static boolean isAuthenticationEnabled(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getBooleanParameter("http.protocol.handle-authentication", true);
    }

    public static void openPowerUser(Context ctx) {
        Intent i = new Intent(ctx, PowerUserActivity.class);
        ctx.startActivity(i);
    }

    public static boolean isTcpNoDelay(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getBooleanParameter("http.tcp.nodelay", true);
    }

    /**
     * offset and length must lie inside the array or the String constructor throws
     * IndexOutOfBoundsException; every Java platform supports ASCII, so the Error is not reached
     * in practice.
     */
    public static String newStringAscii(byte[] ascii, int offset, int length) {
        requireNonNull(ascii, "Input");

        try {
            return new String(ascii, offset, length, cz.msebera.android.httpclient.Consts.ASCII.name());
        } catch (UnsupportedEncodingException e) {
            throw new Error("ASCII not supported");
        }
    }

    /**
     * Wraps the text in a chooser titled "Share Your Friends" and records a "Share" screen view
     * through trackScreen.
     */
    public static void shareText(Context ctx, String textureToShare) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", textureToShare);
        ctx.startActivity(Intent.createChooser(sendIntent, "Share Your Friends"));
        trackScreen(ctx, "Share");
    }

    // Turns "[mm:ss.xx]text" lines into timed lyric entries sorted by time
    public static synchronized ArrayList<MovingLyric> parseTimedLyric(String lyricString) {
        ArrayList<MovingLyric> mArrListLyric = new ArrayList<>();
        ArrayList<Integer> arrTimeStamp = new ArrayList<>();
        Logger.log("parseTimedLyric start");
        String content = lyricString;

        // leading timestamps start after one prefix character
        while (TextUtils.indexOf(content, '[') == 1) {
            // The stamp runs from after '[' up to the first ']'; an 8-character stamp such as
            // "01:02.03" parses as minutes, seconds and hundredths.
            int timeIndex = TextUtils.indexOf(content, '[') + 1;
            String timeStamp = content.substring(timeIndex, TextUtils.indexOf(content, ']'));
            if (timeStamp.length() == 8) {
                try {
                    int minuteTime = Integer.parseInt(timeStamp.substring(0, 2));
                    int secondTime = Integer.parseInt(timeStamp.substring(3, 5));
                    int hundredthTime = Integer.parseInt(timeStamp.substring(6, 8));
                    // 60000 * minutes + 1000 * seconds + 10 * hundredths: "01:02.03" gives 60000 +
                    // 2000 + 30 = 62030 ms.
                    int timeStampMiliSecond = minuteTime * 60 * 1000 + secondTime * 1000 + hundredthTime * 10;
                    arrTimeStamp.add(timeStampMiliSecond);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Drops the prefix character, '[', the stamp and ']' (length + 3); tags of another
            // length produce no time but are still cut off.
            content = content.substring(timeStamp.length() + 3, content.length());
        }

        String lyric = "";
        // Text up to the next '[' becomes the line for the leading stamps, including any line
        // break before it: "\n[00:12.50]Hello[00:15.00]World" yields 12500 ms with "Hello".
        int lyricIndex = content.indexOf("[");
        if (lyricIndex > 1) {
            lyric = content.substring(0, lyricIndex);
            content = content.substring(lyricIndex, content.length());
        }

        for (int i = 0; i < arrTimeStamp.size(); ++i) {
            mArrListLyric.add(new MovingLyric(arrTimeStamp.get(i), lyric));
        }

        arrTimeStamp.clear();
        String prevLyric = lyric;
        lyric = content;

        while (!TextUtils.isEmpty(lyric)) {
            // Every stamp at the head of the rest is collected; here no prefix character is
            // expected, so the cut is length + 2.
            while (TextUtils.indexOf(lyric, '[') == 0) {
                int prevIndex = TextUtils.indexOf(lyric, '[');
                String prevTimeStamp = lyric.substring(prevIndex + 1, TextUtils.indexOf(lyric, ']'));
                if (prevTimeStamp.length() == 8) {
                    try {
                        int minuteTime = Integer.parseInt(prevTimeStamp.substring(0, 2));
                        int secondTime = Integer.parseInt(prevTimeStamp.substring(3, 5));
                        int hundredthTime = Integer.parseInt(prevTimeStamp.substring(6, 8));
                        int prevTimeStampMiliSecond = minuteTime * 60 * 1000 + secondTime * 1000 + hundredthTime * 10;
                        arrTimeStamp.add(prevTimeStampMiliSecond);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                lyric = lyric.substring(prevTimeStamp.length() + 2, lyric.length());
            }

            // Text before the next '[' is the line for the stamps just read; the remainder
            // starting at that '[' is kept for the next round. Continuing the example,
            // "[00:15.00]World" gives 15000 ms with "World".
            int prevLyricIndex = lyric.indexOf("[");
            if (prevLyricIndex > 0) {
                content = lyric.substring(prevLyricIndex, lyric.length());
                lyric = lyric.substring(0, prevLyricIndex);
            } else if (!TextUtils.isEmpty(lyric) && lyric.length() > prevLyricIndex && prevLyricIndex < 0) {
                content = lyric;
            } else {
                // timestamps without text reuse the previous line
                content = lyric;
                lyric = prevLyric;
            }

            for (int i = 0; i < arrTimeStamp.size(); ++i) {
                mArrListLyric.add(new MovingLyric(arrTimeStamp.get(i), lyric));
            }

            arrTimeStamp.clear();
            if (prevLyricIndex >= 0) {
                prevLyric = lyric;
                lyric = content;
            } else {
                lyric = "";
            }
        }

        Collections.sort(mArrListLyric, new LyricTimeComparator());
        Logger.log("parseTimedLyric end");
        return mArrListLyric;
    }

    /**
     * The context must be an Activity; the slide-in transition is set right after startActivity so
     * it applies to this launch.
     */
    public static void openPlayer(Context context) {
        Intent playerActivityIntent = new Intent(context, PlayerActivity.class);
        context.startActivity(playerActivityIntent);
        (((Activity) context)).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fadeout100);
    }

    public static boolean isStaleCheckEnabled(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        return params.getBooleanParameter("http.connection.stalecheck", true);
    }

    /**
     * Comparison is case-sensitive, so "post" gives false; a null method throws
     * NullPointerException.
     */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("DELETE");
    }

    /**
     * A missing handler for the URL throws from startActivity, unlike openWebUrl.
     */
    public static void openUri(Context ctx, String url) {
        Uri webpage = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
        ctx.startActivity(i);
    }

    /**
     * The context must be an Activity; the transition is set after finish so it applies to the
     * closing animation.
     */
    public static void finishWithTransition(Context context, int enterAnim, int exitAnim) {
        (((Activity) context)).finish();
        (((Activity) context)).overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Stores the user agent under "http.useragent".
     */
    public static void setUserAgent(cz.msebera.android.httpclient.params.HttpParams params, String useragent) {
        requireNonNull(params, "HTTP parameters");
        params.setParameter("http.useragent", useragent);
    }

    /**
     * Unset means HTTP/1.1; a stored value of another type would fail the cast.
     */
    public static ProtocolVersion getProtocolVersion(cz.msebera.android.httpclient.params.HttpParams params) {
        requireNonNull(params, "HTTP parameters");
        Object param = params.getParameter("http.protocol.version");
        return param == null ? cz.msebera.android.httpclient.HttpVersion.HTTP_1_1 : (ProtocolVersion) param;
    }

    /**
     * Returns a fresh SSLContextBuilder that callers configure and build themselves.
     */
    public static cz.msebera.android.httpclient.conn.ssl.SSLContextBuilder createHttpClient() {
        return new cz.msebera.android.httpclient.conn.ssl.SSLContextBuilder();
    }

    public static void openAddSongToPlaylist(Context context, String albumId) {
        Intent i = new Intent(context, AddSongToPlaylistActivity.class);
        i.putExtra("ID_ADD_ALBUM_OFFLINE", albumId);
        context.startActivity(i);
    }

    /**
     * Header count and line length default to -1 when the keys are unset.
     */
    public static cz.msebera.android.httpclient.config.MessageConstraints buildMessageConstraints(cz.msebera.android.httpclient.params.HttpParams params) {
        return cz.msebera.android.httpclient.config.MessageConstraints.custom().setMaxHeaderCount(params.getIntParameter("http.connection.max-header-count", -1)).setMaxLineLength(params.getIntParameter("http.connection.max-line-length", -1)).build();
    }

    /**
     * Each field is written through the Base64Encoder store; the power-user flag is stored as the
     * text "true" or "false".
     */
    public static void saveLoginPrefs(Context ctx, String username, String fullName, String password, String userId, String avatar, boolean powerUser, String powerUserExpire) {
        Base64Encoder loginPrefs = new Base64Encoder(ctx, "LOGIN_PREFERENCES_SECRET", "YOUR_PREFS_SECRET_KEY", true);
        loginPrefs.put("USERNAME", username);
        loginPrefs.put("FULLNAME", fullName);
        // Nothing reads the password back (the access token logs in), so any stored one is removed.
        loginPrefs.put("PASSWORD", null);
        loginPrefs.put("USERID", userId);
        loginPrefs.put("AVATAR", avatar);
        loginPrefs.put("POWERUSEREXPIRE", powerUserExpire);
        loginPrefs.put("POWERUSER", powerUser ? "true" : "false");
    }

    /**
     * Delivered with startService and an action string, not with sendBroadcast, so PlayerService
     * receives it in its start command.
     */
    public static void sendDownloadBroadcast(Context context) {
        Logger.log("sendDowwnloaderActionForService");
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("ht.nct.BROADCAST_PLAYER_DOWNLOAD_SONG");
        context.startService(intent);
    }

    /**
     * Null-safe equality: two nulls are equal and a null never equals a non-null value.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a != null ? a.equals(b) : b == null;
    }

    /**
     * The result of delete is ignored, so a file that cannot be removed is left in place without
     * notice.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Only existence is checked; a directory at the path also counts.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Uses Toast.LENGTH_SHORT and must run on a thread with a Looper, as Toast requires.
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes a long to default preferences and reports whether commit succeeded; false also when
     * no preferences object is available.
     */
    public static boolean putLongPref(Context c, String pref, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putLong(pref, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Characters outside ASCII are replaced by the charset's replacement byte, '?', rather than
     * failing.
     */
    public static byte[] getAsciiBytes(String data) {
        requireNonNull(data, "Input");

        try {
            return data.getBytes(cz.msebera.android.httpclient.Consts.ASCII.name());
        } catch (UnsupportedEncodingException e) {
            throw new Error("ASCII not supported");
        }
    }

    /**
     * The same write as putIntPref(String, int, Context) further down with the arguments in
     * another order.
     */
    public static boolean putIntPref(Context c, String pref, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putInt(pref, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Unset keys read as false.
     */
    public static boolean getBooleanPref(String pref, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs != null ? prefs.getBoolean(pref, false) : false;
    }

    /**
     * The song id must be numeric or Long.parseLong throws NumberFormatException; only the
     * MediaStore row is deleted, not the file it points to.
     */
    public static void deleteMediaStoreEntry(Context context, String songID) {
        long id = Long.parseLong(songID);
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        context.getContentResolver().delete(uri, (String) null, (String[]) null);
    }

    /**
     * Passes the topic id and title as extras to the topic screen.
     */
    public static void openTopicDetail(Context context, String topicID, String topicTitle) {
        Intent i = new Intent(context, TopicDetailActivity.class);
        i.putExtra("ID_TOPIC", topicID);
        i.putExtra("TITLE_TOPIC", topicTitle);
        context.startActivity(i);
    }

    /**
     * Every line, the last included, ends with "\n"; readLine strips "\r\n" as well, so line ends
     * come back uniform.
     */
    public static String readFile(String fileName) throws IOException {
        Logger.log("readFromFile");
        String filePath = getLyricDir();
        StringBuilder stringBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            BufferedReader reader = new BufferedReader(new FileReader(new File(filePath, fileName)));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
            } finally {
                reader.close();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * An empty key is refused with false before preferences are touched.
     */
    public static boolean putStringPref(String pref, String value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        if (prefs != null && !TextUtils.isEmpty(pref)) {
            Editor editor = prefs.edit();
            editor.putString(pref, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Unlike isBlank, a whitespace-only string such as "  " is not empty here.
     */
    public static boolean isNullOrEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Database rows for the path are removed first, even when the path is empty; the folder is
     * rescanned only when the file was actually deleted.
     */
    public static void deleteSongFile(Context context, String path) {
        OfflineCache.getInstance(context).deleteAllSongsFileByLink(path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.delete()) {
                scanMediaFolder(context);
            }
        }

    }

    /**
     * The database row goes first, then a DeleteVideoTask is executed for the object.
     */
    public static void deleteOfflineVideo(Context context, VideoObject videoObj) {
        if (videoObj != null) {
            OfflineCache.getInstance(context).deleteVideoByKey(videoObj.videoId);
            new DeleteVideoTask(videoObj).execute();
        }
    }

    /**
     * Used by the quality and sync setters above; the write is identical to the Context-first
     * overload.
     */
    public static boolean putIntPref(String pref, int value, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        if (prefs != null) {
            Editor editor = prefs.edit();
            editor.putInt(pref, value);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * The count is taken before the row is deleted, so 1 means this row was the only one using the
     * link, and only then is the file removed and the folder rescanned.
     */
    public static void deleteDownloadedSong(Context context, SongObject songObj, String playlistId) {
        int songNumLink = OfflineCache.getInstance(context).countSongsBySameLink(songObj.streamURL);
        String localPath = OfflineCache.getInstance(context).deleteSong(songObj.songId, playlistId);
        if (songNumLink == 1 && !TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            file.delete();
            scanMediaFolder(context);
        }

    }

    /**
     * Logs the user out: account fields are cleared with user id "0", the access token is emptied
     * in memory and preferences, qualities go back to 1 and sync to 0, cloud data is removed and
     * device info is updated with an empty name.
     */
    public static void resetSettings(Context context) {
        saveAccount(context, false, "", "", "", "0", "", false, "");
        AppSettings.getInstance().accessToken = "";
        putStringPref("ACCESS_TOKEN", "", context);
        setCloudQuality(1, context);
        setStreamingQuality(1, context);
        setMusicQuality(1, context);
        setSyncAll(0, context);
        OfflineCache.getInstance(context).deleteAllCloudSongsPlaylists();
        TrackingUtils.updateDeviceInfo(context, "", true);
    }

    /**
     * Only sends a log request, placing the username in the action slot and temp in the
     * description slot.
     */
    public static void openVipPage(String username, String temp) {
        sendLogRequest("VIPPage", username, "", "", "", temp);
    }

    /**
     * cloudFolder is stored under STRING_NUMBER_SONG_CLOUD_FOLDER and hqFolder under
     * PLAYLIST_DEFAULT; updateAccount passes the used size and the default folder id.
     */
    public static void saveFolderNames(Context context, String cloudFolder, String hqFolder) {
        putStringPref("STRING_NUMBER_SONG_CLOUD_FOLDER", cloudFolder, context);
        putStringPref("PLAYLIST_DEFAULT", hqFolder, context);
    }

    /**
     * Order: account fields and login preferences, then the access token in memory and in
     * preferences, then device info, then folder data; itemObj.cloudInfo must be non-null for the
     * last step.
     */
    public static void updateAccount(Context ctx, LoginObject itemObj, String password) {
        Logger.log("updateNCTAccount");
        saveAccount(ctx, true, itemObj.Username, itemObj.fullName, password, itemObj.userID, itemObj.avatar, itemObj.PowerUser, itemObj.PowerUserExpire);
        AppSettings.getInstance().accessToken = itemObj.accessToken;
        putStringPref("ACCESS_TOKEN", itemObj.accessToken, ctx);
        TrackingUtils.updateDeviceInfo(ctx, itemObj.Username, true);
        saveFolderNames(ctx, itemObj.cloudInfo.UsedSize, itemObj.cloudInfo.FolderDefaultId);
    }

    /**
     * The playlist is handed over through AppSettings.currentPlaylist rather than as an extra, so
     * it is set before the activity starts.
     */
    public static void openPlaylistDetail(Context ctx, PlaylistObject playlistObject) {
        Intent i = new Intent(ctx, PlaylistDetailActivity.class);
        AppSettings.getInstance().currentPlaylist = playlistObject;
        ctx.startActivity(i);
    }

    /**
     * Applies the same per-song rules as downloadSong but shows no per-song toast or notification;
     * one service request and one folder scan follow the loop.
     */
    public static void downloadSongList(Context ctx, List<SongObject> listSong, String playlistId, int bitRate) {
        try {
            Logger.log("downloadListSong");
            for (SongObject songObj : listSong) {
                // Each song has its own try, so one failure is printed and the loop goes on with
                // the rest; a null list is caught by the outer try.
                try {
                if (songObj != null) {
                    Logger.log("downloadSongForPlaylist " + songObj.songTitle);
                    Logger.log("downloadSongForPlaylist linkLossless = " + songObj.linkLossless);
                    String localPath;
                    boolean isDownloaded;
                    if (!TextUtils.isEmpty(songObj.linkLossless) && bitRate == 3) {
                        localPath = getDownloadPath(ctx, songObj.linkLossless);
                        isDownloaded = fileExists(localPath);
                    } else {
                        localPath = getDownloadPath(ctx, songObj.Linkdown);
                        isDownloaded = false;
                    }

                    Logger.log("downloadSongForPlaylist localPath = " + localPath);
                    if (!isDownloaded && (bitRate == 3 || !fileExists(localPath))) {
                        if (!OfflineCache.getInstance(ctx).existedSongInPlaylist(songObj.songId, playlistId)) {
                            songObj.setPlaylistID(playlistId);
                            songObj.setPlaylistThumb("-1");
                            songObj.setDuration("" + bitRate);
                            songObj.setStatus(0);
                            OfflineCache.getInstance(ctx).insertSong(songObj, localPath);
                        } else {
                            OfflineCache.getInstance(ctx).updateSong(0, songObj.songId, playlistId, "-1", "" + bitRate, localPath);
                        }

                        Logger.log("downloadSongForPlaylist Downloading");
                        // Queued songs skip the already-downloaded handling below.
                        continue;
                    }

                    // The already-present path marks status 2 and hands the file to the media
                    // scanner, as downloadSong does.
                    if (!OfflineCache.getInstance(ctx).existedSongInPlaylist(songObj.songId, playlistId)) {
                        songObj.setPlaylistID(playlistId);
                        songObj.setStatus(2);
                        songObj.setDuration("" + bitRate);
                        OfflineCache.getInstance(ctx).insertSong(songObj, localPath);
                    } else {
                        OfflineCache.getInstance(ctx).updateSongStatus(songObj.songId, playlistId, 2);
                    }

                    handleDownloadedFile(localPath);
                    Logger.log("downloadSongForPlaylist Downloaded");
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            sendDownloadBroadcast(ctx);
            scanMediaFolder(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
