/*
 * Checks the line filter on three fixed lines, one assertion for each mix of case, inversion and
 * line numbering, and the zero padding those numbers use.
 */
package required;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GrepRegexTest {

	/**
	 * Filters the lines "alpha", "Alpha" and "beta" as one run of the program does, and returns
	 * the joined result.
	 */
	private static String grep(String criterion, boolean invert, boolean showLineNumbers, boolean ignoreCase) {
		// A fresh filter per call, so no lines carry over between assertions.
		GrepRegex grep = new GrepRegex();
		for (String line : new String [] {"alpha", "Alpha", "beta"})
			grep.addLine(line);
		if (invert)
			grep.addUnmatchingLines(criterion, showLineNumbers, ignoreCase);
		else
			grep.addCommonLines(criterion, showLineNumbers, ignoreCase);
		return grep.combineLinesToString();
	}

	@Test
	public void caseAndInversion() {
		assertEquals("alpha\n", 		grep("alpha", false, false, false));
		assertEquals("alpha\nAlpha\n", 	grep("ALPHA", false, false, true));
		assertEquals("Alpha\nbeta\n", 	grep("alpha", true, false, false));
		assertEquals("beta\n", 			grep("ALPHA", true, false, true));
	}

	@Test
	public void lineNumbersInEveryBranch() {
		assertEquals("00001: alpha\n", 					grep("alpha", false, true, false));
		assertEquals("00001: alpha\n00002: Alpha\n", 	grep("ALPHA", false, true, true));
		// Numbers follow each line's place in the input, not in the output: Alpha stays 00002
		// although alpha before it is dropped.
		assertEquals("00002: Alpha\n00003: beta\n", 	grep("alpha", true, true, false));
		assertEquals("00003: beta\n", 					grep("ALPHA", true, true, true));
	}

	@Test
	public void emptyExpressionKeepsEveryLineAndInvertedNone() {
		assertEquals("alpha\nAlpha\nbeta\n", 	grep("", false, false, false));
		// The empty expression matches every line, so the inverse keeps none and joins to the
		// empty string.
		assertEquals("", 						grep("", true, false, false));
	}

	@Test
	public void digitMaskPadsToLengthAndKeepsLongerNumbersWhole() {
		assertEquals("00007", 	DateAndTime.returnDigitMask(7, 5));
		assertEquals("12345", 	DateAndTime.returnDigitMask(12345, 5));
		assertEquals("123456", 	DateAndTime.returnDigitMask(123456, 5));
	}
}
