/*
 * Turns a backend JSON reply into a set of spam number entries. It checks the reply's status,
 * reads each item's number and type, normalizes the number through LookupManager and collects
 * entries in a HashSet that keeps one entry per number.
 */
package app.spam;

import android.content.Context;

import app.lookup.LookupManager;

import spam.SpamStatus;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpamListParser {
   public static HashSet parseSpamList(Context context, JSONObject obj) throws JSONException {
      // A null reply and any status other than "OK" are both reported as JSONException, so callers
      // handle every bad reply on one path.
      if(obj == null) {
         throw new JSONException("No response");
      } else {
         String status = obj.getString("status");
         if(!"OK".equals(status)) {
            throw new JSONException("Invalid status: " + status);
         } else {
        	 HashSet<SpamNumberEntry> output = new HashSet<>();
             JSONArray results = obj.getJSONArray("result");
             LookupManager lookupManager = LookupManager.getInstance(context);
             SpamNumberEntry entry;
             for (int i = 0; i < results.length(); i++) {
                 JSONObject item = results.getJSONObject(i);
                 String number = item.getString("number");
                 String mainSpamTypeStr = item.getString("mainSpamType");
                 SpamStatus spamType = SpamStatus.valueOf(mainSpamTypeStr);
                 // Only the first three SpamStatus constants by ordinal are accepted. Any other
                 // type aborts the whole parse with JSONException, so no partial set is ever
                 // returned.
                 switch (spamType.ordinal()) {
                     case 0:
                     case 1:
                     case 2:
                    	    entry = new SpamNumberEntry(lookupManager.parseNumber(number), spamType);
                    	    output.add(entry);
                         break;
                     default:
                         throw new JSONException("Spam type " + mainSpamTypeStr + " ignored for number " + number);
                 }
             }
             return output;
         }
      }
   }
}
