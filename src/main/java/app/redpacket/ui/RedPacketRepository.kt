/*
 * Builds the red packet HTTP requests and hands each one to the inherited request helper, which is
 * created with the given lifecycle provider. Every method starts from the app's common request
 * parameters, picks a URL and an HTTP method, and names the bean type the response is parsed into
 * for the callback. The info and result requests share the RED_PACKET_INFO template with the
 * packet id filled in; info sends it as a POST with no body, and result sends it as a GET.
 */
package app.redpacket.ui

import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig
import com.trello.rxlifecycle2.LifecycleProvider
import app.base.request.RequestHelper
import app.core.common.JsonObjectBuilder
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.common.ResponseCallback
import app.api.ApiConfigure as APIConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder

class RedPacketRepository<E>(lifecycle: LifecycleProvider<E>):RequestHelper(lifecycle) {
    fun fetchRedPacketConfig(responseHandler: ResponseCallback<RedPacketConfig?>) {
        val paramsMap = RequestParamsBuilder.Builder().build(MainApplication.getInstance())

        val builder = ApiRequestBuilder.getInstance()
            .get(APIConfigure.RED_PACKET_CONFIG, paramsMap, ClassTypeParser(RedPacketConfig::class.java))
        request(builder, responseHandler)
    }


    fun fetchRedPacketInfo(packetId: Long, responseHandler: ResponseCallback<RedPackageResult?>) {
        val paramsMap = RequestParamsBuilder.Builder().build(MainApplication.getInstance())

        // The id is put into the URL template. For example, a template ending in "/%d" with id 42
        // ends in "/42".
        val url = String.format(APIConfigure.RED_PACKET_INFO, packetId)
        val builder = ApiRequestBuilder.getInstance()
            .post(url, "", paramsMap, ClassTypeParser(RedPackageResult::class.java))
        request(builder, responseHandler)
    }

    fun sendRedPacket(uid: Long, diamonds: Long, responseHandler: ResponseCallback<RedPackageBean?>) {
        val paramsMap = RequestParamsBuilder.Builder().build(MainApplication.getInstance())
        // The send request's JSON body carries the diamond amount and the target user's uid as its
        // two fields.
        val builder = JsonObjectBuilder.create()
        builder.put("diamonds", diamonds)
        builder.put("target_uid", uid)
        val json = builder.build()

        val apiBuilder = ApiRequestBuilder.getInstance()
            .postJson(APIConfigure.RED_PACKET_SEND, json.toString(), paramsMap, ClassTypeParser(RedPackageBean::class.java))
        request(apiBuilder, responseHandler)
    }

    fun fetchRedPacketResult(packetId: Long, responseHandler: ResponseCallback<RedPackageResult?>) {
        val paramsMap = RequestParamsBuilder.Builder().build(MainApplication.getInstance())

        val url = String.format(APIConfigure.RED_PACKET_INFO, packetId)
        val builder = ApiRequestBuilder.getInstance()
            .get(url, paramsMap, ClassTypeParser(RedPackageResult::class.java))
        request(builder, responseHandler)
    }

}
