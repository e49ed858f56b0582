/*
 * Declares the Retrofit endpoints for strategies and conversation records. Each call returns an
 * RxJava Observable of an HttpResponse wrapper, and SollatixMessageModel builds the query maps and
 * subscribes to it. Query values come from a map the caller fills, so the keys sent are set by the
 * caller, not by this interface.
 */
package app.sollatix.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.BasePageBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation at runtime from these annotations. switchStrategyStatus puts
 * status into the URL path, and createStrategy is the only call that also sends a request body.
 */
interface SollatixApi {
    //搭讪模块

    /**
     * 开启、关闭策略列表
     */
    @POST("api/auth/sollatix/strategy/switch/{status}")
    fun switchStrategyStatus(
        @Path("status") status: String,
        @QueryMap params: MutableMap<String, Any>
    ): Observable<HttpResponse<Any>>

    /**
     * 删除会话
     */
    @DELETE("api/auth/sollatix/record")
    fun deleteRecord(
        @QueryMap params: MutableMap<String, Any>
    ): Observable<HttpResponse<Any>>


    /**
     * 保存、修改策略
     */
    @POST("api/auth/sollatix/strategy")
    fun createStrategy(
        @QueryMap params: MutableMap<String, Any>,
        @Body  body: RequestBody ): Observable<HttpResponse<SollatixStrategyBean>>

    /**
     * 获取策略列表
     */
    @GET("api/auth/sollatix/home")
    fun fetchStrategyHome(
        @QueryMap params: MutableMap<String, Any>
    ): Observable<HttpResponse<SollatixStrategyListBean>>

    /**
     * 会话记录列表
     */
    @GET("api/auth/sollatix/record")
    fun fetchRecords(
        @QueryMap params: MutableMap<String, Any>
    ): Observable<HttpResponse<BasePageBean<SollatixRecordListBean>>>


}
