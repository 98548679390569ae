/*
 * Kinds of test, each tied to a fixed integer code that fromCode maps back to the constant.
 */
package app.test;

import app.layout.insets.IntStringAppendHelper;

import java.io.Serializable;

public enum TestType implements Serializable {
    VOICE(0),
    APPLICATION(1),
    HTTP(2),
    VIDEO_STREAMING(3),
    WEB(4),
    CONNECTION(7),
    MAIL(8),
    PING(9),
    COVERAGE(10),
    FTP(11),
    NETSTAT(12),
    EVENT_QUESTIONNAIRE(14),
    COMLINK(15),
    DATA_APP(16),
    TICKET(17),
    APPLICATIONS_STATISTICS(18),
    TBM_BATTERY(19),
    TBM_BEARER(20),
    TBM_BEARER_AGG(21),
    BOOT(22),
    CHAINED_TEST(23),
    SHOOTER(24),
    SCORING(25),
    UDP_SHOOTER(26);
    
    public final int code;

    TestType(int i) {
        this.code = i;
    }

    /**
     * Linear scan over all constants; the codes are sparse (5, 6 and 13 have no constant), so
     * fromCode(13) throws IllegalArgumentException instead of returning null.
     */
    public static TestType fromCode(int i) {
        for (TestType testType : values()) {
            if (testType.code == i) {
                return testType;
            }
        }
        throw new IllegalArgumentException("No enum constant with value " + i);
    }

    @Override
    public final String toString() {
        // Writes the name and an opening parenthesis, then lets the helper append the code and the
        // closing text and return the result.
        StringBuilder builder = new StringBuilder();
        builder.append(name());
        builder.append("(");
        return IntStringAppendHelper.appendIntAndString(code, ")", builder);
    }
}
