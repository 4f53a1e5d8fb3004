package apiserver;

import static apiserver.Json.num;
import static apiserver.Json.obj;
import static apiserver.Json.str;

import apiserver.Catalog.Chart;
import apiserver.Catalog.Comment;
import apiserver.Catalog.Folder;
import apiserver.Catalog.Genre;
import apiserver.Catalog.Playlist;
import apiserver.Catalog.Showcase;
import apiserver.Catalog.Song;
import apiserver.Catalog.User;
import apiserver.Catalog.Video;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The older version's API ("/v4.1/api/<module>?action=..."), answered in the shapes ht.nct's
 * JSONParser reads: pages as {GetMore "yes"/"no", TotalRecords, Items}, items with capitalised keys
 * and counts as numeric strings. The older version reads no status codes: a missing item gives an
 * answer without the item's keys, which its parser turns into null.
 */
final class HtApi {
	private final Catalog c;
	private final String base;

	HtApi(Catalog catalog, String base) {
		this.c = catalog;
		this.base = base;
	}

	/** The answer of one action, or null when the action is unknown. */
	Object answer(String module, String action, Map<String, String> p) {
		String user = str(p, "username");
		switch (module + "/" + action) {
		case "song/getHotSong": return songPage(c.hotSongs(), user, p);
		case "playlist/getHotPlaylist": return playlistPage(c.hotPlaylists(), user, p);
		case "mv/getHotMV": return videoPage(c.hotVideos(null), user, p);
		case "song/getTopNew": return songPage(Catalog.newest(c.songs), user, p);
		case "playlist/getNewHotPlaylist": return playlistPage(Catalog.newest(c.playlists), user, p);
		case "mv/getNewMV": return videoPage(Catalog.newest(c.videos), user, p);
		case "common/getHome": return home(user);
		case "Genre/getCategory": return categories(str(p, "type"));
		case "search/getSearchData": return search(p, user);
		case "song/getRelatedSong": return relatedSongs(str(p, "songkey"), user, p);
		case "playlist/getRelatedPlaylist": return relatedPlaylists(str(p, "listkey"), user, p);
		case "mv/getRelatedMV": return relatedVideos(str(p, "songkey"), false, user, p);
		case "mv/getTheSameSingerMV": return relatedVideos(str(p, "songkey"), true, user, p);
		case "playlist/getSongByPlaylist": return songsOfList(str(p, "listkey"), user);
		case "song/getSongsInfo": return songsInfo(str(p, "songkeys"), user);
		case "song/getSongInfo": return songInfo(str(p, "songkey"));
		case "playlist/getPlaylistInfo": return playlistInfo(str(p, "listkey"), user);
		case "mv/getMVInfo": return videoInfo(str(p, "songkey"));
		case "song/getSongLyric": return lyric(str(p, "songkey"));
		case "song/getTop20": return top20(str(p, "category"), "song", user);
		case "playlist/getTop20": return top20(str(p, "category"), "playlist", user);
		case "mv/getTop20": return top20(str(p, "category"), "video", user);
		case "comment/getComment": return comments(str(p, "type"), str(p, "key"), p);
		case "comment/postComment": return postComment(str(p, "type"), str(p, "key"), user, str(p, "comment"));
		case "user/login": return login(user, str(p, "password"));
		case "user/doLike": return like(str(p, "type"), str(p, "key"), user);
		case "song/getSongLiked": return liked(user, "song", p);
		case "playlist/playlistLiked": return liked(user, "playlist", p);
		case "mv/getMvLiked": return liked(user, "video", p);
		case "song/getMySong": return mySongs(user, p);
		case "playlist/getMyPlaylist": return myPlaylists(user, p);
		case "playlist/getPlaylistToAddSong": return myPlaylists(user, p);
		case "playlist/getSongOfDefaultPlaylist": return liked(user, "song", p);
		case "playlist/createPlaylist": return createPlaylist(user, str(p, "listname"), str(p, "songIds"));
		case "playlist/addSongToPlaylist": return addSong(user, str(p, "listkey"), str(p, "songkey"));
		case "payment/checkPaymentBillPay": return checkPayment(str(p, "key"), str(p, "songkey"));
		case "adv/getAdvAdmob": return adverts(str(p, "positions"));
		case "user/aboutUs": return obj("result", c.about);
		case "user/checkVersionInfo": return checkVersion();
		case "user/logFirstUse": return obj("result", true);
		default: return null;
		}
	}

	// ---- items

