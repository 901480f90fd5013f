/*
 * Groups Parcelable model items under one type so that lists and holders can accept any of them.
 */
package com.my.motorcycle.model;

import android.os.Parcelable;

public interface IHolderItem extends Parcelable {
}
