/*
 * TorsaNexChannel that wraps another channel and answers sessionToken by asking the wrapped
 * channel.
 */
package com.torsanex;

class LogoutChannel extends TorsaNexChannel
{
    public final TorsaNexChannel channel;

    public LogoutChannel(TorsaNexChannelProtobufHttp channel)
    {
        this.channel = channel;
    }

    @Override
    public final String sessionToken()
    {
        return this.channel.sessionToken();
    }
}
