/*
 * Result callback with an onSuccess that does nothing until overridden. Parceling writes no state.
 */
package com.pellaro.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiListenerInfo implements Parcelable {

	public ApiListenerInfo() {
	}

	public void onSuccess(Object msg) {
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
