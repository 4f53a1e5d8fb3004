package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Small builders for the JSON answers (Gson writes the maps out). */
final class Json {

	/** An object from name, value pairs, in order. */
	static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	/** A newer-version status answer: code, with msg the same code as text. */
	static Map<String, Object> status(int code) {
		return obj("code", code, "msg", String.valueOf(code));
	}

	static String str(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v.trim();
	}

	static int num(Map<String, String> p, String name, int def) {
		try {
			return Integer.parseInt(str(p, name));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
