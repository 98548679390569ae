/*
 * Maps int keys to int values by open addressing: each slot has one control byte in the long
 * metadata words, eight to a word, beside parallel keys and values arrays. put splits the mixed
 * hash into hash1, which picks where probing starts, and the 7-bit hash2, which a full slot keeps
 * as its control byte. Probes read eight bytes at once and wrap with capacity, which
 * initializeStorage sets only to 0 or 2^k−1 so it doubles as a mask. When growthLimit runs out,
 * put rehashes in place or moves everything to a larger table.
 */
package collection;

import kotlin.collections.ArraysKt;

import errors.Errors;

public final class IntSwissMap extends IntSwissTable {

    /**
     * The number of 128 bytes put may still fill. It is set to capacityToLimit(capacity) minus
     * size; capacity 7 gives 6.
     */
    public int growthLimit;

    public IntSwissMap() {
        this(6);
    }

    /**
     * Begins with the shared empty arrays, then sizes storage. The default 6 maps through
     * sizeToCapacity to 6 and bitMask raises it to 7, giving 7 slots with growthLimit 6. A
     * negative argument goes to Errors.fail, and the throw after it ends construction even if that
     * call returns.
     */
    public IntSwissMap(int initialCapacity) {
        metadata = TableUtils2.EMPTY_GROUPS;
        values = keys = EmptyArrays.INTS;
        if (initialCapacity < 0) {
            Errors.fail("Capacity must be a positive value.");
            throw null;
        }
        initializeStorage(TableUtils2.sizeToCapacity(initialCapacity));
    }

    /**
     * Refills the metadata with the constant initializeStorage uses and restores 255 at byte index
     * capacity. keys and values are left as they are, because put reads a key only after its
     * control byte matches. clear never refills the shared EMPTY_GROUPS array.
     */
    public final void clear() {
        size = 0;
        long[] metadata = this.metadata;
        if (metadata != TableUtils2.EMPTY_GROUPS) {
            ArraysKt.fill(metadata, -9187201950435737472L, 0, metadata.length);
            long[] table = this.metadata;
            int capacity = this.capacity;
            int groupIndex = capacity >> 3;
            long group = table[groupIndex];
            long sentinelMask = 255L << ((capacity & 7) << 3);
            table[groupIndex] = group & ~sentinelMask | sentinelMask;
        }
        growthLimit = TableUtils2.capacityToLimit(this.capacity) - size;
    }

