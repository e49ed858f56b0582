package cn.lannenia.peanut.bean;

import java.io.Serializable;

/** An order of a payment: its id and whether the billing has it paid (pay_status 1) or not (0). */
public class OrderResult implements Serializable {
    public String order_id;
    public int pay_status;

    public boolean isPaid() {
        return pay_status == 1;
    }
}
