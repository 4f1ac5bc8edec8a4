// Stand-in for the Sina Weibo open API (https://api.weibo.com/2/) as the app's weibo.ApiClient calls
// it: users/show, friendships/friends, friendships/friends/ids, friendships/create and destroy,
// statuses/update and statuses/upload. Only the stand-in account's token is accepted.
package com.weldavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldavo.stubserver.Data.Status;
import com.weldavo.stubserver.Data.WUser;
import com.weldavo.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class WeiboApi {
	/** Statuses one account may post per hour before error 20016. */
	static final int POSTS_PER_HOUR = 30;
	private final Data d;
	private long nextStatus = 3500000000000001L;

	WeiboApi(Data d) {
		this.d = d;
	}

	void handle(Req r) throws Exception {
		String api = r.path.replaceFirst("^/2/", "");
		Map<String, byte[]> parts = r.parts();
		String token = parts.containsKey("access_token") ? text(parts, "access_token") : r.param("access_token");
		if (!d.weiboToken.equals(token)) {
			error(r, 401, 21332, "invalid_access_token");
			return;
		}
		WUser me = d.wuser(String.valueOf(d.weiboAccount));
		switch (api) {
		case "users/show.json": {
			WUser u = d.wuser(r.param("uid"));
			if (u == null)
				error(r, 400, 20003, "User does not exists!");
			else
				StubServer.json(r, 200, user(u, me));
			break;
		}
		case "friendships/friends.json":
		case "friendships/friends/ids.json": {
			WUser u = d.wuser(r.param("uid"));
			if (u == null) {
				error(r, 400, 20003, "User does not exists!");
				break;
			}
			int count = Math.max(1, Math.min(200, r.intParam("count", 50))), cursor = Math.max(0, r.intParam("cursor", 0));
			List<Long> ids = u.friends.subList(Math.min(cursor, u.friends.size()), Math.min(u.friends.size(), cursor + count));
			JsonArray list = new JsonArray();
			for (Long id : ids)
				if (api.endsWith("ids.json"))
					list.add(id);
				else
					list.add(user(d.wuser(String.valueOf(id)), me));
			JsonObject o = new JsonObject();
			o.add(api.endsWith("ids.json") ? "ids" : "users", list);
			o.addProperty("next_cursor", cursor + count < u.friends.size() ? cursor + count : 0);
			o.addProperty("previous_cursor", Math.max(0, cursor - count));
			o.addProperty("total_number", u.friends.size());
			StubServer.json(r, 200, o);
			break;
		}
		case "friendships/create.json":
		case "friendships/destroy.json": {
			WUser u = d.wuser(r.param("uid"));
			if (u == null)
				error(r, 400, 20003, "User does not exists!");
			else {
				me.friends.remove(Long.valueOf(u.id));
				if (api.endsWith("create.json"))
					me.friends.add(u.id);
				StubServer.json(r, 200, user(u, me));
			}
			break;
		}
		case "statuses/update.json":
		case "statuses/upload.json":
			post(r, me, api.endsWith("upload.json") ? text(parts, "status") : r.param("status"));
			break;
		default:
			error(r, 404, 10020, "Request Api not found!");
		}
	}

	private void post(Req r, WUser me, String text) throws Exception {
		Status last = null;
		int lastHour = 0;
		for (Status s : d.statuses)
			if (s.user == me.id) {
				last = s;
				lastHour += Data.millis() - s.created < 3600000 ? 1 : 0;
			}
		if (last != null && last.text.equals(text)) {
			error(r, 400, 20019, "repeat content");
			return;
		}
		if (lastHour >= POSTS_PER_HOUR) {
			error(r, 400, 20016, "update weibo too fast!");
			return;
		}
		Status s = new Status();
		s.id = nextStatus++;
		s.user = me.id;
		s.text = text;
		s.created = Data.millis();
		d.statuses.add(s);
		me.statuses++;
		JsonObject o = new JsonObject();
		o.addProperty("id", s.id);
		o.addProperty("idstr", String.valueOf(s.id));
		o.addProperty("text", s.text);
		o.addProperty("created_at", Data.format("EEE MMM dd HH:mm:ss Z yyyy", s.created));
		o.add("user", user(me, me));
		StubServer.json(r, 200, o);
	}

	private JsonObject user(WUser u, WUser me) {
		int followers = 0;
		for (WUser x : d.weiboUsers)
			followers += x.friends.contains(u.id) ? 1 : 0;
		JsonObject o = new JsonObject();
		o.addProperty("id", u.id);
		o.addProperty("idstr", String.valueOf(u.id));
		o.addProperty("screen_name", u.name);
		o.addProperty("name", u.name);
		o.addProperty("description", u.description);
		o.addProperty("profile_image_url", u.avatar);
		o.addProperty("gender", u.gender);
		o.addProperty("location", u.location);
		o.addProperty("followers_count", followers);
		o.addProperty("friends_count", u.friends.size());
		o.addProperty("statuses_count", u.statuses);
		o.addProperty("following", me.friends.contains(u.id));
		return o;
	}

	private static String text(Map<String, byte[]> parts, String name) {
		byte[] b = parts.get(name);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	private static void error(Req r, int status, int code, String msg) throws Exception {
		JsonObject o = new JsonObject();
		o.addProperty("error", msg);
		o.addProperty("error_code", code);
		o.addProperty("request", r.path);
		StubServer.json(r, status, o);
	}
}
