/*
 * Validates an annotated Person with the validators that validatorContext.xml registers. A bad
 * object must give the expected messages and a good one none.
 */
package com.neusoft.talentbase.platform.core.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.core.validation.error.AttributeErrorBundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * ValidAdvice.validate with the validators registered as the program's Spring XML registers them.
 */
public class ValidAdviceTest {

	/**
	 * The messages are looked up in this bundle. The expected texts read Name is required and Mail
	 * is not a mail address.
	 */
	@AttributeErrorBundle(bundle = "messages.validate.beans.personmessage", argsEx = "#attribute")
	public static class Person {
		@Constraint(required = true)
		private String name;

		@Constraint(type = "mail")
		private String mail;
	}

	@BeforeClass
	public static void registerValidators() {
		// Loading the context registers the validators. It is closed at once, so the tests rely on
		// the registration outliving it.
		new ClassPathXmlApplicationContext("validatorContext.xml").close();
	}

	@Test
	public void missingRequiredFieldAndBadMailGiveTheirMessages() {
		Person bad = new Person();
		bad.mail = "not-a-mail";
		List<String> messages = ValidAdvice.validate(bad);
		// The messages are compared as sets, because their order is not checked.
		assertEquals(new HashSet<String>(Arrays.asList("Name is required", "Mail is not a mail address")),
				new HashSet<String>(messages));

		Person good = new Person();
		good.name = "Tom";
		good.mail = "tom@example.com";
		assertTrue(ValidAdvice.validate(good).isEmpty());
	}
}
