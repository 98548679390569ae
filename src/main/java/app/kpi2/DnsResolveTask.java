/*
 * Resolves the host of each URL to an InetAddress and returns the successful results as a list of
 * (URL, address) pairs, in input order.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.listener.Pair2;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DnsResolveTask implements Callable
{
    public final ThreadPoolHolder dnsConfig;
    public final List<URL> urls;

    public DnsResolveTask(ThreadPoolHolder dnsConfig, List<URL> urls) {
        this.dnsConfig = dnsConfig;
        this.urls = urls;
    }

    @Override
    public final Object call()
    {
        List<Pair2<URL, InetAddress>> addresses = new ArrayList<>();


        List<URL> urls = this.urls;

        LogUtils.logDebug("V3D-BEST-SERVER", "performDNSResolution on : " + "%s servers");

        for (URL url : urls) {
            try {
                // getByName blocks while the lookup runs and yields a single address, which is why
                // this work sits inside a Callable meant for a worker thread.
                InetAddress adress = InetAddress.getByName(url.getHost());
                addresses.add(new Pair2<URL, InetAddress>(url, adress));
            } catch (UnknownHostException e) {
                LogUtils.logWarning("V3D-BEST-SERVER", e.getMessage());
            }
        }


        return addresses;
    }
}
