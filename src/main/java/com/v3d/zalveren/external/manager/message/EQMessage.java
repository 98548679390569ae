/*
 * Defines the read-only view of a message, with two integer identifiers, a title, content, a start
 * and end date and a status. Its CREATOR delegates to EQMessageImp, so unparceling always yields
 * an EQMessageImp.
 */
package com.v3d.zalveren.external.manager.message;

import android.os.Parcel;
import android.os.Parcelable;

import messaging.EQMessageStatus;

import java.util.Date;

/**
 * Message info interface<br/>
 * Add a parcelable creator to implementation
 */
public interface EQMessage extends Parcelable {
    Creator<EQMessage> CREATOR = new Creator<EQMessage>() {
        public EQMessage createFromParcel(Parcel in) {
            return EQMessageImp.CREATOR.createFromParcel(in);
        }

        public EQMessage[] newArray(int size) {
            return EQMessageImp.CREATOR.newArray(size);
        }
    };

    String getContent();

    Date getEndDate();

    int getId();

    int getMessageId();

    Date getStartDate();

    EQMessageStatus getStatus();

    String getTitle();
}
