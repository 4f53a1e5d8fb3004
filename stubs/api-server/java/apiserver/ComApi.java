package apiserver;

import static apiserver.Json.num;
import static apiserver.Json.obj;
import static apiserver.Json.status;
import static apiserver.Json.str;

import apiserver.Catalog.Artist;
import apiserver.Catalog.Chart;
import apiserver.Catalog.Folder;
import apiserver.Catalog.Genre;
import apiserver.Catalog.Playlist;
import apiserver.Catalog.Showcase;
import apiserver.Catalog.Song;
import apiserver.Catalog.Topic;
import apiserver.Catalog.User;
import apiserver.Catalog.Video;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The newer version's API ("/v3/api/<module>", action and parameters in the query or the form
 * body), answered in the JSON shapes of com.cyrarex.model. Codes: 0 ok (cloud answers carry the
 * success message code in msg), 212 not logged in, 215 wrong password, 224 no data, 227 no such
 * video, 232 no such song, 233 no such playlist or folder, 234 song already there, 235 not allowed,
 * 236 no such user, 238 empty name, 259 video already there, 261 video not in the cloud, 262 folder
 * name taken, 266 no such gift code, 242 payment not made.
 */
final class ComApi {
	/** The genre id the app sends for all genres, its default. */
	static final String ALL_GENRES = "0";

	private final Catalog c;
	private final String base;

	ComApi(Catalog catalog, String base) {
		this.c = catalog;
		this.base = base;
	}

	/** The answer of one action: a JSON map, a text body (String), or null when the action is unknown. */
	Object answer(String module, String action, Map<String, String> p) {
		switch (module + "/" + action) {
		// ---- catalogue
		case "common/getHome": return home(num(p, "pagesize", 6));
		case "Genre/getGenre": return genres(str(p, "type"));
		case "song/getSongByGenre": return songPage(byGenre(c.songs, str(p, "genreid")), p);
		case "playlist/getPlaylistByGenre": return playlistPage(byGenre(c.playlists, str(p, "genreid")), p);
		case "mv/getVideoByGenre": return videoPage(byGenre(c.videos, str(p, "genreid")), p);
		case "song/getSongByArtist": return songPage(byArtist(c.songs, str(p, "artistid")), p);
		case "playlist/getPlaylistByArtist": return playlistPage(byArtist(c.playlists, str(p, "artistid")), p);
		case "mv/getVideoByArtist": return videoPage(byArtist(c.videos, str(p, "artistid")), p);
		case "playlist/getPlaylistDetail": return playlistDetail(str(p, "playlistid"));
		case "playlist/getRelatedPlaylist": return relatedPlaylists(str(p, "playlistid"), p);
		case "mv/getRelatedVideo": return relatedVideos(str(p, "videoid"), p);
		case "mv/getVideoInfo": return videoInfo(str(p, "videoid"));
		case "common/getTop20": return top20(str(p, "nation"));
		case "song/getTop20": return top20List(str(p, "nation"), "song");
		case "playlist/getTop20": return top20List(str(p, "nation"), "playlist");
		case "mv/getTop20": return top20List(str(p, "nation"), "video");
		case "topic/getTopicList": return topics(p);
		case "topic/getTopicDetail": return topicDetail(str(p, "topicid"));
		case "artist/getArtistList": return artists(str(p, "keyword"), p);
		case "artist/getArtistDetail": return artistDetail(str(p, "artistid"));
		case "song/getLyric": return lyric(str(p, "songid"));
		case "song/getSongInfo": return songInfo(str(p, "username"), str(p, "songid"));
		case "song/getRelatedSong": return relatedSongs(str(p, "songid"), p);
		case "song/logView": return logSong(str(p, "songid"));
		case "playlist/logView": return logPlaylist(str(p, "playlistid"));
		case "mv/logView": return logVideo(str(p, "videoid"));
		// ---- search
		case "search/searchSong": return searchSongs(p);
		case "search/searchPlaylist": return searchPlaylists(p);
		case "search/searchVideo": return searchVideos(p);
		case "search/getSuggestion": return suggestions(str(p, "keyword"));
		case "search/searchAll": return searchAll(str(p, "keyword"), str(p, "type"));
		// ---- app info
		case "common/checkVersionInfo": return checkVersion(str(p, "deviceinfo"));
		case "common/getConfig": return config();
		case "common/getListEvent": return events();
		case "common/getListPush": return pushList();
		case "common/getLocalPush": return localPush();
		case "common/viewNotification": return viewNotification(str(p, "notificationid"));
		case "common/getRelatedApp": return relatedApps();
		case "common/getFeedbackTopics": return feedbackTopics();
		case "common/sendFeedback": return feedback(p);
		case "adv/getAdv": return obj("code", 224, "msg", "224", "Data", null);
		// ---- account
		case "user/login": return login(str(p, "username"), str(p, "password"));
		case "user/loginFacebook": return socialLogin(str(p, "email"), str(p, "fbid"), null, str(p, "fullname"), str(p, "avatar"));
		case "user/loginGmail": return socialLogin(str(p, "email"), null, str(p, "gid"), str(p, "fullname"), str(p, "avatar"));
		case "user/getUserByToken": return byToken(str(p, "accesstoken"));
		case "user/logout": return logout(str(p, "username"));
		case "user/updateDeviceInfo": return obj("code", 0, "msg", "", "data", true);
		case "user/registerPush": return obj("code", 0, "msg", "", "data", true);
		case "user/getMobileInfo": return mobileInfo();
		case "user/getDataInfo": return dataInfo(str(p, "data"));
		// ---- cloud
		case "cloud/getCloudInfo": return cloudInfo(str(p, "username"));
		case "cloud/getMyPlaylist": return myFolders(str(p, "username"), p);
		case "cloud/getCloudPlaylistDetail": return folderDetail(str(p, "username"), str(p, "playlistid"));
		case "cloud/createFolder": return createFolder(str(p, "username"), str(p, "foldername"));
		case "cloud/renameFolder": return renameFolder(str(p, "username"), str(p, "playlistid"), str(p, "foldername"));
		case "cloud/deleteFolder": return deleteFolder(str(p, "username"), str(p, "playlistid"));
		case "cloud/deleteSong": return deleteSong(str(p, "username"), str(p, "songid"), str(p, "playlistid"));
		case "cloud/addSongToFolder": return addSong(str(p, "username"), str(p, "songid"), str(p, "playlistid"));
		case "cloud/addSongToLiked": return likeSong(str(p, "username"), str(p, "songid"));
		case "cloud/addPlaylistToCloud": return addPlaylist(str(p, "username"), str(p, "playlistid"));
		case "cloud/getMyVideo": return myVideos(str(p, "username"), p);
		case "cloud/addVideo": return addVideo(str(p, "username"), str(p, "videoid"));
		case "cloud/deleteVideo": return deleteVideo(str(p, "username"), str(p, "videoid"));
		case "cloud/getUploadSong": return uploads(str(p, "username"), p, true);
		case "cloud/getUploadVideo": return uploads(str(p, "username"), p, false);
		// ---- power user
		// It grants no power-user time: no gift code exists, the trial days it offers are refused when
		// asked for, and no purchase can be verified (the billing stand-in answers unpaid).
		case "payment/getProductList": return products();
		case "payment/giftCode": return status(266);
		case "payment/trial": return status(c.user(str(p, "username")) == null ? 212 : 235);
		case "payment/vipPayment": return status(242);
		default: return null;
		}
	}

