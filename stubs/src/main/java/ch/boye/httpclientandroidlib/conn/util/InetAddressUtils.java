// Stand-in for httpclientandroidlib's InetAddressUtils: hands on to the same check of the
// cz.msebera httpclient that loopj brings.
package ch.boye.httpclientandroidlib.conn.util;

public class InetAddressUtils {

	public static boolean isIPv4Address(String input) {
		return cz.msebera.android.httpclient.conn.util.InetAddressUtils.isIPv4Address(input);
	}
}
