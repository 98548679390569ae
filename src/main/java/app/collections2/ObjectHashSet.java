/*
 * Keeps distinct objects in one open-addressed table with linear probing. add mixes the element's
 * hash, masks it to a slot, and steps forward to the first empty slot unless it meets an equal
 * element first. When the count reaches threshold, add doubles the table. backShift deletes the
 * entry at a slot and pulls later members of its probe chain back, so no entry is cut off from its
 * home slot by the new hole.
 */
package app.collections2;

import app.disposables.Disposable;

public final class ObjectHashSet<T> {
    /**
     * Must equal table.length - 1, with a power-of-two length, so that & mask wraps probe indexes
     * around the table.
     */
    public int mask;
    public int size;
    /**
     * Count at which add grows the table; after each resize it is set to 75% of the new length.
     */
    public int threshold;
    public T[] table;

    public final void add(Disposable value) {
        Object[] table = this.table;
        int mask = this.mask;

        int hash = phi(value.hashCode()) & mask;

        Object element = table[hash];
        // Breaking out of this block falls through to the store below; the returns inside mean an
        // equal element was already present.
        insert:
        {
            if (element != null) {
                if (element.equals(value)) {
                    return;
                }

                do {
                    hash = (hash + 1) & mask;
                    element = table[hash];

                    if (element == null) {
                        break insert;
                    }
                } while (!element.equals(value));

                return;
            }
        }

        table[hash] = value;
        int size = this.size + 1;
        this.size = size;

        // Example: length 8 with threshold 6 grows on the sixth element to length 16 with
        // threshold 12.
        if (size >= threshold) {
            Object[] oldTable = this.table;

            int oldSize = oldTable.length;
            int newSize = oldSize << 1;
            int newMask = newSize - 1;

            Object[] newTable = new Object[newSize];

            // Runs once per stored element, scanning down from the end of the old table and
            // skipping empty slots; this relies on size matching the number of non-null slots.
            while (size-- != 0) {
                do {
                    oldSize--;
                    element = oldTable[oldSize];
                } while (element == null);

                hash = phi(element.hashCode()) & newMask;

                if (newTable[hash] != null) {
                    do {
                        hash = (hash + 1) & newMask;
                    } while (newTable[hash] != null);
                }

                newTable[hash] = oldTable[oldSize];
            }

            this.mask = newMask;
            this.threshold = (int) (newSize * 0.75f);
            this.table = (T[]) newTable;
        }
    }

    /**
     * Multiplies by a fixed odd constant and XORs the top 16 bits into the bottom, so masking to
     * the low bits still reflects the high hash bits.
     */
    private int phi(int hash) {
        int mixed = hash * -1640531527;
        return mixed ^ mixed >>> 16;
    }

    /**
     * Deletes the entry at index and decrements size, then scans forward from the hole. Each key
     * whose home slot lies outside the cyclic range (hole, scan position] moves into the hole, and
     * the hole moves to that key's old slot. The first empty slot ends the scan and nulls the
     * final hole.
     */
    public final void backShift(Object[] entries, int index, int mask) {
        int i = size;
        size = i - 1;

        i = index;

        while (true) {
            index = i + 1;

            while (true) {
                index = index & mask;
                Object key = entries[index];

                if (key == null) {
                    entries[i] = null;
                    return;
                }

                int n = mask & phi(key.hashCode());
                // Example with mask 7, hole 2 and scan position 3: a key with home 1 moves to slot
                // 2, but a key with home 3 stays. The second branch covers a scan that has wrapped
                // past the end of the table.
                if (i <= index ? i >= n || n > index : i >= n && n > index) {
                    entries[i] = key;
                    i = index;
                    break;
                } else {
                    index++;
                }
            }
        }
    }
}
