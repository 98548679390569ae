/*
 * Masks text in outgoing messages using regexes and mask characters taken from configuration. The
 * constructor reads two feature flags, compiles the client-only and real-time patterns from
 * configured strings, and loads one mask character per mode from app resources through
 * AnalyticsConfig's context. maskMessage tries real-time masking first, and client-only masking
 * only when that found no match. It always returns a MaskedMessage, left unmasked when nothing
 * applies.
 */
package app.audio;

import android.content.Context;
import android.text.TextUtils;

import app.broadcast2.AnalyticsConfig;
import app.common.Log2;
import config.FeatureFlags;

import com.orange.mysosh.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class MessageValidator {
    public Pattern clientOnlyPattern = null;
    public Pattern realTimePattern = null;

    public boolean clientOnlyMaskingEnabled;
    public final boolean realTimeMaskingEnabled;
    public final String clientOnlyMaskChar;
    public final String realTimeMaskChar;
    public final String realTimeMaskSource;
    public final String clientOnlyMaskSource;

    public MessageValidator(boolean disableClientOnlyMasking, String realTimeMaskSource, String clientOnlyMaskSource) {
        boolean clientOnlyFlag = FeatureFlags.getBoolean(R.bool.enable_client_only_masking);
        this.realTimeMaskingEnabled = FeatureFlags.getBoolean(R.bool.enable_real_time_masking);
        // disableClientOnlyMasking overrides the client-only flag; the real-time flag cannot be
        // switched off by the caller.
        this.clientOnlyMaskingEnabled = !disableClientOnlyMasking && clientOnlyFlag;
        String clientOnlyMaskingRegex = FeatureFlags.getString(R.string.client_only_masking_regex);
        // An empty or invalid pattern leaves the field null, which later skips that mode instead
        // of failing.
        if (!TextUtils.isEmpty(clientOnlyMaskingRegex)) {
            try {
                this.clientOnlyPattern = Pattern.compile(clientOnlyMaskingRegex);
            } catch (PatternSyntaxException e) {
                Log2.w("MessageValidator", "Client only masking regex is invalid. aborting.", e);
                this.clientOnlyPattern = null;
            }
        }

        String realTimeMaskingRegex = FeatureFlags.getString(R.string.real_time_masking_regex);
        if (!TextUtils.isEmpty(realTimeMaskingRegex)) {
            try {
                this.realTimePattern = Pattern.compile(realTimeMaskingRegex);
            } catch (PatternSyntaxException e) {
                Log2.w("MessageValidator", "Real time masking regex is invalid. aborting.", e);
                this.realTimePattern = null;
            }
        }

        final Context applicationContext = AnalyticsConfig.instance.context;
        this.clientOnlyMaskChar = applicationContext.getString(R.string.client_only_mask_character);
        this.realTimeMaskChar = applicationContext.getString(R.string.real_time_mask_character);

        this.realTimeMaskSource = realTimeMaskSource;
        this.clientOnlyMaskSource = clientOnlyMaskSource;
    }

    public final MaskedMessage maskMessage(String message, boolean shouldMask) {
        // When shouldMask is false or both modes are off, the message is returned unchanged as
        // both the local and the server text.
        if ((clientOnlyMaskingEnabled || realTimeMaskingEnabled) && shouldMask) {
            MaskedMessage clientOnlyMaskedMessage = null;
            if (realTimeMaskingEnabled && realTimePattern != null && realTimeMaskChar != null) {
                clientOnlyMaskedMessage = findAndReplaceFirstMatchRegex(message, realTimePattern, realTimeMaskChar, realTimeMaskSource, true);
            }

            if (clientOnlyMaskedMessage == null) {
                if (clientOnlyMaskingEnabled && clientOnlyPattern != null && clientOnlyMaskChar != null) {
                    clientOnlyMaskedMessage = findAndReplaceFirstMatchRegex(message, clientOnlyPattern, clientOnlyMaskChar, clientOnlyMaskSource, false);
                }
            }

            return clientOnlyMaskedMessage != null ? clientOnlyMaskedMessage : new MaskedMessage(message, message, false, null);
        } else {
            return new MaskedMessage(message, message, false, null);
        }
    }

    // The server gets the masked text only for real-time masking; client-only masking sends the original.
    private static MaskedMessage findAndReplaceFirstMatchRegex(String message, Pattern pattern, String maskChar, String source, boolean maskServerMessage) {
        MaskedMessage result = null;
        final Matcher matcher = pattern.matcher(message);
        final boolean found = matcher.find();
        if (found) {
            final int start = matcher.start();
            final int end = matcher.end();
            final StringBuilder builder = new StringBuilder();

            // The mask is built from the first match only: the mask text repeated once per matched
            // character, so a 5-character match with * gives *****.
            for (int i = start; i < end; i++) {
                builder.append(maskChar);
            }

            // replaceAll puts that same mask over every match, so with pattern \d+ and mask *,
            // "pin 12345 or 99" becomes "pin ***** or *****". The mask is read as a replacement
            // string, in which $ and \ are special.
            final String maskedMessage = matcher.replaceAll(builder.toString());
            // A null result tells maskMessage that this mode did not apply.
            result = new MaskedMessage(maskedMessage, maskServerMessage ? maskedMessage : message, true, source);
        }

        return result;
    }
}
