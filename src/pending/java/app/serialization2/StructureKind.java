/*
 * Serial kinds for structured values, namely classes, lists, maps and objects. Each kind is a
 * final nested subclass exposing one shared INSTANCE.
 */
package app.serialization2;

public abstract class StructureKind extends SerialKind {

    public static final class ClassKind extends StructureKind {
        public static final ClassKind INSTANCE = new ClassKind();
    }

    public static final class ListKind extends StructureKind {
        public static final ListKind INSTANCE = new ListKind();
    }

    public static final class MapKind extends StructureKind {
        public static final MapKind INSTANCE = new MapKind();
    }

    public static final class ObjectKind extends StructureKind {
        public static final ObjectKind INSTANCE = new ObjectKind();
    }
}
