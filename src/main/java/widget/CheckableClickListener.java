package widget;

/** A checkable item's listener as dorvalor.FieldValueExtractor reads it: the value of the item. */
public class CheckableClickListener {
    public String value;
}
