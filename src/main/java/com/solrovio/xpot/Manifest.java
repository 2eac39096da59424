package com.solrovio.xpot;

/** Stores constants used for a uses-permission element.
 */
public final class Manifest
{
    /**
     * Holds permission name strings; each value must match the permission declared in the app
     * manifest.
     */
    public final static class permission
    {
        /** Permission for receiving MiPush messages. */
        public final static String MIPUSH_RECEIVE = "com.solrovio.xpot.permission.MIPUSH_RECEIVE";
    }
}
