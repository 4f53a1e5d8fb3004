/*
 * Converts JSON responses into the app's model objects through independent static methods, one per
 * response shape; the class holds no fields, so calls can come in any order. The list parsers
 * share one pattern: read the paging fields GetMore and TotalRecords, walk the Items array
 * building one model per element, then attach the finished list to a wrapper object. Catalogue
 * responses use capitalised keys and pass counts through Utils.formatNumber, while the history
 * parsers read lowercase keys named like the model fields and copy counts unchanged. On
 * JSONException most parsers log the stack trace and return null; the rest return whatever was
 * filled in before the failure.
 */
package ht.nct.data;

import ht.nct.model.Advertisement;
import ht.nct.model.Category;
import ht.nct.model.CheckVersion;
import ht.nct.model.Comment;
import ht.nct.model.CommentList;
import ht.nct.model.DownloadMessage;
import ht.nct.model.ErrorMessage;
import ht.nct.model.HomePage;
import ht.nct.model.Login;
import ht.nct.model.Lyric;
import ht.nct.model.Playlist;
import ht.nct.model.PlaylistList;
import ht.nct.model.ShowCase;
import ht.nct.model.Song;
import ht.nct.model.SongList;
import ht.nct.model.Video;
import ht.nct.model.VideoList;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	/**
	 * Builds one page of playlists from a catalogue response. A null input yields an empty
	 * PlaylistList whose mPlaylists is never assigned. Any missing key makes the whole call return
	 * null, discarding items already read.
	 */
	public static PlaylistList parseHotPlaylist(JSONObject jso) {
		PlaylistList playlistList = new PlaylistList();
		ArrayList<Playlist> dataList = new ArrayList<Playlist>();
		try {
			if (jso != null) {
				
				// Only the exact string yes sets getMore, so Yes or true gives false; a missing
				// GetMore or TotalRecords aborts the parse before Items is read.
				playlistList.getMore = jso.getString("GetMore").equals("yes");
				playlistList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Playlist item = new Playlist();
							item.name = jsoMatch.getString("Name");
							item.listID = jsoMatch.getString("ListID");
							item.singer = jsoMatch.getString("Singer");
							item.key = jsoMatch.getString("ListKey");
							item.thumbURL = jsoMatch
									.getString("Image");
							item.poster = jsoMatch.getString("Poster");
							// Counts arrive as strings and are parsed as int before formatting; a
							// non-numeric or out-of-int-range value such as 3000000000 throws
							// NumberFormatException, which the JSONException catch does not
							// handle, so it reaches the caller.
							item.listener = Utils.formatNumber(Integer
									.parseInt(jsoMatch
											.getString("Listened")));
							item.liked = Utils.formatNumber(Integer
									.parseInt(jsoMatch
											.getString("Liked")));
							item.numOfSong = jsoMatch.getString("NumOfSongs");
							item.statusLike = jsoMatch.getString("StatusLike");
							item.refModuleKey = jsoMatch.getString("RefModuleKey");
							dataList.add(item);
						}
					}
					
					// The list is attached only after every element has parsed, so a caller gets
					// either the full page or null, never a partly filled list.
					playlistList.mPlaylists = dataList;
					return playlistList;
				} else {
					return playlistList;
				}
			} else {
				return playlistList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same flow as parseHotPlaylist but reads lowercase keys named after the Playlist fields, and
	 * copies listener and liked as stored text without parsing or formatting, so no
	 * NumberFormatException can arise here.
	 */
	public static PlaylistList parseHistoryPlaylist(JSONObject jso) {
		PlaylistList playlistList = new PlaylistList();
		ArrayList<Playlist> dataList = new ArrayList<Playlist>();
		try {
			if (jso != null) {
				
				playlistList.getMore = jso.getString("GetMore").equals("yes");
				playlistList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Playlist item = new Playlist();
							item.name = jsoMatch.getString("name");
							item.listID = jsoMatch.getString("listID");
							item.singer = jsoMatch.getString("singer");
							item.key = jsoMatch.getString("key");
							item.thumbURL = jsoMatch.getString("thumbURL");
							item.poster = jsoMatch.getString("poster");
							item.listener = jsoMatch.getString("listener");
							item.liked = jsoMatch.getString("liked");
							item.numOfSong = jsoMatch.getString("numOfSong");
							item.statusLike = jsoMatch.getString("statusLike");
							item.refModuleKey = jsoMatch.getString("refModuleKey");
							dataList.add(item);
						}
					}
					
					playlistList.mPlaylists = dataList;
					return playlistList;
				} else {
					return playlistList;
				}
			} else {
				return playlistList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null for null input, unlike the list parsers, which return an empty wrapper. Only
	 * identity, owner, name and image are set; counts and like status stay at the Playlist
	 * defaults.
	 */
	public static Playlist parsePlaylistInfo(JSONObject jsoPlaylistInfo) {
		Playlist pi = null;
        try {
            if (jsoPlaylistInfo != null) {
                pi = new Playlist();
                
                pi.listID = jsoPlaylistInfo.getString("ListID");
                pi.key = jsoPlaylistInfo.getString("ListKey");
                pi.singer = jsoPlaylistInfo.getString("Singer");
                pi.poster = jsoPlaylistInfo.getString("Poster");
                pi.name = jsoPlaylistInfo.getString("Name");
                pi.thumbURL = jsoPlaylistInfo.getString("Image");
                
            }
            return pi;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Maps Poster to uploader and keeps Url exactly as received, without the space encoding that
	 * the list parsers apply.
	 */
	public static Song parseSongInfo(JSONObject jsoSongInfo) {
        Song si = null;
        try {
            if (jsoSongInfo != null) {
                si = new Song();
                
                si.songID = jsoSongInfo.getString("SongID");
                si.name = jsoSongInfo.getString("Name");
                si.key = jsoSongInfo.getString("SongKey");
                si.singer = jsoSongInfo.getString("Singer");
                si.uploader = jsoSongInfo.getString("Poster");
                si.streamURL = jsoSongInfo.getString("Url");
                
            }
            return si;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Fills a single Video from a detail response; null input or any missing key gives null, and
	 * the URL is stored without space encoding.
	 */
	public static Video parseVideoInfo(JSONObject jsoVideoInfo) {
        Video vi = null;
        try {
            if (jsoVideoInfo != null) {
                vi = new Video();
                
                vi.songID = jsoVideoInfo.getString("SongID");
                vi.name = jsoVideoInfo.getString("Name");
                vi.key = jsoVideoInfo.getString("SongKey");
                vi.singer = jsoVideoInfo.getString("Singer");
                vi.url = jsoVideoInfo.getString("Url");
                vi.LinkShare = jsoVideoInfo.getString("LinkShare");
                
            }
            return vi;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Builds one page of music videos from a catalogue response, following the same paging and
	 * all-or-null rules as parseHotPlaylist, including the unchecked NumberFormatException from
	 * the two counts.
	 */
	public static VideoList parseHotMV(JSONObject jso) {
		VideoList videoList = new VideoList();
		ArrayList<Video> dataList = new ArrayList<Video>();
		try {
			if (jso != null) {
				
				videoList.getMore = jso.getString("GetMore").equals("yes");
				videoList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Video item = new Video();
							item.name = jsoMatch.getString("Name");
							item.songID = jsoMatch.getString("SongID");
							item.key = jsoMatch.getString("SongKey");
							item.singer = jsoMatch.getString("Singer");
							
							item.listenCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Listened")));
							item.likeCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Liked")));
							
							// Spaces become %20 so the URL can be requested as it is, e.g. a b.mp4
							// becomes a%20b.mp4; other characters are left unchanged.
							item.url = jsoMatch.getString("Url").replace(" ", "%20");
							item.image = jsoMatch.getString("Image");
							item.statusLike = jsoMatch.getString("StatusLike");
							item.refModuleKey = jsoMatch.getString("RefModuleKey");
							item.LinkShare = jsoMatch.getString("LinkShare");
							dataList.add(item);
						}
					}
					
					videoList.mVideos = dataList;
					return videoList;
				} else {
					return videoList;
				}
			} else {
				return videoList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * History variant of parseHotMV: lowercase keys named after the Video fields, counts copied as
	 * text. LinkShare is the one key read with the same capitalisation as the catalogue response.
	 */
	public static VideoList parseHistoryMV(JSONObject jso) {
		VideoList videoList = new VideoList();
		ArrayList<Video> dataList = new ArrayList<Video>();
		try {
			if (jso != null) {
				
				videoList.getMore = jso.getString("GetMore").equals("yes");
				videoList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Video item = new Video();
							item.name = jsoMatch.getString("name");
							item.songID = jsoMatch.getString("songID");
							item.key = jsoMatch.getString("key");
							item.singer = jsoMatch.getString("singer");
							
							item.listenCount = jsoMatch.getString("listenCount");
							item.likeCount = jsoMatch.getString("likeCount");
							item.url = jsoMatch.getString("url").replace(" ", "%20");
							item.image = jsoMatch.getString("image");
							item.statusLike = jsoMatch.getString("statusLike");
							item.refModuleKey = jsoMatch.getString("refModuleKey");
							item.LinkShare = jsoMatch.getString("LinkShare");
							dataList.add(item);
						}
					}
					
					videoList.mVideos = dataList;
					return videoList;
				} else {
					return videoList;
				}
			} else {
				return videoList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds one page of songs from a catalogue response; Poster is stored as uploader and Url as
	 * streamURL after space encoding. Same paging and all-or-null behaviour as the other catalogue
	 * list parsers.
	 */
	public static SongList parseHotSongs(JSONObject jso) {
		SongList songList = new SongList();
		ArrayList<Song> dataList = new ArrayList<Song>();
		try {
			if (jso != null) {
				
				songList.getMore = jso.getString("GetMore").equals("yes");
				songList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Song item = new Song();
							item.name = jsoMatch.getString("Name");
							item.songID = jsoMatch.getString("SongID");
							item.key = jsoMatch.getString("SongKey");
							item.singer = jsoMatch.getString("Singer");
							item.uploader = jsoMatch.getString("Poster");
							item.listenCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Listened")));
							item.likeCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Liked")));
							item.streamURL = jsoMatch.getString("Url").replace(" ", "%20");
							item.statusLike = jsoMatch.getString("StatusLike");
							item.refModuleKey = jsoMatch.getString("RefModuleKey");
							dataList.add(item);
						}
					}
					
					songList.mSongs = dataList;
					return songList;
				} else {
					return songList;
				}
			} else {
				return songList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * History variant of parseHotSongs that reads only six fields; listenCount, likeCount,
	 * statusLike and refModuleKey stay at their Song defaults.
	 */
	public static SongList parseHistorySongs(JSONObject jso) {
		SongList songList = new SongList();
		ArrayList<Song> dataList = new ArrayList<Song>();
		try {
			if (jso != null) {
				
				songList.getMore = jso.getString("GetMore").equals("yes");
				songList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Song item = new Song();
							item.name = jsoMatch.getString("name");
							item.songID = jsoMatch.getString("songID");
							item.key = jsoMatch.getString("key");
							item.singer = jsoMatch.getString("singer");
							item.uploader = jsoMatch.getString("uploader");
							item.streamURL = jsoMatch.getString("streamURL").replace(" ", "%20");
							dataList.add(item);
						}
					}
					
					songList.mSongs = dataList;
					return songList;
				} else {
					return songList;
				}
			} else {
				return songList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads only Items, no paging fields, so getMore and totalRecord keep their SongList defaults.
	 * Apart from the wrapper, the per-song mapping matches getSongsInfo.
	 */
	public static SongList parseSongByPlaylist(JSONObject jso) {
		SongList songList = new SongList();
		ArrayList<Song> dataList = new ArrayList<Song>();
		try {
			if (jso != null) {
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Song item = new Song();
							item.name = jsoMatch.getString("Name");
							item.key = jsoMatch.getString("SongKey");
							item.singer = jsoMatch.getString("Singer");
							item.songID = jsoMatch.getString("SongID");
							item.uploader = jsoMatch.getString("Poster");
							item.likeCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Liked")));
							item.listenCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Listened")));
							item.streamURL = jsoMatch.getString("Url")
									.replace(" ", "%20");	// encode spaces in the URL
							item.statusLike = jsoMatch.getString("StatusLike");
							item.refModuleKey = jsoMatch.getString("RefModuleKey");
							dataList.add(item);
						}
					}
					
					songList.mSongs = dataList;
					return songList;
				} else {
					return songList;
				}
			} else {
				return songList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Unlike the list parsers, a JSONException here is only logged: the Login built so far is
	 * returned, so a missing avatar gives an object with result and defaultlistkey set but success
	 * never assigned. Null input returns null.
	 */
	public static Login parseLogin(JSONObject jso) {
		Login result = null;
		try {
			if (jso != null) {
				result = new Login();
				result.result = jso.getString("result");
				result.defaultlistkey = jso.getString("defaultlistkey");
				result.avatar = jso.getString("avatar");
				// Exact, case-sensitive match: LoginSuccess sets success true, any other result
				// text such as LoginFail sets it false.
				if (result.result.equals("LoginSuccess")) {
					result.success = true;
				} else {
					result.success = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns null both for null input and for malformed JSON, so callers cannot tell the two
	 * apart; otherwise one Category per Items element with key and name filled.
	 */
	public static ArrayList<Category> parseCategory(JSONObject jso) {
		ArrayList<Category> categoryList = null;
		try {
			if (jso != null) {
				
				categoryList = new ArrayList<Category>();
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Category item = new Category();
							item.name = jsoMatch.getString("ID");
							item.key = jsoMatch.getString("Key");
							item.name = jsoMatch.getString("Name");
							categoryList.add(item);
						}
					}
					
					return categoryList;
				} else {
					return categoryList;
				}
			} else {
				return categoryList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds one page of comments with the same paging fields as the catalogue lists; ID must be a
	 * JSON number, read with getInt, while the date is kept as the raw string.
	 */
	public static CommentList parseComments(JSONObject jso) {
		CommentList commentList = new CommentList();
		ArrayList<Comment> dataList = new ArrayList<Comment>();
		try {
			if (jso != null) {
				
				commentList.getMore = jso.getString("GetMore").equals("yes");
				commentList.totalRecord = jso.getInt("TotalRecords");
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Comment item = new Comment();
							item.id = jsoMatch.getInt("ID");
							item.userName = jsoMatch.getString("UserName");
							item.content = jsoMatch.getString("Content");
							item.dateComment = jsoMatch.getString("DateComment");
							item.userAvatar = jsoMatch.getString("UserAvatar");
							dataList.add(item);
						}
					}
					
					commentList.mComments = dataList;
					return commentList;
				} else {
					return commentList;
				}
			} else {
				return commentList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Null input gives an empty Lyric rather than null; only a JSONException yields null.
	 */
	public static Lyric parseLyric(JSONObject jso) {
		Lyric lyric = new Lyric();
		try {
			if (jso != null) {
				lyric.lyric = jso.getString("Lyric");
				lyric.poster = jso.getString("Poster");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return lyric;
	}
	
	/**
	 * Here result is read as a JSON boolean, whereas parseCreatePlaylist and
	 * parseAddSongToPlaylist compare a result string. A failure after result is read leaves
	 * message unset but still returns the object.
	 */
	public static ErrorMessage parsePostComment(JSONObject jso) {
		ErrorMessage error = new ErrorMessage();
		try {
			if (jso != null) {
				error.result = jso.getBoolean("result");
				error.message = jso.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return error;
	}
	
	/**
	 * Any result other than the exact text unlike counts as liked, e.g. like or ok give true and
	 * unlike gives false. Null input or a missing result key also gives false.
	 */
	public static boolean parseLike(JSONObject jso) {
		boolean like = false;
		
		try {
			if (jso != null) {
				String res = jso.getString("result");
				if (!res.equals("unlike")) {
					like = true;
				} else {
					like = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return like;
	}
	
	/**
	 * Success only on the exact string Success, e.g. Failed or success give false; errors are
	 * logged and the partly filled ErrorMessage is returned.
	 */
	public static ErrorMessage parseCreatePlaylist(JSONObject jso) {
		ErrorMessage error = new ErrorMessage();
		
		try {
			if (jso != null) {
				error.result = jso.getString("result").equals("Success");
				error.message = jso.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return error;
	}
	
	/**
	 * Same mapping as parseCreatePlaylist: result is true only for the exact string Success, and
	 * message is copied as is.
	 */
	public static ErrorMessage parseAddSongToPlaylist(JSONObject jso) {
		ErrorMessage error = new ErrorMessage();
		
		try {
			if (jso != null) {
				error.result = jso.getString("result").equals("Success");
				error.message = jso.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return error;
	}
	
	/**
	 * Returns the initial empty string for null input or a missing result key, so callers always
	 * receive a non-null String.
	 */
	public static String parseAbout(JSONObject jso) {
		String about = "";
		try {
			if (jso != null) {
				about = jso.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return about;
	}
	
	/**
	 * Splits one result string into two flags: true gives result true and noDown false, over gives
	 * result false and noDown true, and any other text leaves both false.
	 */
	public static DownloadMessage parseCheckPayment(JSONObject jso) {
		DownloadMessage dl = new DownloadMessage();
		
		try {
			if (jso != null) {
				dl.result = jso.getString("result").equals("true");
				dl.noDown = jso.getString("result").equals("over");
				dl.message = jso.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return dl;
	}
	
	/**
	 * Null input or any missing key yields null; otherwise an Advertisement is always returned,
	 * falling back to an image banner when the service reports no advert.
	 */
	public static Advertisement parseAdv(JSONObject jso) {
		Advertisement adv = null;
		
		try {
			if (jso != null) {
				adv = new Advertisement();
				if (jso.getBoolean("result")){
					JSONArray jsonItems = jso.getJSONArray("Items");
					if (jsonItems != null) {
						// Every element writes the same fields of the one Advertisement, so with
						// several Items the values from the last element remain.
						for (int i = 0; i < jsonItems.length(); i++) {
							JSONObject jsoMatch = jsonItems.getJSONObject(i);
							if (jsoMatch != null) {
								adv.position = jsoMatch.getString("Position");
								adv.image = jsoMatch.getString("Image");
								adv.type = jsoMatch.getString("Type");
								// 2 = AdMob banner, 1 = image banner
								if (adv.type.equals("admob")) {
									adv.adType = 2;
								} else {
									adv.adType = 1;
								}
								adv.url = jsoMatch.getString("Url");
							}
						}
					}
				} else {
					// When result is false the fields are set by hand so callers can treat the
					// object as an image banner with no image.
					adv.adType = 1;
					adv.image = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return adv;
	}
	
	/**
	 * Same per-song mapping as parseSongByPlaylist but returns the bare list; null input gives an
	 * empty list, a JSONException gives null, and a non-numeric count throws NumberFormatException
	 * past the catch.
	 */
	public static ArrayList<Song> getSongsInfo(JSONObject jso) {
		ArrayList<Song> dataList = new ArrayList<Song>();
		try {
			if (jso != null) {
				
				JSONArray jsonItems = jso.getJSONArray("Items");
				if (jsonItems != null) {
					for (int i = 0; i < jsonItems.length(); i++) {
						JSONObject jsoMatch = jsonItems.getJSONObject(i);
						if (jsoMatch != null) {
							Song item = new Song();
							item.name = jsoMatch.getString("Name");
							item.key = jsoMatch.getString("SongKey");
							item.singer = jsoMatch.getString("Singer");
							item.songID = jsoMatch.getString("SongID");
							item.uploader = jsoMatch.getString("Poster");
							item.likeCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Liked")));
							item.listenCount = Utils.formatNumber(Integer.parseInt(
									jsoMatch.getString("Listened")));
							item.streamURL = jsoMatch.getString("Url")
									.replace(" ", "%20");	// encode spaces in the URL
							item.statusLike = jsoMatch.getString("StatusLike");
							item.refModuleKey = jsoMatch.getString("RefModuleKey");
							dataList.add(item);
						}
					}
					
					return dataList;
				} else {
					return dataList;
				}
			} else {
				return dataList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads two JSON booleans and a message; on null input or a missing key the CheckVersion keeps
	 * whatever defaults its class gives, and the object is still returned.
	 */
	public static CheckVersion parseCheckVersion(JSONObject jso) {
		CheckVersion checkVersion = new CheckVersion();
		
		try {
			if (jso != null) {
				checkVersion.newVersion = jso.getBoolean("newversion");
				checkVersion.update = jso.getBoolean("update");
				checkVersion.message = jso.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return checkVersion;
	}
	
	/**
	 * Builds the home screen from four arrays read in this order: showcases, playlists, mvs and
	 * songs. Each key is required, so one missing array makes the whole page null. Null input also
	 * gives null.
	 */
	public static HomePage parseHomePage(JSONObject jso) {
		HomePage homePage = null;
		try {
			if (jso != null) {
				homePage = new HomePage();
				
				JSONArray jsonShowCase = jso.getJSONArray("showcases");
				if (jsonShowCase != null) {
					for (int i = 0; i < jsonShowCase.length(); i++) {
						JSONObject jsoMatch = jsonShowCase.getJSONObject(i);
						if (jsoMatch != null) {
							ShowCase showCase = new ShowCase();
							// ID is read as a JSON number, while ItemID is stored as text in
							// songID and ItemLink in linkShare.
							showCase.ID = jsoMatch.getInt("ID");
							showCase.title = jsoMatch.getString("Title");
							showCase.image = jsoMatch.getString("Image");
							showCase.type = jsoMatch.getString("ItemType");
							showCase.key = jsoMatch.getString("ItemKey");
							showCase.songID = jsoMatch.getString("ItemID");
							showCase.linkShare = jsoMatch.getString("ItemLink");
							showCase.singer = jsoMatch.getString("Singer");
							showCase.poster = jsoMatch.getString("Poster");
							
							// Relies on HomePage creating its showCase, playlists, mvs and songs
							// lists, since items are appended to them directly.
							homePage.showCase.add(showCase);
						}
					}
				}
				
				JSONArray jsonPlaylist = jso.getJSONArray("playlists");
				if (jsonShowCase != null) {
					for (int i = 0; i < jsonPlaylist.length(); i++) {
						JSONObject jsoMatch = jsonPlaylist.getJSONObject(i);
						if (jsoMatch != null) {
							Playlist playlist = new Playlist();
							playlist.listID = jsoMatch.getString("ListID");
							playlist.key = jsoMatch.getString("ListKey");
							playlist.name = jsoMatch.getString("Name");
							
							playlist.singer = jsoMatch.getString("Singer");
							playlist.thumbURL = jsoMatch.getString("Image");
							playlist.poster = jsoMatch.getString("Poster");
							// Home page counts are copied as raw text, not parsed or passed
							// through Utils.formatNumber as in parseHotPlaylist.
							playlist.listener = jsoMatch.getString("Listened");
							playlist.liked = jsoMatch.getString("Liked");
							
							playlist.numOfSong = jsoMatch.getString("NumOfSongs");
							playlist.statusLike = jsoMatch.getString("StatusLike");
							playlist.refModuleKey = jsoMatch.getString("RefModuleKey");
							
							homePage.playlists.add(playlist);
						}
					}
				}
				
				JSONArray jsonMVs = jso.getJSONArray("mvs");
				if (jsonShowCase != null) {
					for (int i = 0; i < jsonMVs.length(); i++) {
						JSONObject jsoMatch = jsonMVs.getJSONObject(i);
						if (jsoMatch != null) {
							Video video = new Video();
							video.songID = jsoMatch.getString("SongID");
							video.key = jsoMatch.getString("SongKey");
							video.name = jsoMatch.getString("Name");
							
							video.singer = jsoMatch.getString("Singer");
							video.image = jsoMatch.getString("Image");
							video.listenCount = jsoMatch.getString("Listened");
							video.likeCount = jsoMatch.getString("Liked");
							
							// Stored without space encoding, unlike parseHotMV.
							video.url = jsoMatch.getString("Url");
							video.statusLike = jsoMatch.getString("StatusLike");
							video.LinkShare = jsoMatch.getString("LinkShare");
							video.refModuleKey = jsoMatch.getString("RefModuleKey");
							
							homePage.mvs.add(video);
						}
					}
				}
				
				JSONArray jsonSongs = jso.getJSONArray("songs");
				if (jsonShowCase != null) {
					for (int i = 0; i < jsonSongs.length(); i++) {
						JSONObject jsoMatch = jsonSongs.getJSONObject(i);
						if (jsoMatch != null) {
							Song song = new Song();
							song.songID = jsoMatch.getString("SongID");
							song.key = jsoMatch.getString("SongKey");
							song.name = jsoMatch.getString("Name");
							
							song.singer = jsoMatch.getString("Singer");
							song.listenCount = jsoMatch.getString("Listened");
							song.likeCount = jsoMatch.getString("Liked");
							
							song.uploader = jsoMatch.getString("Poster");
							// Kept as received, so spaces are not turned into %20 as parseHotSongs
							// does.
							song.streamURL = jsoMatch.getString("Url");
							
							homePage.songs.add(song);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return homePage;
	}
}
