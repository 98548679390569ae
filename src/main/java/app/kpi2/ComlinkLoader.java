package app.kpi2;

import alerting.log.LogUtils;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import app.error.TestCodeException;
import org.xml.sax.SAXException;

/**
 * Loader for comlink. Allow to asynchronously load campaigns in one call.
 */
public final class ComlinkLoader implements Runnable {
    public final KpiProviderHost kpiSource;
    public final DownloadSource comlink;
    public final MessageTypeHandler handler;
    /**
     * Sent as the "received" parameter with every request made by fetchFromUrl.
     */
    public final String received;

    /**
     * Constructor
     * @param comlink the comlink prober
     * @param received the received value for comlink requests
     * @param kpiSource the KPI source
     * @param looper the looper to execute campain response
     * @param callback the callback to execute on data loaded
     */
    public ComlinkLoader(DownloadSource comlink, String received, KpiProviderHost kpiSource, Looper looper, ResultListener callback) {
        // Init
        this.kpiSource = kpiSource;
        this.comlink = comlink;
        this.received = received;
        // Results reach the callback through this handler on the given looper, not on the thread
        // running the loader.
        this.handler = new MessageTypeHandler(callback, looper, 0);
    }

    /**
     * Request a campaign to the WS and parse the response. Returns an empty holder if the content was not modified.
     * @return the response
     * @throws TestCodeException raised if IO exception or XML parsing error
     */
    public final ItemHolder fetchFromUrl() throws TestCodeException {
        LogUtils.logDebug("ACME-EQ-COMLINK", "loadFromUrl()");

        // A TestCodeException from parseStream is caught here too and rethrown as code 5000
        // "Network error", so callers of this method never see the 6000 parsing codes.
        try {
            // Create the request
            RequestParameter requestParameter = new DownloadSource.Item2();
            // The cast requires Item2 to keep its parameters in a HashMap; any other Map type
            // throws ClassCastException.
            HashMap params = (HashMap) requestParameter.params;
            params.put("received", received);
            params.put("dqaId", comlink.licence.loadSettings().dqaId);

            // Request
            HttpResponseWrapper r = comlink.execute(requestParameter);

            // In case of 'Not Modified'
            if(r.response.code() == 304) return new ItemHolder();
            // Else return data
            else return parseStream(r.getBodyStream());

        } catch (IOException | TestCodeException e) {

            // IO Error
            LogUtils.logDebug("ACME-EQ-COMLINK", e.getMessage());
            throw new TestCodeException(5000, "Network error", e);
        }
    }

    /**
     * Parse the given stream as XML and return the parsed content.
     * @param stream the stream
     * @return the parsed content
     * @throws TestCodeException raised if IO exception, XML parsing error or no content found
     */
    public final ItemHolder parseStream(InputStream stream) throws TestCodeException {

        LogUtils.logDebug("ACME-EQ-COMLINK", "loadFromStream()");

        // Create factory
        SAXParserFactory factory = SAXParserFactory.newInstance();

        // Create parser
        try {
            // A new parser and handler per call, so no parse state is shared between loads.
            SAXParser parser = factory.newSAXParser();
            ComlinkXmlHandler comlinkXmlHandler = new ComlinkXmlHandler(kpiSource);

            // Parse
            long time = System.currentTimeMillis();
            parser.parse(stream, comlinkXmlHandler);
            LogUtils.logInfo("ACME-EQ-COMLINK", "Parse in " + (System.currentTimeMillis() - time) + " ms");

            ItemHolder kpiData = comlinkXmlHandler.response;
            // Finding no content is an error, unlike a 304 response, which yields an empty holder
            // without parsing.
            if(kpiData == null) throw new TestCodeException(6000, "Parsing error, no content found");

            return kpiData;

        } catch (SAXException e) {
            LogUtils.logDebug("ACME-EQ-COMLINK", "Sax error (" + e + ")");
            // SAX and parser setup failures map to code 6000, read failures to 5000.
            throw new TestCodeException(6000, "Parsing error", e);
        } catch (IOException e) {
            LogUtils.logDebug("ACME-EQ-COMLINK", "IO error (" + e + ")");
            throw new TestCodeException(5000, "IO error", e);
        } catch (ParserConfigurationException e) {
            LogUtils.logDebug("ACME-EQ-COMLINK", "Parsing error (" + e + ")");
            throw new TestCodeException(6000, "Parsing error", e);
        }

    }

    @Override
    public final void run() {
        // Load file and callback
        Thread.currentThread().setName("ASYNCTASK_ComlinkLoader_"+ System.currentTimeMillis());
        // Exactly one message is sent per run: what 10 carrying data.items on success, or what 20
        // carrying the exception on failure.
        try {
            ItemHolder data = fetchFromUrl();
            handler.sendMessage(handler.obtainMessage(10, data.items));
        } catch (TestCodeException e) {
            handler.sendMessage(handler.obtainMessage(20, e));
        }
    }
}
