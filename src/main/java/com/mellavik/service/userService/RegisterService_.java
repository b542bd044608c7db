/*
 * Subclass of RegisterService created by getInstance_ with a Context, which init_ copies into the
 * inherited context field; rebind swaps in a new Context the same way. showMsg is moved onto the
 * main thread through a Handler, so the inherited display code runs there whichever thread calls
 * it.
 */
package com.mellavik.service.userService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RegisterService_
    extends RegisterService
{

	 private Context context_;
	    private Handler handler_ = new Handler(Looper.getMainLooper());

	    private RegisterService_(Context context) {
	        context_ = context;
	        init_();
	    }

	    public static RegisterService_ getInstance_(Context context) {
	        return new RegisterService_(context);
	    }

	    private void init_() {
	        context = context_;
	    }

	    public void rebind(Context context) {
	        context_ = context;
	        init_();
	    }

	    /**
	     *  在主线程显示消息
	     */
	    @Override
	    public void showMsg(final String msg) {
	        handler_.post(new Runnable() {


	            @Override
	            public void run() {
	                // Calls the parent's showMsg rather than this override, so the posted task
	                // does not post itself again.
	                RegisterService_.super.showMsg(msg);
	            }
	        }
	                );
	    }

	   

}
