/*
 * Drives the search screen: each query is first recorded in a newest-first history of at most ten
 * terms, persisted as one comma-joined string, and is then sent through the model. Results reach
 * the view according to which lists are non-empty. Follow marks the user as followed only on
 * success, while unfollow updates the view at start and reverts on failure or cancel. clear
 * cancels outstanding requests.
 */
package app.lantaren.join

import app.core.base.contract.presenter.BasePresenter
import app.common.CacheUtil
import app.core.common.toast.ToastUtil
import app.core.main.account.UserSession
import app.net.http.callback.ListCallback
import cn.lannenia.peanut.bean.RelationBean
import cn.lannenia.peanut.bean.LantaRenSearchResponse

class LantaRenSearchPresenter(val mView: LantaRenSearchView) :
        BasePresenter {
    private val mModel=LantaRenSearchModel()
    /**
     * In-memory history with the newest term at index 0; getHistory appends the cached terms to
     * it.
     */
    private var history=arrayListOf<String>()

    fun postSearch(searchParams: String){
        addHistory(searchParams)
        mModel.searchRoom(searchParams,UserSession.getUid(),object :ListCallback<LantaRenSearchResponse> {
            override fun onSuccess(bean: LantaRenSearchResponse?) {
                if(bean!=null){
                    // A null bean shows nothing, and an empty result in both lists shows the empty
                    // view; otherwise each non-empty list is shown on its own.
                    if(bean.rooms.isNullOrEmpty() && bean.users.isNullOrEmpty()){
                        mView.showEmptyView()
                        return
                    }
                    if(!bean.rooms.isNullOrEmpty())
                        mView.showRooms(bean.rooms)
                    if(!bean.users.isNullOrEmpty())
                        mView.showUsers(bean.users)
                }
            }

            override fun onEmpty() {
                mView.showEmptyView()
            }

            override fun onFail(des: String, code: String) {
                ToastUtil.showToast(des)
                mView.showEmptyView()
            }

            override fun onCancel() {

            }

            override fun onStart() {
                mView.showLoadingView()
            }

            override fun onFinish() {
                mView.hideLoadingView()
            }
        })
    }

    fun follow(uid: Long) {
        mModel.follow(uid,object : ListCallback<RelationBean>{
            override fun onSuccess(bean: RelationBean?) {
                mView.updateFollowState(uid,true)
            }
            override fun onEmpty() {
            }

            override fun onFail(des: String, code: String) {
                ToastUtil.showToast(des)
            }

            override fun onCancel() {

            }

            override fun onStart() {

            }

            override fun onFinish() {
            }
        })
    }

    fun unFollow(uid: Long){
        mModel.unfollow(uid,object : ListCallback<RelationBean>{
            override fun onSuccess(bean: RelationBean?) {
                mView.updateFollowState(uid,false)
            }

            override fun onStart() {
                // The view shows the user as unfollowed before the response arrives, so failure
                // and cancel restore true.
                mView.updateFollowState(uid,false)
            }

            override fun onEmpty() {
            }

            override fun onFail(des: String, code: String) {
                ToastUtil.showToast(des)
                mView.updateFollowState(uid,true)
            }

            override fun onCancel() {
                mView.updateFollowState(uid,true)
            }

            override fun onFinish() {
            }
        })
    }

    private fun addHistory(searchParams: String){
        // A repeated term moves to the front instead of being stored twice.
        if(history.contains(searchParams)){
            history.remove(searchParams)
        }
        // Capping before the insert keeps at most ten: with ten stored, index 9, the oldest, is
        // dropped and the new term brings the count back to ten.
        if(history.size>9){
            history.removeAt(9)
        }
        history.add(0,searchParams)
        CacheUtil.putString("history", listToString(history))
    }

    private fun listToString(list: List<String>): String {
        val result = StringBuilder()
        for (i in list.indices) {
            result.append(list[i])
            result.append(",")
        }
        // Drops the trailing comma: ["b","a"] builds "b,a," and returns "b,a"; an empty list gives
        // an empty string.
        return if (list.isNotEmpty()) result.substring(0, result.toString().length - 1) else ""
    }

    fun getHistory(){
        val h=CacheUtil.getString("history")?:""
         if(h.isNotBlank()){
             history.addAll(h.split(","))
             mView.showHistory(history)
         }
    }

    fun clearHistory(){
        // Replaces the list rather than clearing it; the view is not notified here.
        history= arrayListOf()
        CacheUtil.remove("history")
    }

    override fun clear() {
        mModel.dispose()
    }
}
