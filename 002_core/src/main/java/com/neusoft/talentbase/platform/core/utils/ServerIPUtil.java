/*
 * Returns each byte of the local host's address joined by dots, or "" after printing the stack
 * trace when the host cannot be resolved.
 */
package com.neusoft.talentbase.platform.core.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServerIPUtil {
	
	public static String getIp(){
		StringBuffer ip = new StringBuffer();
		try {
			InetAddress addr = Inet4Address.getLocalHost();
			byte[] temp = addr.getAddress();
			for (int i = 0; i< temp.length; i++) {			    
				// negative bytes are converted to their unsigned value
				if (temp[i]<0) {	
					// ~b equals -b-1, so 0xff - ~b is b + 256; for example, the byte -64 becomes
					// 255 - 63 = 192.
					ip.append((0xff - ~temp[i])+ ".");
				}
				else{
					ip.append(temp[i]+ ".");
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "";
		}
		// Drops the trailing dot that the loop leaves after the last byte.
		return ip.toString().substring(0, ip.length()-1);
	}
}
