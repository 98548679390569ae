package app.conversation2;

import app.messages.list.MessagesAsListAdapter;

import java.util.ArrayList;

public final class TaggedValue
{
	/**
	 * Kind 0 expects value to hold an ArrayList before toString is called. Kind 1 holds the
	 * adapter.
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

	public TaggedValue(MessagesAsListAdapter value) {
		this.kind = 1;
		this.value = value;
	}
}