	// ---- items

	private String img(String kind, String id) {
		return base + "/img/" + kind + "/" + id + ".png";
	}

	private Map<String, Object> song(Song s) {
		return obj("songId", s.id, "songKey", s.id, "songTitle", s.title, "singerName", c.artistName(s.artistId),
				"image", img("song", s.id), "streamURL", base + "/media/song/128/" + s.id + ".wav",
				"Linkdown", base + "/media/song/128/" + s.id + ".wav", "LinkdownHQ", base + "/media/song/320/" + s.id + ".wav",
				"linkShare", base + "/share/song/" + s.id, "VideoKey", s.videoId == null ? "" : s.videoId,
				"karaokeVideoKey", "", "listened", String.valueOf(s.listened),
				"AllowDownload", s.allowDownload == null || s.allowDownload, "ObjType", "SONG");
	}

	private List<Object> songs(List<Song> list) {
		List<Object> out = new ArrayList<Object>();
		for (Song s : list) out.add(song(s));
		return out;
	}

	private Map<String, Object> playlist(Playlist p, boolean withSongs) {
		Map<String, Object> m = obj("playlistId", p.id, "playlistKey", p.id, "playlistTitle", p.title,
				"playlistImage", img("playlist", p.id), "playlistThumb", img("playlist", p.id),
				"playlistCover", img("playlist", p.id), "singerName", c.artistName(p.artistId),
				"listened", String.valueOf(p.listened), "TotalSongs", String.valueOf(p.songIds.size()),
				"liked", String.valueOf(p.liked), "linkShare", base + "/share/playlist/" + p.id, "ObjType", "PLAYLIST");
		if (withSongs) m.put("ListSong", songs(c.songs(p.songIds)));
		return m;
	}

	private List<Object> playlists(List<Playlist> list) {
		List<Object> out = new ArrayList<Object>();
		for (Playlist p : list) out.add(playlist(p, false));
		return out;
	}

