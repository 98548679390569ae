package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Comlink KPI part
 */
@DatabaseTable(tableName = EQComlinkKpiPart.TABLE_NAME)
public class EQComlinkKpiPart extends KpiPart implements Parcelable{
    /**
     * Default serialization ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database table name
     */
    public static final String TABLE_NAME = "comlink_kpipart";
    /**
     * FIELD_ID names the generated id column, which the mId field uses.
     */
    public static final String FIELD_ID = "comlink_part_id";

    /**
     * Status code: the reception KPI for this message was sent
     */
    public static final int RECEPTION_KPI_SENT = 100;

    /**
     * Status code: the reception KPI for this message was not sent yet
     */
    public static final int RECEPTION_KPI_NOT_SENT = 101;

    /** Status code : notify that the Read KPI send is done*/
    public static final int READ_KPI_SENT = 200;

    /** Status code : notify that the Read KPI was not sent yet*/
    public static final int READ_KPI_NOT_SENT = 201;

    /** Read flag */
    public static final String READ_FLAG = "READ";
    
    /** ACK flag */
    public static final String ACK_FLAG = "ACK";


    /** File key for new comlink messages*/
    public static final String NEW_MESSAGES_FILE_KEY = "com.v3d.vallelix.newMessages";


    /**
     * Database identifier
     */
    @DatabaseField(generatedId=true, columnName = FIELD_ID)
    private int mId;

    /** This variable contains the message ID */
    @DatabaseField (columnName = "comlink_message_id")
    private int mMessageID;

    /** This variable contains the title of the message */
    @DatabaseField (columnName = "comlink_title")
    private String mTitle;

    /** This variable contains the header title of the message*/
    @DatabaseField (columnName = "comlink_header_title")
    private String mHeaderTitle;

    /** This variable contains the content of the message */
    @DatabaseField (columnName = "comlink_content")
    private String mContent;

    /** This variable contains the read status of the message */
    @DatabaseField (columnName = "comlink_readstatus")
    private int mReadStatus;

    /** This variable contains the reception date of the message */
    @DatabaseField (columnName = "comlink_receptiondate")
    private Date mReceptionDate;

    /** This variable contains the expiration date of the message */
    @DatabaseField (columnName = "comlink_expirationdate")
    private Date mExpirationDate;

    /** This variable contains the reception kpi status of the message */
    @DatabaseField (columnName = "comlink_receptionkpi_status")
    private int mReceptionKPIStatus;

    /** This variable contains the read kpi status of the message */
    @DatabaseField (columnName = "comlink_readkpi_status")
    private int mReadKPIStatus;

    /** This variable contains the receipt type of the message */
    @DatabaseField (columnName = "comlink_receipt_type")
    private String mReceiptType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Comlink part constructor
     * @param messageID Message ID
     * @param title Message Title
     * @param content Message Content
     * @param readStatus Message Read Status
     * @param receptionDate Message's reception date
     * @param expirationDate Message's expiration date
     * @param receptionKPIStatus Reception KPI status
     * @param readKPIStatus Read KPI status
     */
    public EQComlinkKpiPart(int messageID, String title, String content, int readStatus, Date receptionDate, Date expirationDate, int receptionKPIStatus, int readKPIStatus) {
        // Header title and receipt type are not set here and stay null until set by another path.
        mMessageID = messageID;
        mTitle = title;
        mContent = content;
        mReadStatus = readStatus;
        mReceptionDate = receptionDate;
        mExpirationDate = expirationDate;
        mReceptionKPIStatus = receptionKPIStatus;
        mReadKPIStatus = readKPIStatus;
    }

    public EQComlinkKpiPart() {
        //Nothing
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order here must match the Parcel constructor exactly; adding or moving a field in
        // one place without the other shifts every later read.
        dest.writeInt(mId);
        dest.writeInt(mMessageID);
        dest.writeString(mTitle);
        dest.writeString(mHeaderTitle);
        dest.writeString(mContent);
        dest.writeInt(mReadStatus);
        // Dates are written as epoch milliseconds with -1 for null, so a Date whose time is
        // exactly -1 ms would come back as null.
        dest.writeLong(mReceptionDate != null ? mReceptionDate.getTime() : -1);
        dest.writeLong(mExpirationDate != null ? mExpirationDate.getTime() : -1);
        dest.writeInt(mReceptionKPIStatus);
        dest.writeInt(mReadKPIStatus);
        dest.writeString(mReceiptType);

    }

