/*
 * Pairs a remote IBinder with a string e and returns that binder from asBinder.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;

public class zab implements IInterface {
    public final IBinder d;
    public final String e;

    public zab(IBinder iBinder, String str) {
        this.d = iBinder;
        this.e = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.d;
    }
}
