/*
 * Logout callback with an onLogout that does nothing until overridden. Parceling writes no state.
 */
package com.pellaro.common;

import android.os.Parcel;
import android.os.Parcelable;

public class UserApiListenerInfo implements Parcelable {

	public UserApiListenerInfo() {
	}

	public void onLogout(Object msg) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
