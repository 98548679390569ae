package app.kpi2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File filter accepting only files with the ".kpi" extension.
 */
public final class KpiFileFilter implements FilenameFilter {

  /**
   * Determines if a file should be included in the list.
   *
   * @param dir  The directory in which the file was found
   * @param name The name of the file
   * @return {@code true} if the filename ends with ".kpi", {@code false} otherwise
   */
  @Override
  public boolean accept(File dir, String name) {
    // The match is case-sensitive: "a.KPI" and "x.kpi.tmp" are both rejected.
    return name.endsWith(".kpi");
  }
}
