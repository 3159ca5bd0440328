/*
 * Sends one serialized request per HTTP POST to the current server address, with the method id in
 * the path, and returns the first Message of the reply. The token field is volatile because
 * authenticate sets it on an executor thread and later calls read it on other executor threads.
 */
package com.torsanex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Carries API calls over HTTP: POST http://{TorsaNex.serverAddress()}/api/{method}, body and reply in
 * MessageSerializer's format.
 */
public class TorsaNexChannelProtobufHttp extends TorsaNexChannelGenerated {
    /**
     * Starts empty, so the authenticate call itself goes out with an empty token.
     */
    volatile String token = "";

    @Override
    public String sessionToken() {
        return token;
    }

    @Override
    protected Message call(Message request) throws TorsaNexError {
        String address = TorsaNex.serverAddress();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://" + address + "/api/" + request.messageType).openConnection();
            // Allows 5 s to connect and 10 s to read. A timeout is an IOException and becomes
            // NetworkIssue below.
            http.setConnectTimeout(5000);
            http.setReadTimeout(10000);
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // The body is written and closed before getResponseCode, which waits for the reply.
            try (OutputStream out = http.getOutputStream()) {
                out.write(MessageSerializer.serialize(request));
            }
            // Any status other than 200 fails as GeneralError without reading the body.
            if (http.getResponseCode() != 200)
                throw new TorsaNexError(ErrorCode.GeneralError, "API call " + request.messageType + " failed: HTTP " + http.getResponseCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and the loop also stops on a 0-byte
                // read.
                for (int n; (n = in.read(buffer)) > 0; )
                    body.write(buffer, 0, n);
            }
            MessageSerializer.PartialMessage reply = new MessageSerializer.PartialMessage();
            MessageSerializer.deserialize(body.toByteArray(), body.size(), reply);
            // Only the first message is used; any further messages in the reply are ignored.
            if (reply.messages.isEmpty())
                throw new TorsaNexError(ErrorCode.InvalidMessageFormat, "Empty reply to API call " + request.messageType);
            return (Message) reply.messages.get(0);
        } catch (IOException e) {
            throw new TorsaNexError(ErrorCode.NetworkIssue, "Unable to reach the game API at " + address + ": " + e);
        }
    }
}
