package app.lantaren.repository

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The turtle-soup game calls of a room.
 */
@JvmSuppressWildcards
interface TurtleGameService {
    //游戏评分
    @POST("api/auth/hgt/game/score")
    fun postTurtleGameScore(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<TurtleGameScoreBean>>
}
