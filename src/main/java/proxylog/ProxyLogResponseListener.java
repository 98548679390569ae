/*
 * Volley response listener that casts each response object to String and passes it to ProxyData.b.
 * A non-String response fails the cast with ClassCastException.
 */
package proxylog;

import com.android.volley.Response;
import com.orange.essentials.otb.logger.ProxyData;

public final class ProxyLogResponseListener implements Response.Listener {
    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        ProxyData.b((String) obj);
    }
}