	private String img(String kind, String id) {
		return base + "/img/" + kind + "/" + id + ".png";
	}

	private Map<String, Object> song(Song s, String user) {
		User u = c.user(user);
		boolean liked = u != null && c.likedFolder(u).songIds.contains(s.id);
		return obj("Name", s.title, "SongID", s.id, "SongKey", s.id, "Singer", c.artistName(s.artistId),
				"Poster", s.uploader == null ? "" : s.uploader, "Listened", String.valueOf(s.listened),
				"Liked", String.valueOf(s.liked), "Url", base + "/media/song/128/" + s.id + ".wav",
				"StatusLike", liked ? "1" : "0", "RefModuleKey", s.id);
	}

	private List<Object> songs(List<Song> list, String user) {
		List<Object> out = new ArrayList<Object>();
		for (Song s : list) out.add(song(s, user));
		return out;
	}

	private Map<String, Object> playlist(Playlist p, String user) {
		User u = c.user(user);
		boolean liked = u != null && u.likedPlaylistIds.contains(p.id);
		return obj("Name", p.title, "ListID", p.id, "Singer", c.artistName(p.artistId), "ListKey", p.id,
				"Image", img("playlist", p.id), "Poster", p.uploader == null ? "" : p.uploader,
				"Listened", String.valueOf(p.listened), "Liked", String.valueOf(p.liked),
				"NumOfSongs", String.valueOf(p.songIds.size()), "StatusLike", liked ? "1" : "0", "RefModuleKey", p.id);
	}

	/** A cloud folder as one of the user's playlists. */
	private Map<String, Object> folder(Folder f, User u) {
		return obj("Name", f.title, "ListID", f.id, "Singer", u.fullName, "ListKey", f.id,
				"Image", f.songIds.isEmpty() ? "" : img("song", f.songIds.get(0)), "Poster", u.username,
				"Listened", "0", "Liked", "0", "NumOfSongs", String.valueOf(f.songIds.size()), "StatusLike", "0",
				"RefModuleKey", f.id);
	}

	private List<Object> playlists(List<Playlist> list, String user) {
		List<Object> out = new ArrayList<Object>();
		for (Playlist p : list) out.add(playlist(p, user));
		return out;
	}

	private Map<String, Object> video(Video v, String user) {
		User u = c.user(user);
		boolean liked = u != null && u.likedVideoIds.contains(v.id);
		return obj("Name", v.title, "SongID", v.id, "SongKey", v.id, "Singer", c.artistName(v.artistId),
				"Listened", String.valueOf(v.listened), "Liked", String.valueOf(v.liked),
				"Url", base + "/media/video/" + v.id + ".mp4", "Image", img("video", v.id),
				"StatusLike", liked ? "1" : "0", "RefModuleKey", v.id, "LinkShare", base + "/share/video/" + v.id);
	}

	private List<Object> videos(List<Video> list, String user) {
		List<Object> out = new ArrayList<Object>();
		for (Video v : list) out.add(video(v, user));
		return out;
	}

	// ---- pages

	private Map<String, Object> page(int total, List<Object> items, Map<String, String> p) {
		int page = Math.max(1, num(p, "pageindex", 1));
		return obj("GetMore", Catalog.more(total, page, num(p, "pagesize", 20)) ? "yes" : "no", "TotalRecords", total,
				"Items", items);
	}

	private Map<String, Object> songPage(List<Song> all, String user, Map<String, String> p) {
		return page(all.size(), songs(Catalog.page(all, num(p, "pageindex", 1), num(p, "pagesize", 20)), user), p);
	}

	private Map<String, Object> playlistPage(List<Playlist> all, String user, Map<String, String> p) {
		return page(all.size(), playlists(Catalog.page(all, num(p, "pageindex", 1), num(p, "pagesize", 20)), user), p);
	}

	private Map<String, Object> videoPage(List<Video> all, String user, Map<String, String> p) {
		return page(all.size(), videos(Catalog.page(all, num(p, "pageindex", 1), num(p, "pagesize", 20)), user), p);
	}

	// ---- catalogue

