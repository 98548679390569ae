/*
 * Holds one long with Integer.MIN_VALUE packed into both its high and low 32 bits.
 */
package alerting.query;

public final class PackedIntConstants {
	/**
	 * The mask keeps the low half at 0x80000000 without sign extension, and the shift puts the
	 * same bits in the high half.
	 */
	public static final long packedMinInts = ((0xFFFFFFFFL & ((long) Integer.MIN_VALUE)) | (((long) Integer.MIN_VALUE) << 32));
}
