/*
 * Lookup source contract returning observable blocked-country data: either one entry for a
 * nullable number, or the non-null full list.
 */
package directory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Common interface of lookup sources.
 */
public interface DirectorySource {

	@Nullable
	LiveData<BlockedCountryEntity> find(@Nullable String number);

	@NotNull
	LiveData<List<BlockedCountryEntity>> getAll();
}
