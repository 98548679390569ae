/*
 * Serial kinds for primitive values: boolean, byte, short, int, long, float, double, char and
 * string. Each is a final nested subclass with a static INSTANCE, so callers pass one shared
 * object per kind wherever a SerialKind is expected.
 */
package app.serialization2;

public abstract class PrimitiveKind extends SerialKind {

    public static final class BooleanKind extends PrimitiveKind {
        public static final BooleanKind INSTANCE = new BooleanKind();
    }

    public static final class ByteKind extends PrimitiveKind {
        public static final ByteKind INSTANCE = new ByteKind();
    }

    public static final class ShortKind extends PrimitiveKind {
        public static final ShortKind INSTANCE = new ShortKind();
    }

    public static final class IntKind extends PrimitiveKind {
        public static final IntKind INSTANCE = new IntKind();
    }

    public static final class LongKind extends PrimitiveKind {
        public static final LongKind INSTANCE = new LongKind();
    }

    public static final class FloatKind extends PrimitiveKind {
        public static final FloatKind INSTANCE = new FloatKind();
    }

    public static final class DoubleKind extends PrimitiveKind {
        public static final DoubleKind INSTANCE = new DoubleKind();
    }

    public static final class CharKind extends PrimitiveKind {
        public static final CharKind INSTANCE = new CharKind();
    }

    /**
     * String is grouped with the primitive kinds here, alongside the JVM primitive types.
     */
    public static final class StringKind extends PrimitiveKind {
        public static final StringKind INSTANCE = new StringKind();
    }
}
