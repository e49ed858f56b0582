package cn.lannenia.app.module.chat;

/**
 * Base of the listeners of a chat screen; it declares nothing a listener must do.
 */
public interface BaseChatListener {
}
