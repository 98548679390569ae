/*
 * Reads outgoing call duration alerts from a Parcel through VoiceCallDurationAlert.CREATOR, so the
 * interface and VoiceCallDurationAlert share one parcel layout; the result is cast to this
 * interface and newArray allocates VoiceCallDurationAlert arrays.
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.VoiceCallDurationAlert;

public interface EQOutgoingCallDurationAlert extends EQAlert {
    public static final Parcelable.Creator<EQOutgoingCallDurationAlert> CREATOR = new Parcelable.Creator<EQOutgoingCallDurationAlert>() {
        public EQOutgoingCallDurationAlert createFromParcel(Parcel parcel) {
            return (EQOutgoingCallDurationAlert) VoiceCallDurationAlert.CREATOR.createFromParcel(parcel);
        }

        public VoiceCallDurationAlert[] newArray(int size) {
            return new VoiceCallDurationAlert[size];
        }
    };
}
