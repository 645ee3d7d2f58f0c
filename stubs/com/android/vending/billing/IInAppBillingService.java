// Stand-in for the Play Store's in-app billing service interface (version 3), shaped as the
// AIDL compiler writes it: the five calls that IabHelper makes, a Stub for the service side and
// a Proxy for a remote binder.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Routes the five calls in one of two ways: straight to a same-process Stub, which asInterface
 * returns when queryLocalInterface finds DESCRIPTOR, or through a Proxy that parcels the token,
 * apiVersion, packageName and then the remaining arguments. onTransact reads them back in that
 * order and dispatches by code, and it hands any other code to Binder.
 */
public interface IInAppBillingService extends IInterface {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
		static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getBuyIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_consumePurchase = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IInAppBillingService) {
				return (IInAppBillingService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code < TRANSACTION_isBillingSupported || code > TRANSACTION_consumePurchase) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			int apiVersion = data.readInt();
			String packageName = data.readString();
			reply.writeNoException();
			switch (code) {
				case TRANSACTION_isBillingSupported:
					reply.writeInt(isBillingSupported(apiVersion, packageName, data.readString()));
					break;
				case TRANSACTION_getSkuDetails:
					reply.writeBundle(getSkuDetails(apiVersion, packageName, data.readString(), data.readBundle(getClass().getClassLoader())));
					break;
				case TRANSACTION_getBuyIntent:
					reply.writeBundle(getBuyIntent(apiVersion, packageName, data.readString(), data.readString(), data.readString()));
					break;
				case TRANSACTION_getPurchases:
					reply.writeBundle(getPurchases(apiVersion, packageName, data.readString(), data.readString()));
					break;
				default:
					reply.writeInt(consumePurchase(apiVersion, packageName, data.readString()));
			}
			return true;
		}

		private static class Proxy implements IInAppBillingService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			private Parcel call(int code, int apiVersion, String packageName, Object... args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(apiVersion);
					data.writeString(packageName);
					for (Object arg : args) {
						// Bundles go through writeBundle and readBundle, not the presence flag
						// plus writeToParcel that AIDL-generated code writes, so this Proxy and
						// Stub match each other but not a service built from the real interface.
						if (arg instanceof Bundle) {
							data.writeBundle((Bundle) arg);
						} else {
							data.writeString((String) arg);
						}
					}
					mRemote.transact(code, data, reply, 0);
					reply.readException();
					return reply;
				} finally {
					data.recycle();
				}
			}

			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
				Parcel reply = call(TRANSACTION_isBillingSupported, apiVersion, packageName, type);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}

			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
				Parcel reply = call(TRANSACTION_getSkuDetails, apiVersion, packageName, type, skusBundle);
				Bundle result = reply.readBundle(getClass().getClassLoader());
				reply.recycle();
				return result;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
				Parcel reply = call(TRANSACTION_getBuyIntent, apiVersion, packageName, sku, type, developerPayload);
				Bundle result = reply.readBundle(getClass().getClassLoader());
				reply.recycle();
				return result;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
				Parcel reply = call(TRANSACTION_getPurchases, apiVersion, packageName, type, continuationToken);
				Bundle result = reply.readBundle(getClass().getClassLoader());
				reply.recycle();
				return result;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
				Parcel reply = call(TRANSACTION_consumePurchase, apiVersion, packageName, purchaseToken);
				int result = reply.readInt();
				reply.recycle();
				return result;
			}
		}
	}
}
