/*
 * Declares one method that derives a name from a storage configuration.
 */
package app.kpi2;

public interface NameResolver {
   String resolveName(StorageConfig cfg);
}