    /**
     * Parcelable Constructor
     */
    public EQComlinkKpiPart(Parcel pIn) {

        // Reads mirror writeToParcel field for field: id, message id, three strings, read status,
        // two dates, two KPI statuses, receipt type.
        mId = pIn.readInt();
        mMessageID = pIn.readInt();
        mTitle = pIn.readString();
        mHeaderTitle = pIn.readString();
        mContent = pIn.readString();
        mReadStatus = pIn.readInt();
        long receptionTime = pIn.readLong();
        // A stored -1 restores a null date; any other value becomes a new Date.
        mReceptionDate = receptionTime == -1 ? null : new Date(receptionTime);
        long expirationTime = pIn.readLong();
        mExpirationDate = expirationTime == -1 ? null : new Date(expirationTime);
        mReceptionKPIStatus = pIn.readInt();
        mReadKPIStatus = pIn.readInt();
        mReceiptType = pIn.readString();


    }

    /**
     * Comlink Internal constructor for clone
     */
    public EQComlinkKpiPart(EQComlinkKpiPart pEQComlink) {    	
    	// The id is not copied, so the copy starts with 0. Strings are shared, while dates get new
    	// objects below.
    	mMessageID = pEQComlink.mMessageID;
    	mTitle = pEQComlink.mTitle;
        mHeaderTitle = pEQComlink.mHeaderTitle;
    	mContent = pEQComlink.mContent;
    	mReadStatus = pEQComlink.mReadStatus;
    	// Each date is copied into a new Date, so changing the copy's dates leaves the source
    	// untouched; a null source date leaves the copy's date null.
    	if(pEQComlink.mReceptionDate != null) mReceptionDate = new Date(pEQComlink.mReceptionDate.getTime());
    	if(pEQComlink.mExpirationDate != null) mExpirationDate = new Date(pEQComlink.mExpirationDate.getTime());
    	mReceptionKPIStatus = pEQComlink.mReceptionKPIStatus;
    	mReadKPIStatus = pEQComlink.mReadKPIStatus;
        mReceiptType = pEQComlink.mReceiptType;

    }

    /**
     * Parcelable creator
     */
    public static final Creator<EQComlinkKpiPart> CREATOR =
            new Creator<EQComlinkKpiPart>() {

                @Override
                public EQComlinkKpiPart createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, which reads the fields in write order.
                    return new EQComlinkKpiPart(source);
                }

                @Override
                public EQComlinkKpiPart[] newArray(int size) {
                    return new EQComlinkKpiPart[size];
                }

				
            };

    /**
     * Exposes the serialVersionUID constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        // This part has no formatted KPI text, so callers always get null.
        return null;
    }


    /** Getters and Setters */
    public int getMessageID() {
        return mMessageID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public int getReadStatus() {
        return mReadStatus;
    }

    

    public Date getReceptionDate() {
        return mReceptionDate;
    }

    

    public Date getExpirationDate() {
        return mExpirationDate;
    }
    
    

    public int getReceptionKPIStatus() {
        return mReceptionKPIStatus;
    }

    
    

    public int getReadKPIStatus() {
        return mReadKPIStatus;
    }

    

    public String getReceiptType() {
        return mReceiptType;
    }

    
    public void setMessageID(int messageID) {
        mMessageID = messageID;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setReadStatus(int readStatus) {
        mReadStatus = readStatus;
    }

    public void setReceptionDate(Date date) {
        this.mReceptionDate = date;
    }

    public void setExpirationDate(Date expirationDate) {
        mExpirationDate = expirationDate;
    }

    public void setReceptionKPIStatus(int receptionKPIStatus) {
        mReceptionKPIStatus = receptionKPIStatus;
    }

    public void setReadKPIStatus(int readKPIStatus) {
        mReadKPIStatus = readKPIStatus;
    }

    public void setReceiptType(String receiptType) {
        mReceiptType = receiptType;
    }

    /**
     * Returns the raw message id unchanged.
     */
    public int getProtoMessageID() {
        return mMessageID;
    }

    /**
     * Returns the raw receipt type, which may be null.
     */
    public String getProtoReceiptType() {
        return mReceiptType;
    }

    @Override
    public String toString() {
        // Title, header title and content are included in full, so the result grows with message
        // length.
        return "EQComlinkKpiPart{" +
                "mId=" + mId +
                ", mMessageID=" + mMessageID +
                ", mTitle='" + mTitle + '\'' +
                ", mHeaderTitle='" + mHeaderTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mReadStatus=" + mReadStatus +
                ", mReceptionDate=" + mReceptionDate +
                ", mExpirationDate=" + mExpirationDate +
                ", mReceptionKPIStatus=" + mReceptionKPIStatus +
                ", mReadKPIStatus=" + mReadKPIStatus +
                ", mReceiptType='" + mReceiptType + '\'' +
                '}';
    }
}
