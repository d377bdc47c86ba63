/*
 * Plugs Gson into Retrofit in both directions. Requests are written by a Gson adapter into a UTF-8
 * JSON body. Responses are first parsed into a JSON tree and checked for a nonzero err, and only
 * then mapped to the requested type. A failed call therefore throws ApiServiceException and yields
 * no bean.
 */
package com.syrorio.androidapp.domain.apiservice.rx;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换：请求参数转成 JSON，返回的 JSON 转成 BaseBean。
 * 返回的 err 不为 0 时抛出 ApiServiceException(err, errMsg)，交给 RxSubscribe.onError 统一处理
 * （如 "缺少参数 SessionID" 时跳转登录页）。
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * A default Gson omits null fields, so parameter fields that were never set are absent from
     * the request JSON.
     */
    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    private static class RequestConverter<T> implements Converter<T, RequestBody> {
        private final TypeAdapter<T> adapter;

        RequestConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // RequestBody.create encodes the JSON string with the charset given in MEDIA_TYPE.
            return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
        }
    }

    private static class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Parsing into a generic tree lets err be checked whatever the target type is.
                // string() reads the whole body once.
                JsonElement json = gson.fromJson(value.string(), JsonElement.class);
                if (json != null && json.isJsonObject()) {
                    JsonObject bean = json.getAsJsonObject();
                    // A missing err counts as success. Example: {"err":3,"errMsg":"x"} throws with
                    // code 3 and message x.
                    int err = bean.has("err") ? bean.get("err").getAsInt() : 0;
                    if (err != 0) {
                        JsonElement errMsg = bean.get("errMsg");
                        // An absent or JSON-null errMsg gives a null message instead of failing in
                        // getAsString.
                        throw new ApiServiceException(err,
                                errMsg == null || errMsg.isJsonNull() ? null : errMsg.getAsString());
                    }
                }
                // Success responses and non-object JSON such as arrays are mapped from the tree
                // already parsed, because the body can't be read a second time.
                return adapter.fromJsonTree(json);
            } finally {
                // The finally block closes the body both on success and when the exception is
                // thrown.
                value.close();
            }
        }
    }
}