    /**
     * Returns the first slot, in probe order from hash1 & capacity, whose byte is 128 or 254. It
     * loops until it finds one, so the table must contain such a byte.
     */
    public final int findEmptySlot(int hash1) {
        int capacity = this.capacity;
        int probeOffset = hash1 & capacity;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int groupShift = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> groupShift;
            // Builds the eight bytes from probeOffset out of two adjacent words. Java takes a long
            // shift count mod 64, so a shift by 64 would keep the next word whole when groupShift
            // is 0. -(long) groupShift >> 63 is 0 in that case and -1 otherwise, so it masks the
            // next word out only then.
            long group = metadata[groupIndex + 1] << 64 - groupShift & -(long) groupShift >> 63 | low;
            // ~group << 7 moves each byte's bit 0 into its bit 7, so a byte is flagged when its
            // top bit is set and its bit 0 is clear. 128 and 254 pass; 255 and bytes below 128 do
            // not.
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                // The lowest flagged byte wins: trailing zeros / 8 is its offset, so offset 13
                // with byte 4 and mask 15 gives slot 1.
                return probeOffset + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & capacity;
            }
            probeIndex += 8;
            // Steps grow by 8 each round, so from start s the groups read begin at s, s+8, s+24,
            // s+48, all wrapped.
            probeOffset = probeOffset + probeIndex & capacity;
        }
    }

    /**
     * Rounds up to 2^k−1, at least 7: 6 gives 7 and 10 gives 15, while 0 keeps capacity 0 and
     * EMPTY_GROUPS. growthLimit subtracts the current size, so a grow that reinserts the old
     * entries needs no further accounting.
     */
    public final void initializeStorage(int initialCapacity) {
        int newCapacity;
        if (initialCapacity > 0) {
            newCapacity = Math.max(7, TableUtils2.bitMask(initialCapacity));
        } else {
            newCapacity = 0;
        }
        capacity = newCapacity;
        long[] metadata;
        if (newCapacity == 0) {
            metadata = TableUtils2.EMPTY_GROUPS;
        } else {
            // Reserves capacity slots, the 255 byte and eight more, in whole words: 7 needs 2
            // words and 15 needs 3. This way a group read from the last slot stays in bounds.
            metadata = new long[(newCapacity + 15 & ~7) >> 3];
            ArraysKt.fill(metadata, -9187201950435737472L, 0, metadata.length);
        }
        this.metadata = metadata;
        int groupIndex = newCapacity >> 3;
        long group = metadata[groupIndex];
        long sentinelMask = 255L << ((newCapacity & 7) << 3);
        // Byte index capacity becomes 255, which findEmptySlot and put skip; for capacity 7 this
        // is the top byte of word 0.
        metadata[groupIndex] = group & ~sentinelMask | sentinelMask;
        growthLimit = TableUtils2.capacityToLimit(capacity) - size;
        keys = new int[newCapacity];
        values = new int[newCapacity];
    }

    public final void put(int key, int value) {
        // Integer.hashCode returns the key itself, which is mixed by a multiply and an xor-shift.
        // hash1 keeps the upper 25 bits; hash2 keeps the low 7, always below 128, so a full slot's
        // top bit stays clear.
        int hashed = Integer.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int hash1 = hash >>> 7;
        int hash2 = hash & 0x7f;
        int capacity = this.capacity;
        int probeOffset = hash1 & capacity;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int groupShift = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> groupShift;
            long group = -(long) groupShift >> 63 & metadata[groupIndex + 1] << 64 - groupShift | low;
            long hash2Bits = hash2;
            // Multiplying by this repeating constant puts hash2 in each byte, so the xor zeroes
            // every byte equal to hash2. The next line flags zero bytes, and each flag is still
            // checked against keys.
            long matching = group ^ hash2Bits * 72340172838076673L;
            long matches = matching - 72340172838076673L & ~matching & 0x8080808080808080L;
            while (true) {
                int slot;
                if (matches != 0L) {
                    slot = (Long.numberOfTrailingZeros(matches) >> 3) + probeOffset & capacity;
                    // A different key with the same hash2 only clears this flag, and the next
                    // flagged byte is tried.
                    if (this.keys[slot] != key) {
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // No match here. A group without a 128 byte (top bit set, bit 1 clear, which
                    // 254 and 255 fail) means the key may lie further on, so probing goes on.
                    // Otherwise the key is absent and an insert begins.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & capacity;
                        break;
                    }
                    int emptySlot = findEmptySlot(hash1);
                    // Room is needed only when growthLimit is 0 and the chosen byte is 128;
                    // reusing a 254 slot costs nothing.
                    if (this.growthLimit == 0 && (this.metadata[emptySlot >> 3] >> ((emptySlot & 7) << 3) & 0xffL) != 254L) {
                        // Flipping the sign bit makes the comparison unsigned. Above capacity 8,
                        // an in-place rehash is chosen while size*32 ≤ capacity*25. Capacity 15
                        // with 11 entries gives 352 ≤ 375, while 12 entries give 384 and grow the
                        // table. Capacity 7 always grows.
                        if (this.capacity > 8 && Long.compare(ULongMath.multiply(size, 32L) ^ 0x8000000000000000L,
                                ULongMath.multiply(this.capacity, 25L) ^ 0x8000000000000000L) <= 0) {
                            // Few live entries: clear deleted markers and rehash in place
                            long[] table = this.metadata;
                            int tableCapacity = this.capacity;
                            int[] tableKeys = this.keys;
                            int[] tableValues = this.values;
                            int groupCount = tableCapacity + 7 >> 3;
                            for (int i = 0; i < groupCount; i++) {
                                // Turns each full byte (top bit clear) into 254 and every other
                                // byte into 128. Per byte, ~fullBits + (fullBits >>> 7) gives 0x7F
                                // + 1 = 0x80 or 0xFF with no carry between bytes, and the mask
                                // then clears bit 0.
                                long fullBits = table[i] & 0x8080808080808080L;
                                table[i] = 0xfefefefefefefefeL & ~fullBits + (fullBits >>> 7);
                            }
                            int lastIndex = ArraysKt.getLastIndex(table);
                            int beforeLast = lastIndex - 1;
                            // The pass also turned the 255 byte into 128, so the top byte of the
                            // word holding index capacity is set back to 255. The last word is
                            // then refreshed from word 0 so that wrapped reads see the first
                            // slots.
                            table[beforeLast] = table[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                            table[lastIndex] = table[0];
                            int index = 0;
                            while (index != tableCapacity) {
                                int indexGroup = index >> 3;
                                long indexWord = table[indexGroup];
                                int indexShift = (index & 7) << 3;
                                long indexControl = indexWord >> indexShift & 0xffL;
                                // Only 254 bytes, the entries still to be placed, are handled.
                                if (indexControl == 128L || indexControl != 254L) {
                                    index++;
                                    continue;
                                }
                                int entryHashed = Integer.hashCode(tableKeys[index]) * -862048943;
                                int entryHash = entryHashed ^ entryHashed << 16;
                                int entryHash1 = entryHash >>> 7;
                                int target = findEmptySlot(entryHash1);
                                int start = entryHash1 & tableCapacity;
                                // When the target and the current slot fall in the same group of
                                // eight counted from the probe start, the entry stays and its byte
                                // is set back to hash2.
                                if ((target - start & tableCapacity) / 8 == (index - start & tableCapacity) / 8) {
                                    table[indexGroup] = ~(255L << indexShift) & table[indexGroup] | (long) (entryHash & 0x7f) << indexShift;
                                    table[ArraysKt.getLastIndex(table)] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                } else {
                                    int targetGroup = target >> 3;
                                    long targetWord = table[targetGroup];
                                    int targetShift = (target & 7) << 3;
                                    // A 128 target is free: the entry moves there and its old slot
                                    // becomes 128.
                                    if ((targetWord >> targetShift & 0xffL) == 128L) {
                                        table[targetGroup] = ~(255L << targetShift) & targetWord | (long) (entryHash & 0x7f) << targetShift;
                                        table[indexGroup] = table[indexGroup] & ~(255L << indexShift) | 128L << indexShift;
                                        tableKeys[target] = tableKeys[index];
                                        tableKeys[index] = 0;
                                        tableValues[target] = tableValues[index];
                                        tableValues[index] = 0;
                                    } else {
                                        // A 254 target holds another unplaced entry. The two are
                                        // swapped, the target is marked placed, and index steps
                                        // back so the swapped-in entry is handled next.
                                        table[targetGroup] = ~(255L << targetShift) & targetWord | (long) (entryHash & 0x7f) << targetShift;
                                        int swappedKey = tableKeys[target];
                                        tableKeys[target] = tableKeys[index];
                                        tableKeys[index] = swappedKey;
                                        int swappedValue = tableValues[target];
                                        tableValues[target] = tableValues[index];
                                        tableValues[index] = swappedValue;
                                        index--;
                                    }
                                    // After each change, the last word again copies word 0's low
                                    // seven bytes, with 128 as its top byte.
                                    table[ArraysKt.getLastIndex(table)] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                }
                                index++;
                            }
                            this.growthLimit = TableUtils2.capacityToLimit(this.capacity) - size;
                        } else {
                            // Grow the table and reinsert every full slot
                            int newCapacity = TableUtils2.nextCapacity(this.capacity);
                            // nextCapacity turns 7 into 15. The old arrays are saved first because
                            // initializeStorage replaces them.
                            long[] oldMetadata = this.metadata;
                            int[] oldKeys = this.keys;
                            int[] oldValues = this.values;
                            int oldCapacity = this.capacity;
                            initializeStorage(newCapacity);
                            long[] newMetadata = this.metadata;
                            int[] newKeys = this.keys;
                            int[] newValues = this.values;
                            int newMask = this.capacity;
                            for (int i = 0; i < oldCapacity; i++) {
                                // Bytes below 128 are the full slots; each is placed by
                                // findEmptySlot in the new table.
                                if ((oldMetadata[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                    int oldKey = oldKeys[i];
                                    int entryHashed = Integer.hashCode(oldKey) * -862048943;
                                    int entryHash = entryHashed ^ entryHashed << 16;
                                    int target = findEmptySlot(entryHash >>> 7);
                                    int targetGroup = target >> 3;
                                    int targetShift = (target & 7) << 3;
                                    // The updated word is also stored at group ((target − 7) &
                                    // mask) + (mask & 7) >> 3. With mask 15, targets 0 to 6 map to
                                    // word 2, after the 255 byte, while targets 7 and up map to
                                    // their own word.
                                    newMetadata[(target - 7 & newMask) + (newMask & 7) >> 3] = newMetadata[targetGroup] = newMetadata[targetGroup] & ~(255L << targetShift)
                                            | (long) (entryHash & 0x7f) << targetShift;
                                    newKeys[target] = oldKey;
                                    newValues[target] = oldValues[i];
                                }
                            }
                        }
                        // The table has changed, so the insert slot is found again.
                        emptySlot = findEmptySlot(hash1);
                    }
                    size++;
                    int limit = this.growthLimit;
                    long[] table = this.metadata;
                    int slotGroup = emptySlot >> 3;
                    long slotWord = table[slotGroup];
                    int slotShift = (emptySlot & 7) << 3;
                    // Only filling a 128 byte uses up growth; a reused 254 slot leaves growthLimit
                    // as it was.
                    this.growthLimit = limit - ((slotWord >> slotShift & 0xffL) == 128L ? 1 : 0);
                    int mask = this.capacity;
                    table[(emptySlot - 7 & mask) + (mask & 7) >> 3] = table[slotGroup] = slotWord & ~(255L << slotShift) | hash2Bits << slotShift;
                    // A new slot is stored as its negative complement and decoded below, so the
                    // insert and the existing-key paths share the writes that follow.
                    slot = ~emptySlot;
                }
                if (slot < 0) {
                    slot ^= 0xffffffff;
                }
                // For an existing key this overwrites the value and leaves size unchanged.
                this.keys[slot] = key;
                this.values[slot] = value;
                return;
            }
        }
    }
}
