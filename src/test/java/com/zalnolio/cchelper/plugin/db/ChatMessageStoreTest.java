/*
 * Round-trips a CCChatMessage through DBManager's proxy under Robolectric. The manager is
 * initialized and configured with the message class. One message is inserted, its status is
 * changed, and it is updated. Reading all rows must return exactly that message with the new
 * status and its fields intact, and isExist and queryDataCount are checked against the same row.
 */
package com.zalnolio.cchelper.plugin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnolio.cchelper.chat.CCChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatMessageStoreTest {

    @Test
    public void chatMessageIsStoredReadAndUpdated() {
        DBManager.getInstance().init(RuntimeEnvironment.getApplication());
        DBManager.getInstance().setDBConfig(CCChatMessage.class);

        CCChatMessage message = new CCChatMessage();
        // The id is the message time written as a string; both are read back and checked
        // separately.
        message.setId("1500000000000");
        message.setMessageTime(1500000000000L);
        message.setUserType(CCChatMessage.UserType.SEND);
        message.setMessageStatus(CCChatMessage.Status.CREATE);
        message.setChatName("uuid-1");
        message.setChatFrom("uuid-1");
        message.setChatTo("agent@example");
        message.setMsgType(CCChatMessage.Type.TXT);
        // Chinese and ASCII text with a comma and an apostrophe checks that the text column keeps
        // them unchanged.
        message.setMessageText("你好, it's me");
        DBManager.getInstance().getDBProxy().insert(message, false);

        message.setMessageStatus(CCChatMessage.Status.SUCCESS);
        // update must change the stored row in place; the single row with SUCCESS status read back
        // shows it was not inserted a second time.
        DBManager.getInstance().getDBProxy().update(message, false);

        List<CCChatMessage> all = DBManager.getInstance().getDBProxy().findAll(CCChatMessage.class);
        assertEquals(1, all.size());
        CCChatMessage read = all.get(0);
        assertEquals("1500000000000", read.getId());
        assertEquals(1500000000000L, read.getMessageTime());
        assertEquals(CCChatMessage.UserType.SEND, read.getUserType());
        assertEquals(CCChatMessage.Status.SUCCESS, read.getMessageStatus());
        assertEquals(CCChatMessage.Type.TXT, read.getMsgType());
        assertEquals("你好, it's me", read.getMessageText());
        assertEquals("agent@example", read.getChatTo());
        assertTrue(DBManager.getInstance().getDBProxy().isExist(message));
        assertEquals(1, DBManager.getInstance().getDBProxy().queryDataCount(CCChatMessage.class));
    }
}
