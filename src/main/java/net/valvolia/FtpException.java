/*
 * Checked exception carrying an integer failure code alongside its cause.
 */
package net.valvolia;

public final class FtpException extends Exception {
    public final int code;

    public FtpException(int code, Exception e) {
        super(e);
        this.code = code;
    }
}
