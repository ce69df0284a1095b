/*
 * Makes the database look like an old one before using it. After DBManager is set up for
 * CCChatMessage, the test closes the DAO, deletes its database file, and recreates the file empty
 * with version 6 and no tables. Inserting and counting a message then shows that the chat table
 * exists once the database is reopened.
 */
package com.zalnolio.cchelper.plugin.db.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.plugin.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatTableUpgradeTest {

    /** A database from an older version that had no chat table yet gets one on upgrade. */
    @Test
    public void anUpgradeCreatesTheTableTheOldDatabaseLacked() {
        DBManager.getInstance().init(RuntimeEnvironment.getApplication());
        DBManager.getInstance().setDBConfig(CCChatMessage.class);
        SQLiteDaoImpl dao = SQLiteDaoImpl.getInstance();
        // The path comes from an open writable database; the DAO is then closed so the file can be
        // deleted and replaced.
        File file = new File(dao.getWritableDatabase().getPath());
        dao.close();
        SQLiteDatabase.deleteDatabase(file);
        // A new empty file whose only content is the user version, set to 6.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(6);
        old.close();

        CCChatMessage message = new CCChatMessage();
        message.setId("1500000000001");
        message.setMessageTime(1500000000001L);
        message.setUserType(CCChatMessage.UserType.SEND);
        message.setMessageStatus(CCChatMessage.Status.CREATE);
        message.setMsgType(CCChatMessage.Type.TXT);
        message.setMessageText("升级后");
        DBManager.getInstance().getDBProxy().insert(message, false);

        // The insert can succeed and the count reach one only if reopening the version-6 file
        // created the chat table.
        assertEquals(1, DBManager.getInstance().getDBProxy().queryDataCount(CCChatMessage.class));
        // the chat history goes with this install
        DBManager.getInstance().getDBProxy().delete(message, false);
    }
}
