/*
 * Splits a character stream into lines framed strictly by CR LF, so a lone CR or LF stays in the
 * text.
 */
package app.kpi2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class LineReader extends BufferedReader {
    public LineReader(Reader reader) {
        super(reader);
    }

    // Lines end only at CR LF; the CR is dropped from the returned line.
    @Override
    public final String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        // The reader lock is held for the whole line, so concurrent callers cannot interleave
        // characters.
        synchronized (this.lock) {
            int i = 0;
            while (true) {
                int read = read();
                if (read == -1) {
                    break;
                }
                // i is 1 when the previous character was CR (13). That CR was already appended,
                // and it is cut off when LF (10) follows, so a, CR, LF returns "a".
                if (i != 0 && read == 10) {
                    return sb.substring(0, sb.length() - 1);
                }
                i = read == 13 ? 1 : 0;
                sb.append((char) read);
            }
        }
        String sb2 = sb.toString();
        // At end of stream, leftover text comes back without a terminator; an empty buffer gives
        // null.
        return sb2.length() == 0 ? null : sb2;
    }
}
