package com.ixraro.mgp.sdk.mbi.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * One shared Jackson mapper. Entities declare only the fields the SDK reads, so unknown fields in
 * a reply are skipped.
 */
public class JSONUtil {

	private static final ObjectMapper mapper = new ObjectMapper();

	static {
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static ObjectMapper getMapper() {
		return mapper;
	}

	/**
	 * List replies come as a bare JSON array; the list entities hold it in a "data" field, so an
	 * array is wrapped as {"data":[...]}. Anything else is returned unchanged.
	 */
	public static String initJsonArrayStr(String json) {
		if (json != null && json.trim().startsWith("[")) {
			return "{\"data\":" + json.trim() + "}";
		}
		return json;
	}
}
