package com.zalmetix.doctor.event;

import com.zalmetix.doctor.mobel.ConsultingOrderBean;

/**
 * A button on an order row: 0 confirm, 1 details, 2 change time, 3 chat, 4 consultation history.
 */
public class ConsultationOrderEvent {
    private int type;
    private ConsultingOrderBean.ConsultingOrder order;

    public ConsultationOrderEvent(int type, int position, ConsultingOrderBean.ConsultingOrder order) {
        this.type = type;
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public ConsultingOrderBean.ConsultingOrder getOrder() {
        return order;
    }
}
