/*
 * Evaluates a condition string such as "dl>100|l<50" against download, upload and latency values.
 * Terms split on | and & are combined strictly left to right with no precedence, so a|b&c means
 * (a|b)&c. A null or empty condition is true.
 */
package filter;

import java.util.Hashtable;

public final class ConditionEvaluator {
	public static boolean evaluate(final String string, final long dlPropertieLong, 
			final long ulPropertieLong, final long latencePropertieLong) throws QualityException {
		if ((string == null) || (string.length() <= 0)) {
			return true;
		}
		final String st = string.trim();
		final String[] arrayOfString = st.split("[|&]");

		// Operator joining the previous term to this one; null for the first term, which is ANDed
		// into the initial true.
		String str1 = null;
		
		int pos = 0;
		boolean val = true;
		for (String str2 : arrayOfString) {
			long valeur;
			final Hashtable localHashtable = new Hashtable();
			localHashtable.put("<", new LessThan());
			localHashtable.put(">", new GreaterThan());
			// position of the first operator found in the term, -1 when there is none
			int compIndex = -1;
			// A term with neither < nor > leaves compIndex at -1, and the substring below then
			// throws StringIndexOutOfBoundsException.
			for (Object comparisonKey : localHashtable.keySet()) {
				compIndex = str2.indexOf((String) comparisonKey);
				if (compIndex != -1) {
					break;
				}
			}
			final String str4 = str2.substring(0, compIndex);
			final String compareStr = str2.substring(compIndex, compIndex + 1);
			// Text after the operator must parse as int, so spaces make parseInt throw
			// NumberFormatException.
			final int targetInt = Integer.parseInt(str2.substring(compIndex + 1, str2.length()));

			// An empty or unknown key gives -1 as the measured value.
			switch (str4 != null &&  str4.length() > 0 ? str4
					: "-1") {
			case "l":
				 valeur = latencePropertieLong;
				break;
			case "dl":
				valeur = dlPropertieLong;
				break;
			case "ul":
				 valeur = ulPropertieLong;
				break;
			default:
				 valeur = -1;
				break;
			}

			final Comparison comparisonStartegy = (Comparison)localHashtable.get(compareStr);
			// A measured value of 0 throws QualityException before any comparison.
			if (0 == valeur) {
				throw new QualityException();
			}
			// Example: for "dl>100|l<50" with download 200, this tests 200 > 100, true; the |
			// check below then returns true without reading l<50.
			final boolean bool2 = comparisonStartegy.test(targetInt, valeur);

			if ((str1 == null) || (str1.equals("&"))) {
				val = val && bool2;
			} else if (str1.equals("|")) {
				if ((!val) && (!bool2)) {
					val = false;
				} else {
					val = true;
				}
			}
			// Moves past the term and its operator; after the last term str1 keeps its previous
			// value.
			pos += str2.length();
			if (pos < st.length()) {
				str1 = st.substring(pos, pos + 1);
				pos += 1;
			}
			if ((str1 != null) && (str1.equals("|"))
					&& (val)) {
				return true;
			}
		}
		return val;
	}
}
