/*
 * Describes the shape of a serializable type: its serial name, its kind and its indexed elements.
 * Each element has a name, annotations, a nested descriptor and an optional flag.
 */
package app.serialization2;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.SubclassOptInRequired;
import kotlin.collections.CollectionsKt;

import app.serialization.ExperimentalSerializationApi;

/**
 * Any class implementing this interface must opt in to the ExperimentalSerializationApi marker.
 */
@SubclassOptInRequired(markerClass = ExperimentalSerializationApi.class)
public interface SerialDescriptor {

    public String getSerialName();

    public SerialKind getKind();

    public int getElementsCount();

    public String getElementName(int index);

    /**
     * Maps an element name back to its index, the reverse of getElementName.
     */
    public int getElementIndex(String name);

    public List<Annotation> getElementAnnotations(int index);

    public SerialDescriptor getElementDescriptor(int index);

    public boolean isElementOptional(int index);

    /**
     * By default there are no annotations, and the type is neither nullable nor inline;
     * implementations override these as needed.
     */
    public default List<Annotation> getAnnotations() {
        return CollectionsKt.emptyList();
    }

    public default boolean isNullable() {
        return false;
    }

    public default boolean isInline() {
        return false;
    }
}
