/*
 * Serial kinds for polymorphic values, open or sealed. Each kind is a final nested subclass
 * exposing one shared INSTANCE.
 */
package app.serialization2;

public abstract class PolymorphicKind extends SerialKind {

    public static final class OpenPolymorphicKind extends PolymorphicKind {
        public static final OpenPolymorphicKind INSTANCE = new OpenPolymorphicKind();
    }

    public static final class SealedPolymorphicKind  extends PolymorphicKind {
        public static final SealedPolymorphicKind INSTANCE = new SealedPolymorphicKind();
    }

}
