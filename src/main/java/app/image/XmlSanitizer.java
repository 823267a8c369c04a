package app.image;

public class XmlSanitizer {

	/**
	 * A char is 16 bits, so the 0x10000 to 0x10FFFF clause always holds. Surrogate halves (0xD800
	 * to 0xDFFF) count as invalid here, so the caller keeps them only as complete pairs.
	 */
	private static boolean isInvalidXmlChar(final char character) {
		return character != 0x0 && character != 0x9 && character != 0xA && character != 0xD && (character < 0x20 || character > 0xD7FF) && (character < 0xE000 || character > 0xFFFD) && (character < 0x10000 || character > 0x10FFFF);
	}

	public static String stripInvalidXmlChars(final String originalString) {
		final int length = originalString.length();
		StringBuilder ret = null;
		for (int i = 0; i < length; ++i) {
			final char ch = originalString.charAt(i);
			if (Character.isHighSurrogate(ch) && i + 1 < length && Character.isLowSurrogate(originalString.charAt(i + 1))) {
				if (ret == null) {
					ret = new StringBuilder(originalString.length());
				}
				ret.append(ch).append(originalString.charAt(++i));
			} else if (!isInvalidXmlChar(ch)) {
				if (ret == null) {
					ret = new StringBuilder(originalString.length());
				}
				ret.append(ch);
			}
		}
		// no valid character at all: everything was stripped
		return ret == null ? "" : ret.length() == length ? originalString : ret.toString();
	}

}
