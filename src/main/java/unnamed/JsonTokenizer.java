package unnamed;

/**
 * Reads JSON text one character at a time for JsonArray.
 */
public final class JsonTokenizer {
	private String text;
	private int index = 0;

	public JsonTokenizer(String text) {
		this.text = text;
	}

	/** Steps back one character. */
	public final void back() {
		if (index > 0) {
			index--;
		}
	}

	/** The next character, or 0 at the end of the text. */
	private char next() {
		return index < text.length() ? text.charAt(index++) : 0;
	}

	/** The next character that is not white space, or 0 at the end of the text. */
	public final char nextClean() {
		char c;
		do {
			c = next();
		} while (c != 0 && c <= ' ');
		return c;
	}

	/**
	 * A string, a number, true, false, null (as null) or a nested array.
	 */
	public final Object nextValue() throws JsonParseException {
		char c = nextClean();
		if (c == '"') {
			return nextString();
		}
		if (c == '[') {
			back();
			return new JsonArray(this);
		}
		StringBuffer sb = new StringBuffer();
		while (c > ' ' && ",:]}[{;\"".indexOf(c) < 0) {
			sb.append(c);
			c = next();
		}
		back();
		String word = sb.toString();
		if (word.equals("true")) {
			return Boolean.TRUE;
		}
		if (word.equals("false")) {
			return Boolean.FALSE;
		}
		if (word.equals("null")) {
			return null;
		}
		try {
			return Integer.valueOf(word);
		} catch (NumberFormatException e) {}
		try {
			return new Long(Long.parseLong(word));
		} catch (NumberFormatException e) {}
		try {
			return Double.valueOf(word);
		} catch (NumberFormatException e) {
			throw syntaxError("Unexpected value '" + word + "'");
		}
	}

	private String nextString() throws JsonParseException {
		StringBuffer sb = new StringBuffer();
		for (;;) {
			char c = next();
			if (c == 0 || c == '\n') {
				throw syntaxError("Unterminated string");
			}
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				c = next();
				if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				} else if (c == 'r') {
					c = '\r';
				} else if (c == 'u' && index + 4 <= text.length()) {
					c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
					index += 4;
				}
			}
			sb.append(c);
		}
	}

	public final JsonParseException syntaxError(String message) {
		return new JsonParseException(message + " at character " + index);
	}
}
