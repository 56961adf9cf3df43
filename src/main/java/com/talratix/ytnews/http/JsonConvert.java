/*
 * Turns an OkHttp Response into a typed object for the OkGo Converter interface, using Gson. The
 * target type comes from a constructor argument or, if none is given, from the type argument a
 * subclass fixes for T. Raw String, JSONObject and JSONArray targets are read as text, and other
 * types are read from a JsonReader. A BaseResponse<Void> is parsed as a SimpleResponse and then
 * converted.
 */
package com.talratix.ytnews.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {


    private Type type;
    private Class<T> clazz;


    /**
     * Works only from a subclass that fixes T, such as new JsonConvert<Foo>(){}; otherwise the
     * cast to ParameterizedType in convertResponse fails.
     */
    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        // Once worked out, the type is kept in the field, so later calls skip the reflection step.
        if (type == null) {
            if (clazz == null) {// 如果没有通过构造函数传进来
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }

    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // These three branches read the whole body as one string and build the result from it.
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            T t = new Gson().fromJson(jsonReader, (Type) rawType);
            // Closes the response once Gson has read it.
            response.close();
            return t;
        }
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = new Gson().fromJson(jsonReader, type);
        response.close();
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                     // 泛型的实际类型
        // Takes only the first type argument, which is used just for the Void check on
        // BaseResponse.
        Type typeArgument = type.getActualTypeArguments()[0]; // 泛型的参数

        // A BaseResponse<Void> body carries only status and info, so it is parsed as a
        // SimpleResponse and converted; any other BaseResponse is read in full by Gson.
        if (rawType != BaseResponse.class) {
            T t = new Gson().fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = new Gson().fromJson(jsonReader, SimpleResponse.class);
                response.close();
                //noinspection unchecked
                return (T) simpleResponse.toBaseResponse();
            } else {
                BaseResponse baseResponse = (BaseResponse) new Gson().fromJson(jsonReader, type);
                response.close();
                return (T) baseResponse;
            }
        }
    }
}
