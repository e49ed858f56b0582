package app.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.ContractWalWrapper
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Four contract calls. Each takes a parameter map, and all except getContract also send a request
 * body. Results come wrapped in HttpResponse. The parameter maps keep their exact types
 * (no wildcards), as Retrofit requires.
 */
@JvmSuppressWildcards
interface ContractService {
    //提交合同
    @POST("api/auth/contract")
    fun postContract(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>
    //获取合同
    @GET("api/auth/contract")
    fun getContract(@QueryMap params: Map<String, Any>): Observable<HttpResponse<ContractWalWrapper>>
    //更新合同位置
    @PUT("api/auth/contract/positions")
    fun updatePositions(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>
    //更新合同
    @PUT("api/auth/contract")
    fun updateContract(@QueryMap params: Map<String, Any>, @Body body: RequestBody): Observable<HttpResponse<Any>>
}
