package app.dialog

import app.net.http.RetrofitManager
import app.network.ApiCallback
import app.core.main.api.RequestParams
import app.network.ListCallback
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.ContractWalWrapper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The contract calls of ContractService against the backend (its base URL as ApiRequestBuilder
 * has it), each with the session's common params. A contract is offered by one user to another,
 * answered by the other (createContract), and its level is raised in three steps: one party asks
 * (updateContractLevel), confirms or withdraws the ask (handleContractUpdate), and the other party
 * accepts or refuses (replyContract). A user's contract wall is read with getContractWall; the
 * wall's owner edits how a contract shows on it (editContract) and unlocks more places on it
 * (unlockPosition). Callbacks hear the outcome on the main thread.
 */
class ContractRepository {

    private val service: ContractService = RetrofitManager.getInstance().retrofit.create(ContractService::class.java)

    /** Answers an offered contract: true creates it, false turns it down. */
    fun createContract(id: Long, direction: Boolean, callback: ListCallback<in Any>) {
        send(service.postContract(params(), body(mapOf("contract_id" to id, "direction" to direction))), callback)
    }

    /** The other party accepts or refuses a confirmed level-up ask. */
    fun replyContract(id: Long, isAccept: Boolean, callback: ListCallback<in Any>) {
        send(service.updateContract(params(), body(mapOf("contract_id" to id, "action" to ACTION_REPLY, "accept" to isAccept))), callback)
    }

    /** The asking party confirms its level-up ask, or withdraws it. */
    fun handleContractUpdate(id: Long, isConfirm: Boolean, callback: ListCallback<in Any>) {
        send(service.updateContract(params(), body(mapOf("contract_id" to id, "action" to ACTION_CONFIRM, "confirm" to isConfirm))), callback)
    }

    /** Asks to raise the contract's level by step. */
    fun updateContractLevel(id: Long, step: Int, callback: ListCallback<in Any>) {
        send(service.updateContract(params(), body(mapOf("contract_id" to id, "action" to ACTION_LEVEL_UP, "step" to step))), callback)
    }

    /** The contract wall of uid: its contracts, its free places and the places left to unlock. */
    fun getContractWall(uid: Long, callback: ListCallback<in ContractWalWrapper>) {
        send(service.getContract(params() + ("uid" to uid)), callback)
    }

    /**
     * Edits how contract id shows on the signed-in user's wall: 0 makes it the default, 2 cancels
     * that; 3/4 hide/show its level (is_hide); 5/6 hide/show its level badge (is_level_hide).
     */
    fun editContract(id: Long, type: Int, callback: ApiCallback<Any?>) {
        service.updateContract(params(), body(mapOf("contract_id" to id, "action" to ACTION_EDIT, "type" to type)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    callback.onSuccess(response.data)
                } else {
                    callback.onFail(response.desc ?: "", response.status.toString())
                }
            }, {
                callback.onException()
            })
    }

    /** Unlocks one more place on the wall of uid (the signed-in user's own). */
    fun unlockPosition(uid: Long, callback: ListCallback<in Any>) {
        send(service.updatePositions(params(), body(mapOf("uid" to uid))), callback)
    }

    private fun params(): Map<String, Any> {
        return RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
    }

    private fun body(values: Map<String, Any>): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(values))
    }

    private fun <T> send(request: Observable<HttpResponse<T>>, callback: ListCallback<in T>) {
        callback.onStart()
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    callback.onSuccess(response.data)
                } else {
                    callback.onError(response.desc ?: "", response.status.toString())
                }
                callback.onComplete()
            }, { error ->
                callback.onError(error.message ?: "", "-1")
                callback.onComplete()
            })
    }

    companion object {
        const val ACTION_LEVEL_UP = "LEVEL_UP"
        const val ACTION_CONFIRM = "CONFIRM"
        const val ACTION_REPLY = "REPLY"
        const val ACTION_EDIT = "EDIT"
    }
}
