package cn.lannenia.im.ui.adapter;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.List;

import app.common.ChatCallback;
import im.message.text.TextInProvider;
import im.message.text.TextOutProvider;

/**
 * The message list of a one-to-one chat: incoming messages on the left, the user's own on the
 * right, each kind by its provider. A kind this version has no provider for shows its summary as
 * text.
 */
public class CommonMessageListAdapter extends BaseMessageListAdapter {
    public static final int TYPE_TEXT_IN = 1;
    public static final int TYPE_TEXT_OUT = 2;

    public CommonMessageListAdapter(List<IMessageWrapper> data, ChatCallback callback) {
        super(data, callback);
    }

    @Override
    public void registerItemProvider() {
        addProvider(new TextInProvider());
        addProvider(new TextOutProvider());
    }

    @Override
    protected int getViewType(IMessageWrapper message) {
        boolean out = message.getDirect() == MsgDirectionEnum.Out.getValue();
        int type = message.getMessageType();
        if (type == ChatConstant.MESSAGE_TYPE_TEXT) {
            return out ? TYPE_TEXT_OUT : TYPE_TEXT_IN;
        }
        return out ? TYPE_TEXT_OUT : TYPE_TEXT_IN;
    }
}
