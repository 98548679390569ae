/*
 * Looks up caller id details through an AsyncQueryHandler whose worker thread decides per query
 * type whether to touch the content provider, and whose completion callback builds a CallerIdInfo.
 * A QueryCookie travels with each request, carrying the type, the number and the requestor and
 * listener to notify. Emergency and voicemail types get a label from resources; other types are
 * built from the cursor, with an enterprise phone lookup for email-like addresses that are not
 * contacts. After building, a type-3 follow-up is posted whose completion clears the handler and
 * detaches it from the outer object.
 */
package app.telecom;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.orange.mysosh.R;

import java.util.Objects;

import app.carrier.CountryNames;
import app.carrier.PhoneNumbers;

import country.CountryCodeProvider;

import app.contact.CallerInfoCache;

import phone.emergency.EmergencyNumber;
import phone.emergency.EmergencyNumbers;

/**
 * Looks up caller information for the given phone number.
 */
public final class CallerInfo {

    public static final int NO_QUERY = 0;

    /**
     * Set to null by the type-3 completion, so a later lookup needs a new handler.
     */
    public CallerInfoAsyncQuery asyncQuery;


    /**
     * Read on the worker thread to decide whether to query, and again in onQueryComplete to decide
     * how the info is built.
     */
    public static final class QueryCookie {
        public CallerInfoCache.PhoneNumberInfo listener;
        public CallerInfoCache.QueryOptions requestor;
        /**
         * 1 runs a query; 2 to 5 skip it; 3 is the release step, 4 emergency and 5 voicemail.
         */
        public int queryType;
        public String number;
    }
    
    /**
     * Unchecked, because android.database.SQLException extends RuntimeException, so it leaves
     * onQueryComplete after the finally block closes the cursor.
     */
    public static final class BadContextException extends SQLException {

        public BadContextException(String error)  {
            super(error);
        }
        
    }


    public final class CallerInfoAsyncQuery extends AsyncQueryHandler {
        /**
         * Not assigned by the constructor; they must be set before a completion arrives with info
         * still null, or onQueryComplete throws BadContextException.
         */
        public Context context;
        public Uri queryUri;
        public CallerIdInfo info;

        public CallerInfoAsyncQuery(Context context) {
            super(context.getContentResolver());
        }

        @Override
        public final Handler createHandler(Looper looper) {
            return new CallerInfoWorkerHandler(looper);
        }

