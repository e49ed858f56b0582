/*
 * Retrofit endpoints for turtle game cards: a list filtered by query parameters, and one card
 * fetched by room id. Both return the body wrapped in HttpResponse as an Observable.
 */
package app.playground.api

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean
import cn.lannenia.peanut.bean.TurtleBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Wildcards are suppressed because Retrofit refuses the Map<String, ?> that Kotlin writes for
 * Map<String, Any> parameters.
 */
@JvmSuppressWildcards
interface PlaygroundApi {

    @GET("api/auth/voice/rooms/games/turtle/cards")
    fun getTurtleCardList(@QueryMap params: Map<String, Any>): Observable<HttpResponse<SeaTurtleListBean>>

    /**
     * roomId fills the path segment, while params still carries its own query values.
     */
    @GET("api/auth/voice/rooms/games/turtle/cards/{roomId}")
    fun getTurtleCard(
        @Path("roomId") roomId: Long,
        @QueryMap params: Map<String, Any>
    ): Observable<HttpResponse<TurtleBean>>
}
