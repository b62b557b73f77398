/*
 * Turns a Retrofit response body into the declared type T, closing the body on every path. When
 * T's raw type is exactly BaseResult, the whole body is read as a string and parsed twice. The
 * first parse, as plain BaseResult, checks the code and turns code 12 into a DataResultException
 * for CommonObserver.onError; the second parses against the full type and is returned. Any other
 * type, including subclasses of BaseResult, is streamed through the Gson adapter.
 */
package com.elrivia.oxygen.net;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.elrivia.oxygen.net.api.BaseResult;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 *   注意：Converter接口的泛型为ResponseBody
 *
 */
public class MvpGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    private Type type;

    MvpGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        if (TypeToken.get(type).getRawType() == BaseResult.class) {
            // BaseResult 先检查 code，第三方未绑定时抛出 DataResultException
            String json = value.string();
            try {
                BaseResult baseResult = gson.fromJson(json, BaseResult.class);
                if (baseResult.getCode() == ResultCode.THIRD_PARTY_NOT_BIND) {
                    // 第三方登录，没有绑定手机号
                    throw new DataResultException(baseResult.getMsg(),baseResult.getCode());
                } else {
                    // Parsing again with the full Type gives a generic payload its declared type,
                    // which the plain BaseResult parse would leave untyped.
                    baseResult = gson.fromJson(json, type);
                    return (T) baseResult;
                }
            } finally {
                value.close();
            }
        } else {
            try {
                T result = adapter.read(jsonReader);
                // Content left after the first JSON value, such as a second object, fails the
                // conversion.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                value.close();
            }
        }
    }
}
