/*
 * Subclass handed out by getInstance_, which makes a fresh object per call that stores the passed
 * Context. rebind points it at a new Context and reruns the empty init_.
 */
package com.mellavik.service.biddingService;

import android.content.Context;

public final class ParticipantBidService_
    extends ParticipantBidService
{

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
