/*
 * When run, builds a SendMessageWithUrlCommand from the Account2, text, conversation id and masked
 * message, overwrites its public fields from the values given to the constructor, and executes it.
 */
package app.messaging.callbacks;

import app.audio.MaskedMessage;
import app.chat.command.SendMessageWithUrlCommand;

public final class SendMessageRunnable implements Runnable
{
    public final String attachmentUrl;
    public final String description;
    public final Account2 controller;
    public final String conversationId;
    public final MaskedMessage participant;
    public final String name;
    public final String text;
    public final String title;
    public final String mimeType;

    public SendMessageRunnable(Account2 controller, String text, String conversationId, MaskedMessage participant, String url, String mimeType, String name, String title, String description)
    {
        this.controller = controller;
        this.text = text;
        this.conversationId = conversationId;
        this.participant = participant;
        this.attachmentUrl = url;
        this.mimeType = mimeType;
        this.name = name;
        this.title = title;
        this.description = description;
    }

    @Override
    public final void run()
    {
        Account2 controller = this.controller;
        // getClass throws NullPointerException when no controller was given, before any command is
        // built.
        controller.getClass();
        SendMessageWithUrlCommand command = new SendMessageWithUrlCommand(controller, this.text, this.conversationId, this.participant);
        // Fields are copied as written: brandId gets conversationId, conversationId gets text,
        // description gets name, title gets mimeType, imageUrl gets title, originalUrl gets the
        // url parameter and siteNameUrl gets description; a change to either side must keep this
        // mapping in mind.
        command.brandId = this.conversationId;
        command.conversationId = this.text;
        command.message = this.participant;
        command.description = this.name;
        command.title = this.mimeType;
        command.imageUrl = this.title;
        command.originalUrl = this.attachmentUrl;
        command.siteNameUrl = this.description;
        command.execute();
    }
}
