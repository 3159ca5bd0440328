/*
 * Opens a TCP socket to a server endpoint, performs a join handshake, then hands the connection to
 * a background task that passes parsed messages to listeners until the socket closes. connect is
 * the only way to get an instance. It writes one zero byte, sends the join message, then reads
 * until the first message arrives, which must be a successful join result. receive fills the
 * shared partialMessage. The handshake loop takes the first message from it, and the background
 * loop delivers and clears the rest. When that loop ends, disconnect runs and then every
 * disconnect listener is called once.
 */
package com.torsanex;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class Connection {
    /**
     * Maps a message type to an ArrayList of MessageListener. The key "*" holds the listeners for
     * messages whose type has no entry of its own.
     */
    public final HashMap messageListeners = new HashMap();
    /**
     * DisconnectListener objects, called by the background task after the read loop ends.
     */
    public final ArrayList disconnectListeners = new ArrayList();
    public Socket socket;
    /**
     * Set true once the socket connects. receive and disconnect set it false, which ends both the
     * handshake loop and the background dispatch loop.
     */
    public boolean connected;
    /**
     * Collects the messages parsed by receive. Both the handshake loop and the dispatch loop read
     * its messages list.
     */
    public final MessageSerializer.PartialMessage partialMessage = new MessageSerializer.PartialMessage();

    /**
     * Connects with a 5000 ms timeout, sends the join request and blocks until the first message
     * is parsed. Throws TorsaNexError unless that message is a successful torsanex.joinresult.
     */
    public static Connection connect(final ServerEndpoint endpoint, String joinKey, HashMap joinData) throws TorsaNexError {
        final Connection connection = new Connection();
        final MessageSerializer.PartialMessage partialMessage = connection.partialMessage;

        try {
            connection.socket = new Socket();
            connection.socket.connect(new InetSocketAddress(endpoint.host, endpoint.port), 5000);
            connection.connected = true;

            // One zero byte goes out on the stream ahead of the serialized join message.
            connection.socket.getOutputStream().write(new byte[]{0});
            Message joinMsg = new Message("join", new Object[]{joinKey});
            // Each join data entry becomes two values, key then value, both tagged with type byte
            // 6. A null key or value throws before the join message is sent.
            for (Map.Entry entry : (Set<Map.Entry>) joinData.entrySet()) {
                String key = (String) entry.getKey();
                if (key == null)
                    throw new RuntimeException("You can not add null strings to a Message.");
                joinMsg.addValue(key, (byte) 6);
                String value = (String) entry.getValue();
                if (value == null)
                    throw new RuntimeException("You can not add null strings to a Message.");
                joinMsg.addValue(value, (byte) 6);
            }

            if (connection.connected)
                connection.socket.getOutputStream().write(MessageSerializer.serialize(joinMsg));

            // A single read can parse several messages. Only the first is taken here; any others
            // stay in partialMessage and are delivered by the dispatch loop on its first pass.
            Message joinResultMsg = null;
            while (joinResultMsg == null) {                
                connection.receive();
                // End of stream or a read error becomes an IOException, which the catch below
                // turns into an UnknownConnection error.
                if (!connection.connected)
                    throw new IOException("The connection closed before the join result.");
                if (partialMessage.messages.size() > 0) {
                    joinResultMsg = (Message) partialMessage.messages.get(0);
                    partialMessage.messages.remove(0);
                }
            }
            final String joinResultMsgType = joinResultMsg.messageType;
            if (!"torsanex.joinresult".equals(joinResultMsgType))
                throw new TorsaNexError(ErrorCode.GeneralError, "The expected inital messagetype is: torsanex.joinresult, received: " + joinResultMsgType);
            // Value 0 is the success flag. On failure, value 1 is the numeric code mapped through
            // ErrorCode.fromCode, and value 2 is the message. An unknown code throws a
            // RuntimeException, which the last catch handles.
            if (!(Boolean) joinResultMsg.getValue(0)) {
                ErrorCode errorCode = ErrorCode.fromCode(joinResultMsg.getInt(1));
                String errorMessage = (String) joinResultMsg.getValue(2);
                throw new TorsaNexError(errorCode, errorMessage);
            }
            // The shared executor is created on the first successful join and reused after that.
            if (TorsaNex.executor == null)
                TorsaNex.executor = Executors.newCachedThreadPool();
            TorsaNex.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                    // Pauses 25 ms before the first dispatch. An interrupt only cuts the pause
                    // short.
                    Thread.sleep(25);
                    } catch (final InterruptedException e) {}

                    // Each pass delivers every buffered message, then blocks in receive for more
                    // data. A message goes to the listeners of its own type or, only when that
                    // type has no entry, to the "*" listeners, never to both.
                    while (connection.connected) {
                        for (Message message : (ArrayList<Message>) connection.partialMessage.messages) {
                            ArrayList messageListenerList;
                            if (connection.messageListeners.containsKey(message.messageType)) {
                                messageListenerList = (ArrayList) connection.messageListeners.get(message.messageType);
                            } else {
                                if (connection.messageListeners.containsKey("*")) {
                                    messageListenerList = (ArrayList) connection.messageListeners.get("*");
                                } else {
                                    messageListenerList = null;
                                }
                            }

                            if (messageListenerList != null) {
                                for (MessageListener listener : (ArrayList<MessageListener>) messageListenerList) {
                                    listener.onMessage(message);
                                }
                            }
                        }
                        // Clearing between delivery and the next read means each message is
                        // delivered once.
                        connection.partialMessage.messages.clear();
                        connection.receive();
                    }

                    // By this point receive has cleared connected, so the socket is shut down
                    // before the disconnect listeners run.
                    connection.disconnect();
                    for (DisconnectListener listener : (ArrayList<DisconnectListener>) connection.disconnectListeners) {
                        listener.onDisconnect();
                    }
                }
            });
        } catch (final UnknownHostException ex) {
            // UnknownHostException is an IOException, so this catch must come first.
            connection.disconnect();
            throw new TorsaNexError(ErrorCode.UnknownConnection, "Unable to connect to " + endpoint);
        } catch (final IOException ex2) {
            connection.disconnect();
            throw new TorsaNexError(ErrorCode.UnknownConnection, "Unable to connect to " + endpoint + " with exception:\n" + ex2);
        } catch (final TorsaNexError | RuntimeException ex3) {
            connection.disconnect();
            throw ex3;
        }
        return connection;
    }

    /**
     * Shuts down input, then output, then closes the socket. Each step ignores its own IOException
     * so the later steps still run. connected ends false even when socket is null or already
     * closed, so repeated calls are harmless.
     */
    public final void disconnect() {
        if (socket != null)
            try {
                socket.shutdownInput();
            } catch (final IOException ex) {
            }
        if (socket != null)
            try {
                socket.shutdownOutput();
            } catch (final IOException ex2) {
            }
        if (socket != null)
            try {
                socket.close();
            } catch (final IOException ex3) {
            }
        connected = false;
    }

    /**
     * Does one blocking read of up to 10000 bytes and feeds those bytes to
     * MessageSerializer.deserialize, which adds complete messages to partialMessage. End of stream
     * (-1) or an IOException clears connected instead, and a zero-length read changes nothing.
     */
    public final void receive() {
        final byte[] buffer = new byte[10000];
        try {
            final int length = socket.getInputStream().read(buffer);
            if (length == -1) {
                connected = false;
                return;
            }
            if (length > 0)
                MessageSerializer.deserialize(buffer, length, partialMessage);
        } catch (final IOException ex) {
            connected = false;
        }
    }

    /**
     * Writes the serialized message only while connected. An IOException from the write is
     * ignored, and nothing is reported to the caller.
     */
    public final void send(final String type, final Object... args) {
        if (type == null)
            throw new RuntimeException("Messages must be created with a type.");

        final Message msg = new Message(type, args);
        if (connected)
            try {
                socket.getOutputStream().write(MessageSerializer.serialize(msg));
            } catch (final IOException ex) {
            }
    }

    /**
     * Instances come only from connect.
     */
    private Connection() {
    }
}
