package app.kpi2;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class filter do the transform between \n to \r\n format.
 * <br>This filter can be linked to any kind of output stream.
 */
public final class CrlfOutputStream extends FilterOutputStream {
	
	/** <code>true</code> if the last byte was a cr, <code>false</code> otherwise. */
	public boolean lastWasCr;

	/**
	 * Create the crlf filter. */
	public CrlfOutputStream(OutputStream out) {
		super(out);
		this.lastWasCr = false;
	}

	@Override
	public synchronized void write(int c) throws IOException {
		// A lone \n becomes \r\n while an existing \r\n pair passes through unchanged: "a\nb\r\n"
		// is written as "a\r\nb\r\n".
		switch (c) {
		
			case '\n':
                // The \n is not printed just after a \r
                if (!this.lastWasCr) this.out.write('\r');
                this.lastWasCr = false;
                this.out.write('\n');
                break;
			case '\r':
				// Remembered so that a following \n does not get a second \r.
				this.lastWasCr = true;
				this.out.write('\r');
                break;
			default:
				this.lastWasCr = false;
				this.out.write(c);
                break;
		}
	}
	
	@Override
	public synchronized void write(byte[] buffer) throws IOException {
		write(buffer, 0, buffer.length);
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) throws IOException {
		// Bytes go one at a time through write(int), so lastWasCr carries across buffer
		// boundaries.
		while(len-- > 0) {
			write(buffer[offset++]);
		}
	}	
}
