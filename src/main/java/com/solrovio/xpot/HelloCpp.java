package com.solrovio.xpot;

import org.CrossApp.lib.CrossAppActivity;

/** The launcher activity: the CrossApp engine's activity for this app. */
public class HelloCpp extends CrossAppActivity
{
}
