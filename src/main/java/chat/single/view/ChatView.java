/*
 * Operations that outside code calls on a one-to-one chat page: binding chat info, placing extra
 * views into its containers, appending, updating and resending messages, setting the action
 * listener and handling back presses.
 */
package chat.single.view;

import android.view.View;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.SingleChatInfo;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.chat.panel.action.ChatActionListener;

public interface ChatView {


    void bindChatInfo(SingleChatInfo singleChatInfo);

    void moveViewToContainer(View view, int tag);

    void appendMessage(IMMessageWrapper iMMessageWrapper);

    void setActionListener(ChatActionListener actionListener);

    boolean onBackPressed();

    void resendMessage(IMMessage iMMessage, boolean resendFree);

    void updateMessage(IMessageWrapper iMessageWrapper);
}
