/*
 * Conversations table accessor paired with the repository whose conversationsById map caches its
 * rows.
 */
package app.offline

import app.conversation2.ConversationRepository
import database.ConversationDao

class ConversationsCacheTable(val conversationsCacheProvider: ConversationRepository) :
    ConversationDao("conversations")
