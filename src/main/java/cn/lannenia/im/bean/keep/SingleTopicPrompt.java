package cn.lannenia.im.bean.keep;

/**
 * 单聊话题提示 (ChatInfo.topic_prompt)
 */
public class SingleTopicPrompt {
}
