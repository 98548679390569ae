/*
 * Holds a single volatile static instance field, null until some caller assigns it.
 */
package directory;

public final class SingletonHolder {

    public static volatile SingletonHolder instance;

}
