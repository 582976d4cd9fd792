/*
 * Checks a License against the running machine: validateLicense first compares today's date with
 * the license's expiresDate property, then compares its host property with the first address of
 * each local network interface. A failing check prints a warning to standard output and throws
 * FrameworkException, so callers get either true or an exception, never false. The private checks
 * turn any exception they catch into false.
 */
package com.neusoft.talentbase.platform.core.license;

import com.neusoft.talentbase.platform.core.exception.FrameworkException;
import com.neusoft.talentbase.tools.license.License;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

public class LicenseValidationUtil {

	/**
	 * 功能:校验授权License信息的有效性
	 * 根据本地License获取相关信息，然后分别查看是否合法。若超出限制，则抛出异常
	 * 
	 */
	public static boolean validateLicense(License license) {
		/** 校验日期是否合法 */
		if (!validateDate(license)) {
			System.out
					.println("Warning: Your license's expiring date has expired, please apply a new license!");
            throw new FrameworkException("Warning: Your license's expiring date has expired, please apply a new license!");
		}

		/** 校验服务器IP地址是否合法 */
		if (!validateHostIp(license)) {
			System.out
					.println("Warning: Your machine's IP address is differ from license's limitative host, please change"
							+ " machine's IP address!");
            throw new FrameworkException("Warning: Your machine's IP address is differ from license's limitative host, please change machine's IP address!");
		}

		return true;
	}

	/**
	 * 功能:获取当前日期,格式为YYYY-MM-DD
	 * 
	 * 
	 */
	private static String getCalendar() {
		String nowstr = "";
		// Zero-padded yyyy-MM-dd, so splitting on '-' in validateDate yields year, month and day
		// as numeric parts.
		SimpleDateFormat lformat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();
		nowstr = lformat.format(now.getTime());
		return nowstr;
	}

	/**
	 * 功能:校验日期有效性
	 * 
	 */
	private static boolean validateDate(License license) {

		try {
			String todaydate = getCalendar(); // 得到当前系统日期
			// 得到最终用户输入的日期,应该是YYYY/MM/DD
			String expiredate = license.getProperties("expiresDate");

			// 如果没输入，表示不限制时间
			if (expiredate.trim().length() == 0) {
				return true;
			}

			// The license date is split on '/' while today's is split on '-'; an expiresDate not
			// in Y/M/D form makes parseInt or the index fail, which the catch turns into false.
			String[] expire = expiredate.split("/");
			String[] today = todaydate.split("-");

			// 开始比较日期
			if (Integer.parseInt(today[0]) > Integer.parseInt(expire[0])) {
				return false;
			} else if (Integer.parseInt(today[0]) == Integer.parseInt(expire[0])) {
				if (Integer.parseInt(today[1]) > Integer.parseInt(expire[1])) {
					return false;
				} else if (Integer.parseInt(today[1]) == Integer
						.parseInt(expire[1])) {
					if (Integer.parseInt(today[2]) < Integer.parseInt(expire[2])) {
						return true;
					} else if (Integer.parseInt(today[2]) == Integer.parseInt(expire[2])) {
						// 如果当天为最后有效日期，仍然正确
						return true;
					} else {
						return false;
					}
				} else {
					// 用户设置日期在当前日期之后
					return true;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 校验本机网卡的IP地址是否与License中限定的host相吻合。 */
	private static boolean validateHostIp(License license) {
		try {
			// 得到限定的host,可以手动移出
			String host = license.getProperties("host");
			if (host.trim().length() == 0 || host.trim().equals("127.0.0.1")
					|| host.trim().toLowerCase().equals("localhost")) {
				return true;
			}

			// 逐个网卡取其第一个地址进行比较
			Enumeration netInterfaces = NetworkInterface.getNetworkInterfaces();
			InetAddress ip = null;
			String ipStr;
			while (netInterfaces.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) netInterfaces
						.nextElement();

				// Only the first address each interface reports is compared, as the text from
				// getHostAddress.
				ip = (InetAddress) ni.getInetAddresses().nextElement();
				ipStr = ip.getHostAddress().trim();
				if (ipStr.equals(host)) {
					return true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Reached when no interface's first address equals host, including when there are no
		// interfaces.
		return false;
	}

}
