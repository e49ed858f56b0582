package app.dialog

import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.bean.ContractWalWrapper
import g.a.i_2
import m.b0
import q.z.a
import q.z.f_2
import q.z.m_2
import q.z.n_2
import q.z.s_2

/**
 * Four contract calls. Each takes a parameter map, and all except getContract also send a request
 * body. Results come wrapped in HttpResponse.
 */
interface ContractService {
    //提交合同
    @n_2("api/auth/contract")
    fun postContract(@s_2 params: Map<String, Any>, @a body: b0): i_2<HttpResponse<Any>>
    //获取合同
    @f_2("api/auth/contract")
    fun getContract(@s_2 params: Map<String, Any>): i_2<HttpResponse<ContractWalWrapper>>
    //更新合同位置
    @m_2("api/auth/contract/positions")
    fun updatePositions(@s_2 params: Map<String, Any>, @a body: b0): i_2<HttpResponse<Any>>
    //更新合同
    @m_2("api/auth/contract")
    fun updateContract(@s_2 params: Map<String, Any>, @a body: b0): i_2<HttpResponse<Any>>
}
