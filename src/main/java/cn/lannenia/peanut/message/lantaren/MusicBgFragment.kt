package cn.lannenia.peanut.message.lantaren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lantaren.join.LantaRenManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenBgBean
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenBgAdapter

/**
 * The background choices of the voice room named by the "room_id" argument (LantaRenBgActivity's
 * extras): the pictures of the room the user is in, the one the room uses marked, then the "add"
 * tile. A tap on a picture picks it for preview.
 */
class MusicBgFragment : Fragment() {

    private val backgrounds = ArrayList<LantaRenBgBean>()
    private val adapter = LantaRenBgAdapter(backgrounds)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_music_bg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> pick(position) }
        load(arguments?.getLong("room_id", 0L) ?: 0L)
    }

    private fun load(roomId: Long) {
        backgrounds.clear()
        val room = LantaRenManager.getInstance().getCombineInfo()?.voice_room
        if (room != null && room.voice_room_id == roomId) {
            room.room_bg_img_list?.forEach { url ->
                val used = url == room.room_bg_img
                backgrounds.add(
                    LantaRenBgBean(url, if (used) room.room_bg_img_md5 ?: "" else "", used, used)
                )
            }
        }
        backgrounds.add(LantaRenBgBean())
        adapter.notifyDataSetChanged()
    }

    /** Picks the picture at position; the "add" tile is not a picture. */
    private fun pick(position: Int) {
        val picked = backgrounds.getOrNull(position) ?: return
        if (picked.url.isEmpty()) {
            return
        }
        backgrounds.forEach { it.selected = it === picked }
        adapter.notifyDataSetChanged()
    }
}