	/**
	 * A cloud folder as a PlaylistObject; liked carries the song count, as the app stores it. No
	 * playlistThumb: the app keeps a synced-song count there for stored folders.
	 */
	private Map<String, Object> folder(Folder f, boolean withSongs) {
		String image = f.songIds.isEmpty() ? "" : img("song", f.songIds.get(0));
		String count = String.valueOf(f.songIds.size());
		Map<String, Object> m = obj("playlistId", f.id, "playlistKey", f.id, "playlistTitle", f.title,
				"playlistImage", image, "singerName", "", "listened", "0",
				"TotalSongs", count, "liked", count, "ObjType", "CLOUDFOLDER");
		if (withSongs) m.put("ListSong", songs(c.songs(f.songIds)));
		return m;
	}

	private Map<String, Object> video(Video v) {
		return obj("videoId", v.id, "videoKey", v.id, "videoTitle", v.title, "videoImage", img("video", v.id),
				"videoThumb", img("video", v.id), "singerName", c.artistName(v.artistId),
				"linkShare", base + "/share/video/" + v.id, "Time", v.time, "listened", String.valueOf(v.listened),
				"ArtistId", v.artistId, "streamURL", base + "/media/video/" + v.id + ".mp4",
				"LinkDown", base + "/media/video/" + v.id + ".mp4");
	}

	private List<Object> videos(List<Video> list) {
		List<Object> out = new ArrayList<Object>();
		for (Video v : list) out.add(video(v));
		return out;
	}

	private Map<String, Object> artist(Artist a) {
		return obj("ArtistId", a.id, "ArtistName", a.name, "ArtistAvatar", img("artist", a.id));
	}

	private Map<String, Object> topic(Topic t) {
		return obj("TopicId", t.id, "title", t.title, "thumb", img("topic", t.id));
	}

	private Map<String, Object> showcase(Showcase s) {
		return obj("type", s.type, "itemId", s.itemId, "title", s.title, "imageLink", img("showcase", s.itemId),
				"linkShare", base + "/share/" + s.type.toLowerCase() + "/" + s.itemId);
	}

	private Map<String, Object> account(User u) {
		return obj("Username", u.username, "fullName", u.fullName, "userID", u.userId,
				"avatar", u.avatar != null && !u.avatar.isEmpty() ? u.avatar : img("user", u.userId),
				"PowerUser", u.powerUser, "PowerUserExpire", u.powerUserExpire == null ? "" : u.powerUserExpire,
				"cloudInfo", cloud(u), "accessToken", u.token);
	}

	private Map<String, Object> cloud(User u) {
		return obj("UsedSize", String.valueOf(c.cloudSongCount(u)), "FolderDefaultId", c.likedFolder(u).id,
				"TotalSongUpload", u.uploadSongIds.size());
	}

	// ---- pages: code 0 with items and IsMore, or 224 when the page is empty

	private int pageOf(Map<String, String> p) {
		return Math.max(1, num(p, "pageindex", 1));
	}

	private int sizeOf(Map<String, String> p) {
		return num(p, "pagesize", 20);
	}

	private Map<String, Object> songPage(List<Song> all, Map<String, String> p) {
		return page(all.size(), p, "Data", songs(Catalog.page(all, pageOf(p), sizeOf(p))));
	}

	private Map<String, Object> playlistPage(List<Playlist> all, Map<String, String> p) {
		return page(all.size(), p, "listObject", playlists(Catalog.page(all, pageOf(p), sizeOf(p))));
	}

	private Map<String, Object> videoPage(List<Video> all, Map<String, String> p) {
		return page(all.size(), p, "videoList", videos(Catalog.page(all, pageOf(p), sizeOf(p))));
	}

	/** items: the page's items of total, answered under key. */
	private Map<String, Object> page(int total, Map<String, String> p, String key, List<Object> items) {
		Map<String, Object> m = items.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("IsMore", Catalog.more(total, pageOf(p), sizeOf(p)));
		m.put(key, items);
		return m;
	}

	// ---- catalogue

	/** genreId "" or ALL_GENRES: every item. */
	private <T> List<T> byGenre(List<T> items, String genreId) {
		List<T> out = new ArrayList<T>();
		for (T t : items) {
			String g = t instanceof Song ? ((Song) t).genreId : t instanceof Playlist ? ((Playlist) t).genreId : ((Video) t).genreId;
			if (genreId.isEmpty() || genreId.equals(ALL_GENRES) || genreId.equals(g)) out.add(t);
		}
		return out;
	}

	private <T> List<T> byArtist(List<T> items, String artistId) {
		List<T> out = new ArrayList<T>();
		for (T t : items) {
			String a = t instanceof Song ? ((Song) t).artistId : t instanceof Playlist ? ((Playlist) t).artistId : ((Video) t).artistId;
			if (artistId.equals(a)) out.add(t);
		}
		return out;
	}

