/*
 * Holds input lines and keeps those that contain, or with the inverse method do not contain, a
 * plain substring, optionally ignoring case and prefixing each with its 1-based position, then
 * joins the kept lines into one string. Callers reset with clearContainers and
 * setCombinedText(""), add lines, run one filter, then call combineLinesToString; a second filter
 * call adds to the same result list.
 */
package required;

import java.util.ArrayList;

public class GrepRegex {
	
	/**
	 * Width passed with each line number to DateAndTime.returnDigitMask.
	 */
	private static final int		LINE_NUMBER_LENGTH	= 5;
	
	public GrepRegex() {
		setCombinedText ("");
	}
	
	public void addCommonLines(String criterion, boolean showLineNumbers, boolean ignoreCase) {
		int i = 0;
		while (i < lines.size()) {
			if (ignoreCase) {
				// Both sides are lower-cased, so ABC matches abc; an empty criterion matches every
				// line.
				if (lines.get(i).toLowerCase().contains(criterion.toLowerCase())) {
					if (showLineNumbers) {
						result.add(DateAndTime.returnDigitMask(i + 1, LINE_NUMBER_LENGTH) + ": " + lines.get(i));
					} else result.add(lines.get(i));
				}
			} else {
				if (lines.get(i).contains(criterion)) {
					if (showLineNumbers)
						result.add(DateAndTime.returnDigitMask(i + 1, LINE_NUMBER_LENGTH) + ": " + lines.get(i));
					else
						result.add(lines.get(i));
				}
			}
			++i;			
		}
	}
	
	public void addUnmatchingLines(String criterion, boolean showLineNumbers, boolean ignoreCase) {
		int i = 0;
		while (i < lines.size()) {
			if (ignoreCase) {
				if (!lines.get(i).toLowerCase().contains(criterion.toLowerCase())) {
					if (showLineNumbers)
						result.add(DateAndTime.returnDigitMask(i + 1, LINE_NUMBER_LENGTH) + ": " + lines.get(i));
					else
						result.add(lines.get(i));
				}
			} else {
				if (!lines.get(i).contains(criterion)) {
					if (showLineNumbers)
						result.add(DateAndTime.returnDigitMask(i + 1, LINE_NUMBER_LENGTH) + ": " + lines.get(i));
					else
						result.add(lines.get(i));
				}
			}
			++i;
		}
	}
	
	public String combineLinesToString() {
		int i = 0;
		while (i < result.size()) {
			// Appends to whatever combined already holds, so a second call without
			// setCombinedText("") repeats the earlier lines.
			combined += result.get(i) + "\n";
			++i;
		}
		return combined;
	}
	
	public void clearContainers() {
		lines.clear();
		result.clear();
	}
	
	public void addLine(String line) {
		lines.add (line);
	}
	
	public void setCombinedText(String combined) {
		this.combined = combined;
	}
	
	public String getLine(int index) {
		return lines.get(index);
	}
	
	public String getResult(int index) {
		return result.get(index);
	}
	
	public int getLinesLength() {
		return lines.size();
	}
	
	/**
	 * Initialised before the constructor body runs, even though declared last.
	 */
	ArrayList <String> 	lines 			= new ArrayList<String>(), 
						result 			= new ArrayList<String>();
	private String 		combined;
}
