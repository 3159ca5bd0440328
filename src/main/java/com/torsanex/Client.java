/*
 * Sets up a client for one game. It builds the multiplayer wrapper and player insight on the given
 * channel. It also parses the redirects string into a URL map, registered in GameFS.urlMaps under
 * gameId.
 */
package com.torsanex;

import java.util.HashMap;

public class Client {

	public final Multiplayer multiplayer;
	public final String gameId;
	public final PlayerInsight insight;

	public Client(TorsaNexChannelProtobufHttp channel, String gameId, String redirects, TorsaNexChannelGenerated.PlayerInsightState insightState) {
		new LogoutChannel(channel);
		this.gameId = gameId;
		this.multiplayer = new Multiplayer(channel);
		GameFS.UrlMap map = new GameFS.UrlMap();
		// urls stays null when redirects is null or empty, but the map is still registered for the
		// game.
		map.urls = null;
		if (redirects != null && !redirects.equals("")) {
			// "key|value|key|value..." pairs; the CDN redirect entries are not stored
			String[] parts = redirects.split("\\|");
			map.urls = new HashMap<>();
			// Reads key/value pairs two at a time: "a|x|b|y" gives urls {a=x, b=y}. An odd part
			// count, as in "a|x|b", makes parts[i + 1] throw ArrayIndexOutOfBoundsException. So
			// does "a|", because split drops trailing empty strings.
			for (int i = 0; i != parts.length; i += 2) {
				String key = parts[i];
				if (!key.equals("alltoredirect") && !key.equals("cdnmap")) {
					if (!key.equals("alltoredirectsecure") && !key.equals("cdnmapsecure")) {
						map.urls.put(key, parts[i + 1]);
					} else {
						String secureRedirect = parts[i + 1];
					}
				} else {
					String redirect = parts[i + 1];
				}
			}
		}
		// Stored under gameId, replacing any map put there before for that game.
		GameFS.urlMaps.put(gameId, map);
		this.insight = new PlayerInsight();
		insight.channel = channel;
		insight.state = insightState;
	}
}
