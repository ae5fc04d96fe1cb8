/*
 * A one-method callback that passes a result back as an untyped Object, which receivers must cast.
 */
package com.Example.gallery.utility;

public interface ICallBack {

    public void onComplete(Object _callBackValue);
}
