/*
 * Loads and verifies the license when the servlet starts, then publishes its figures as the
 * LicenseMsg singleton. The home directory is tried in three places in turn. First is the HCM_HOME
 * variable read from the shell's set output, then a home folder under the deployed application,
 * then a home folder beside it. The license is read from license/license.lic under that home.
 * Parse and validation failures are caught and printed, which leaves LicenseMsg unset so its
 * getInstance throws.
 */
package com.neusoft.talentbase.platform.core.license;

import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.tools.license.License;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * <p> class name: LicenseServlet. descrition: init license</p>
 * 
 */

public class LicenseServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private final String licensefile = "license.lic";
	private final String LICENSE_DIR = "license";

	private final String talentBaseHomePathEnvname = "HCM_HOME";

	@Override
	public void init() throws ServletException {
		// we must get the path before parse the file
		System.out.println(">>              Loading TalentBase license file and verifying license!"); 
		// Each fallback runs only when the step before found no existing directory. Every path
		// returned ends with the file separator, which the concatenation below relies on.
		String homepath = getEnvHomePath(talentBaseHomePathEnvname);
		if (null == homepath) {
			homepath = getHomePathFromDefault();
		}
		
		if (null == homepath) {
			homepath = getHomePath();
		}
		// Without a home directory, init returns without installing a LicenseMsg. The application
		// keeps starting, but LicenseMsg.getInstance throws.
		if (null == homepath) {
			System.out.println("Warning: Cann't get TalentBase HCM home path ( HCM_HOME ), TalentBase system will not running rightly!" +
					"\n\rPlease contact system administrator!");
			return;
		}

		// replace "%20" to " " under windows
		homepath = homepath.replaceAll("%20", " ");

		// A home of /opt/hcm/ on Unix gives /opt/hcm/license/license.lic.
		String licensefilepath = homepath + LICENSE_DIR + File.separator + licensefile;
		System.out.println(">>              License file path :" + licensefilepath );

		License license = null;

		try {
			
			// This servlet is passed in so the parser can read rule definitions from the web
			// application's resources.
			license = LicenseParser.parse(new FileInputStream(new File(licensefilepath)), this);
			
			// A license that parses and matches its signature can still be rejected here, with the
			// same result as a parse failure.
			if (!LicenseValidationUtil.validateLicense(license)) {
				license = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error: You have not resgistered License File!!Please resgister License File.");
			license = null;
		}

		if (license != null) {
			// Includes the properties added from the signature. Every key is printed, and keys not
			// matched below are ignored.
			Enumeration enu = license.propertyNames();
			String key;
			String value = null;

			// 授权用户(HR系统)数量
			long numMaxuserHr = 1;

			// 授权用户(非HR系统范围内用户)数量
			long numMaxuserCommon = 10;
			
			// 授权用户(管理员)数量
			long numMaxuserAdmin = 1;

			// 在线用户(HR系统)数量
			long numOnlineuserHr = 1;

			// 在线用户(非HR系统)数量
			long numOnlineuserCommon = 10;

			// 可授权的员工数量(A.K.A 可授权号码数量)
			long maxEmployeeNum = 20;

			// 可授权的组织数量
			long maxOrgUnitNum = 10;

			System.out.println(">>              License file Message :");

			// 授权过期时间
			Calendar now = Calendar.getInstance();
			// The expiry defaults to one day after startup when the license has no expiresDate
			// key.
			now.add(Calendar.DATE, 1);
			Date expiresDate = now.getTime();

			// 授权创建时间
			Date creationDate = new Date();

			// 授权ID
			String licenseID = "";

			// 产品名称
			String productName = "Neusoft TalentBase";

			// 版本号
			String productVersion = "";

			// 版本类型
			String productType = "";

			while (enu.hasMoreElements()) {
				key = (String) enu.nextElement();
				try {
					value = license.getProperties(key);
					System.out.println(key + ": " + value);
					if (key.equals(LicenseConstant.LICENSE_ID)) {
						licenseID = value;
					} else if (key.equals(LicenseConstant.PRODUCT_NAME)) {
						productName = value;
					} else if (key.equals(LicenseConstant.PRODUCT_VERSION)) {
						productVersion = value;
					} else if (key.equals(LicenseConstant.NUMMAXHR)) {
						numMaxuserHr = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.NUMMAXCOMMON)) {
						numMaxuserCommon = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.NUMMAXADMIN)) {
						numMaxuserAdmin = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.NUMONLINEHR)) {
						numOnlineuserHr = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.NUMONLINECOMMON)) {
						numOnlineuserCommon = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.MAXEMPLOYEENUM)) {
						maxEmployeeNum = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.MAXORGUNITNUM)) {
						maxOrgUnitNum = Long.parseLong(value);
					} else if (key.equals(LicenseConstant.CREATIONDATE)) {
						// Both date properties go through the Date(String) constructor. A text it
						// cannot parse throws IllegalArgumentException, which is caught below, and
						// the date keeps its default.
						creationDate = new Date(value);
					} 
					else if (key.equals(LicenseConstant.EXPIRESDATE)) {
						if (StringUtil.isNullString(value)) {
							// Note: 这里表示永久授权
							expiresDate = null;
						} else {
							expiresDate = new Date(value);
						}
					} else if (key.equals(LicenseConstant.PRODUCT_TYPE)) {
						productType = value;
					}
				} catch (Exception e) {
					System.out.println(" Read license Error !");
					e.printStackTrace();
				}
			}

			// maxOrgUnitNum defaults to 10 here, and the constructor's assignment replaces
			// LicenseMsg's own field default of 20.
			LicenseMsg licenseMsg = new LicenseMsg(numMaxuserHr, numMaxuserCommon, numMaxuserAdmin, maxEmployeeNum, maxOrgUnitNum,
					numOnlineuserHr, numOnlineuserCommon, expiresDate, creationDate, licenseID, productName, productVersion, productType);
			
			// From this point LicenseMsg.getInstance returns the license instead of throwing.
			LicenseMsg.initLicense(licenseMsg);
		}
	}

	/**
	 * Reads environment variables by running cmd /c set on Windows or /bin/sh -c set elsewhere and
	 * scanning the output. A match is normalized to the platform separator and given a trailing
	 * separator, so HCM_HOME=C:/hcm on Windows yields C:\hcm\ if that path exists. Returns null
	 * when the variable is absent, its path does not exist or the command fails.
	 */
	private String getEnvHomePath(String envName) {
		java.lang.Process p = null;
		String line, OS = null;
		BufferedReader br = null;
		
		try {
			OS = System.getProperty("os.name").toLowerCase();

			if (OS.indexOf("windows") > -1) {
				p = Runtime.getRuntime().exec("cmd /c set");
			} else {
				p = Runtime.getRuntime().exec("/bin/sh -c set");
			}
			
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((line = br.readLine()) != null) {
				// Splits at the first '='. The key comparison ignores case and surrounding spaces.
				int i = line.indexOf("=");
				String key, value;
				if (i > -1) {
					key = line.substring(0, i);
					value = line.substring(i + 1);
					
					// get env var value for home path
					if (key.trim().equalsIgnoreCase(envName)) {
						value = value.trim();
						// replace '/' to File.separatorChar
						value = value.replace('/', File.separatorChar);
						// replace '\\' to File.separatorChar
						value = value.replace('\\', File.separatorChar);

						if (!value.endsWith(File.separator)) {
							value = value + File.separator;
						}
						// A matching name whose path does not exist does not end the scan, so a
						// later line with the same name can still match.
						if (pathIsExist(value)) {
							return value;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Exception occurred! Message " + ex.getMessage());
		} finally {
			try {
				if (null != br) {
					br.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		return null;
	}
	
	private boolean pathIsExist(String path) {
		File file = new File(path);
		
		return file.exists();
	}
	
	private String getHomePathFromDefault() {
		// Appends home directly to the application root returned by getRealPath.
		String path = getServletContext().getRealPath("/");
		path = path + "home" + File.separator;
		if (pathIsExist(path)) {
			return path;
		}
		return null;
	}

	private String getHomePath() {
		// For the root c:\tomcat\webapps\TBHR\ this method checks c:\tomcat\webapps\home\. The
		// trailing separator is removed first so that lastIndexOf finds the parent directory.
		String serverpath = getServletContext().getRealPath("/");

		// serverpath : c:/tomcat/webapps/TBHR/
		if (serverpath.endsWith(String.valueOf(File.separatorChar))) {
			serverpath = serverpath.substring(0, serverpath.length() - 1);
		}
		// serverpath : c:/tomcat/webapps/TBHR
		int pos = serverpath.lastIndexOf(File.separatorChar);
		// Only a message is printed here. With no separator, pos is -1, and substring(0, 0) leaves
		// home plus a separator, which is a path relative to the working directory.
		if (pos <= 0) {
			System.out.println("Home path get error, cann't get TalentBase default home path." );
		}
		
		serverpath = serverpath.substring(0, pos + 1)+ "home" + File.separator;
		if (pathIsExist(serverpath)) {
			return serverpath;
		}
		return null;
	}
}
