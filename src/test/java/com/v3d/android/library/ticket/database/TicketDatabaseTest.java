package com.v3d.android.library.ticket.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.entity.MessageEntity;
import com.v3d.android.library.ticket.database.model.entity.TicketEntity;
import com.v3d.android.library.ticket.model.Message;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ticket database keeps a ticket with the messages written to it, marks them read together,
 * and finds nothing for an unknown ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDatabaseTest {

    @Test
    public void ticketKeepsItsMessagesAndMarksThemRead() {
        TicketDatabase db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(),
                TicketDatabase.class).allowMainThreadQueries().build();
        TicketDao_Impl dao = db.getTicketDao();
        Date date = new Date(1500L);
        dao.insertTicketEntity(new TicketEntity("T1", date, date, null, 1, "open", "Open", date));

        DatabaseMessage stored = dao.insertMessage(
                new Message(date, "hello", Message.MessageDirection.INCOMING, false), "M1", "T1");
        dao.insertMessage(new Message(new Date(2000L), "again", Message.MessageDirection.INCOMING, false), "M2", "T1");

        assertEquals("hello", stored.getText());
        assertEquals(date, stored.getDate());
        assertEquals(2, dao.getTicketWithRelations("T1").getMessages().size());
        assertEquals(2, dao.markAllMessagesRead("T1"));
        for (MessageEntity message : dao.getTicketWithRelations("T1").getMessages()) {
            assertTrue(message.getRead());
        }
        assertNull(dao.getTicketWithRelations("unknown"));
        db.close();
    }

    @Test
    public void deletedTicketIsGoneWithItsMessages() {
        TicketDatabase db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(),
                TicketDatabase.class).allowMainThreadQueries().build();
        TicketDao_Impl dao = db.getTicketDao();
        Date date = new Date(1500L);
        dao.insertTicketEntity(new TicketEntity("T1", date, date, null, 1, "open", "Open", date));
        dao.insertMessage(new Message(date, "hello", Message.MessageDirection.INCOMING, false), "M1", "T1");

        dao.deleteTickets(dao.getTicketWithRelations("T1"));

        assertNull(dao.getTicketWithRelations("T1"));
        assertEquals(0, dao.getAllTickets().size());
        db.close();
    }
}
