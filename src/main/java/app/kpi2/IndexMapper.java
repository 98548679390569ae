/*
 * Single-method contract that maps one int index to another.
 */
package app.kpi2;

public interface IndexMapper {
    int map(int i);
}