	private Object home(String user) {
		List<Object> showcases = new ArrayList<Object>();
		int id = 1;
		for (Showcase s : c.showcases) {
			String type;
			String singer = "";
			if ("List".equals(s.type) && c.playlist(s.itemId) != null) {
				type = "PLAYLIST";
				singer = c.artistName(c.playlist(s.itemId).artistId);
			} else if ("Video".equals(s.type) && c.video(s.itemId) != null) {
				type = "MV";
				singer = c.artistName(c.video(s.itemId).artistId);
			} else if ("Song".equals(s.type) && c.song(s.itemId) != null) {
				type = "SONG";
				singer = c.artistName(c.song(s.itemId).artistId);
			} else {
				continue;
			}
			showcases.add(obj("ID", id++, "Title", s.title, "Image", img("showcase", s.itemId), "ItemType", type,
					"ItemKey", s.itemId, "ItemID", s.itemId, "ItemLink", base + "/share/" + type.toLowerCase() + "/" + s.itemId,
					"Singer", singer, "Poster", ""));
		}
		return obj("showcases", showcases, "playlists", playlists(Catalog.page(c.hotPlaylists(), 1, 6), user),
				"mvs", videos(Catalog.page(c.hotVideos("mv"), 1, 6), user), "songs", songs(Catalog.page(c.hotSongs(), 1, 6), user));
	}

	/** type: 1 songs, 2 playlists, 3 videos. */
	private Object categories(String type) {
		List<Object> items = new ArrayList<Object>();
		for (Genre g : c.genres) {
			if (Catalog.list(g.types).contains(type)) items.add(obj("ID", g.id, "Key", g.id, "Name", g.name));
		}
		return obj("Items", items);
	}

	/** type: 1 songs, 2 playlists, 3 videos; the keyword is looked for in titles and singers; genrekey "" for all. */
	private Object search(Map<String, String> p, String user) {
		String type = str(p, "type");
		String k = str(p, "keyword");
		String genre = str(p, "genrekey");
		if ("2".equals(type)) {
			List<Playlist> hits = new ArrayList<Playlist>();
			for (Playlist x : c.hotPlaylists()) if ((genre.isEmpty() || genre.equals(x.genreId)) && Catalog.matches(k, "", x.title, c.artistName(x.artistId))) hits.add(x);
			return playlistPage(hits, user, p);
		}
		if ("3".equals(type)) {
			List<Video> hits = new ArrayList<Video>();
			for (Video x : c.hotVideos(null)) if ((genre.isEmpty() || genre.equals(x.genreId)) && Catalog.matches(k, "", x.title, c.artistName(x.artistId))) hits.add(x);
			return videoPage(hits, user, p);
		}
		List<Song> hits = new ArrayList<Song>();
		for (Song x : c.hotSongs()) if ((genre.isEmpty() || genre.equals(x.genreId)) && Catalog.matches(k, "", x.title, c.artistName(x.artistId))) hits.add(x);
		return songPage(hits, user, p);
	}

	private Object relatedSongs(String key, String user, Map<String, String> p) {
		Song s = c.song(key);
		List<Song> related = new ArrayList<Song>();
		if (s != null) {
			for (Song o : c.hotSongs()) if (o != s && (o.artistId.equals(s.artistId) || o.genreId.equals(s.genreId))) related.add(o);
		}
		return songPage(related, user, p);
	}

	private Object relatedPlaylists(String key, String user, Map<String, String> p) {
		Playlist s = c.playlist(key);
		List<Playlist> related = new ArrayList<Playlist>();
		if (s != null) {
			for (Playlist o : c.hotPlaylists()) if (o != s && (o.artistId.equals(s.artistId) || o.genreId.equals(s.genreId) || o.nation.equals(s.nation))) related.add(o);
		}
		return playlistPage(related, user, p);
	}

	private Object relatedVideos(String key, boolean sameSinger, String user, Map<String, String> p) {
		Video s = c.video(key);
		List<Video> related = new ArrayList<Video>();
		if (s != null) {
			for (Video o : c.hotVideos(null)) {
				if (o != s && (sameSinger ? o.artistId.equals(s.artistId) : (o.genreId.equals(s.genreId) || o.nation.equals(s.nation)))) related.add(o);
			}
		}
		return videoPage(related, user, p);
	}

	/** The songs of a catalogue playlist or of one of the user's folders. */
	private Object songsOfList(String key, String user) {
		Playlist p = c.playlist(key);
		if (p != null) return obj("Items", songs(c.songs(p.songIds), user));
		User u = c.user(user);
		Folder f = u == null ? null : c.folder(u, key);
		return obj("Items", f == null ? new ArrayList<Object>() : songs(c.songs(f.songIds), user));
	}

