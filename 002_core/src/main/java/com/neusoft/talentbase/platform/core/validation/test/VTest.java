/*
 * Runs a manual check of the annotation validation: it fills a ValidBean, prints the length of a
 * three-character string, registers eight validator classes under the names used by @Constraint
 * type values, then passes the bean to ValidAdvice.validate and prints the returned list of
 * messages.
 */
package com.neusoft.talentbase.platform.core.validation.test;

import com.neusoft.talentbase.platform.core.validation.ValidAdvice;
import com.neusoft.talentbase.platform.core.validation.ValidatorConfig;
import com.neusoft.talentbase.platform.core.validation.validator.fieldequals.FieldEqualsValidator;
import com.neusoft.talentbase.platform.core.validation.validator.length.max.MaxLengthValidator;
import com.neusoft.talentbase.platform.core.validation.validator.length.min.MinLengthValidator;
import com.neusoft.talentbase.platform.core.validation.validator.mail.MailValidator;
import com.neusoft.talentbase.platform.core.validation.validator.match.MatchValidator;
import com.neusoft.talentbase.platform.core.validation.validator.regular.RegularValidator;
import com.neusoft.talentbase.platform.core.validation.validator.required.RequiredValidator;
import com.neusoft.talentbase.platform.core.validation.validator.site.SiteValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VTest {

	public static void main(String[] args){
		ValidBean vtb = new ValidBean();
		vtb.setSite("http://www.sina.com");
		vtb.setAge(6);
		vtb.setUserName("tester");
		vtb.setUserName1("tester");
	    vtb.setMail1("adid121_a");
	    vtb.setDate1(new Date());
	    vtb.setDate2(new Date());
	    vtb.setCode("addff1232_sdds");
	    List<String>  sl = new ArrayList<String>();
	    
	    // Prints 3, since String.length counts UTF-16 units and each of these characters is one
	    // unit.
	    System.out.println("我爱你".length());

	    // Registration is done before the validate call below; names such as "regular", "equals"
	    // and "match" are the type values on ValidBean's fields.
	    ValidatorConfig.INSTANCE.register("max", MaxLengthValidator.class);
	    ValidatorConfig.INSTANCE.register("min", MinLengthValidator.class);
	    ValidatorConfig.INSTANCE.register("mail", MailValidator.class);
	    ValidatorConfig.INSTANCE.register("site", SiteValidator.class);
	    ValidatorConfig.INSTANCE.register("match", MatchValidator.class);
	    ValidatorConfig.INSTANCE.register("equals", FieldEqualsValidator.class);
	    ValidatorConfig.INSTANCE.register("required", RequiredValidator.class);
	    ValidatorConfig.INSTANCE.register("regular", RegularValidator.class);
	    
	    // mail, be and list stay null and age1 stays 0, so only the fields set above carry test
	    // values.
	    List<String> result = ValidAdvice.validate(vtb);
	    System.out.println(result);
	}
}
