/*
 * Immutable snapshot of one number's spam verdict as kept in the status table. SpamDao.save builds
 * it from a SpamInfo, and toSpamStatus turns it back into a SpamInfo for readers. The constructor
 * replaces NaN category scores with 0, so each stored score is a real number. Identity is the
 * number alone, so two snapshots of the same number with different votes or scores are equal and
 * hash alike.
 */
package directory;

import spam.SpamInfo;
import spam.SpamCategory;
import spam.SpamStatus;
import spam.StatusParser;

import java.util.Arrays;
import java.util.Objects;

public final class SpamStatusEntity {

    public final String number;

    public final SpamStatus rangeType;

    public final boolean isSpam;

    public final int positiveVotes;

    public final int positive33700Votes;

    public final int positiveTopAppelant;

    public final int positiveStopSecret;

    public final int negativeVotes;

    public final boolean userChoice;

    public final double scamScore;

    public final double telemarketingScore;

    public final double acceptableScore;

    public final long lastUpdateTime;

    public SpamStatusEntity(String number,
                            SpamStatus rangeType,
                            boolean isSpam,
                            int positiveVotes,
                            int positive33700Votes,
                            int positiveTopAppelant,
                            int positiveStopSecret,
                            int negativeVotes,
                            boolean userChoice,
                            double scamScore,
                            double telemarketingScore,
                            double acceptableScore,
                            long lastUpdateTime) {
        this.number = number;
        this.rangeType = rangeType;
        this.isSpam = isSpam;
        this.positiveVotes = positiveVotes;
        this.positive33700Votes = positive33700Votes;
        this.positiveTopAppelant = positiveTopAppelant;
        this.positiveStopSecret = positiveStopSecret;
        this.negativeVotes = negativeVotes;
        this.userChoice = userChoice;
        // NaN is mapped to 0.0 because NaN never equals itself and spreads through any arithmetic
        // on the scores. Infinities and negative values pass through unchanged.
        this.scamScore = Double.isNaN(scamScore) ? 0.0 : scamScore;
        this.telemarketingScore = Double.isNaN(telemarketingScore) ? 0.0 : telemarketingScore;
        this.acceptableScore = Double.isNaN(acceptableScore) ? 0.0 : acceptableScore;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * mainSpamType becomes the enum constant's name, so a SCAM rangeType gives "SCAM". All three
     * categories are always listed, even with score 0, unlike SpamDao.entityFromCursor, which
     * keeps only ratios above 0. The doubles are narrowed to float, and the list from
     * Arrays.asList is fixed-size, so adding to it throws UnsupportedOperationException.
     */
    public SpamInfo toSpamStatus() {
        SpamInfo status = new SpamInfo(rangeType, lastUpdateTime);
        status.mainSpamType = rangeType.name();
        status.isSpam = isSpam;
        status.positive = positiveVotes;
        status.negative = negativeVotes;
        status.positive33700 = positive33700Votes;
        status.positiveTopAppelant = positiveTopAppelant;
        status.positiveStopSecret = positiveStopSecret;
        status.userChoice = userChoice;
        status.lastUpdateTime = this.lastUpdateTime;

        status.spamTypes =
                Arrays.asList(
                        new SpamCategory(StatusParser.NAMES[0], (float)this.scamScore),
                        new SpamCategory(StatusParser.NAMES[1], (float)this.telemarketingScore),
                        new SpamCategory(StatusParser.NAMES[2], (float)this.acceptableScore)
                );

        return status;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpamStatusEntity)) return false;
        SpamStatusEntity that = (SpamStatusEntity) o;
        // Only the number is compared, so a set of these keeps one snapshot per number. This
        // throws NullPointerException when this snapshot's number is null.
        return this.number.equals(that.number);
    }

    @Override
    public int hashCode() {
        // Hashes the number only, consistent with equals.
        return Objects.hash(number);
    }

    @Override
    public String toString() {
        return "SpamStatusEntity{" +
                "Number=" + number +
                ", Type=" + rangeType +
                ", isSpam=" + isSpam +
                ", Positive=" + positiveVotes +
                ", Positive33700=" + positive33700Votes +
                ", PositiveTopAppelant=" + positiveTopAppelant +
                ", PositiveStopSecret=" + positiveStopSecret +
                ", Negative=" + negativeVotes +
                ", UserChoice=" + userChoice +
                ", Scam=" + scamScore +
                ", Telemarketing=" + telemarketingScore +
                ", Acceptable=" + acceptableScore +
                ", LastUpdateTime=" + lastUpdateTime +
                '}';
    }

}
