/*
 * Holds one message in public fields and moves it across a Parcel. writeToParcel and
 * CREATOR.createFromParcel use the same fixed sequence of two ints, two strings, two longs and one
 * int, so a change to any field has to be made in both places together. Dates and status, which
 * may be null, are sent as -1 when absent.
 */
package com.v3d.zalveren.external.manager.message;

import android.os.Parcel;
import android.os.Parcelable;

import messaging.EQMessageStatus;

import java.util.Date;

import alerting.query.StringBuilderUtils;

/**
 * Message Implementation
 */
public class EQMessageImp implements EQMessage {

   public int identifier;
   public int messageId;
   public String title;
   public String content;
   public Date startDate;
   public Date endDate;
   public EQMessageStatus status;

   public static final Creator<EQMessageImp> CREATOR = new Creator<EQMessageImp>() {

      public EQMessageImp createFromParcel(Parcel parcel) {
         // The int overload is used here only to get an empty instance; every field is then filled
         // from the parcel in write order.
         EQMessageImp imp = new EQMessageImp(0);
         imp.identifier = parcel.readInt();
         imp.messageId = parcel.readInt();
         imp.title = parcel.readString();
         imp.content = parcel.readString();
         long date = parcel.readLong();
         imp.startDate = date == -1 ? null : new Date(date);
         date = parcel.readLong();
         imp.endDate = date == -1 ? null : new Date(date);
         int index = parcel.readInt();
         // The int is the enum ordinal, so both sides need EQMessageStatus constants in the same
         // order; an ordinal past the end throws ArrayIndexOutOfBoundsException.
         imp.status = index == -1 ? null : EQMessageStatus.values()[index];
         return imp;
      }

      public EQMessageImp[] newArray(int size) {
         return new EQMessageImp[size];
      }
   };

   public EQMessageImp() {
   }

   public EQMessageImp(int i) {
   }

   public final String getContent() {
      return this.content;
   }

   public final Date getEndDate() {
      return this.endDate;
   }

   public final int getId() {
      return this.identifier;
   }

   public final int getMessageId() {
      return this.messageId;
   }

   public final Date getStartDate() {
      return this.startDate;
   }

   public final EQMessageStatus getStatus() {
      return this.status;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int describeContents() {
      return 0;
   }

   /**
    * For id 7 and title Hi the text begins id: 7 title: "Hi" content: " and the content and
    * closing quote are left to StringBuilderUtils.appendStrings, whose result is returned.
    */
   public final String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("id: ");
      stringBuilder.append(this.identifier);
      stringBuilder.append(" title: \"");
      stringBuilder.append(this.title);
      stringBuilder.append("\" content: \"");
      return StringBuilderUtils.appendStrings(this.content, "\"", stringBuilder);
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.identifier);
      dest.writeInt(this.messageId);
      dest.writeString(this.title);
      dest.writeString(this.content);
      long date = startDate != null ? startDate.getTime() : -1;
      dest.writeLong(date);
      date = endDate != null ? endDate.getTime() : -1;
      dest.writeLong(date);
      dest.writeInt(status == null ? -1 : status.ordinal());
   }
}
