package app.im

import app.core.im.callback.ImResult
import app.core.im.callback.ImRoomCallback
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMExtension
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.IAttachmentBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData

/**
 * Sends messages into an IM chat room: texts and commands, each carrying the sender's extension
 * (uid, nick, avatar, dress-up and the users it mentions) that the room's message rows show.
 */
object ImMessageSender {
    /** Version of the command attachments this app writes. */
    private const val COMMAND_VERSION = 1

    /** A command message of the room, not sent. */
    @JvmStatic
    fun createCustomMessage(roomId: String?, content: String?, bean: IAttachmentBean): ChatRoomMessage {
        val attachment = CommandAttachment(bean.getMsgType(), COMMAND_VERSION)
        attachment.setData(bean)
        // The room's command rows read their text from the attachment; content is the summary only.
        return ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment)
    }

    /**
     * Sends a command into the room; the message as sent (its row for the sender's own list).
     * seriesEnd is kept with the message for the gift rows; history is not sent.
     */
    @JvmStatic
    fun sendCustomMessage(
        roomId: String?, content: String?, bean: IAttachmentBean, seriesEnd: Boolean, history: Boolean,
        extension: IMExtension?, callback: RequestCallback<Void>?
    ): IMessageWrapper {
        val message = createCustomMessage(roomId, content, bean)
        val remote = extensionMap(extension)
        remote["series_end"] = seriesEnd
        message.setRemoteExtension(remote)
        return send(message, callback)
    }

    /** Sends a text into the room; the message as sent. */
    @JvmStatic
    fun sendTextMessage(
        roomId: String?, text: String?, showLocal: Boolean, notify: Boolean, extension: IMExtension?,
        callback: RequestCallback<Void>?
    ): IMessageWrapper {
        val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text ?: "")
        message.setRemoteExtension(extensionMap(extension))
        return send(message, callback)
    }

    /**
     * A text of the room carrying the user's extension; sent when send is true (the page lists it
     * itself). notify is kept in the message's extension.
     */
    @JvmStatic
    fun createTextMessage(
        roomId: String?, text: String?, send: Boolean, notify: Boolean, extension: IMExtension?,
        callback: RequestCallback<Void>?
    ): ChatRoomMessageWrapper {
        val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text ?: "")
        return build(message, send, notify, extension, callback)
    }

    /** A command of the room carrying the user's extension; sent when send is true. */
    @JvmStatic
    fun createCustomMessage(
        roomId: String?, content: String?, bean: IAttachmentBean, send: Boolean, notify: Boolean,
        extension: IMExtension?, callback: RequestCallback<Void>?
    ): ChatRoomMessageWrapper {
        return build(createCustomMessage(roomId, content, bean), send, notify, extension, callback)
    }

    /** A picture of the room carrying the user's extension; sent when send is true. */
    @JvmStatic
    fun createImageMessage(
        roomId: String?, file: java.io.File, send: Boolean, notify: Boolean, extension: IMExtension?,
        callback: RequestCallback<Void>?
    ): ChatRoomMessageWrapper {
        val message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, file.name)
        return build(message, send, notify, extension, callback)
    }

    private fun build(
        message: ChatRoomMessage, send: Boolean, notify: Boolean, extension: IMExtension?,
        callback: RequestCallback<Void>?
    ): ChatRoomMessageWrapper {
        val remote = extensionMap(extension)
        remote["notify"] = notify
        message.setRemoteExtension(remote)
        if (send) {
            send(message, callback)
        }
        return ChatRoomMessageWrapper(message)
    }

    /** Enters the IM chat room roomId as nick with avatar and extension; callback hears how it ended. */
    @JvmStatic
    fun joinRoom(roomId: String, avatar: String?, nick: String?, extension: Map<String, Any>?, callback: ImRoomCallback?) {
        val data = EnterChatRoomData(roomId)
        data.setAvatar(avatar)
        data.setNick(nick)
        data.setExtension(extension)
        NIMClient.getService(ChatRoomService::class.java).enterChatRoom(data)
            .setCallback(object : RequestCallback<EnterChatRoomResultData> {
                override fun onSuccess(param: EnterChatRoomResultData?) {
                    callback?.onSuccess(ImResult(roomId))
                }

                override fun onFailed(code: Int) {
                    callback?.onError(code)
                }

                override fun onException(exception: Throwable?) {
                    callback?.onError(-1)
                }
            })
    }

    private fun send(message: ChatRoomMessage, callback: RequestCallback<Void>?): IMessageWrapper {
        val future = NIMClient.getService(ChatRoomService::class.java).sendMessage(message, false)
        if (callback != null) {
            future.setCallback(callback)
        }
        return ChatRoomMessageWrapper(message)
    }

    /** The extension as the remote extension map that IMExtension.parserMap reads back. */
    private fun extensionMap(extension: IMExtension?): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        if (extension == null) return map
        val json = extension.format2JSONObject()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.opt(key)
            if (value != null && value != org.json.JSONObject.NULL) {
                map[key] = value.toString()
            }
        }
        val ats = extension.ats
        if (!ats.isNullOrEmpty()) {
            map["ats"] = ats.map { mapOf("uid" to it.uid.toString(), "nick" to (it.nick ?: "")) }
        }
        return map
    }
}