	private Map<String, Object> home(int n) {
		List<Object> showCase = new ArrayList<Object>();
		for (Showcase s : c.showcases) showCase.add(showcase(s));
		List<Object> topics = new ArrayList<Object>();
		for (Topic t : Catalog.page(c.topics, 1, n)) topics.add(topic(t));
		return obj("code", 0, "msg", "", "homeObject", obj("showCase", showCase,
				"songHot", songs(Catalog.page(c.hotSongs(), 1, n)),
				"videoHot", videos(Catalog.page(c.hotVideos("mv"), 1, n)),
				"entertainemntHot", videos(Catalog.page(c.hotVideos("entertainment"), 1, n)),
				"albumHot", playlists(Catalog.page(c.hotPlaylists(), 1, n)),
				"topicHot", topics));
	}

	/**
	 * The genres of one type ("1" songs, "2" playlists, "3" videos), led by the all-genres entry: the
	 * app asks for ALL_GENRES until a genre is picked and labels its filter with the first entry.
	 */
	private Map<String, Object> genres(String type) {
		List<Object> out = new ArrayList<Object>();
		for (Genre g : c.genres) {
			if (Catalog.list(g.types).contains(type)) out.add(obj("GenreId", g.id, "GenreName", g.name));
		}
		if (!out.isEmpty()) out.add(0, obj("GenreId", ALL_GENRES, "GenreName", "All"));
		Map<String, Object> m = out.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("listObject", obj("listObject", out));
		return m;
	}

	private Object playlistDetail(String id) {
		Playlist p = c.playlist(id);
		if (p == null) return status(233);
		return obj("code", 0, "msg", "", "Data", playlist(p, true));
	}

	private Object relatedPlaylists(String id, Map<String, String> q) {
		Playlist p = c.playlist(id);
		if (p == null) return status(233);
		List<Playlist> related = new ArrayList<Playlist>();
		for (Playlist o : c.hotPlaylists()) {
			if (o != p && (o.genreId.equals(p.genreId) || o.artistId.equals(p.artistId) || o.nation.equals(p.nation))) related.add(o);
		}
		return playlistPage(related, q);
	}

	private Object relatedVideos(String id, Map<String, String> q) {
		Video v = c.video(id);
		if (v == null) return status(227);
		List<Video> related = new ArrayList<Video>();
		for (Video o : c.hotVideos(null)) {
			if (o != v && (o.genreId.equals(v.genreId) || o.artistId.equals(v.artistId) || o.nation.equals(v.nation))) related.add(o);
		}
		return videoPage(related, q);
	}

	private Object videoInfo(String id) {
		Video v = c.video(id);
		if (v == null) return status(227);
		Map<String, Object> video = video(v);
		// Three qualities; the highest is for power users only.
		List<Object> streams = new ArrayList<Object>();
		for (String q : new String[] {"360p", "480p", "720p"}) {
			streams.add(obj("type", q, "linkDownload", base + "/media/video/" + v.id + "_" + q + ".mp4", "isCheckVip", q.equals("720p")));
		}
		video.put("streamUrls", streams);
		if (v.ad != null) {
			String track = base + "/track?ad=" + v.ad + "&event=";
			video.put("adv", obj("id", v.ad, "urlTrackingNCT", track + "start", "urlTrackingPartner", track + "partner",
					"urlTrackingSkip", track + "skip", "urlTrackingComplete", track + "complete",
					"urlTrackingMidpoint", track + "midpoint", "urlTrackingError", track + "error"));
		}
		return obj("code", 0, "msg", "", "videoObject", video, "warning", "");
	}

	private List<Object> refs(List<?> items) {
		List<Object> out = new ArrayList<Object>();
		for (Object o : items) {
			if (o instanceof Song) out.add(obj("RefId", ((Song) o).id, "RefTitle", ((Song) o).title));
			else if (o instanceof Playlist) out.add(obj("RefId", ((Playlist) o).id, "RefTitle", ((Playlist) o).title));
			else out.add(obj("RefId", ((Video) o).id, "RefTitle", ((Video) o).title));
		}
		return out;
	}

	private Object top20(String nation) {
		Chart ch = c.chart(nation);
		if (ch == null) return status(224);
		List<Song> s = Catalog.page(c.songs(Catalog.list(ch.songs)), 1, 20);
		List<Playlist> p = Catalog.page(c.playlists(Catalog.list(ch.playlists)), 1, 20);
		List<Video> v = Catalog.page(c.videos(Catalog.list(ch.videos)), 1, 20);
		return obj("code", 0, "msg", "", "Data", obj(
				"ImageSong", s.isEmpty() ? "" : img("song", s.get(0).id),
				"ImagePlaylist", p.isEmpty() ? "" : img("playlist", p.get(0).id),
				"ImageVideo", v.isEmpty() ? "" : img("video", v.get(0).id),
				"SongItems", refs(s), "PlaylistItems", refs(p), "VideoItems", refs(v)));
	}

