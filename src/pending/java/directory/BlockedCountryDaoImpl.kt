package directory

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import consumption.ActivityOrCountryFunction

class BlockedCountryDaoImpl(
  private val __db: RoomDatabase
) : DirectorySource {
  private val __insertAdapterOfBlockedCountryEntity: EntityInsertAdapter<BlockedCountryEntity> =
      BlockedCountryInsertAdapter()

  public override fun find(countryCode: String?): LiveData<BlockedCountryEntity?>? {
    // The LiveData re-runs its query whenever blocked_countries_table is invalidated; false means
    // the query is not wrapped in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("blocked_countries_table"), false,
        ActivityOrCountryFunction(countryCode, 1))
  }

  public override fun getAll(): LiveData<List<BlockedCountryEntity>> {
    return __db.invalidationTracker.createLiveData(arrayOf("blocked_countries_table"), false,
        BlockedCountriesQuery())
  }
}
