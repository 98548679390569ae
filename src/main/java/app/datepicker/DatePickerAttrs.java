/*
 * Holds two int arrays of attribute identifiers: defaultAttrs with one entry and pickerAttrs with
 * fourteen, in ascending order.
 */
package app.datepicker;

public final class DatePickerAttrs {
   public static final int[] defaultAttrs = new int[]{2130969325};
   public static final int[] pickerAttrs = new int[]{2130968773, 2130969101, 2130969115, 2130969135, 2130969177, 2130969366, 2130971273, 2130971274, 2130971343, 2130971344, 2130971608, 2130971609, 2130971763, 2130971764};
}