	private Object top20List(String nation, String kind) {
		Chart ch = c.chart(nation);
		Map<String, String> firstPage = new java.util.HashMap<String, String>();
		firstPage.put("pagesize", "20");
		if ("song".equals(kind)) return songPage(ch == null ? new ArrayList<Song>() : c.songs(Catalog.list(ch.songs)), firstPage);
		if ("playlist".equals(kind)) return playlistPage(ch == null ? new ArrayList<Playlist>() : c.playlists(Catalog.list(ch.playlists)), firstPage);
		return videoPage(ch == null ? new ArrayList<Video>() : c.videos(Catalog.list(ch.videos)), firstPage);
	}

	private Object topics(Map<String, String> p) {
		List<Topic> items = Catalog.page(c.topics, pageOf(p), sizeOf(p));
		List<Object> out = new ArrayList<Object>();
		for (Topic t : items) out.add(topic(t));
		Map<String, Object> m = items.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("IsMore", Catalog.more(c.topics.size(), pageOf(p), sizeOf(p)));
		m.put("listObject", out);
		return m;
	}

	private Object topicDetail(String id) {
		Topic t = c.topic(id);
		if (t == null) return status(224);
		return obj("code", 0, "msg", "", "listObject", obj("albumObjects", playlists(c.playlists(Catalog.list(t.playlistIds)))));
	}

	/** keyword: "" for all, else a letter the name starts with, or a genre name. */
	private Object artists(String keyword, Map<String, String> p) {
		String k = Catalog.norm(keyword);
		List<Artist> all = new ArrayList<Artist>();
		for (Artist a : c.artists) {
			Genre g = c.genre(a.genreId);
			if (k.isEmpty() || Catalog.norm(a.name).startsWith(k) || (g != null && Catalog.norm(g.name).equals(k))) all.add(a);
		}
		List<Artist> items = Catalog.page(all, pageOf(p), sizeOf(p));
		List<Object> out = new ArrayList<Object>();
		for (Artist a : items) out.add(artist(a));
		Map<String, Object> m = items.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("IsMore", Catalog.more(all.size(), pageOf(p), sizeOf(p)));
		m.put("artistList", out);
		return m;
	}

	private Object artistDetail(String id) {
		Artist a = c.artist(id);
		if (a == null) return status(224);
		return obj("code", 0, "msg", "", "artistObject", artist(a));
	}

	/** The plain lyric, and the URL and key of the encrypted timed lyric when the song has one. */
	private Object lyric(String id) {
		Song s = c.song(id);
		if (s == null) return status(232);
		boolean timed = s.timedLyric != null && s.lyricKey != null;
		if (s.lyric == null && !timed) return status(224);
		return obj("code", 0, "msg", "", "lyrisObject", obj("Lyric", s.lyric == null ? "" : s.lyric,
				"TimedLyric", timed ? base + "/lyric/" + s.id + ".lrc" : "", "KeyDecryptLyric", timed ? s.lyricKey : ""));
	}

	/** The song; its lossless link goes to power users only. */
	private Object songInfo(String username, String id) {
		Song s = c.song(id);
		if (s == null) return status(232);
		Map<String, Object> song = song(s);
		User u = c.user(username);
		if (u != null && u.powerUser && (s.allowDownload == null || s.allowDownload)) {
			song.put("linkLossless", base + "/media/song/" + s.id + "_lossless.wav");
		}
		return obj("code", 0, "msg", "", "Data", song, "warning", "");
	}

	/** The other songs of the song's artist or genre. */
	private Object relatedSongs(String id, Map<String, String> p) {
		Song s = c.song(id);
		if (s == null) return status(232);
		List<Song> related = new ArrayList<Song>();
		for (Song o : c.hotSongs()) {
			if (o != s && (o.artistId.equals(s.artistId) || o.genreId.equals(s.genreId))) related.add(o);
		}
		return songPage(related, p);
	}

	private Object logSong(String id) {
		Song s = c.song(id);
		if (s == null) return status(232);
		s.listened++;
		return obj("code", 0, "msg", "", "data", true);
	}

	private Object logPlaylist(String id) {
		Playlist p = c.playlist(id);
		if (p == null) return status(233);
		p.listened++;
		return obj("code", 0, "msg", "", "data", true);
	}

	private Object logVideo(String id) {
		Video v = c.video(id);
		if (v == null) return status(227);
		v.listened++;
		return obj("code", 0, "msg", "", "data", true);
	}

	// ---- search: type "1" titles, "2" singers, else both

	private Object searchSongs(Map<String, String> p) {
		String k = str(p, "keyword");
		List<Song> hits = new ArrayList<Song>();
		for (Song s : c.hotSongs()) if (!k.isEmpty() && Catalog.matches(k, str(p, "type"), s.title, c.artistName(s.artistId))) hits.add(s);
		return songPage(hits, p);
	}

