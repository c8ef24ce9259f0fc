/*
 * syntaxError builds this exception, adding the character index to the message.
 */
package unnamed;

public final class JsonParseException extends Exception {

	public JsonParseException(String message) {
		super(message);
	}
}
