package app.core.main.message.voiceroom.redpacket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.message.voiceroom.redpacket.adapter.RedPacketDetailListAdapter

/**
 * The shares of a lucky red packet, one row each (RedPacketDetailListAdapter), from the detail
 * given in the argument "red_packet_detail_list" ("red_packet_id" names the packet).
 */
class RedPacketDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val detail = arguments?.getParcelable<RedPacketDetailBean>("red_packet_detail_list")
        list.adapter = RedPacketDetailListAdapter(detail?.list?.toMutableList() ?: mutableListOf())
        return list
    }
}
