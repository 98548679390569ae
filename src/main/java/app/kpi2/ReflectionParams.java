/*
 * A shared parameter-type array naming one primitive int parameter.
 */
package app.kpi2;

public interface ReflectionParams {
    Class[] parameterTypes = new Class[]{Integer.TYPE};
}
