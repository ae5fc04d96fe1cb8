package com.Alvilio.GirlFriendPhotoEditor.utility;

/**
 * Callback with the position of the item that was tapped.
 */
public interface ICCallBack {

    public void onClick(int position);
}
