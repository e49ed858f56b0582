package cn.lannenia.peanut.bean

/**
 * What the server answers to a real-name submission: the order of the face verification to run
 * with the face service (its nonce, order number, signature and face id).
 */
class FaceVerifyInfoBean(
    var nonce: String? = null,
    var order_no: String? = null,
    var sign: String? = null,
    var face_id: String? = null,
)
