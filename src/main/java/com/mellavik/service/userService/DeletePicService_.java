/*
 * getInstance_ builds a new instance every time, storing the Context. rebind stores a new one and
 * reruns init_, which does nothing.
 */
package com.mellavik.service.userService;

import android.content.Context;

public final class DeletePicService_
    extends DeletePicService
{

    private Context context_;

    private DeletePicService_(Context context) {
        context_ = context;
        init_();
    }

    public static DeletePicService_ getInstance_(Context context) {
        return new DeletePicService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
