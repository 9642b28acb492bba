package cn.telvebex.gamecommunity.social;

/**
 * A key that orders by the numeric value of its string, while toString shows the label.
 */
public final class NumericKey implements Comparable {

	// Non-public Methods
	// Compares numerically, falling back to string comparison when a value is not a number
	private int compareNumeric(NumericKey another) {
		int result = 0;
		try {
			// For example, "10" against "9" gives 1, so 10 sorts after 9, where a plain string
			// comparison would put it first. A null key compares as equal, giving 0.
			if (another != null) result = Integer.valueOf(value).intValue() - Integer.valueOf(another.value).intValue();
		} catch (Exception e) {
			e.printStackTrace();
			// If a value is not an integer, the two are compared as strings.
			result = value.compareTo(another.value);
		}
		return result;
	}

	public final String getValue() {
		return value;
	}

	// Interface Methods
	public final int compareTo(Object another) {
		return compareNumeric((NumericKey) another);
	}

	// Overridden Methods
	public final String toString() {
		// Returns the label rather than the value.
		return label;
	}

	// Non-public Variables
	private String value;
	private String label;

	// Constructors
	public NumericKey(String value, String label) {
		this.value = value;
		this.label = label;
	}

}
