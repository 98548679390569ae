/*
 * Removes stored work-name entries, either those matching one name or all of them.
 */
package workdb;

import org.jetbrains.annotations.NotNull;

public interface WorkNameDao {
  void deleteByName(@NotNull String str);

  void deleteAll();
}
