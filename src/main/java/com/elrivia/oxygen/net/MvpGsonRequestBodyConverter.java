/*
 * Turns a value into a JSON request body. The Gson TypeAdapter writes the value through a UTF-8
 * writer into an in-memory Okio buffer, and the buffer's bytes become the body with a fixed JSON
 * UTF-8 media type.
 */
package com.elrivia.oxygen.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

public class MvpGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public MvpGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // gson.newJsonWriter applies the Gson instance's writer settings, such as null
        // serialization and HTML escaping, to this output.
        JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
        adapter.write(writer, value);
        // Closing the writer flushes characters still held by the OutputStreamWriter into the
        // buffer. Without it, readByteString could miss the tail of the JSON.
        writer.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