        @Override
        public final void onQueryComplete(int token, Object cookie, Cursor cursor) {
          try {
            // Returning here still runs the finally block, so the cursor is closed.
            if (cookie == null) {
                return;
            }

            final QueryCookie cw = (QueryCookie) cookie;

            // Type 3 is the follow-up query started below; it releases this handler.
            if (cw.queryType == 3) {
                // Fields are cleared first, so a later non-release completion on this object finds
                // info and context null and throws BadContextException.
                CallerInfo.this.asyncQuery.context = null;
                CallerInfo.this.asyncQuery.queryUri = null;
                CallerInfo.this.asyncQuery.info = null;

                CallerInfo.this.asyncQuery = null;
                
                return;
            }
            
            // Info is built once per handler; once set, later completions skip straight to
            // delivering the same info.
            if (this.info == null) {
                if ((this.context == null) || (this.queryUri == null)) {
                    throw new CallerInfo.BadContextException("Bad context or query uri, or CallerInfoAsyncQuery already released.");
                }
    
                if (cw.queryType == 4) {
                    CallerIdInfo ecc = new CallerIdInfo();
                    String number = cw.number;
                    EmergencyNumber eccInfo = EmergencyNumbers.findEmergencyNumber(context, number);
                    if (eccInfo != null) {
                        ecc.label = eccInfo.label;
                    }
                    else {// in case the number was not found, lets use generic
                        ecc.label = context.getResources().getString(R.string.generic_emergency_labelName, number);
                    }
                    // Emergency and voicemail infos keep a null number, since the normalization
                    // below runs only in the general branch.
                    ecc.number = null;
        
                    // set the info
                    info = ecc;
                }
                else if (cw.queryType == 5) {
                    CallerIdInfo vmi = new CallerIdInfo();
                    vmi.isVoicemail = true;
                    vmi.label = context.getString(R.string.generic_phoneNumber_voicemail_label);
                    vmi.number = null;
        
                    // set the info
                    info = vmi;
                }
                else {

                    info = CallerIdInfo.buildFromCursor(context, queryUri, cursor);
                    Objects.toString(info);

                    Context currentContext = this.context;
                    CallerIdInfo newInfo = info;
                    String number = cw.number;
                    
                    // Example: for 5551234@host the @ is at index 7, so username is 5551234; if
                    // that is a global phone number, the enterprise phone lookup is queried with
                    // it. The %40 search covers an encoded @.
                    if (!newInfo.isContact && PhoneNumbers.isEmailAddress(number)) {
                        int domainIndex = number.indexOf('@');
                        if (domainIndex < 0) {
                            domainIndex = number.indexOf("%40");
                        }
                        String username = number;
                        if (domainIndex >= 0) {
                            username = number.substring(0, domainIndex);
                        }
                        if (PhoneNumberUtils.isGlobalPhoneNumber(username)) {
                            Uri enterpriseLookupUri = Uri.withAppendedPath(
                                    ContactsContract.PhoneLookup.ENTERPRISE_CONTENT_FILTER_URI,
                                    Uri.encode(username));
                            newInfo = CallerIdInfo.buildFromCursor(
                                    currentContext, enterpriseLookupUri,
                                    currentContext.getContentResolver().query(
                                            enterpriseLookupUri, null, null, null, null));
                        }
                    }
                    
                    // newInfo differs from info only if the enterprise lookup above replaced it.
                    if (newInfo != info) {
                        info = newInfo;
                        Objects.toString(newInfo);
                    }
                    // Without a label, the country name comes from the info's number, or from the
                    // cookie number when the info has none.
                    if (TextUtils.isEmpty(info.label)) {
                       info.countryName = CountryNames.getCountryName(!TextUtils.isEmpty(info.number) ? info.number : number);
                    }
                    if (!TextUtils.isEmpty(cw.number)) {
                        // Overwrites any number from the cursor with the cookie number normalized
                        // against the info's country ISO and the provider's country code.
                        info.number = PhoneNumbers.normalizeNumber(cw.number, info.countryIso, CountryCodeProvider.getCountryCode());                        
                    }
                }
    
                // The follow-up has no URI; the worker answers type 3 without querying, so its
                // completion takes the release branch above.
                QueryCookie cookie2 = new QueryCookie();
                cookie2.queryType = 3;
                super.startQuery(token, cookie2, null, null, null, null, null);
              }
            
              // Delivered even when info came from an earlier completion; a cookie without a
              // requestor gets no result.
              if (cw.requestor != null) {
                  CallerInfoCache.QueryOptions.class.toString();
                  Objects.toString(info);
                  cw.requestor.cache.deliverResult(cw.listener, info,
                          true, cw.requestor.enabled);
              }

              return;
            } finally {
                // Runs on every exit, including the early returns and the BadContextException.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                
            }
          
        }

        /**
         * Lets each query type decide on the worker thread whether the content provider is queried
         * at all.
         */
        public final class CallerInfoWorkerHandler extends WorkerHandler {
            public CallerInfoWorkerHandler(Looper looper) {
                super(looper);
            }


            @Override
            public final void handleMessage(Message msg) {

                WorkerArgs args = (WorkerArgs) msg.obj;
                QueryCookie cookie = (QueryCookie) args.cookie;

                // Without a cookie the base worker handles the message unchanged.
                if (cookie == null) {
                    super.handleMessage(msg);
                    return;
                }

                if (args.uri != null) {
                    // Table name of the query uri
                    String fullTableName = args.uri.toString();
                    int lastTableNameIndex = fullTableName.lastIndexOf('/');
                    if (lastTableNameIndex > 0) {
                        fullTableName.substring(0, lastTableNameIndex);
                    }
                }

                // Type 1 runs the query here; types 2 to 5 are answered without a query.
                switch (cookie.queryType) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // The reply goes to the handler that posted the request, with the token in
                        // what and the event type in arg1, so the completion callback runs though
                        // no query was made.
                        Message reply = args.handler.obtainMessage(msg.what);
                        reply.obj = args;
                        reply.arg1 = msg.arg1;
                        reply.sendToTarget();
                        break;
                    case 1:
                        super.handleMessage(msg);
                        break;
                    // Any other type, including 0, gets no reply, so onQueryComplete is not called
                    // for it.
                    default:
                        break;
                }
            }
        }
    }
}
