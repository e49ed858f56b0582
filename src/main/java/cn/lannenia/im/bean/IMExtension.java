/*
 * Carries sender profile and decoration data as snake_case key/value pairs: format2JSONObject
 * writes them out and parserMap reads them back from a map. On input, a "medals" list is turned
 * into tag beans; when it is absent, older single-value tag fields (icmic, ncp, medal, medalExt)
 * are each turned into an image-only tag bean and added to medals. Parse errors are caught, so a
 * bad entry stops parsing at that key and leaves later fields unchanged.
 */
package cn.lannenia.im.bean;

import cn.lannenia.im.bean.keep.MakeFriendsTagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMExtension implements Serializable {
    public long uid = 0;
    public String imId = "";
    public String nickName = "";
    public String avatar = "";
    /**
     * Stays -1 unless a "gender" key is parsed.
     */
    public int gender = -1;
    public int age;
    public String userRole;
    public String icmbg = "";
    public String bubble_i = "";
    public String bubble_a = "";
    public String ad = "";
    public String icmic = "";
    public String ncp = "";
    public String medal;
    public String medalExt;

    public List<MakeFriendsTagBean> medals;
    public String privilegeName = "";
    public List<AtBean> ats;
    public boolean enterPrivilege;
    public boolean highlightPrivilege;

    public interface LiveStatus {
        int NOT_IN = 0;
        int IN_ROOM = 1;
        int ON_MIKE = 2;
    }

    /**
     * icmic, ncp, medal, medalExt and ats are not written. medals is added only when non-empty,
     * with each bean converted by toJSONObject. An exception stops the puts that follow, and the
     * partly filled object is still returned.
     */
    public JSONObject format2JSONObject() {
        JSONObject data = new JSONObject();
        try {
            data.put("uid", uid);
            data.put("im_id", imId);
            data.put("nick_name", nickName);
            data.put("avatar", avatar);
            data.put("gender", gender);
            data.put("age", age);
            data.put("user_role", userRole);
            data.put("icmbg", icmbg);
            data.put("bubble_i", bubble_i);
            data.put("bubble_a", bubble_a);
            data.put("ad", ad);
            data.put("privilege_name", privilegeName);
            data.put("enter_privilege", enterPrivilege);
            data.put("highlight_privilege", highlightPrivilege);
            if (medals != null && !medals.isEmpty()) {
                JSONArray medalArray = new JSONArray();
                for (MakeFriendsTagBean tagBean : medals) {
                    medalArray.put(tagBean.toJSONObject());
                }
                data.put("medals", medalArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public IMExtension() {
    }

    /**
     * Numbers are parsed from toString(), so "12" gives 12, while a value whose text is not an
     * integer throws. Because everything sits in one try, the first failure leaves that field and
     * all later ones at their previous values.
     */
    public void parserMap(HashMap<String, Object> extendmap) {
        try {
            if (extendmap.containsKey("uid"))
                uid = Long.parseLong(extendmap.get("uid").toString());
            if (extendmap.containsKey("im_id"))
                imId = extendmap.get("im_id").toString();
            if (extendmap.containsKey("nick_name"))
                nickName = extendmap.get("nick_name").toString();
            if (extendmap.containsKey("avatar"))
                avatar = extendmap.get("avatar").toString();
            if (extendmap.containsKey("gender"))
                gender = Integer.parseInt(extendmap.get("gender").toString());
            if (extendmap.containsKey("age"))
                age = Integer.parseInt(extendmap.get("age").toString());
            if (extendmap.containsKey("user_role"))
                userRole = extendmap.get("user_role").toString();
            if (extendmap.containsKey("icmbg"))
                icmbg = extendmap.get("icmbg").toString();
            if (extendmap.containsKey("bubble_i"))
                bubble_i = extendmap.get("bubble_i").toString();
            if (extendmap.containsKey("bubble_a"))
                bubble_a = extendmap.get("bubble_a").toString();
            if (extendmap.containsKey("ad"))
                ad = extendmap.get("ad").toString();
            if (extendmap.containsKey("privilege_name"))
                privilegeName = extendmap.get("privilege_name") != null ? extendmap.get("privilege_name").toString() : "";
            if (extendmap.containsKey("enter_privilege"))
                enterPrivilege = extendmap.get("enter_privilege") != null && Boolean.parseBoolean(extendmap.get("enter_privilege").toString());
            if (extendmap.containsKey("highlight_privilege"))
                highlightPrivilege = extendmap.get("highlight_privilege") != null && Boolean.parseBoolean(extendmap.get("highlight_privilege").toString());
            if (extendmap.containsKey("medals")) {
                // Each item must have image_url, tag_w and tag_h; "ext" is optional and defaults
                // to "". If one item fails, the loop is abandoned and medals is not replaced,
                // because the new list is assigned only after every item succeeds.
                List<HashMap<String, Object>> items = (List<HashMap<String, Object>>) extendmap.get("medals");
                // An empty or null list leaves the existing medals untouched.
                if (items != null && items.size() > 0) {
                    List<MakeFriendsTagBean> tmpMedals = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        HashMap<String, Object> mapData = items.get(i);
                        String ext = mapData.get("ext") != null ? mapData.get("ext").toString() : "";
                        tmpMedals.add(new MakeFriendsTagBean("", "", "", "",
                                ext, mapData.get("image_url").toString(),
                                "", Integer.parseInt(mapData.get("tag_w").toString()),
                                Integer.parseInt(mapData.get("tag_h").toString()))
                        );
                    }
                    medals = tmpMedals;
                }
            } else {
                // Older format: up to four strings, collected in the order icmic, ncp, medal,
                // medalExt. A null medal or medalExt becomes "", which setOldUserTags skips.
                List<String> oldTags = new ArrayList<>();
                if (extendmap.containsKey("icmic")) {
                    oldTags.add(extendmap.get("icmic").toString());
                }
                if (extendmap.containsKey("ncp")) {
                    oldTags.add(extendmap.get("ncp").toString());
                }
                if (extendmap.containsKey("medal")) {
                    Object obj = extendmap.get("medal");
                    oldTags.add(obj != null ? obj.toString() : "");
                }
                if (extendmap.containsKey("medalExt")) {
                    Object obj = extendmap.get("medalExt");
                    oldTags.add(obj != null ? obj.toString() : "");
                }
                setOldUserTags(oldTags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 旧的标签体系转换
     *
     * @param oldTags
     */
    private void setOldUserTags(List<String> oldTags) {
        // Tags are appended to any existing medals rather than replacing them, so parsing the
        // older format twice into the same object adds each tag twice. Empty strings are skipped,
        // and each remaining string becomes a bean holding only an image URL with size 0 by 0.
        if (medals == null) {
            medals = new ArrayList<>();
        }
        for (int i = 0; i < oldTags.size(); i++) {
            if (!oldTags.get(i).isEmpty()) {
                MakeFriendsTagBean tagBean = new MakeFriendsTagBean("", "", "", "",
                        "", oldTags.get(i), "", 0, 0);
                medals.add(tagBean);
            }
        }
    }

    /**
     * The medals list is stored by reference, so later changes to the caller's list show up here.
     */
    public IMExtension(long uid, String imId, String nickName, String avatar, int gender, int age, String userRole,
                       String icmbg, String bubble_i, String bubble_a, String ad,String privilegeName,boolean enterPrivilege,
                       boolean highlightPrivilege,List<MakeFriendsTagBean> medals) {
        super();
        this.uid = uid;
        this.imId = imId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.gender = gender;
        this.age = age;
        this.userRole = userRole;
        this.icmbg = icmbg;
        this.bubble_i = bubble_i;
        this.bubble_a = bubble_a;
        this.ad = ad;
        this.privilegeName =privilegeName;
        this.enterPrivilege =enterPrivilege;
        this.highlightPrivilege =highlightPrivilege;
        this.medals =medals;
    }
}
