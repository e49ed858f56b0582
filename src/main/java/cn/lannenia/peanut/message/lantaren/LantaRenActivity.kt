package cn.lannenia.peanut.message.lantaren

import cn.lannenia.base.activity.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The voice room screen (route /chat/voice_room, opened by RouteNavigator.openLantaRen and RoomJoiner).
 */
@Route(path = "/chat/voice_room")
class LantaRenActivity : BaseActivity()
