package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's data: the catalogue read from catalog.json (shipped beside the server) and,
 * kept in memory per server, what requests change: cloud folders, liked items, cloud videos,
 * uploads, accounts made by social login, comments and listen counts.
 */
final class Catalog {

	static final class Genre { String id, name; List<String> types; }
	static final class Artist { String id, name, genreId; }
	static final class Song {
		String id, title, artistId, genreId, videoId, uploader, lyric, timedLyric, lyricKey;
		long listened, liked;
		int duration;
		Boolean allowDownload;
	}
	static final class Playlist { String id, title, artistId, genreId, nation, uploader; long listened, liked; List<String> songIds; }
	static final class Video { String id, title, artistId, genreId, nation, time, kind, ad; long listened, liked; }
	static final class Topic { String id, title; List<String> playlistIds; }
	static final class Chart { List<String> songs, playlists, videos; }
	static final class Event { String title, type, link; boolean inApp, isNew; }
	static final class Showcase { String type, itemId, title; }
	static final class Notification { String id, key, value, message, time; }
	/** A notification the app schedules itself, due "after" minutes from when it asks. */
	static final class LocalNotification { int id, after; String refId, type, message; }
	/** The carrier subscriber whose SIM is in the phone; paid "1" when the data package is bought. */
	static final class Carrier { String phone, telco, paid, urlPay; }
	static final class App { String name, description, link; }
	static final class Product { String ProductId, Price, Time; }
	static final class Folder { String id, title; List<String> songIds; }
	static final class User {
		String username, password, fullName, userId, token, email, facebookId, googleId, avatar, powerUserExpire;
		boolean powerUser;
		String defaultFolderId;
		List<Folder> folders;
		List<String> cloudVideoIds, uploadSongIds, uploadVideoIds, likedPlaylistIds, likedVideoIds;
	}
	static final class Comment { int id; String userName, content, date; }

	/** The file as read. */
	private static final class Data {
		String about;
		JsonObject version;
		String announcement;
		Carrier carrier;
		List<Genre> genres;
		List<Artist> artists;
		List<Song> songs;
		List<Playlist> playlists;
		List<Video> videos;
		List<Topic> topics;
		Map<String, Chart> charts;
		List<Event> events;
		List<Showcase> showcases;
		List<Notification> notifications;
		List<LocalNotification> localNotifications;
		List<App> apps;
		List<String> feedbackTopics;
		List<Product> products;
		int trialDays;
		List<User> users;
	}

	final String about;
	final JsonObject version;
	/** The message the app shows everyone at start-up; "" for none. */
	String announcement;
	final Carrier carrier;
	final List<Genre> genres;
	final List<Artist> artists;
	final List<Song> songs;
	final List<Playlist> playlists;
	final List<Video> videos;
	final List<Topic> topics;
	final Map<String, Chart> charts;
	final List<Event> events;
	final List<Showcase> showcases;
	final List<Notification> notifications;
	final List<LocalNotification> localNotifications;
	final List<App> apps;
	final List<String> feedbackTopics;
	final List<Product> products;
	final int trialDays;
	final List<User> users;
	/** Comments of the older version, by "type:key". */
	final Map<String, List<Comment>> comments = new LinkedHashMap<String, List<Comment>>();
	private int nextId = 1;

