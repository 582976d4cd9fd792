package com.neusoft.talentbase.platform.core.validation.test;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.validation.Constraint;
import com.neusoft.talentbase.platform.core.validation.Valid;
import com.neusoft.talentbase.platform.core.validation.error.AttributeErrorBundle;

import java.util.Date;
import java.util.List;

/**
 * 测试
 */
@AttributeErrorBundle(bundle="messages.validate.beans.validbeanmessage",
argsEx = "#attribute")
public class ValidBean  extends BasicDTO{

	private static final long serialVersionUID = 5705555925825036784L;

	/**
	 * Every value string starts with its validator name and a colon, the form parseConstraint
	 * looks for.
	 */
	@Constraint(type = "mail")
	private String mail;
	
	@Constraint(type = "site", required = true)
	private String site;
	
	@Constraint(type="regular", value="regular:[^[A-Za-z0-9_]*$]+")
	private String mail1;
	
	/**
	 * "addff1232_sdds" from VTest fits ^\w+$ and stays under 64 characters.
	 */
	@Constraint(type = "regular", maxLength = 64, required = true, value = "regular:^\\w+$")
    private String code;
	
	/**
	 * userName1 here is a field name inside a string. Renaming that field means changing this
	 * value too.
	 */
	@Constraint(type = "equals", minLength = 6, maxLength = 32,
			value = "equals:userName1", required= true)
	private String userName;
	
	/**
	 * "tester" and "sample", the names used in the tests, have six characters, the minimum here.
	 */
	@Constraint(minLength = 6, maxLength = 32, required= true)
	private String userName1;

	/**
	 * Three conditions joined by &. #age1 refers to the age1 field. The ages used in the tests, 6
	 * and 8, lie between 5 and 10.
	 */
	@Constraint(type = "match", required = true,
			value = "match:>=#age1&<10&>5")
	private int age;
	/**
	 * Has no constraint of its own. It only serves as the #age1 comparison target and stays 0
	 * unless set.
	 */
	private int age1;
	
	/**
	 * #date2 names the date2 field. Renaming that field means changing this string.
	 */
	@Constraint(type = "match", required = false,
			value = "match:>=#date2&<2100-10-15 24:00:00")
	private Date date1;
	
	@Constraint(type = "match", required = false,
			value = "match:>=1999-10-12 12:00:12")
	private Date date2;
	
	/**
	 * Both Valid fields hold beans of this same type. No test sets them, so they stay null.
	 */
	@Valid
	private ValidBean be;
	
	@Valid
	private List<ValidBean> list;
	
	
	

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the list
	 */
	public List<ValidBean> getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(List<ValidBean> list) {
		this.list = list;
	}

	/**
	 * @param site the site to set
	 */
	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * @param mail1 the mail1 to set
	 */
	public void setMail1(String mail1) {
		this.mail1 = mail1;
	}
	
	

	/**
	 * @param date1 the date1 to set
	 */
	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	/**
	 * @param date2 the date2 to set
	 */
	public void setDate2(Date date2) {
		this.date2 = date2;
	}

	/**
	 * @param mail the mail to set
	 */
	public void setMail(String mail) {
		this.mail = mail;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}


	/**
	 * @param userName1 the userName1 to set
	 */
	public void setUserName1(String userName1) {
		this.userName1 = userName1;
	}


	/**
	 * @param age the age to set
	 */
	public void setAge(int age) {
		this.age = age;
	}


	/**
	 * @param age1 the age1 to set
	 */
	public void setAge1(int age1) {
		this.age1 = age1;
	}


	/**
	 * @param be the be to set
	 */
	public void setBe(ValidBean be) {
		this.be = be;
	}


	/**
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}

	/**
	 * @return the site
	 */
	public String getSite() {
		return site;
	}
	
	/**
	 * @return the mail1
	 */
	public String getMail1() {
		return mail1;
	}


	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}


	/**
	 * @return the userName1
	 */
	public String getUserName1() {
		return userName1;
	}

	/**
	 * @return the age
	 */
	public int getAge() {
		return age;
	}
	
	/**
	 * @return the age1
	 */
	public int getAge1() {
		return age1;
	}

	/**
	 * @return the date1
	 */
	public Date getDate1() {
		return date1;
	}


	/**
	 * @return the date2
	 */
	public Date getDate2() {
		return date2;
	}
	/**
	 * @return the be
	 */
	public ValidBean getBe() {
		return be;
	}
}
