/*
 * Declares the Retrofit endpoints for a voice room's music list, covering listing, stock lookup,
 * adding, topping and deleting tracks, each returned as an RxJava Observable of the server's
 * HttpResponse wrapper.
 */
package app.room.music.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.RoomMusic
import cn.lannenia.peanut.bean.RoomMusicListBean
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * desc:房间音乐
 * (The parameter maps keep their exact types, without wildcards, as Retrofit requires.)
 */
@JvmSuppressWildcards
interface RoomMusicApi {

    /**
     * Each map entry becomes a query parameter, even for the POST and DELETE calls below, which
     * send no request body.
     */
    @GET("api/auth/voice/rooms/music")
    fun getRoomMusicList(@QueryMap params: Map<String, Any>): Observable<HttpResponse<RoomMusicListBean>>?

    @GET("api/auth/voice/rooms/music/stock")
    fun getStockRoomMusic(@QueryMap params: Map<String, Any>): Observable<HttpResponse<RoomMusicListBean>>?

    @GET("api/auth/voice/rooms/music/stock/add")
    fun addStockRoomMusic(@QueryMap params: Map<String, Any>): Observable<HttpResponse<Boolean>>?

    @GET("api/auth/voice/rooms/music/top/{id}")
    fun getTopRoomMusic(@Path(value = "id") id: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<Boolean>>?

    @POST("api/auth/voice/rooms/music")
    fun addRoomMusic(@QueryMap params: Map<String, Any>): Observable<HttpResponse<BasePageBean<RoomMusic>?>>

    /**
     * The id fills the path segment while the map still adds query parameters; the result is a
     * Boolean.
     */
    @DELETE("api/auth/voice/rooms/music/{id}")
    fun deleteRoomMusic(@Path(value = "id") id: Long, @QueryMap params: Map<String, Any>): Observable<HttpResponse<Boolean>>?
}
