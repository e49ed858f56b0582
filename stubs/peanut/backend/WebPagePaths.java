// Stand-in for the server of the app's web pages: the pages that the app's web screen opens
// (app.api.ApiConfigure's web/ and h5/ paths), each a plain page with its title and its path.
package peanut.backend;

import java.util.HashMap;
import java.util.Map;

/** The pages by path; they are read without a session, as a browser reads them. */
final class WebPagePaths {

    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        TITLES.put("web/user_agreement", "用户协议");
        TITLES.put("web/privacy_policy", "个人信息保护政策");
        TITLES.put("web/service_agreement", "服务协议");
        TITLES.put("web/common_problem", "常见问题");
        TITLES.put("h5/rank", "排行榜");
        TITLES.put("h5/voice_room_notice", "语音房公告");
        TITLES.put("h5/turtle_game_help", "海龟汤玩法");
        TITLES.put("h5/upload_music_guide", "上传音乐指南");
        TITLES.put("h5/gift_wall", "礼物墙说明");
    }

    private WebPagePaths() {
    }

    /** The page of path as HTML, null when path is not a page. */
    static String page(String path) {
        String title = TITLES.get(path);
        if (title == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + path + "</p></body></html>";
    }
}
