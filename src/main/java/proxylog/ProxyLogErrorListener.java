/*
 * Volley error listener that passes each VolleyError it receives straight to ProxyData.a, with no
 * handling of its own.
 */
package proxylog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orange.essentials.otb.logger.ProxyData;

public final class ProxyLogErrorListener implements Response.ErrorListener {
    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        ProxyData.a(volleyError);
    }
}
