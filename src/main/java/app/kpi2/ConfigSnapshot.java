/*
 * Holds a configuration snapshot in final fields (id, name, type, priority, duration, count and a
 * map of batches) and compares two snapshots by their structure. isSameAs checks the top-level
 * numbers and name first, then looks up each batch by its map key, then compares each batch's
 * answers by position, and stops at the first difference. The map values must be KpiBatch and
 * their lists must hold SurveyAnswer, or the casts throw ClassCastException.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ConfigSnapshot {

    public final String name;
    public final String type;

    /**
     * Raw map whose values isSameAs casts to KpiBatch; keys are matched through get(), so they
     * need consistent equals and hashCode.
     */
    public final HashMap items;

    public final int id;
    public final int priority;
    public final int duration;
    public final int count;

    /**
     * Stores the given map reference itself, so later changes the caller makes to that map show
     * through items.
     */
    public ConfigSnapshot(int id, String name, String type, int priority, int duration, int count, HashMap items) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.priority = priority;
        this.duration = duration;
        this.count = count;
        this.items = items;
    }

    /**
     * Returns true only when id, name, priority, count, duration, map size and every batch and
     * answer match; type is not part of the comparison. A null toCompare or a null name throws
     * NullPointerException.
     */
    public boolean isSameAs(ConfigSnapshot toCompare) {
        // Check if id match.
        boolean isSame = id == toCompare.id;
        final HashMap compareGroups = toCompare.items;
        if (isSame) {
            isSame = name.equals(toCompare.name);
            if (isSame) {
                isSame = priority == toCompare.priority;
                if (isSame) {
                    isSame = count == toCompare.count;
                    if (isSame) {
                        isSame = duration == toCompare.duration;
                        if (isSame) {
                            // Equal sizes plus every key of this map being found in the other
                            // means both maps hold the same key set.
                            isSame = items.size() == compareGroups.size();
                            if (isSame) {
                                for (Object entry : items.entrySet()) {
                                    Map.Entry group = (Map.Entry) entry;
                                    final KpiBatch questionGroup = (KpiBatch) group.getValue();
                                    final KpiBatch compareGroup = (KpiBatch) compareGroups.get(group.getKey());
                                    final ArrayList<SurveyAnswer> questions = questionGroup.items;
                                    final ArrayList<SurveyAnswer> compareQuestions;
                                    // A key that is missing from the other map ends the whole
                                    // comparison as different.
                                    if (compareGroup == null) {
                                        isSame = false;
                                        break;
                                    }
                                    compareQuestions = compareGroup.items;
                                    // Batches match on id or, failing that, on name, so two
                                    // batches with different ids but equal names still count as
                                    // the same.
                                    isSame = questionGroup.id == compareGroup.id || questionGroup.name.equals(compareGroup.name);
                                    if (isSame) {
                                        isSame = questions.size() == compareQuestions.size();
                                        if (isSame) {
                                            // i indexes compareQuestions in step with the
                                            // iterator, so answers are compared by position; the
                                            // equal-size check above keeps get(i) in range.
                                            int i = 0;
                                            Iterator iterator = questions.iterator();
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    break;
                                                }
                                                SurveyAnswer question = (SurveyAnswer) iterator.next();
                                                final SurveyAnswer compareQuestion = compareQuestions.get(i);
                                                isSame = question.id == compareQuestion.id;
                                                if (isSame) {
                                                    isSame = question.label.equals(compareQuestion.label);
                                                    if (isSame) {
                                                        isSame = question.nextQuestionId == compareQuestion.nextQuestionId;
                                                        if (isSame) {
                                                            isSame = question.freeSize == compareQuestion.freeSize;
                                                            if (isSame) {
                                                                isSame = question.freeText == compareQuestion.freeText;
                                                                if (isSame) {
                                                                    final String questionComment = question.exitMessage;
                                                                    // exitMessage may be null: two nulls match, while a
                                                                    // null and a non-null value do not.
                                                                    isSame = questionComment == null ? compareQuestion.exitMessage == null : questionComment.equals(compareQuestion.exitMessage);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (!isSame) {
                                                    break;
                                                }
                                                i++;
                                            }
                                        }
                                    }
                                    // After the first mismatching batch, the remaining entries are
                                    // skipped and false is returned.
                                    if (!isSame) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isSame;
    }
}
