/*
 * Receives binder transactions for a sign-in callback object and routes them by code. Framework
 * codes above the user range go to Binder's own handling. For user codes the caller's interface
 * token is checked first, then each case reads its parcelables in order. Only code 8 forwards its
 * result, to zace.C; the other cases read and discard, and unknown codes return false.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zace;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

public class zaa extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // 16777215 is IBinder.LAST_CALL_TRANSACTION; codes above it are framework transactions
        // such as the interface query.
        if (i > 16777215) {
            handled = super.onTransact(i, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the token written by the caller does
            // not match this object's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        // The cast assumes the runtime instance is a zad, and in case 8 also a zace; otherwise
        // ClassCastException.
        com.google.android.gms.signin.internal.zad callbacks = (com.google.android.gms.signin.internal.zad) this;
        switch (i) {
            case 3: {
                // Read order must mirror the sender's writes; here the ConnectionResult precedes
                // the response.
                ConnectionResult connectionResult = zad.a(data, ConnectionResult.CREATOR);
                com.google.android.gms.signin.internal.zaa response = zad.a(data,
                        com.google.android.gms.signin.internal.zaa.CREATOR);
                break;
            }
            case 4: {
                Status status = zad.a(data, Status.CREATOR);
                break;
            }
            case 6: {
                Status status = zad.a(data, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = zad.a(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = zad.a(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                zak response = zad.a(data, zak.CREATOR);
                ((zace) callbacks).C(response);
                break;
            }
            case 9: {
                zai payload = zad.a(data, zai.CREATOR);
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
