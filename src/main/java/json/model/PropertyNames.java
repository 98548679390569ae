/*
 * Runtime annotation that holds a list of names for Kotlin properties. Its empty Java target list
 * keeps it off every Java element.
 */
package json.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.PROPERTY})
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PropertyNames {
    String[] names();
}
