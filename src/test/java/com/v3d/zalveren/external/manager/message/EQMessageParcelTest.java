package com.v3d.zalveren.external.manager.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.util.Date;

import messaging.EQMessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An operator message crosses the agent's binder as a Parcel: read back through the interface's
 * creator it keeps its fields, its read status and an absent end date.
 */
@RunWith(RobolectricTestRunner.class)
public class EQMessageParcelTest {

    @Test
    public void messageSurvivesTheParcel() {
        EQMessageImp sent = new EQMessageImp();
        sent.identifier = 7;
        sent.messageId = 42;
        sent.title = "Maintenance";
        sent.content = "Network work tonight";
        sent.startDate = new Date(1_700_000_000_000L);
        sent.status = EQMessageStatus.READ;

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EQMessage received = EQMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, received.getId());
        assertEquals(42, received.getMessageId());
        assertEquals("Maintenance", received.getTitle());
        assertEquals("Network work tonight", received.getContent());
        assertEquals(new Date(1_700_000_000_000L), received.getStartDate());
        assertNull(received.getEndDate());
        assertEquals(EQMessageStatus.READ, received.getStatus());
    }
}
