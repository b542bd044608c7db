/*
 * Creates ParticipantBidService instances through getInstance_ and keeps the supplied Context in
 * context_. Since init_ is empty, rebind only updates that stored Context.
 */
package com.dh.wlzn.mellavik.service.biddingService;

import android.content.Context;

public final class ParticipantBidService_
        extends ParticipantBidService {

    private Context context_;

    private ParticipantBidService_(Context context) {
        context_ = context;
        init_();
    }

    public static ParticipantBidService_ getInstance_(Context context) {
        return new ParticipantBidService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
