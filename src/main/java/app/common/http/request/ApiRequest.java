package app.common.http.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import common.net.error.ApiError;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request as ApiRequestBuilder made it: method, path (relative to the base URL, or a full URL),
 * headers, params (sent as the query), a JSON body for POST, and the parser of its answer.
 * <p>
 * Every answer is an envelope {@code {"status": int, "desc": string, "data": ...}}: status 1000
 * carries the result in data; any other status is an error whose desc is its message.
 */
public final class ApiRequest<T> {

    public static final int STATUS_OK = 1000;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, Object> params;
    private final String body;
    private final ClassTypeParser<T> parser;

    ApiRequest(String method, String path, Map<String, String> headers, Map<String, Object> params,
               String body, ClassTypeParser<T> parser) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.params = params;
        this.body = body;
        this.parser = parser;
    }

    /**
     * Sends the request on the calling thread and returns the parsed data.
     *
     * @throws ApiError the answer's status and desc, or NETWORK when no answer came, or PARSE
     */
    public T execute() throws ApiError {
        String text;
        int httpCode;
        try (Response response = ApiRequestBuilder.getInstance().client().newCall(toHttpRequest()).execute()) {
            httpCode = response.code();
            text = response.body() == null ? "" : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            throw new ApiError(ApiError.NETWORK, String.valueOf(e.getMessage()));
        }
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(httpCode >= 200 && httpCode < 300 ? ApiError.PARSE : httpCode,
                    "unreadable answer (HTTP " + httpCode + ")");
        }
        JsonElement status = envelope.get("status");
        JsonElement desc = envelope.get("desc");
        JsonElement data = envelope.get("data");
        int code;
        try {
            code = status.getAsInt();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.PARSE, "answer without status (HTTP " + httpCode + ")");
        }
        if (code != STATUS_OK) {
            throw new ApiError(code, desc == null || desc.isJsonNull() ? "" : desc.getAsString(),
                    parser.parseSecondary(ApiRequestBuilder.getInstance().gson(), data));
        }
        try {
            return parser.parse(ApiRequestBuilder.getInstance().gson(), data);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.PARSE, String.valueOf(e.getMessage()));
        }
    }

    Request toHttpRequest() {
        HttpUrl base = HttpUrl.get(ApiRequestBuilder.getInstance().getBaseUrl());
        HttpUrl resolved = base.resolve(path);
        if (resolved == null) {
            throw new IllegalArgumentException("bad path: " + path);
        }
        HttpUrl.Builder url = resolved.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        if ("GET".equals(method)) {
            request.get();
        } else {
            request.method(method, RequestBody.create(JSON, body == null ? "" : body));
        }
        return request.build();
    }
}
