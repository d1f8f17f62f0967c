package com.belroria.gdxgame.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Keeps the settings and progress as one JSON object in a file in the game's local storage. Every
 * save writes the whole file at once. When encoded is true the file's text is Base64.
 */
public class SaveManager {

    private final FileHandle file = Gdx.files.local("bubbleshooter-save.json");
    private final boolean encoded;
    private final Json json = new Json(JsonWriter.OutputType.json);
    private final JsonReader reader = new JsonReader();
    private final JsonValue data;

    public SaveManager(boolean encoded) {
        this.encoded = encoded;
        // No class tags in the file: values are plain JSON, typed again when they are loaded.
        json.setTypeName(null);
        if (file.exists()) {
            String text = file.readString();
            data = reader.parse(encoded ? Base64Coder.decodeString(text) : text);
        }
        else data = new JsonValue(JsonValue.ValueType.object);
    }

    /**
     * Returns the value saved under key as type, or null when the key was never saved.
     */
    public Object loadDataValue(String key, Class type) {
        JsonValue value = data.get(key);
        return value == null ? null : json.readValue(type, value);
    }

    public void saveDataValue(String key, Object value) {
        data.remove(key);
        data.addChild(key, reader.parse(json.toJson(value)));
        String text = data.toJson(JsonWriter.OutputType.json);
        file.writeString(encoded ? Base64Coder.encodeString(text) : text, false);
    }
}
