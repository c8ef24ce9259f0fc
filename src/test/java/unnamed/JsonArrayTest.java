/*
 * Reads JSON arrays through JsonTokenizer and compares the written-back text, covering escapes,
 * nesting, missing elements and an unclosed array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonArrayTest {

	private static String read(String text) throws JsonParseException {
		return new JsonArray(new JsonTokenizer(text)).toString();
	}

	@Test
	public void readsAnArrayAndWritesItBack() throws JsonParseException {
		assertEquals("[1,\"a \\\"b\\\"\",true,null,[2.5,false]]", read(" [1, \"a \\\"b\\\"\", true, null, [2.5, false]] "));
	}

	@Test
	public void missingElementsAndTrailingCommas() throws JsonParseException {
		// An empty slot reads as null, and a trailing comma adds nothing.
		assertEquals("[null,1]", read("[,1]"));
		assertEquals("[1]", read("[1,]"));
	}

	@Test(expected = JsonParseException.class)
	public void missingClosingBracketIsASyntaxError() throws JsonParseException {
		read("[1, 2");
	}
}
