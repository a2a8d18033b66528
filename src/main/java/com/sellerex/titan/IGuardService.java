/*
 * Carries one call, getStatus, across a binder as an int. A caller gets an IGuardService from
 * asInterface: the Stub itself when it lives in the same process, or a Proxy otherwise. The Proxy
 * writes the descriptor token, sends the transaction and reads back an exception status and then
 * the int; onTransact on the Stub reads and writes these in the same order.
 */
package com.sellerex.titan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The guard service's interface, written as AIDL would generate it from
 * "interface IGuardService { int getStatus(); }".
 */
public interface IGuardService extends IInterface
{
    int getStatus() throws RemoteException;

    abstract class Stub extends Binder implements IGuardService
    {
        private static final String DESCRIPTOR = "com.sellerex.titan.IGuardService";
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION;

        public Stub()
        {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // can return it to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IGuardService asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is called directly, with no parcels.
            return local instanceof IGuardService ? (IGuardService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == TRANSACTION_getStatus)
            {
                // Checks the token the Proxy wrote first; any reads must follow it in the order
                // written.
                data.enforceInterface(DESCRIPTOR);
                int result = getStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGuardService
        {
            private final IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    // Throws here if the service side sent an exception in place of
                    // writeNoException.
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
