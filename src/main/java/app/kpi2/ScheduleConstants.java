/*
 * Declares no fields or methods; the class body is empty.
 */
package app.kpi2;

public final class ScheduleConstants {

}
