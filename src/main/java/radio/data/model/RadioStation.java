/*
 * Builds a station from one JSON object. id, name and stream_uri are required, and the image,
 * channel, link and description are optional.
 */
package radio.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A radio station: its stream, its name and image, and what its "listen to" share says.
 */
public class RadioStation {
    public int id;
    public String name;
    public String streamUri;
    public String imageUrl;
    public String channel;
    public String url;
    public String description;

    public static RadioStation fromJson(JSONObject json) throws JSONException {
        RadioStation station = new RadioStation();
        // getInt and getString throw JSONException when the key is missing, so the whole parse
        // fails for a station without id, name or stream_uri.
        station.id = json.getInt("id");
        station.name = json.getString("name");
        station.streamUri = json.getString("stream_uri");
        // With a null fallback, an absent key leaves the field null rather than empty.
        station.imageUrl = json.optString("image_url", null);
        station.channel = json.optString("channel", null);
        station.url = json.optString("url", null);
        station.description = json.optString("description", null);
        return station;
    }
}
