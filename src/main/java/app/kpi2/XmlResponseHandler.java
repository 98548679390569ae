/*
 * A SAX handler that records the outcome of a response element in ResponseResult, starting from
 * success false and error code -1. Each element started inside a response, including the response
 * element itself, is checked. A status of "OK" sets success; any other status stores the parsed
 * code attribute.
 */
package app.kpi2;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlResponseHandler extends DefaultHandler {
   public final ResponseResult result = new ResponseResult();
   public boolean inResponse;

   public XmlResponseHandler() {
      this.result.success = false;
      this.result.errorCode = -1;
      this.inResponse = false;
   }

   @Override
   public final void endElement(String uri, String localName, String qName) {
      // Matching uses localName, which SAX parsers fill in only when namespace-aware.
      if(localName.equals("response")) {
         this.inResponse = false;
      }

   }

   @Override
   public final void startElement(String uri, String localName, String qName, Attributes attributes) {
      if(localName.equals("response")) {
         this.inResponse = true;
      }

      if(this.inResponse) {
         if("OK".equals(attributes.getValue("status"))) {
            // success is never reset, so once any element reports OK it stays true.
            this.result.success = true;
         } else {
            int code;
            // A missing or non-numeric code gives -1, since NumberFormatException is an
            // IllegalArgumentException. For example, a response with status ERROR and code 42
            // gives success false and error code 42.
            if(attributes.getValue("code") != null) {
               try {
                  code = Integer.parseInt(attributes.getValue("code"));
               } catch (IllegalArgumentException e) {
                  code = -1;
               }
            } else {
               code = -1;
            }

            this.result.errorCode = code;
         }
      }

   }

   public static final class ResponseResult {
      public boolean success;
      public int errorCode;
   }
}
