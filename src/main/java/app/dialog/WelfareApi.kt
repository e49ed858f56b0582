package app.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.bean.WelfareInfoResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for the welfare activity. Both calls send a query map, and payWelfare also
 * posts a raw request body. The parameter maps keep their exact types (no wildcards), as Retrofit
 * requires.
 */
@JvmSuppressWildcards
interface WelfareApi {

    @GET("api/auth/activity/welfare/info")
    fun getWelfareInfo(@QueryMap param: Map<String, Any?>): Observable<HttpResponse<WelfareInfoResponse?>?>?

    @POST("api/auth/activity/welfare/pay")
    fun payWelfare(@QueryMap param: Map<String, Any?>?, @Body body: RequestBody?): Observable<HttpResponse<OrderResult?>?>?
}
