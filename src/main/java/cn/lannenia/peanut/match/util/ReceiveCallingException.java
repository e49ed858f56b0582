package cn.lannenia.peanut.match.util;

import androidx.annotation.Keep;

import app.core.main.account.UserSession;

@Keep
public class ReceiveCallingException extends Exception {
    public int code = 0;
    public ReceiveCallingException(int code){
        this.code = code;
    }

    /**
     * Code 0 comes from the cause constructor and leaves the standard message, built from the
     * cause; other codes append the current account.
     */
    @Override
    public String getMessage() {
        if (code != 0){
            return "receive calling exception code="+code+" account="+ UserSession.getAccount();
        }
        return super.getMessage();
    }

    public ReceiveCallingException(Throwable cause) {
        super(cause);
    }
}
