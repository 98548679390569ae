package workdb;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import mapping.Mapper;

/**
 * A mapping function that maps each {@link WorkSpecModel.WorkInput} in a {@link List} to its data.
 */
public final class WorkInfoMapper implements Mapper {

  /**
   * Null input gives null output. Order is kept, one data entry per input.
   */
  @Override
  public final Object apply(Object list) {
    List workInputs = (List) list;

    if (workInputs == null) {
      return null;
    }

    // Presized to the list size; non-collections fall back to 10.
    ArrayList outputs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) workInputs, 10));

    for (Object item : (Iterable) workInputs) {
      WorkSpecModel.WorkInput workInput = (WorkSpecModel.WorkInput) item;
      outputs.add(workInput.getData());
    }

    return outputs;
  }
}
