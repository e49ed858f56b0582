package cn.lannenia.im.bean.keep;

import java.util.List;

/**
 * 单聊敏感词 (ChatInfo.forbidden_words): words, and the tip shown when a text holds one of them.
 */
public class ForbiddenWords {
    public List<String> words;
    public String tip_text;
}
