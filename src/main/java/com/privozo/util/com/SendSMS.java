/*
 * Abstract hooks to register and unregister SMS handling and to send a code to a phone number.
 */
package com.privozo.util.com;

public abstract class SendSMS
{
	public abstract void regSms();

	public abstract void unRegSms();

	public abstract void SendMsg(String smsCode, String phoneNum);

}
