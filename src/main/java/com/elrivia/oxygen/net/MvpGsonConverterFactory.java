/*
 * Retrofit converter factory that builds both directions from one shared Gson instance. Response
 * bodies go to MvpGsonResponseBodyConverter and request bodies to MvpGsonRequestBodyConverter,
 * each with the Gson TypeAdapter for the declared type.
 */
package com.elrivia.oxygen.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MvpGsonConverterFactory extends Converter.Factory {
    // 工厂方法创建Factory

    public static MvpGsonConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    // 通过外部传送Gson来实例化Factory
    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static MvpGsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here, when the factory is made, rather than at the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new MvpGsonConverterFactory(gson);
    }

    // Gson实例引用
    private final Gson gson;

    private MvpGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    // 提供从ResponseBody中获取对应的HTTP响应数据的转化器
    // 这里主要用于从ResponseBody中读取数据并把他转化为Java对象
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The type is passed along too, so the response converter can spot an exact BaseResult and
        // check its code before returning it.
        return new MvpGsonResponseBodyConverter<>(gson, adapter, type);
    }

    /**
     * 把 Java对象 通过注解@Body、@Part、@PartMap转化为HTTP请求body
     *
     * @param type
     * @param parameterAnnotations
     * @param methodAnnotations
     * @param retrofit
     * @return
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MvpGsonRequestBodyConverter<>(gson, adapter);
    }
}
