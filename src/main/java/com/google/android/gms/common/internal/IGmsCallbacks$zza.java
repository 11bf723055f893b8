/*
 * Unpacks incoming binder callbacks for a pending remote-service connection and hands the results
 * to the client's handler. Codes 1 and 3 read a result int, a service binder and a Bundle of
 * extras, post message 1 carrying them with arg1 taken from field e, then set the client reference
 * d to null. Code 3 first stores the connection info on the client and may update the shared
 * telemetry configuration. Code 2 is read and logged with a stack trace but not acted on, and
 * other codes return false.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import com.google.android.gms.internal.location.zzaz;

public abstract class IGmsCallbacks$zza extends com.google.android.gms.internal.common.zza implements IInterface {
    public IGmsCallbacks$zza(String str) {
        super(str);
    }

    @Override
    public final boolean j(int i, Parcel parcel, Parcel reply) {
        int readInt;
        IBinder parcelStrongBinder;
        Bundle bundle;
        // Every branch casts this to BaseGmsClient.zze, so the method works only on instances of
        // that subclass; anything else fails with ClassCastException.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                // Fields are read in the order the sender wrote them: int, binder, then the
                // parcelable.
                readInt = parcel.readInt();
                parcelStrongBinder = parcel.readStrongBinder();
                zzc connectionInfo = com.google.android.gms.internal.common.zzd.a(parcel, zzc.CREATOR);
                BaseGmsClient baseGmsClient = ((BaseGmsClient.zze) this).d;
                Preconditions.f(baseGmsClient, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
                Preconditions.e(connectionInfo);
                baseGmsClient.u = connectionInfo;
                // Only for zzaz clients is the configuration pushed into the process-wide
                // RootTelemetryConfigManager, and the update runs under the manager's lock.
                if (baseGmsClient instanceof zzaz) {
                    ConnectionTelemetryConfiguration connectionTelemetryConfiguration = connectionInfo.h;
                    RootTelemetryConfiguration rootTelemetryConfiguration = null;
                    if (connectionTelemetryConfiguration != null) {
                        rootTelemetryConfiguration = connectionTelemetryConfiguration.c;
                    }
                    RootTelemetryConfigManager manager = RootTelemetryConfigManager.a();
                    synchronized (manager) {
                        // A missing incoming configuration resets the manager to its static field
                        // c.
                        if (rootTelemetryConfiguration == null) {
                            manager.a = RootTelemetryConfigManager.c;
                        } else {
                            RootTelemetryConfiguration currentConfiguration = manager.a;
                            // Otherwise the stored configuration is replaced only when absent or
                            // when its c value is lower than the incoming one, so a lower value
                            // never overwrites a higher one.
                            if (currentConfiguration == null || currentConfiguration.c < rootTelemetryConfiguration.c) {
                                manager.a = rootTelemetryConfiguration;
                            }
                        }
                    }
                }
                // The extras passed on come from the connection info rather than a separately
                // parcelled Bundle.
                bundle = connectionInfo.c;
                Preconditions.f(((BaseGmsClient.zze) this).d, "onPostInitComplete can be called only once per call to getRemoteService");
                baseGmsClient = ((BaseGmsClient.zze) this).d;
                Handler handler = baseGmsClient.e;
                // Message 1 carries an inner zzf bound to this client; d is cleared right after,
                // so a later callback finds d null at the check.
                handler.sendMessage(handler.obtainMessage(1, ((BaseGmsClient.zze) this).e, -1, baseGmsClient.new zzf(readInt, parcelStrongBinder, bundle)));
                ((BaseGmsClient.zze) this).d = null;
            } else {
                readInt = parcel.readInt();
                bundle = com.google.android.gms.internal.common.zzd.a(parcel, Bundle.CREATOR);
                Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
            }
        } else {
            readInt = parcel.readInt();
            parcelStrongBinder = parcel.readStrongBinder();
            bundle = com.google.android.gms.internal.common.zzd.a(parcel, Bundle.CREATOR);
            Preconditions.f(((BaseGmsClient.zze) this).d, "onPostInitComplete can be called only once per call to getRemoteService");
            BaseGmsClient client = ((BaseGmsClient.zze) this).d;
            Handler clientHandler = client.e;
            clientHandler.sendMessage(clientHandler.obtainMessage(1, ((BaseGmsClient.zze) this).e, -1, client.new zzf(readInt, parcelStrongBinder, bundle)));
            ((BaseGmsClient.zze) this).d = null;
        }
        // Every handled code answers the caller with an empty exception header.
        reply.writeNoException();
        return true;
    }
}
