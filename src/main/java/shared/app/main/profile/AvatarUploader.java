package shared.app.main.profile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.api.RequestParams;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Picks a photo for the avatar (the system picker, cropped to aspectX:aspectY) and uploads it to
 * the backend's file store (UPLOAD_PATH). The listener hears the pick, the start of the upload and
 * its result (the stored photo's url, empty when the upload failed) on the main thread. The upload
 * carries the session's token, or, for a new account that has no saved session yet, the
 * "access_token" that its screen was opened with.
 */
public class AvatarUploader {

    public static final String UPLOAD_PATH = "api/auth/upload/image";
    /** The request code of the picker. */
    public static final int REQUEST_PICK = 0x1A7;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Activity activity;
    private final int aspectX;
    private final int aspectY;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadListener listener;

    public AvatarUploader(Activity activity, int aspectX, int aspectY) {
        this.activity = activity;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /** Opens the picker; its result comes back through onActivityResult. */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Takes the picker's result: the photo picked is uploaded; anything else is ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        Uri picked = data.getData();
        if (paths.isEmpty() && picked != null && picked.getPath() != null) {
            paths.add(ContentResolver.SCHEME_CONTENT.equals(picked.getScheme()) ? picked.toString() : picked.getPath());
        }
        if (paths.isEmpty()) {
            return;
        }
        if (listener != null) {
            listener.onSelected(paths);
            listener.onStart(paths.get(0));
        }
        upload(paths.get(0));
    }

    private void upload(String path) {
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(activity);
        String token = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("access_token");
        if (!params.containsKey("token") && !TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        HttpUrl.Builder url = HttpUrl.parse(ApiRequestBuilder.getInstance().getBaseUrl() + UPLOAD_PATH).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        new Thread(() -> {
            String result;
            String message;
            try {
                File file = new File(path);
                Uri uri = Uri.parse(path);
                boolean content = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
                byte[] bytes;
                if (content) {
                    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                        bytes = read(in);
                    }
                } else {
                    bytes = read(file);
                }
                JsonObject body = new JsonObject();
                body.addProperty("file_name", content ? String.valueOf(uri.getLastPathSegment()) : file.getName());
                body.addProperty("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
                Request request = new Request.Builder().url(url.build())
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    JsonObject json = JsonParser.parseString(response.body() == null ? "" : response.body().string()).getAsJsonObject();
                    JsonElement data = json.get("data");
                    if (json.get("status").getAsInt() == 1000 && data != null && data.isJsonObject()) {
                        result = data.getAsJsonObject().get("url").getAsString();
                        message = data.getAsJsonObject().get("key").getAsString();
                    } else {
                        result = "";
                        message = json.has("desc") ? json.get("desc").getAsString() : "upload failed";
                    }
                }
            } catch (IOException | RuntimeException e) {
                result = "";
                message = String.valueOf(e.getMessage());
            }
            String url1 = result;
            String extra = message;
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(url1)) {
                    listener.onFailed(extra);
                }
                listener.onResult(url1, extra);
            });
        }).start();
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Hears one pick and upload, on the main thread. */
    public interface UploadListener {
        /** The paths picked. */
        void onSelected(List<String> paths);

        /** The upload of path begins. */
        void onStart(String path);

        /** The stored photo's url (empty when the upload failed) and its key or the failure's text. */
        void onResult(String url, String extra);

        /** The upload failed, with the reason. */
        void onFailed(String message);
    }
}
