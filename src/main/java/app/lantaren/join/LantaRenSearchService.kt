/*
 * Each call returns an Observable that sends its request only when subscribed. The params maps
 * become query parameters, so follow and unfollow send theirs in the URL with no body.
 */
package app.lantaren.join

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.LantaRenSearchResponse
import cn.lannenia.peanut.bean.RelationBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service of the room search screen: search rooms and users, follow and unfollow a user.
 */
interface LantaRenSearchService {

    /**
     * The keyword goes as its own query parameter beside the map's entries.
     */
    @GET("voice_room/search")
    fun searchLantaRen(@Query("keyword") keyword: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<LantaRenSearchResponse>>

    @POST("user/follow")
    fun followUser(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<RelationBean>>

    @POST("user/unfollow")
    fun unfollowUser(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<RelationBean>>
}
