package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * The sms: protocol for tests only (MicroEmulator's Connector opens "org.microemu.cldc.sms.Connection"):
 * records every send as "number text"; a send goes through only while the test sets {@link #paid}.
 */
public class Connection implements ConnectionImplementation, MessageConnection, TextMessage {
    public static boolean paid;
    public static final Vector<String> sent = new Vector<String>();
    private String number;
    private String text;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection c = new Connection();
        c.number = name.substring("sms://".length());
        return c;
    }

    public Message newMessage(String type) {
        // The connection is its own message, so the type is ignored and send records the text set
        // last.
        return this;
    }

    public void setPayloadText(String data) {
        text = data;
    }

    public void send(Message message) throws IOException {
        // Recorded before the paid check, so refused sends appear in sent too.
        sent.addElement(number + " " + text);
        if (!paid) {
            throw new IOException("unpaid");
        }
    }

    public void close() {
    }
}
