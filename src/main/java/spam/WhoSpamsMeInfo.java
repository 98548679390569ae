/*
 * Holds an identification string and an integer origin. toString shows origin 1, 2 and 3 as
 * NOTHING, COMMUNITY and USER, and any other value as the text null.
 */
package spam;

public final class WhoSpamsMeInfo {
    public final String identification;
    public final int origin;

    public WhoSpamsMeInfo(String str, int i) {
        this.identification = str;
        this.origin = i;
    }

    @Override
    public final String toString() {
        String str = this.origin == 1 ? "NOTHING" : (this.origin == 2 ? "COMMUNITY" : (this.origin == 3 ? "USER" : "null"));
        return "WhoSpamsMe : identification = " + this.identification + " origin = " + str;
    }
}
