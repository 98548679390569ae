/*
 * Marks a class with a discriminator name that is kept at runtime. Targets are limited to classes
 * in Kotlin and to types in Java.
 */
package json.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JsonClassDiscriminator {
    String discriminator();
}
