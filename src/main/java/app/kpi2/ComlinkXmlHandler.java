/*
 * Turns a COMLINK response document into a list of Comlink KPIs, driven by SAX callbacks.
 * startElement creates and starts a fresh KPI for each message element and copies its expires, id
 * and title attributes; characters accumulates text. endElement fills in content and status codes,
 * and keeps the message only when its id is non-zero. When the response element closes, the list
 * is saved to a file through the FULL kernel's context and handed to the ItemHolder created at
 * response start. The text buffer is shared and reset after every end tag, so a message's content
 * is the text since the previous end tag.
 */
package app.kpi2;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import alerting.log.LogUtils;
import kernel.KernelMode;
import app.test.KpiMode;

/**
 * SAX XML handler for COMLINK messages.
 * Parses COMLINK XML responses and creates EQComlinkKpi objects.
 */
public final class ComlinkXmlHandler extends DefaultHandler {

    /**
     * True only between the start and end of a response element; used only to decide whether an
     * error tag is logged.
     */
    public boolean inResponse = false;
    public StringBuilder textBuffer = new StringBuilder();
    /**
     * The handler never clears this list; the same list object is saved and then set as
     * response.items.
     */
    public final ArrayList messages = new ArrayList();
    /**
     * KPI of the message being parsed, replaced at each message start tag; a message end tag
     * relies on it having been set.
     */
    public EQComlinkKpi kpi;
    public ItemHolder response;
    public final KpiProviderHost callback;

    public ComlinkXmlHandler(KpiProviderHost callback) {
        this.callback = callback;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        textBuffer.append(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        if ("message".equals(qName)) {
            Date receptionDate = new Date(System.currentTimeMillis());
            // The reception date is the moment the end tag is parsed, not a value taken from the
            // document.
            kpi.getComlinkKpiPart().setReceptionDate(receptionDate);
            kpi.getComlinkKpiPart().setContent(textBuffer.toString().trim());
            kpi.getComlinkKpiPart().setReadStatus(0);
            kpi.getComlinkKpiPart().setReadKPIStatus(201);
            kpi.getComlinkKpiPart().setReceptionKPIStatus(101);

            // Only messages with a non-zero id are kept; the others are logged and dropped.
            if (kpi.getComlinkKpiPart().getMessageID() != 0) {
                messages.add(kpi);
            } else {
                LogUtils.logDebug("V3D-EQ-COMLINK", "Empty Message from config file");
            }
        }

        if ("response".equals(qName)) {
            this.inResponse = false;
            KernelRepository instance = KernelRepository.getInstance();
            Kernel2 kernel = instance.getKernel(KernelMode.FULL);
            Context ctx = kernel.getApplicationContext();
            // getKernel creates the FULL kernel if none exists yet, and getInstance throws
            // IllegalStateException unless KernelRepository.init has run.
            FileUtils.saveObject(ctx, "com.v3d.vallelix.newMessages", this.messages);
            // response is the holder created at the response start tag.
            response.items = messages;
        }

        // Reset buffer after each element
        textBuffer = new StringBuilder();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Handle response tag
        if ("response".equals(qName)) {
            LogUtils.logInfo("V3D-EQ-COMLINK", "Response Tag Found for Message");
            this.inResponse = true;
            this.response = new ItemHolder();
        }

        // Handle error tag
        if ("error".equals(qName) && this.inResponse) {
            LogUtils.logInfo("V3D-EQ-COMLINK", "Error Tag Found for Message");
        }

        // Handle message tag
        if ("message".equals(qName)) {
            LogUtils.logInfo("V3D-EQ-COMLINK", "Start Tag Found for Message");

            this.kpi = new EQComlinkKpi(KpiMode.SLM);
            long now = System.currentTimeMillis();
            // Both start times get the same instant, so the start parts record no gap between
            // them.
            KpiRecorder.getInstance().addStartParts(this.kpi, now, now, -1, this.callback);

            Locale locale = Locale.getDefault();
            // Expiry has minute precision and is parsed with the default locale and time zone.
            DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale);

            Date date = null;
            try {
                if (attributes.getValue("expires") != null) {
                    date = dateFormatter.parse(attributes.getValue("expires"));
                }
            } catch (ParseException e) {
                LogUtils.logDebug("V3D-EQ-COMLINK", e + " [error: " + attributes + " : " + attributes.getValue("expires") + "]");
            }

            if (date != null) {
                this.kpi.getComlinkKpiPart().setExpirationDate(date);
            }

            if (attributes.getValue("id") != null) {
                // Integer.parseInt is not guarded, so a non-numeric id throws
                // NumberFormatException out of the parse.
                this.kpi.getComlinkKpiPart().setMessageID(Integer.parseInt(attributes.getValue("id")));
            }

            if (attributes.getValue("title") != null) {
                this.kpi.getComlinkKpiPart().setTitle(attributes.getValue("title"));
            }
        }
    }
}
