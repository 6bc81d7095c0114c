/*
 * Holds the pointer the engine passes in, which subclasses hand back on their native callbacks.
 */
package com.valvizo.SexyAppFramework;

/** Base of the carrier billing drivers the engine creates; keeps the engine's driver pointer. */
public class ThirdpartyPurchaseDriver
{
	protected long mNativeDriverPtr;

	public ThirdpartyPurchaseDriver(long nativeDriverPtr)
	{
		mNativeDriverPtr = nativeDriverPtr;
	}
}
