package holder;

/**
 * One account of an ItemList; its callers read no member of it.
 */
public interface AccountInfo {
}
