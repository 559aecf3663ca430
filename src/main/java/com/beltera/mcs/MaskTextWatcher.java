/*
 * Formats text as the user types by applying a mask, where 'X' and '*' mark editable positions and
 * every other mask character is a literal separator. afterTextChanged strips any separators
 * already in the text and reinserts them at their mask positions. removeChars strips them again to
 * recover the raw value. The updating flag stops the watcher from reformatting its own
 * replacement.
 */
package com.beltera.mcs;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility class to remove string pattern and text mask.
 */
public class MaskTextWatcher implements TextWatcher {

	private final String mask;
	private final Set<Character> maskChars;
	private boolean updating = false;

	public MaskTextWatcher(String m) {
		mask = m;
		maskChars = collectMaskChars(mask);
	}

	/**
	 * Every mask character other than 'X' or '*' counts as a separator; for "XX-XX" the set is
	 * {'-'}.
	 */
	private static Set<Character> collectMaskChars(String mask) {
		Set<Character> set = new HashSet<Character>();
		for (int i = 0; i < mask.length(); i++) {
			if ((mask.charAt(i) != 'X') && (mask.charAt(i) != '*'))
				set.add(mask.charAt(i));
		}
		return set;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public static String removeChars(String value, String mask) {

		Set<Character> charSet = MaskTextWatcher.collectMaskChars(mask);
		StringBuilder sb = new StringBuilder(value);
		// Scanning backwards means a deletion never shifts the indices still to be visited.
		for (int i = sb.length() - 1; i >= 0; i--) {
			if (charSet.contains(sb.charAt(i))) {
				sb.deleteCharAt(i);
			}
		}
		return sb.toString();
	}

	public void afterTextChanged(Editable s) {
		// s.replace below fires this callback again, and returning early here stops endless
		// recursion.
		if (updating) {
			return;
		}

		updating = true;
		// INSERT MASK
		StringBuilder builder = new StringBuilder(s.toString());
		// removes all non-editable chars from string (might have spurious ones)
		for (int i = builder.length() - 1; i >= 0; i--) {
			if (maskChars.contains(builder.charAt(i))) {
				builder.delete(i, i + 1);
			}
		}
		// insert mask chars to build user text
		for (int i = 0; i < mask.length() && i < builder.length(); i++) {
			char maskChar = mask.charAt(i);
			if ((maskChar != 'X') && (maskChar != '*') && (i <= builder.length())) {
				builder.insert(i, maskChar);
			}
		}
		// replace string with masked chars string
		s.replace(0, s.length(), builder.toString());

		updating = false;
	}
}