	private Object searchPlaylists(Map<String, String> p) {
		String k = str(p, "keyword");
		List<Playlist> hits = new ArrayList<Playlist>();
		for (Playlist s : c.hotPlaylists()) if (!k.isEmpty() && Catalog.matches(k, str(p, "type"), s.title, c.artistName(s.artistId))) hits.add(s);
		return playlistPage(hits, p);
	}

	private Object searchVideos(Map<String, String> p) {
		String k = str(p, "keyword");
		List<Video> hits = new ArrayList<Video>();
		for (Video s : c.hotVideos(null)) if (!k.isEmpty() && Catalog.matches(k, str(p, "type"), s.title, c.artistName(s.artistId))) hits.add(s);
		return videoPage(hits, p);
	}

	/** Up to ten songs, playlists, videos and artists whose name holds the keyword. */
	private Object suggestions(String keyword) {
		List<Object> out = new ArrayList<Object>();
		if (!keyword.isEmpty()) {
			for (Artist a : c.artists) if (Catalog.matches(keyword, "1", a.name, "")) out.add(obj("Id", a.id, "Name", a.name, "Singers", "", "Type", "ARTIST"));
			for (Song s : c.hotSongs()) if (Catalog.matches(keyword, "1", s.title, "")) out.add(obj("Id", s.id, "Name", s.title, "Singers", c.artistName(s.artistId), "Type", "SONG"));
			for (Playlist s : c.hotPlaylists()) if (Catalog.matches(keyword, "1", s.title, "")) out.add(obj("Id", s.id, "Name", s.title, "Singers", c.artistName(s.artistId), "Type", "PLAYLIST"));
			for (Video s : c.hotVideos(null)) if (Catalog.matches(keyword, "1", s.title, "")) out.add(obj("Id", s.id, "Name", s.title, "Singers", c.artistName(s.artistId), "Type", "VIDEO"));
		}
		if (out.isEmpty()) return status(224);
		return obj("code", 0, "msg", "", "Data", Catalog.page(out, 1, 10));
	}

	/** Songs, playlists and videos matching the keyword, as SearchRecommendObject rows. */
	private Object searchAll(String keyword, String type) {
		List<Object> out = new ArrayList<Object>();
		if (!keyword.isEmpty()) {
			for (Song s : c.hotSongs()) if (Catalog.matches(keyword, type, s.title, c.artistName(s.artistId)))
				out.add(obj("type", "SONG", "key", s.id, "name", s.title, "artistName", c.artistName(s.artistId), "listened", String.valueOf(s.listened)));
			for (Playlist s : c.hotPlaylists()) if (Catalog.matches(keyword, type, s.title, c.artistName(s.artistId)))
				out.add(obj("type", "PLAYLIST", "key", s.id, "name", s.title, "artistName", c.artistName(s.artistId), "listened", String.valueOf(s.listened)));
			for (Video s : c.hotVideos(null)) if (Catalog.matches(keyword, type, s.title, c.artistName(s.artistId)))
				out.add(obj("type", "VIDEO", "key", s.id, "name", s.title, "artistName", c.artistName(s.artistId), "listened", String.valueOf(s.listened)));
		}
		if (out.isEmpty()) return status(224);
		return obj("code", 0, "msg", "", "Data", out);
	}

	// ---- app info

