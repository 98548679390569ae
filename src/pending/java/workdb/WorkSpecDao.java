/*
 * Declares the stored work-spec operations: lookup and insertion of WorkSpecModel entries by id,
 * tag or name, state, progress and timing updates, various counts, and a Transactor for grouping
 * calls.
 */
package workdb;

import android.annotation.SuppressLint;

import androidx.work.Data;

import app.database.Transactor;
import app.kernel.LookupResult;
import workstate.OverlayStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UnknownNullness"})
public interface WorkSpecDao {

  // Annotated as nullable, so callers must check the result before using it.
  @Nullable
  WorkSpecModel getWorkSpecById(@NotNull String str);

  @NotNull
  List getAllWorkSpecIds();

  void insertWorkSpec(@NotNull WorkSpecModel workSpecModel);

  void deleteById(@NotNull String str);

  // Returns the Data objects directly, unlike getInputs, whose WorkInput elements WorkInfoMapper
  // converts to their data.
  @NotNull
  List<Data> getWorkInfosByTag(@NotNull String str);

  @NotNull
  List<WorkSpecModel.WorkInfoPojo> getWorkInfoPojos(@NotNull String str);

  @NotNull
  LookupResult getWorkInfoLiveData(@NotNull List list);

  int updateStateById(@NotNull OverlayStatus.StatusFlags statusFlags, @NotNull String str);

  void setLastEnqueueTime(long j, @NotNull String str);

  void markCancelled(@NotNull String str);

  @NotNull
  List<WorkSpecModel> getEligibleWork(long j);

  @NotNull
  List<WorkSpecModel> getRunningWork();

  @NotNull
  List<WorkSpecModel> getEnqueuedWork();

  @NotNull
  List<WorkSpecModel> getScheduledWork(int i);

  @NotNull
  List<WorkSpecModel> getAllWork();

  void setPeriodCount(int i, @NotNull String str);

  void setState(int i, @NotNull String str);

  // Each element is a WorkInput wrapper, not raw Data; WorkInfoMapper maps such a list to the data
  // of each entry.
  @NotNull
  List<WorkSpecModel.WorkInput> getInputs(@NotNull String str);

  @NotNull
  List<String> getTagsFor(@NotNull String str);

  // May return null, so the progress flags must be checked before use.
  @Nullable
  OverlayStatus.StatusFlags getWorkProgress(@NotNull String str);

  int updateByTime(long j, @NotNull String str);

  void insertWorkData(@NotNull String str, @NotNull Data data);

  int countByName(@NotNull String str);

  int countUnscheduled(@NotNull String str);

  // The returned Transactor is what callers use to group several of these calls together.
  @NotNull
  Transactor getTransactor();

  int countAll();

  int countUnfinished();

  int countDependents(@NotNull String str);
}
