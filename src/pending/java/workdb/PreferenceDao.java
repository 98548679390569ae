/*
 * Stores Preference entries and reads a value back by key as a nullable Long.
 */
package workdb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreferenceDao {

  @Nullable
  Long getLongValue(@NotNull String str);

  void insertPreference(@NotNull Preference preference);
}
