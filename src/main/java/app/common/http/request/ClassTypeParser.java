package app.common.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reads the data of an answer's envelope as a type: a class, or a generic class with its type
 * arguments, e.g. {@code new ClassTypeParser(List.class, CityBean.class)} for a List of CityBean.
 * A secondary type, when set, is what the data of an error answer is read as (ApiError.getData()).
 */
public class ClassTypeParser<T> {

    private final Type type;
    private Class<?> secondaryType;

    /** A parser of the data as type. */
    public ClassTypeParser(Class<T> type) {
        this.type = type;
    }

    public ClassTypeParser(Class<?> rawType, Type... typeArguments) {
        this.type = typeArguments.length == 0 ? rawType
                : TypeToken.getParameterized(rawType, typeArguments).getType();
    }

    public void setSecondaryType(Class<?> secondaryType) {
        this.secondaryType = secondaryType;
    }

    /**
     * Null data gives null. A String type takes a JSON string as its text and any other JSON as
     * its source text.
     */
    @SuppressWarnings("unchecked")
    public T parse(Gson gson, JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return gson.fromJson(data, type);
    }

    /**
     * The data of an error answer as the secondary type; null without one, or when it does not fit.
     */
    public Object parseSecondary(Gson gson, JsonElement data) {
        if (secondaryType == null || data == null || !data.isJsonObject()) {
            return null;
        }
        try {
            return gson.fromJson(data, secondaryType);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
