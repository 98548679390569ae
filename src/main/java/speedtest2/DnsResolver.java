/*
 * Resolves the host part of a URL to an InetAddress as a Callable, so the caller can run it on an
 * executor and bound the wait; failures are rethrown as TransferException state 1.
 */
package speedtest2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Callable wrapping a DNS resolution
 */
public final class DnsResolver implements Callable<InetAddress> {

    public final URL url;

    public DnsResolver(URL url) {
        this.url = url;
    }

    @Override
    public final InetAddress call() throws TransferException {
        try {
            return InetAddress.getByName(url.getHost());
        } catch (IOException | SecurityException e) {
            // RESOLVE_DNS_EXCEPTION
            throw new TransferException(1, e);
        }
    }

}
