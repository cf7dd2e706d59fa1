/*
 * Holds one shared static reference so any screen can reach the flow's callback without passing it
 * along; it is null until a flow sets it, so readers check it first.
 */
package com.app.login_ky.callback;

/**
 * The game's login callback of the current login flow; set when the flow starts (SdkFacade.login)
 * and read by the screens that end it.
 */
public class Delegate {
    public static BaseLoginCallBack mLoginCallBack;
}