	private Object events() {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < c.events.size(); i++) {
			Catalog.Event e = c.events.get(i);
			out.add(obj("title", e.title, "iconUrl", img("event", String.valueOf(i + 1)), "type", e.type, "link", e.link,
					"inApp", e.inApp, "isNew", e.isNew));
		}
		Map<String, Object> m = out.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("mList", out);
		return m;
	}

	private Object pushList() {
		List<Object> out = new ArrayList<Object>();
		for (Catalog.Notification n : c.notifications) {
			String kind = "SONG".equals(n.key) ? "song" : "PLAYLIST".equals(n.key) ? "playlist" : "VIDEO".equals(n.key) ? "video" : "notification";
			out.add(obj("Key", n.key, "Value", n.value, "Image", img(kind, n.value), "Message", n.message, "TimePush", n.time));
		}
		Map<String, Object> m = out.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("localNotification", out);
		return m;
	}

	/** Each local notification is due its "after" minutes from now (epoch ms). */
	private Object localPush() {
		long now = System.currentTimeMillis();
		List<Object> out = new ArrayList<Object>();
		for (Catalog.LocalNotification n : c.localNotifications) {
			out.add(obj("Id", n.id, "TimePush", now + n.after * 60000L, "RefId", n.refId, "Type", n.type, "Message", n.message));
		}
		Map<String, Object> m = out.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("localNotification", out);
		return m;
	}

	private Object viewNotification(String id) {
		for (Catalog.Notification n : c.notifications) {
			if (n.id.equals(id)) return obj("code", 0, "msg", "", "data", true);
		}
		return status(224);
	}

	private Object relatedApps() {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < c.apps.size(); i++) {
			Catalog.App a = c.apps.get(i);
			out.add(obj("AppName", a.name, "Description", a.description, "IconURL", img("app", String.valueOf(i + 1)), "LinkDown", a.link));
		}
		Map<String, Object> m = out.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("Data", out);
		return m;
	}

	private Object feedbackTopics() {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < c.feedbackTopics.size(); i++) out.add(obj("id", i + 1, "subject", c.feedbackTopics.get(i)));
		Map<String, Object> m = out.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("data", out);
		return m;
	}

	/** Empty feedback is refused (228, sending failed). */
	private Object feedback(Map<String, String> p) {
		if (str(p, "content").isEmpty()) return status(228);
		return obj("code", 0, "msg", "", "data", true);
	}

	/**
	 * The start-up switches. The app's version comes in the device info: IsUpdate when it is older
	 * than "latest", Force when older than "minimum" (an app that sends none is told nothing).
	 */
	private Object checkVersion(String deviceInfo) {
		String app = "";
		try {
			app = new JsonParser().parse(deviceInfo).getAsJsonObject().get("AppVersion").getAsString();
		} catch (RuntimeException e) {
			// no device info
		}
		JsonObject v = c.version.deepCopy();
		v.addProperty("IsUpdate", !app.isEmpty() && older(app, v.get("latest").getAsString()));
		v.addProperty("Force", !app.isEmpty() && older(app, v.get("minimum").getAsString()));
		return obj("code", 0, "msg", "", "version", v);
	}

	/** The start-up config: log requests go to this server's /log; an announcement only when there is one. */
	private Object config() {
		return obj("code", 0, "msg", "", "config", obj("MultiConfig", obj("urlLog4J", base + "/log")),
				"announcement", c.announcement.isEmpty() ? null : obj("message", c.announcement));
	}

	/** Dotted versions compared number by number: "5.6.9" is older than "5.10.0". */
	private static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) return d < 0;
		}
		return false;
	}

	/**
	 * The carrier's gateway names the subscriber of the phone's SIM (the catalog's "carrier") in a
	 * token the app hands back through getDataInfo. It can't tell over which network a request came,
	 * so it names the subscriber to every request; with no carrier the body is empty.
	 */
	private Object mobileInfo() {
		return c.carrier == null ? "" : "msisdn:" + c.carrier.phone;
	}

	/** The subscriber a getMobileInfo token names, or 224 for any other token. */
	private Object dataInfo(String token) {
		Catalog.Carrier s = c.carrier;
		if (s == null || !token.equals("msisdn:" + s.phone)) return status(224);
		return obj("code", 0, "msg", "", "Data", obj("PhoneNumber", s.phone, "Telco", s.telco, "IsPaid", s.paid,
				"UrlPay", s.urlPay, "ClientIP", "127.0.0.1"));
	}

	private Object products() {
		return obj("code", 0, "msg", "", "productList", c.products, "trialDays", c.trialDays);
	}

	// ---- account

	private Map<String, Object> loggedIn(User u) {
		return obj("code", 0, "msg", "255", "Data", account(u), "warning", "");
	}

	private Object login(String username, String password) {
		if (username.isEmpty()) return status(217);
		User u = c.user(username);
		if (u == null) return status(236);
		if (u.password == null || !u.password.equals(password)) return status(215);
		return loggedIn(u);
	}

	private Object socialLogin(String email, String facebookId, String googleId, String fullName, String avatar) {
		if (email.isEmpty() && (facebookId == null || facebookId.isEmpty()) && (googleId == null || googleId.isEmpty())) {
			return status(240);
		}
		return loggedIn(c.socialUser(email, facebookId, googleId, fullName, avatar));
	}

	private Object byToken(String token) {
		for (User u : c.users) {
			if (u.token != null && !token.isEmpty() && u.token.equals(token)) return loggedIn(u);
		}
		return status(236);
	}

	private Object logout(String username) {
		if (c.user(username) == null) {
			Map<String, Object> m = status(212);
			m.put("data", false);
			return m;
		}
		return obj("code", 0, "msg", "256", "data", true);
	}

	// ---- cloud (each request names its user)

	private Object cloudInfo(String username) {
		User u = c.user(username);
		if (u == null) return status(212);
		return obj("code", 0, "msg", "", "Data", cloud(u));
	}

	private Object myFolders(String username, Map<String, String> p) {
		User u = c.user(username);
		if (u == null) return status(212);
		c.likedFolder(u);
		List<Folder> items = Catalog.page(u.folders, pageOf(p), sizeOf(p));
		List<Object> out = new ArrayList<Object>();
		for (Folder f : items) out.add(folder(f, false));
		Map<String, Object> m = items.isEmpty() ? status(224) : obj("code", 0, "msg", "");
		m.put("IsMore", Catalog.more(u.folders.size(), pageOf(p), sizeOf(p)));
		m.put("listObject", out);
		return m;
	}

	private Object folderDetail(String username, String id) {
		User u = c.user(username);
		if (u == null) return status(212);
		Folder f = c.folder(u, id);
		if (f == null) return status(233);
		return obj("code", 0, "msg", "", "Data", folder(f, true));
	}

	private boolean titleTaken(User u, String title, Folder except) {
		for (Folder f : u.folders) {
			if (f != except && Catalog.norm(f.title).equals(Catalog.norm(title))) return true;
		}
		return false;
	}

	private Object createFolder(String username, String name) {
		User u = c.user(username);
		if (u == null) return status(212);
		if (name.isEmpty()) return status(238);
		if (titleTaken(u, name, null)) return status(262);
		Folder f = new Folder();
		f.id = c.newId("f");
		f.title = name;
		f.songIds = new ArrayList<String>();
		u.folders.add(f);
		return obj("code", 0, "msg", "249", "data", true);
	}

	private Object renameFolder(String username, String id, String name) {
		User u = c.user(username);
		if (u == null) return status(212);
		Folder f = c.folder(u, id);
		if (f == null) return status(233);
		if (name.isEmpty()) return status(238);
		if (titleTaken(u, name, f)) return status(262);
		f.title = name;
		return obj("code", 0, "msg", "253", "data", true);
	}

	/** The liked-songs folder stays. */
	private Object deleteFolder(String username, String id) {
		User u = c.user(username);
		if (u == null) return status(212);
		Folder f = c.folder(u, id);
		if (f == null) return status(233);
		if (f.id.equals(u.defaultFolderId)) return status(235);
		u.folders.remove(f);
		return obj("code", 0, "msg", "251", "data", true);
	}

	private Object deleteSong(String username, String songId, String folderId) {
		User u = c.user(username);
		if (u == null) return status(212);
		Folder f = c.folder(u, folderId);
		if (f == null) return status(233);
		if (!f.songIds.remove(songId)) return status(232);
		return obj("code", 0, "msg", "252");
	}

	private Object addSong(String username, String songId, String folderId) {
		User u = c.user(username);
		if (u == null) return status(212);
		Folder f = c.folder(u, folderId);
		if (f == null) return status(233);
		if (c.song(songId) == null) return status(232);
		if (f.songIds.contains(songId)) return status(234);
		f.songIds.add(songId);
		return obj("code", 0, "msg", "248", "Data", folder(f, true));
	}

	private Object likeSong(String username, String songId) {
		User u = c.user(username);
		if (u == null) return status(212);
		if (c.song(songId) == null) return status(232);
		Folder f = c.likedFolder(u);
		if (f.songIds.contains(songId)) return status(219);
		f.songIds.add(songId);
		return obj("code", 0, "msg", "248", "Data", folder(f, true));
	}

	/** Copies a playlist into a new cloud folder of the same name. */
	private Object addPlaylist(String username, String playlistId) {
		User u = c.user(username);
		if (u == null) return status(212);
		Playlist p = c.playlist(playlistId);
		if (p == null) return status(233);
		if (titleTaken(u, p.title, null)) return status(262);
		Folder f = new Folder();
		f.id = c.newId("f");
		f.title = p.title;
		f.songIds = new ArrayList<String>(p.songIds);
		u.folders.add(f);
		return obj("code", 0, "msg", "250", "Data", folder(f, true));
	}

	private Object myVideos(String username, Map<String, String> p) {
		User u = c.user(username);
		if (u == null) return status(212);
		return videoPage(c.videos(u.cloudVideoIds), p);
	}

	private Object addVideo(String username, String videoId) {
		User u = c.user(username);
		if (u == null) return status(212);
		if (c.video(videoId) == null) return status(227);
		if (u.cloudVideoIds.contains(videoId)) return status(259);
		u.cloudVideoIds.add(videoId);
		return obj("code", 0, "msg", "258", "data", true);
	}

	private Object deleteVideo(String username, String videoId) {
		User u = c.user(username);
		if (u == null) return status(212);
		if (!u.cloudVideoIds.remove(videoId)) return status(261);
		return obj("code", 0, "msg", "257", "data", true);
	}

	private Object uploads(String username, Map<String, String> p, boolean songs) {
		User u = c.user(username);
		if (u == null) return status(212);
		return songs ? songPage(c.songs(u.uploadSongIds), p) : videoPage(c.videos(u.uploadVideoIds), p);
	}
}
