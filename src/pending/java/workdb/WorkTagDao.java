/*
 * Stores WorkTag records and lists the tags kept for a given work key.
 */
package workdb;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WorkTagDao {

  @NotNull
  List<String> getTagsForWork(@NotNull String str);

  void insertWorkTag(@NotNull WorkTag workTag);
}