	Catalog() {
		Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("/apiserver/catalog.json"),
				StandardCharsets.UTF_8);
		Data d = new Gson().fromJson(in, Data.class);
		about = d.about == null ? "" : d.about;
		version = d.version == null ? new JsonObject() : d.version;
		announcement = d.announcement == null ? "" : d.announcement;
		carrier = d.carrier;
		genres = list(d.genres);
		artists = list(d.artists);
		songs = list(d.songs);
		playlists = list(d.playlists);
		videos = list(d.videos);
		topics = list(d.topics);
		charts = d.charts == null ? new LinkedHashMap<String, Chart>() : d.charts;
		events = list(d.events);
		showcases = list(d.showcases);
		notifications = list(d.notifications);
		localNotifications = list(d.localNotifications);
		apps = list(d.apps);
		feedbackTopics = list(d.feedbackTopics);
		products = list(d.products);
		trialDays = d.trialDays;
		users = list(d.users);
		for (User u : users) {
			u.folders = list(u.folders);
			for (Folder f : u.folders) {
				f.songIds = list(f.songIds);
			}
			u.cloudVideoIds = list(u.cloudVideoIds);
			u.uploadSongIds = list(u.uploadSongIds);
			u.uploadVideoIds = list(u.uploadVideoIds);
			u.likedPlaylistIds = list(u.likedPlaylistIds);
			u.likedVideoIds = list(u.likedVideoIds);
		}
	}

	static <T> List<T> list(List<T> l) {
		return l == null ? new ArrayList<T>() : l;
	}

	/** A new folder id, e.g. "f3001", that no user's folder has. */
	String newId(String prefix) {
		while (true) {
			String id = prefix + (3000 + nextId++);
			boolean used = false;
			for (User u : users) {
				if (folder(u, id) != null) used = true;
			}
			if (!used) return id;
		}
	}

	// ---- lookups (null when absent)

	Song song(String id) {
		for (Song s : songs) if (s.id.equals(id)) return s;
		return null;
	}

	Playlist playlist(String id) {
		for (Playlist p : playlists) if (p.id.equals(id)) return p;
		return null;
	}

	Video video(String id) {
		for (Video v : videos) if (v.id.equals(id)) return v;
		return null;
	}

	Artist artist(String id) {
		for (Artist a : artists) if (a.id.equals(id)) return a;
		return null;
	}

	Topic topic(String id) {
		for (Topic t : topics) if (t.id.equals(id)) return t;
		return null;
	}

	Genre genre(String id) {
		for (Genre g : genres) if (g.id.equals(id)) return g;
		return null;
	}

	User user(String username) {
		if (username == null || username.isEmpty()) return null;
		for (User u : users) if (u.username.equalsIgnoreCase(username)) return u;
		return null;
	}

	Folder folder(User u, String id) {
		for (Folder f : u.folders) if (f.id.equals(id)) return f;
		return null;
	}

	String artistName(String artistId) {
		Artist a = artist(artistId);
		return a == null ? "" : a.name;
	}

	List<Song> songs(List<String> ids) {
		List<Song> out = new ArrayList<Song>();
		for (String id : ids) {
			Song s = song(id);
			if (s != null) out.add(s);
		}
		return out;
	}

	List<Playlist> playlists(List<String> ids) {
		List<Playlist> out = new ArrayList<Playlist>();
		for (String id : ids) {
			Playlist p = playlist(id);
			if (p != null) out.add(p);
		}
		return out;
	}

	List<Video> videos(List<String> ids) {
		List<Video> out = new ArrayList<Video>();
		for (String id : ids) {
			Video v = video(id);
			if (v != null) out.add(v);
		}
		return out;
	}

	/** The chart of a nation ("1" Vietnam, "2" US-UK, "3" Korea), or null. */
	Chart chart(String nation) {
		return charts.get(nation);
	}

	// ---- search and paging

	/** Lower case without accents, so "Mây" matches "may". */
	static String norm(String s) {
		if (s == null) return "";
		String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return n.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT).trim();
	}

	/**
	 * True when the keyword is in the title (type "1"), in the singer (type "2") or in either
	 * (any other type). An empty keyword matches everything.
	 */
	static boolean matches(String keyword, String type, String title, String singer) {
		String k = norm(keyword);
		if (k.isEmpty()) return true;
		boolean inTitle = norm(title).contains(k);
		boolean inSinger = norm(singer).contains(k);
		if ("1".equals(type)) return inTitle;
		if ("2".equals(type)) return inSinger;
		return inTitle || inSinger;
	}

	/** Page (from 1) of a list; a page past the end is empty. */
	static <T> List<T> page(List<T> all, int page, int size) {
		if (page < 1) page = 1;
		if (size < 1) size = all.size();
		int from = (page - 1) * size;
		if (from >= all.size()) return new ArrayList<T>();
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** Whether pages follow this one. */
	static boolean more(int total, int page, int size) {
		if (page < 1) page = 1;
		return size > 0 && (long) page * size < total;
	}

	/** Most listened first. */
	static <T> List<T> byListened(List<T> items, final Map<T, Long> counts) {
		List<T> out = new ArrayList<T>(items);
		Collections.sort(out, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return Long.compare(counts.get(b), counts.get(a));
			}
		});
		return out;
	}

	List<Song> hotSongs() {
		Map<Song, Long> c = new LinkedHashMap<Song, Long>();
		for (Song s : songs) c.put(s, s.listened);
		return byListened(songs, c);
	}

	List<Playlist> hotPlaylists() {
		Map<Playlist, Long> c = new LinkedHashMap<Playlist, Long>();
		for (Playlist p : playlists) c.put(p, p.listened);
		return byListened(playlists, c);
	}

	List<Video> hotVideos(String kind) {
		List<Video> of = new ArrayList<Video>();
		Map<Video, Long> c = new LinkedHashMap<Video, Long>();
		for (Video v : videos) {
			if (kind == null || kind.equals(v.kind)) {
				of.add(v);
				c.put(v, v.listened);
			}
		}
		return byListened(of, c);
	}

	/** Newest first: the file lists items oldest first. */
	static <T> List<T> newest(List<T> items) {
		List<T> out = new ArrayList<T>(items);
		Collections.reverse(out);
		return out;
	}

	// ---- accounts

	/** The account with this e-mail or social id, made on first sign-in. */
	User socialUser(String email, String facebookId, String googleId, String fullName, String avatar) {
		for (User u : users) {
			if ((email != null && !email.isEmpty() && email.equalsIgnoreCase(u.email))
					|| (facebookId != null && !facebookId.isEmpty() && facebookId.equals(u.facebookId))
					|| (googleId != null && !googleId.isEmpty() && googleId.equals(u.googleId))) {
				if (facebookId != null && !facebookId.isEmpty()) u.facebookId = facebookId;
				if (googleId != null && !googleId.isEmpty()) u.googleId = googleId;
				return u;
			}
		}
		User u = new User();
		String base = email != null && email.contains("@") ? email.substring(0, email.indexOf('@'))
				: (facebookId != null && !facebookId.isEmpty() ? "fb" + facebookId : "g" + googleId);
		u.username = base;
		for (int i = 2; user(u.username) != null; i++) {
			u.username = base + i;
		}
		u.fullName = fullName == null ? "" : fullName;
		u.email = email;
		u.facebookId = facebookId;
		u.googleId = googleId;
		u.avatar = avatar;
		u.userId = String.valueOf(2000 + users.size() + 1);
		u.token = "tok-" + u.userId + "-" + u.username;
		u.powerUserExpire = "";
		Folder liked = new Folder();
		liked.id = "f" + u.userId;
		liked.title = "Liked songs";
		liked.songIds = new ArrayList<String>();
		u.folders = new ArrayList<Folder>();
		u.folders.add(liked);
		u.defaultFolderId = liked.id;
		u.cloudVideoIds = new ArrayList<String>();
		u.uploadSongIds = new ArrayList<String>();
		u.uploadVideoIds = new ArrayList<String>();
		u.likedPlaylistIds = new ArrayList<String>();
		u.likedVideoIds = new ArrayList<String>();
		users.add(u);
		return u;
	}

	/** The folder holding the user's liked songs. */
	Folder likedFolder(User u) {
		Folder f = folder(u, u.defaultFolderId);
		if (f == null) {
			f = new Folder();
			f.id = u.defaultFolderId == null ? "f" + u.userId : u.defaultFolderId;
			f.title = "Liked songs";
			f.songIds = new ArrayList<String>();
			u.defaultFolderId = f.id;
			u.folders.add(0, f);
		}
		return f;
	}

	int cloudSongCount(User u) {
		int n = 0;
		for (Folder f : u.folders) n += f.songIds.size();
		return n;
	}

	// ---- the timed-lyric format

	/**
	 * Encodes a timed lyric the way the app reads it: RC4 with the song's key over the UTF-8 text,
	 * sent as hex digits. The app decrypts this in its own code.
	 */
	static String encodeTimedLyric(String lrc, String key) {
		byte[] text = lrc.getBytes(StandardCharsets.UTF_8);
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) s[i] = i;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + (k[i % k.length] & 0xff) + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		StringBuilder hex = new StringBuilder();
		for (int n = 0, i = 0, j = 0; n < text.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			int b = (text[n] ^ s[(s[i] + s[j]) & 0xff]) & 0xff;
			hex.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
