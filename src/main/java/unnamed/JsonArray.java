/*
 * Parses a JSON array from a JsonTokenizer into a Vector of values and writes it back as
 * bracketed, comma-separated text through JsonUtil.valueToString.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
	private Vector items = new Vector();

	public JsonArray(){

	}

	public JsonArray(JsonTokenizer tokenizer) throws JsonParseException{
		this();

		// The text must open with '['; an immediate ']' leaves the array empty.
		if (tokenizer.nextClean() != '[') {
			throw tokenizer.syntaxError("A JSON array text must start with '['");
		}
		if (tokenizer.nextClean() == ']') {
			return;
		}
		tokenizer.back();

		for (;;) {
			if (tokenizer.nextClean() == ',') {
				tokenizer.back();
				// A missing element is stored as null
				items.addElement(null);
			} else {
				tokenizer.back();
				items.addElement(tokenizer.nextValue());
			}
			// A semicolon falls through to the comma case, and a separator directly followed by
			// ']' ends the array, so [1,2,] holds two elements.
			switch (tokenizer.nextClean()) {
			case ';':
				// usually a misplaced semicolon is a comma
			case ',':
				if (tokenizer.nextClean() == ']') {
					return;
				}
				tokenizer.back();

				break;

			case ']':
				return;
			default:
				throw tokenizer.syntaxError("Expected a ',' or ']'");
			}
		}
	}

	private String joinItems(String separator) throws JsonParseException{
		int len = this.items.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; ++i){
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(JsonUtil.valueToString(this.items.elementAt(i)));
		}
		return sb.toString();
	}
	/**
	 * Returns null instead of throwing when any element fails to convert.
	 */
	public final String toString() {
		try{
			return "[" + this.joinItems(",") + ']';
		}catch(Exception jpe){
			return null;
		}
	}
}
