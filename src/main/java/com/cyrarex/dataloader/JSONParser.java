package com.cyrarex.dataloader;

import com.cyrarex.model.SuggestionObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hand parsing of the replies that are not read into a model with Gson.
 */
public final class JSONParser {

	/**
	 * Reads the suggestion reply {"code":0,"Data":[{"Id","Name","Singers","Type"}]}. Type is
	 * PLAYLIST, SONG, VIDEO or ARTIST. A reply without Data, or one that is not JSON, gives the
	 * items read so far (none).
	 */
	public static ArrayList<SuggestionObject> parseSearchSuggestion(String response) {
		ArrayList<SuggestionObject> suggestions = new ArrayList<SuggestionObject>();
		try {
			JSONArray items = new JSONObject(response).getJSONArray("Data");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				SuggestionObject suggestion = new SuggestionObject();
				suggestion.Id = item.optString("Id");
				suggestion.Name = item.optString("Name");
				suggestion.Singers = item.optString("Singers");
				suggestion.Type = item.optString("Type");
				suggestions.add(suggestion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return suggestions;
	}
}
