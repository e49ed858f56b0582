package cn.lannenia.im.bean.keep;

/**
 * 单聊敏感词 (ChatInfo.forbidden_words)
 */
public class ForbiddenWords {
}
