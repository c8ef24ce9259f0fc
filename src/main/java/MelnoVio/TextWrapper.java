/*
 * Splits text at each space and packs the words greedily into lines whose width in the given font
 * stays within the limit.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks text into lines of whole words that fit a width.
 */
final class TextWrapper {

	static String[] wrap(String text, Font font, int width){
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0;
		while(start < text.length()){
			int end = text.indexOf(' ', start);
			if(end < 0){
				end = text.length();
			}
			String word = text.substring(start, end);
			// A word starts a new line only when the current line already holds something, so a
			// single word wider than the limit still gets a line to itself.
			if(line.length() > 0 && font.stringWidth(line + " " + word) > width){
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if(line.length() > 0){
				line.append(' ');
			}
			line.append(word);
			start = end + 1;
		}
		if(line.length() > 0){
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
