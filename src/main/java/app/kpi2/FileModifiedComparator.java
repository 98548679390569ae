/*
 * Orders File objects by last-modified time, oldest first; equal times compare as 0, and any
 * argument that is not a File throws ClassCastException.
 */
package app.kpi2;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
   public int compare(Object file1, Object file2) {
      if(((File)file1).lastModified() < ((File)file2).lastModified()) {
         return -1;
      } else {
         return ((File)file1).lastModified() > ((File)file2).lastModified()?1:0;
      }
   }
}
