package app.lantaren.repository

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGamesBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The turtle-soup game calls of a room.
 */
@JvmSuppressWildcards
interface TurtleGameService {
    //游戏评分
    @POST("api/auth/hgt/game/score")
    fun postTurtleGameScore(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<TurtleGameScoreBean>>

    //汤面列表，筛选 id 为 0 时不限
    @GET("api/auth/hgt/turtle/list")
    fun getTurtleGames(@QueryMap params: Map<String, Any>, @Query("page") page: Int, @Query("degree_id") degreeId: Int,
                       @Query("classify_id") classifyId: Int, @Query("attribute_id") attributeId: Int): Observable<HttpResponse<TurtleGamesBean>>

    //开一局游戏
    @POST("api/auth/hgt/game/create")
    fun createTurtleGame(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<TurtleGameInfoBean>>
}
