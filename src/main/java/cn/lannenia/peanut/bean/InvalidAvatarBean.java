package cn.lannenia.peanut.bean;

/**
 * 头像审核不通过的说明: the data of an error answer to a profile or avatar change, which the
 * request stack parses into ApiError.getData() when the parser names it as its secondary type.
 */
public class InvalidAvatarBean {

    /**
     * 不通过的原因, shown to the user
     */
    public String desc;
    /** The dialog's title. */
    public String title;
    /** The avatar that was refused. */
    public String url;
}
