/*
 * Watches the radio log for RILJ lines and turns them into call events and failure-cause codes
 * posted to a CallHandler. The constructor sets up a LogcatReader on the radio buffer with three
 * listeners. GET_CURRENT_CALLS lines go to parseCurrentCalls, LAST_CALL_FAIL_CAUSE lines are
 * parsed inline or by parseFailCause, and UNSOL_CALL_PROGRESS_INFO lines are rewritten into one of
 * those two formats and fed to the same parsers. Results go out as handler messages: what=100 with
 * a list of CallEvent, 200 with integer cause codes, 500 with vendor cause strings, and an empty
 * 300 when nothing was extracted. start must be called before any line is read.
 */
package app.kpi2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import alerting.log.LogUtils;
import app.telephony.callstate.CallStateNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CallLogParser {
   /**
    * Receives every message this parser sends.
    */
   public final SystemAppVoiceKpiProvider.CallHandler handler;
   /**
    * Timestamp of the last failure-cause line parsed, set together with callCodes or vendorCauses.
    */
   public long lastTimestamp;
   public final LogcatReader logger;
   /**
    * Integer cause codes from the most recent failure line; replaced on each parse, never merged.
    */
   public ArrayList callCodes;
   public ArrayList vendorCauses;

   public CallLogParser(Context context, SystemAppVoiceKpiProvider.CallHandler handler) {
      this.handler = handler;
      // Logcat filter specs: every priority for tag RILJ, with all other tags silenced.
      String[] filterSpecs = new String[]{"RILJ:*", "*:S"};
      LogcatReader lr = new LogcatReader();
      lr.running = false;
      Looper looper = Looper.getMainLooper();
      // The reader's LogHandler is bound to the main looper.
      lr.handler = new LogHandler(lr, looper);
      lr.tag = context.getClass().getSimpleName();
      LogUtils.logInfo("V3D-EQ-LOG", "[" + lr.tag + "] initialization");
      lr.clearFirst = true;
      lr.bufferName = "radio";
      lr.filters = filterSpecs;
      lr.listeners = new HashMap();
      this.logger = lr;
      // Debug-level RILJ responses to GET_CURRENT_CALLS are passed with their timestamp straight
      // to parseCurrentCalls.
      lr.listeners.put(".*D/RILJ .*< GET_CURRENT_CALLS.*", new TimedEventListener() {
         @Override
         public final void onEvent(long timestamp, String line) {
            CallLogParser.this.parseCurrentCalls(timestamp, line);
         }
      });
      lr.listeners.put(".*D/RILJ .*< LAST_CALL_FAIL_CAUSE.*", new TimedEventListener() {
         @Override
         public final void onEvent(long timestamp, String msg) {
            CallLogParser parser = CallLogParser.this;
            Handler localHandler = parser.handler;
            // Three formats are handled: a LastCallFailCause dump with causeCode and vendorCause
            // fields, a CommandException error, and otherwise a plain brace list handed to
            // parseFailCause.
            if (msg.contains("com.android.internal.telephony.LastCallFailCause")) {
               LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Found LAST_CALL_FAIL_CAUSE : " + msg);
               // Each capture runs from the space after "causeCode:" to the next space,
               // surrounding spaces included; "causeCode: 16 " captures " 16 ", which is stripped
               // and parsed to 16.
               Pattern regexCauseCode = Pattern.compile("causeCode:( .*? )");
               Matcher matcherCauseCode = regexCauseCode.matcher(msg);
               // The vendor cause is captured up to the space before "["; the literal text null is
               // dropped and other values are kept untrimmed.
               Pattern regexVendorCause = Pattern.compile("vendorCause:( .*? )\\[");
               Matcher matcherVendorCause = regexVendorCause.matcher(msg);
               ArrayList vendors = new ArrayList();
               ArrayList codes = new ArrayList();

               String vendor;
               while(matcherCauseCode.find()) {
                  try {
                     vendor = matcherCauseCode.group(1).replaceAll("\\s+", "");
                     // A non-numeric code throws NumberFormatException, which is logged and
                     // skipped so the remaining matches are still read.
                     int code = Integer.parseInt(vendor);
                     codes.add(code);
                  } catch (Exception e) {
                     LogUtils.logWarning("V3D-EQ-VOICE-SLM", "Can't parse codeError : " + e.getMessage());
                  }
               }

               while(matcherVendorCause.find()) {
                  try {
                     vendor = matcherVendorCause.group(1);
                     if (!vendor.trim().equals("null")) {
                        vendors.add(vendor);
                     }
                  } catch (Exception e) {
                     LogUtils.logWarning("V3D-EQ-VOICE-SLM", "Can't parse vendorCause : " + e.getMessage());
                  }
               }

               // Both fields are replaced, so they describe only this latest failure line.
               parser.vendorCauses = vendors;
               parser.callCodes = codes;
               parser.lastTimestamp = timestamp;
               // Codes and vendor causes are reported separately. A line with codes but no vendor
               // cause sends 200 and then an empty 300; a line with neither sends 300 twice.
               if (codes.size() > 0) {
                  Message message = localHandler.obtainMessage(200, codes);
                  localHandler.sendMessage(message);
               } else {
                  localHandler.sendEmptyMessage(300);
               }

               if (parser.vendorCauses.size() > 0) {
                  Message message = localHandler.obtainMessage(500, vendors);
                  localHandler.sendMessage(message);
               } else {
                  localHandler.sendEmptyMessage(300);
               }
            } else if (msg.contains("com.android.internal.telephony.CommandException")) {
               LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Found LAST_CALL_FAIL_CAUSE : " + msg);
               // The text after "CommandException:" up to the next space becomes a vendor cause
               // with its whitespace removed; callCodes keeps its previous value.
               Pattern regexCauseCode = Pattern.compile("CommandException:( .*? )");
               Matcher matcherCauseCode = regexCauseCode.matcher(msg);
               ArrayList vendors = new ArrayList();

               while(matcherCauseCode.find()) {
                  try {
                     String vendor = matcherCauseCode.group(1).replaceAll("\\s+", "");
                     vendors.add(vendor);
                  } catch (Exception e) {
                     LogUtils.logWarning("V3D-EQ-VOICE-SLM", "Can't parse codeError : " + e.getMessage());
                  }
               }

               parser.vendorCauses = vendors;
               parser.lastTimestamp = timestamp;
               if (parser.vendorCauses.size() > 0) {
                  Message message = localHandler.obtainMessage(500, vendors);
                  localHandler.sendMessage(message);
               } else {
                  localHandler.sendEmptyMessage(300);
               }
            } else {
               parser.parseFailCause(timestamp, msg);
            }

         }
      });
      // Verbose-level RILJ unsolicited call progress lines are converted into the formats the
      // other two listeners already parse.
      lr.listeners.put(".*V/RILJ .*< UNSOL_CALL_PROGRESS_INFO.*", new TimedEventListener() {
         @Override
         public final void onEvent(long timestamp, String msg) {
            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Found UNSOL_CALL_PROGRESS_INFO : " + msg);
            // The pattern needs ten comma-separated fields inside braces. Group 4, the tenth
            // field, is taken as a fail cause and wrapped into a synthetic LAST_CALL_FAIL_CAUSE
            // line for parseFailCause.
            String regexString = "\\{(.*?),(.*?),.*?,.*?,.*?,(.*?),.*?,.*?,.*?,(.*?)\\}";
            // 2 is Pattern.CASE_INSENSITIVE; DOTALL lets a field span line breaks.
            int flags = 2 | Pattern.DOTALL;
            boolean LAST_CALL_FAIL_CAUSE = false;
            Pattern regex = Pattern.compile(regexString, flags);
            Matcher matcher = regex.matcher(msg);
            StringBuilder sb = new StringBuilder();
            Matcher matcher2;

            while(matcher.find()) {
               LAST_CALL_FAIL_CAUSE = true;
               // The builder is cleared for each match, so every ten-field block is reported as
               // its own failure.
               sb.setLength(0);
               sb.append("D/RILJ    (  188): [0675]< LAST_CALL_FAIL_CAUSE {");
               sb.append(matcher.group(4).trim());
               sb.append("}");
               CallLogParser.this.parseFailCause(timestamp, sb.toString());
            }

            // Only when no ten-field block matched is the message read as nine-field call records.
            if (!LAST_CALL_FAIL_CAUSE) {
               regexString = "\\{(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?)\\}";
               flags = 2 | Pattern.DOTALL;
               Pattern statePattern = Pattern.compile(regexString, flags);
               matcher2 = statePattern.matcher(msg);

               while(matcher2.find()) {
                  // Field 2 is a numeric state mapped to a name. Any other number leaves the name
                  // empty, which parseCurrentCalls treats as unrecognised. A non-numeric field
                  // throws NumberFormatException out of this listener.
                  int state = Integer.parseInt(matcher2.group(2).trim());
                  String callState = "";
                  switch (state) {
                     case 1:
                        callState = "HOLDING";
                        break;
                     case 2:
                        callState = "ALERTING";
                        break;
                     case 3:
                        callState = "DIALING";
                        break;
                     case 6:
                        callState = "ACTIVE";
                        break;
                     case 131:
                        callState = "WAITING";
                  }

                  // Only records whose third field is 0 are emitted. Each one becomes a bracketed
                  // entry shaped for the twelve-field pattern in parseCurrentCalls, with "vo" in
                  // the seventh field so it counts as a voice call.
                  if ("0".equals(matcher2.group(3).trim())) {
                     sb.append("[id=");
                     sb.append(matcher2.group(1).trim());
                     sb.append(",");
                     sb.append(callState);
                     sb.append(", toa=");
                     sb.append(matcher2.group(8).trim());
                     sb.append(", , , ,vo, , , , , ] ");
                  }
               }

               // The prefix makes the rebuilt text look like a GET_CURRENT_CALLS response. With no
               // qualifying records, parseCurrentCalls finds no entry and sends 300.
               sb.insert(0, "D/RILJ    (  188): [0675]< GET_CURRENT_CALLS ");
               CallLogParser.this.parseCurrentCalls(timestamp, sb.toString());
            }

         }
      });
   }

   /**
    * When the reader is not flagged as running, any previous reader thread is interrupted and a
    * fresh ReaderThread is started. If running is already true, only a log line is written.
    */
   public final void start() {
      LogcatReader lr = logger;
      String tag = lr.tag;
      LogUtils.logVerbose("V3D-EQ-LOG", "[" + tag + "] start");
      if (!lr.running) {
         if (lr.reader != null) {
            lr.reader.interrupt();
         }

         lr.reader = lr.new ReaderThread();
         lr.reader.start();
      } else {
         LogUtils.logInfo("V3D-EQ-LOG", "[" + tag + "] Already running");
      }

   }

   /**
    * Reads the first brace block of the line as comma-separated integer cause codes: "{16,31}"
    * gives [16, 31] and "{abc}" gives an empty list. Non-numeric entries are logged and skipped.
    * Message 200 is sent every time, even with an empty list, and callCodes and lastTimestamp are
    * replaced.
    */
   public final void parseFailCause(long timestamp, String log) {
      LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Found LAST_CALL_FAIL_CAUSE (" + log + ")");
      Pattern p = Pattern.compile("\\{(.*?)\\}", 2 | Pattern.DOTALL);
      Matcher matcher = p.matcher(log);
      ArrayList list = new ArrayList();
      if (matcher.find()) {
         String s = matcher.group(1);
         if (s != null && !TextUtils.isEmpty(s)) {
            if (s.indexOf(",") != -1) {
               LogUtils.logInfo("V3D-EQ-VOICE-SLM", "More than one code has returned from the radio (" + s + ")");
               for (String code : s.split(",")) {
                  try {
                     list.add(Integer.parseInt(code.trim()));
                  } catch (Exception ex) {
                     LogUtils.logInfo("V3D-EQ-VOICE-SLM", "The code returned isn't a number (" + code + ")");
                  }
               }
            } else {
               try {
                  list.add(Integer.parseInt(s.trim()));
               } catch (Exception ex) {
                  LogUtils.logInfo("V3D-EQ-VOICE-SLM", "The code returned isn't a number (" + s + "), force to -1");
               }
            }
         } else {
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "Reason for the failure call found but is empty");
         }
      } else {
         LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No reason found for this call fail");
      }

      this.callCodes = list;
      this.lastTimestamp = timestamp;
      Handler localHandler = this.handler;
      Message message = localHandler.obtainMessage(200, list);
      localHandler.sendMessage(message);
   }

   /**
    * Extracts every bracketed call entry, taking the id, the state name and the seventh field as
    * call type. Each voice entry becomes a CallEvent, and the list is posted as message 100, or as
    * an empty 300 when no entry qualified.
    */
   public final void parseCurrentCalls(long timestamp, String log) {
      LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Found GET_CURRENT_CALLS : " + log);
      String regex = "\\[id=(.*?),(.*?),.*?,.*?,.*?,.*?,(.*?),.*?,.*?,.*?,.*?,.*?\\]";
      int flags = 2 | Pattern.DOTALL;
      Pattern p = Pattern.compile(regex, flags);
      Matcher m = p.matcher(log);
      ArrayList list = new ArrayList();
      // an unrecognised state keeps the state of the previous call entry
      int lastState = 1;

      while(m.find()) {
         int id;
         try {
            // The id is parsed without trimming, so " 3" fails and becomes -1.
            id = Integer.parseInt(m.group(1));
         } catch (Exception e) {
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "Can't parse ID call : " + m.group(1) + ", set -1 for default id");
            id = -1;
         }

         String callState = m.group(2);
         // The default of 3 is what INCOMING keeps, since that branch only sets the direction.
         int state = 3;
         String callType = m.group(3);
         // An entry is kept if its type starts with "vo" or contains a 0 anywhere; a skipped entry
         // does not change lastState.
         if (!callType.startsWith("vo") && !callType.contains("0")) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "The log don't contains voice call information. Do nothing.");
            continue;
         }

         EQDirection direction = EQDirection.UNKNOWN;
         // Names compare case-insensitively but untrimmed: DIALING gives 2 and outgoing, INCOMING
         // 3 and incoming, ALERTING 4, WAITING 4 and incoming, ACTIVE 6, HOLDING 7. Any other
         // name, including an empty one, falls to the last branch.
         if ("DIALING".equalsIgnoreCase(callState)) {
            state = 2;
            direction = EQDirection.OUTGOING;
         } else if ("INCOMING".equalsIgnoreCase(callState)) {
            direction = EQDirection.INCOMING;
         } else if ("ALERTING".equalsIgnoreCase(callState)) {
            state = 4;
         } else if ("WAITING".equalsIgnoreCase(callState)) {
            state = 4;
            direction = EQDirection.INCOMING;
         } else if ("ACTIVE".equalsIgnoreCase(callState)) {
            state = 6;
         } else if ("HOLDING".equalsIgnoreCase(callState)) {
            state = 7;
         } else {
            // For example, ACTIVE followed by an unknown name gives states 6 and 6, while an
            // unknown first entry gets 1.
            state = lastState;
         }

         LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Values extract from the log (" + id + "," + CallStateNames.stateName(state) + "," + callType + ")");
         CallEvent call = new CallEvent(timestamp, id, state, null, direction, true, false);
         list.add(call);
         lastState = state;
      }

      int size = list.size();
      Handler localHandler = this.handler;
      if (size > 0) {
         Message message = localHandler.obtainMessage(100, list);
         localHandler.sendMessage(message);
      } else {
         localHandler.sendEmptyMessage(300);
      }
   }
}
