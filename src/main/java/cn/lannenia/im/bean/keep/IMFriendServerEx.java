package cn.lannenia.im.bean.keep;

/**
 * The server's extension of an IM friend relation (JSON), kept with a recent contact; the code
 * reads none of its fields yet.
 */
public class IMFriendServerEx {
}
