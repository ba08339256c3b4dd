package com.ixraro.mgp.sdk.mbi.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * String helpers.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Puts the span on the protocol name of the text, the part from 《 to 》. A text without that
	 * part is returned without a span.
	 */
	public static CharSequence getCYProtocol(String text, ClickableSpan span) {
		SpannableString ss = new SpannableString(text);
		int start = text.indexOf('《');
		int end = text.indexOf('》', start + 1);
		if (start >= 0 && end > start) {
			ss.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