	/** songkeys: "k1,k2,...," */
	private Object songsInfo(String keys, String user) {
		List<String> ids = new ArrayList<String>();
		for (String k : keys.split(",")) if (!k.trim().isEmpty()) ids.add(k.trim());
		return obj("Items", songs(c.songs(ids), user));
	}

	private Object songInfo(String key) {
		Song s = c.song(key);
		if (s == null) return obj("result", "false", "message", "song not found");
		return obj("SongID", s.id, "Name", s.title, "SongKey", s.id, "Singer", c.artistName(s.artistId),
				"Poster", s.uploader == null ? "" : s.uploader, "Url", base + "/media/song/128/" + s.id + ".wav");
	}

	private Object playlistInfo(String key, String user) {
		Playlist p = c.playlist(key);
		if (p != null) {
			return obj("ListID", p.id, "ListKey", p.id, "Singer", c.artistName(p.artistId),
					"Poster", p.uploader == null ? "" : p.uploader, "Name", p.title, "Image", img("playlist", p.id));
		}
		User u = c.user(user);
		Folder f = u == null ? null : c.folder(u, key);
		if (f == null) return obj("result", "false", "message", "playlist not found");
		return obj("ListID", f.id, "ListKey", f.id, "Singer", u.fullName, "Poster", u.username, "Name", f.title,
				"Image", f.songIds.isEmpty() ? "" : img("song", f.songIds.get(0)));
	}

	private Object videoInfo(String key) {
		Video v = c.video(key);
		if (v == null) return obj("result", "false", "message", "video not found");
		return obj("SongID", v.id, "Name", v.title, "SongKey", v.id, "Singer", c.artistName(v.artistId),
				"Url", base + "/media/video/" + v.id + ".mp4", "LinkShare", base + "/share/video/" + v.id);
	}

	private Object lyric(String key) {
		Song s = c.song(key);
		if (s == null) return obj("result", "false", "message", "song not found");
		return obj("Lyric", s.lyric == null ? "" : s.lyric, "Poster", s.uploader == null ? "" : s.uploader);
	}

	/** category: "vn", "us-uk" or "han". */
	private Object top20(String category, String kind, String user) {
		String nation = "vn".equals(category) ? "1" : "us-uk".equals(category) ? "2" : "han".equals(category) ? "3" : "";
		Chart ch = c.chart(nation);
		List<Object> items;
		if (ch == null) items = new ArrayList<Object>();
		else if ("song".equals(kind)) items = songs(Catalog.page(c.songs(Catalog.list(ch.songs)), 1, 20), user);
		else if ("playlist".equals(kind)) items = playlists(Catalog.page(c.playlists(Catalog.list(ch.playlists)), 1, 20), user);
		else items = videos(Catalog.page(c.videos(Catalog.list(ch.videos)), 1, 20), user);
		return obj("GetMore", "no", "TotalRecords", items.size(), "Items", items);
	}

	// ---- comments (type 1 song, 2 playlist, 3 video), newest first

	private Object comments(String type, String key, Map<String, String> p) {
		List<Comment> all = Catalog.list(c.comments.get(type + ":" + key));
		List<Object> items = new ArrayList<Object>();
		for (Comment m : Catalog.page(Catalog.newest(all), num(p, "pageindex", 1), num(p, "pagesize", 20))) {
			User u = c.user(m.userName);
			items.add(obj("ID", m.id, "UserName", m.userName, "Content", m.content, "DateComment", m.date,
					"UserAvatar", u == null ? "" : img("user", u.userId)));
		}
		return page(all.size(), items, p);
	}

	private boolean exists(String type, String key) {
		return "1".equals(type) ? c.song(key) != null : "2".equals(type) ? c.playlist(key) != null : "3".equals(type) && c.video(key) != null;
	}

	private Object postComment(String type, String key, String user, String text) {
		User u = c.user(user);
		if (u == null) return obj("result", false, "message", "Please log in");
		if (!exists(type, key)) return obj("result", false, "message", "Item not found");
		if (text.isEmpty()) return obj("result", false, "message", "Empty comment");
		List<Comment> list = c.comments.get(type + ":" + key);
		if (list == null) {
			list = new ArrayList<Comment>();
			c.comments.put(type + ":" + key, list);
		}
		Comment m = new Comment();
		m.id = list.size() + 1;
		m.userName = u.username;
		m.content = text;
		m.date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		list.add(m);
		return obj("result", true, "message", "");
	}

	// ---- account and the user's lists

