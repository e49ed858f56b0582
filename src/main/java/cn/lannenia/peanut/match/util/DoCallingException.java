package cn.lannenia.peanut.match.util;

import androidx.annotation.Keep;

import app.core.main.account.UserSession;

@Keep
public class DoCallingException extends Exception {
    public int code = 0;
    public DoCallingException(int code){
        this.code = code;
    }

    /**
     * A non-zero code yields a message with code and account; code 0, from the cause constructor,
     * keeps the standard message.
     */
    @Override
    public String getMessage() {
        if (code != 0){
            return "do calling exception code="+code+" account="+ UserSession.getAccount();
        }
        return super.getMessage();
    }

    public DoCallingException(Throwable cause) {
        super(cause);
    }
}
