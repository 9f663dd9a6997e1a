/*
 * Holds sendSms, which returns the constant string "1234" on every call.
 */
package com.dorvofen.util;

public class SMSUtil {


	public static String sendSms(){
		return "1234";
	}
}
