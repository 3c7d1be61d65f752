package feed.reader.app.ui;

import org.json.JSONObject;

/** A string as a JSON string literal. */
final class JSONQuote {
    private JSONQuote() {
    }

    /**
     * Escapes and quotes the text, so one JSON document can sit as a string value inside another.
     */
    static String of(String text) {
        return JSONObject.quote(text);
    }
}
