package cn.lannenia.peanut.bean;

import java.util.ArrayList;

/**
 * One page of a paged list: its items and whether a next page follows (null: the last page).
 */
public class BasePageBean<T> {

    public ArrayList<T> content;
    public Boolean has_next;
}
