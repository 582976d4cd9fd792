/*
 * Compiles one valid rule, then checks that a syntax error and an unknown function both come back
 * as RuleException.
 */
package com.neusoft.talentbase.platform.core.rule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Rule compilation and its error paths.
 */
public class RuleEngineCompileTest {

	@Test
	public void compilesARule() throws Exception {
		assertNotNull(new RuleEngine().compileRule("if (age > 18) { result = 'adult'; }"));
	}

	@Test
	public void ruleThatDoesNotCompileAnswersRuleException() {
		try {
			// The unbalanced parentheses must fail at compile time with a message that says so.
			new RuleEngine().compileRule("result = ((;");
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("unbalanced"));
		}
		try {
			// The unknown function must fail in runRule as a RuleException; only a message is
			// required.
			new RuleEngine().runRule("noSuchFunction(1)");
			fail();
		} catch (RuleException e) {
			assertNotNull(e.getMessage());
		}
	}
}