	private Object login(String user, String password) {
		User u = c.user(user);
		if (u == null) return obj("result", "UserNotExist", "defaultlistkey", "", "avatar", "");
		if (u.password == null || !u.password.equals(password)) return obj("result", "WrongPassword", "defaultlistkey", "", "avatar", "");
		return obj("result", "LoginSuccess", "defaultlistkey", c.likedFolder(u).id, "avatar", img("user", u.userId));
	}

	/** Likes or unlikes (type 1 song, 2 playlist, 3 video); the answer names the new state. */
	private Object like(String type, String key, String user) {
		User u = c.user(user);
		if (u == null || !exists(type, key)) return obj("result", "unlike");
		List<String> list = "1".equals(type) ? c.likedFolder(u).songIds : "2".equals(type) ? u.likedPlaylistIds : u.likedVideoIds;
		if (list.remove(key)) return obj("result", "unlike");
		list.add(key);
		return obj("result", "like");
	}

	private Object liked(String user, String kind, Map<String, String> p) {
		User u = c.user(user);
		if (u == null) return page(0, new ArrayList<Object>(), p);
		if ("song".equals(kind)) return songPage(c.songs(c.likedFolder(u).songIds), user, p);
		if ("playlist".equals(kind)) return playlistPage(c.playlists(u.likedPlaylistIds), user, p);
		return videoPage(c.videos(u.likedVideoIds), user, p);
	}

	private Object mySongs(String user, Map<String, String> p) {
		User u = c.user(user);
		return songPage(u == null ? new ArrayList<Song>() : c.songs(u.uploadSongIds), user, p);
	}

	private Object myPlaylists(String user, Map<String, String> p) {
		User u = c.user(user);
		if (u == null) return page(0, new ArrayList<Object>(), p);
		c.likedFolder(u);
		List<Object> items = new ArrayList<Object>();
		for (Folder f : Catalog.page(u.folders, num(p, "pageindex", 1), num(p, "pagesize", 20))) items.add(folder(f, u));
		return page(u.folders.size(), items, p);
	}

	private Object createPlaylist(String user, String name, String songIds) {
		User u = c.user(user);
		if (u == null) return obj("result", "Fail", "message", "Please log in");
		if (name.isEmpty()) return obj("result", "Fail", "message", "Empty name");
		for (Folder f : u.folders) {
			if (Catalog.norm(f.title).equals(Catalog.norm(name))) return obj("result", "Fail", "message", "Playlist exists");
		}
		Folder f = new Folder();
		f.id = c.newId("f");
		f.title = name;
		f.songIds = new ArrayList<String>();
		for (String id : Arrays.asList(songIds.split(","))) {
			if (c.song(id.trim()) != null && !f.songIds.contains(id.trim())) f.songIds.add(id.trim());
		}
		u.folders.add(f);
		return obj("result", "Success", "message", "");
	}

	private Object addSong(String user, String listKey, String songKey) {
		User u = c.user(user);
		if (u == null) return obj("result", "Fail", "message", "Please log in");
		Folder f = c.folder(u, listKey);
		if (f == null) return obj("result", "Fail", "message", "Playlist not found");
		if (c.song(songKey) == null) return obj("result", "Fail", "message", "Song not found");
		if (f.songIds.contains(songKey)) return obj("result", "Fail", "message", "Song already in playlist");
		f.songIds.add(songKey);
		return obj("result", "Success", "message", "");
	}

	/** Every item of the catalogue, and every user's playlist, is free to play and download: "true" when it exists. */
	private Object checkPayment(String key, String songKey) {
		boolean found = c.song(key) != null || c.playlist(key) != null || c.video(key) != null || c.song(songKey) != null;
		for (User u : c.users) found |= c.folder(u, key) != null;
		return obj("result", found ? "true" : "false", "message", "");
	}

	/** The app's own image banners: the catalogue's events, each at the position asked for. */
	private Object adverts(String position) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < c.events.size(); i++) {
			items.add(obj("Position", position, "Image", img("event", String.valueOf(i + 1)), "Type", "image",
					"Url", c.events.get(i).link));
		}
		return obj("result", !items.isEmpty(), "Items", items);
	}

	private Object checkVersion() {
		boolean update = c.version.has("IsUpdate") && c.version.get("IsUpdate").getAsBoolean();
		boolean force = c.version.has("Force") && c.version.get("Force").getAsBoolean();
		String message = c.version.has("Message") ? c.version.get("Message").getAsString() : "";
		return obj("newversion", update, "update", force, "message", message);
	}
}
