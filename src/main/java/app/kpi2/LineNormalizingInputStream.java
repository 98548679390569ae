/*
 * Rewrites each CR LF pair in a byte stream as the platform line separator, using the pushback
 * buffer to hold the replacement bytes until they are read. Where the separator already is CR LF,
 * every read passes straight through. Otherwise both read forms go through readNormalized. The
 * array read caps the bytes it consumes at what available() reports, or at one when that is zero.
 */
package app.kpi2;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class LineNormalizingInputStream extends PushbackInputStream
{

    public LineNormalizingInputStream(InputStream inputstream, int i)
    {
        super(inputstream, i);
    }

    @Override
    public final int available()
        throws IOException
    {
        if(in == null)
            throw new IOException("Stream closed");
        else
            return in.available() + (buf.length - pos);
    }

    // Replaces a CR LF pair by the platform line separator
    public final int readNormalized()
        throws IOException
    {
        int i = super.read();
        if(i == 13)
        {
            int j = super.read();
            if(j == 10)
            {
                // The pushback buffer must hold at least lineSeparatorBytes.length bytes, or
                // unread throws IOException.
                unread(lineSeparatorBytes);
                int k = super.read();
                // The pair used two input bytes, so the array read's budget loses one extra. With
                // a one-byte separator, CR LF costs two from pendingCr for one byte written.
                pendingCr--;
                return k;
            }
            // A lone CR is returned as 13 and the byte after it is pushed back. A CR at end of
            // stream is returned with nothing pushed back.
            if(j != -1)
                unread(j);
            return 13;
        }
        return i;
    }

    @Override
    public final int read()
        throws IOException
    {
        if(isCrLf)
            return super.read();
        else
            return readNormalized();
    }

    @Override
    public final int read(byte abyte0[])
        throws IOException
    {
        return read(abyte0, 0, abyte0.length);
    }

    @Override
    public final int read(byte abyte0[], int i, int j)
        throws IOException
    {
        if(isCrLf)
            return super.read(abyte0, i, j);
        if(j < 1)
            return 0;
        int k = available();
        if(j > k)
            j = k;
        pendingCr = j;
        // When nothing is available, one byte is still read, which may block. An immediate end of
        // stream returns -1.
        if(j < 1)
            pendingCr = 1;
        int l = readNormalized();
        if(l == -1)
            return -1;
        int i1 = i;
        // Example with a LF separator, 5 bytes available and input a b CR LF c: the loop writes a,
        // b, LF and c, then returns 4 after consuming 5 bytes.
        while(true)
        {
            int j1 = i1 + 1;
            abyte0[i1] = (byte)l;
            if(--pendingCr > 0)
            {
                l = readNormalized();
                if(l != -1)
                {
                    i1 = j1;
                    continue;
                }
            }
            return j1 - i;
        }
    }

    public static final boolean isCrLf;
    public static final byte lineSeparatorBytes[];
    public int pendingCr;

    static 
    {
        String s = System.getProperty("line.separator");
        isCrLf = s.equals("\r\n");
        lineSeparatorBytes = s.getBytes();
    }
}
