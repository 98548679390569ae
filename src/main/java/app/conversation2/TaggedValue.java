package app.conversation2;


import java.util.ArrayList;

public final class TaggedValue
{
	/**
	 * Kind 0 expects value to hold an ArrayList before toString is called (the shrinker-merged
	 * kind 1, holding a list adapter, is built nowhere and is dropped).
	 */
	public final int kind;
	public Object value;

	public TaggedValue() {
		this.kind = 0;
	}

	@Override
	public String toString() {
		switch (kind) {
		case 0:
			return ((ArrayList) value).toString();
		default:
			return super.toString();
		}
	}
}
